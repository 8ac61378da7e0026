/*
 * Shows one doctor's profile, weekly schedule grid and bookable time slots, and lets the user add
 * the doctor as a friend, open a chat or open the full profile page. initViews reads the doctor
 * and optional contact from the launching intent and draws that data at once. Every onResume then
 * reruns the friend-button check and starts DoctorStateLoadTask, which refreshes the doctor and,
 * on success, chains TimepartsLoadTask to fetch the next seven days of slots. The doctor, contact,
 * doctorId and requesting fields are shared between the UI thread and these tasks. The slot panels
 * route clicks to TimepartClickListener, which reads the doctor field at click time.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.DoctorTimepartProxy;
import com.bm.data.entity.GroupedTimeparts;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTimepartProxyTypeProvider;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.BaseActivity;
import com.bm.ui.chat.TalkActivity_;
import com.zenvemex.ui.components.TimeTablePanel;
import com.zenvemex.ui.components.TimepartPanel;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.util.FieldCopier;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.util.SortUtils.MethodComparator;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_doctordetail)
public  class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for a serialized ContactInfo; when present, the doctor is parsed from the
     * contact's extra payload and the contact's head image is preferred.
     */
    public static final String EXTRA_CONTACT = "data_contact";

    public static final String EXTRA_DOCTOR = "data_doctor";
    /**
     * Intent key for a boolean that, when true, hides both the add-friend and chat buttons
     * whatever the friend state is.
     */
    public static final String EXTRA_JUST_SHOW = "justshow";

    /**
     * Kept so openChat can forward every launch extra to the chat screen and check them for the
     * sendimage key.
     */
    private Bundle extras;

    //当前用户ID
    private String userId;

    //医生ID
    private String doctorId;

    /**
     * Obtained from getInstance, so openDoctorInfo clears its view pairs before adding this
     * screen's five pairs each time.
     */
    private ViewAnimationManager animationManager;

    @ViewById(R.id.doctor_detail_icon)
    protected ImageView headView;

    @ViewById(R.id.doctor_detail_name)
    protected TextView nameView;

    @ViewById(R.id.doctor_detail_hospital)
    protected TextView hospitalView;

    @ViewById(R.id.doctor_detail_duty)
    protected TextView dutyView;

    @ViewById(R.id.doctor_detail_depart)
    protected TextView departView;

    @ViewById(R.id.doctor_detail_price)
    protected TextView priceView;

    @ViewById(R.id.addfriend)
    protected TextView addFriendView;

    @ViewById(R.id.gotochat)
    protected Button chatButton;

    @ViewById(R.id.doctor_time_panel)
    protected TimeTablePanel timeTablePanel;

    @ViewById(R.id.doctor_detail_times)
    protected LinearLayout timesLayout;

    /**
     * Clicking this area opens DoctorInfoDetailAcitity with shared-element transitions from the
     * head, name, duty, department and hospital views.
     */
    @ViewById(R.id.doctor_detail_info)
    protected View infoView;

    /**
     * Null when the doctor is not in the local friend list; refreshFriendState uses exactly this
     * null check to choose between the chat and add-friend buttons.
     */
    private ContactInfo contact;

    /**
     * Package-private so TimepartClickListener can pass it to the order screen;
     * DoctorStateLoadTask hands this object to FieldCopier rather than assigning a new one.
     */
    Doctor doctor;

    /**
     * Set in AddFriendTask.onPreExecute and cleared in onPostExecute, both on the UI thread, so a
     * second tap while a request runs only shows a message.
     */
    public boolean requesting = false;
    private boolean justShow = false;
    /**
     * One listener instance is shared by every TimepartPanel built in showTimeparts.
     */
    private View.OnClickListener timepartClickListener = new TimepartClickListener(this);
    /*
     * 注入后的方法
     */
    @AfterViews
    protected void initViews()
    {
        // Runs once after AndroidAnnotations injects the views, so every @ViewById field is
        // non-null from here on.
        this.header.setHeaderTitle(R.string.doctor_detail);
        this.header.showBackButton();
        this.header.setBackOnClickLinstener(this);

        this.addFriendView.setOnClickListener(this);
        this.chatButton.setOnClickListener(this);
        this.infoView.setOnClickListener(this);

        // Column titles come from doctor_times_week and row titles from doctor_times_ampm;
        // highlightTimeSlots marks cells by row 1 or 2 and column 1 to 7.
        this.timeTablePanel.setTopTitles(getWeekTitles());
        this.timeTablePanel.setLeftTitles(getAmPmTitles());

        extras = getIntent().getExtras();
        if (extras != null)
        {
            // A contact launch parses the doctor from the contact's extra data, and the contact's
            // username becomes the provisional doctorId.
            if (extras.containsKey(EXTRA_CONTACT)) {
                this.contact = ((ContactInfo) this.extras
                        .getSerializable(EXTRA_CONTACT));
                this.doctorId =this.contact.getUsername();
                this.doctor =  new DoctorTypeProvider().parse(this.contact.getExtra(), Boolean.valueOf(true));
            }
            // Checked after the contact key, so when both extras are present the doctor extra wins
            // and contact is replaced by the local friend-list lookup, which may be null.
            if (this.extras.containsKey(EXTRA_DOCTOR)) {
                this.doctor = ((Doctor) this.extras
                        .getSerializable(EXTRA_DOCTOR));
                Util.logObject(doctor);
                this.doctorId = this.doctor.getDoctorid();
                this.contact = dataManager.getFriend(doctorId);
                if(this.contact != null){//已经是好友了
                    // "3" is the relationState value fillDoctorInfo checks to show the chat button
                    // instead of add-friend.
                    doctor.setRelationState("3");
                }
            }
            if(extras.containsKey(EXTRA_JUST_SHOW)){
                justShow = extras.getBoolean(EXTRA_JUST_SHOW);
            }
        }

        userId = getApp().getCurrentUser().getId();
        // Requires a doctor from one of the two extras; with neither, doctor is null and this line
        // throws. doctorId is finally taken from the doctor, overriding the contact username.
        doctorId = doctor.getDoctorid();
        // The contact's head URL is preferred; an empty URL falls back to the bundled no_head
        // drawable without calling the image loader.
        String headImageUrl = (contact != null ) ? Util.getHeadUrl(contact) : Util.getDoctorImageUrl(doctor);
        if (!TextUtils.isEmpty(headImageUrl)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(360)).showImageForEmptyUri(R.drawable.no_head)
                    .showImageOnLoading(R.drawable.no_head).cacheInMemory(true).build();
            ImageLoader.getInstance().displayImage(headImageUrl, this.headView, options);
        } else {
            this.headView.setImageResource(R.drawable.no_head);
        }
        //先给用户显示已经有的信息
        fillDoctorInfo();
        this.animationManager = ViewAnimationManager.getInstance();
    }

    /**
     * Decides from contact alone; when contact is null and justShow is off,
     * updateAddFriendButton(false) changes nothing, so the add-friend button keeps whatever
     * fillDoctorInfo chose.
     */
    private void refreshFriendState(){
        if(this.contact != null){
            Logger.verbose("在我的好友列表中", new String[0]);
            showChatButton();
        }else{
            Logger.verbose("不在我的好友列表中", new String[0]);
            updateAddFriendButton(false);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the chat or order screens reloads the doctor
        // state and, through it, the time slots; the friend check here uses only the cached
        // contact.
        refreshFriendState();
        loadDoctorState();
        super.onResume();
    }

    private void loadDoctorState(){
        TaskExecutor2.executeTask(new DoctorStateLoadTask(), new Void[0]);
    }
    /**
     * With justShow both buttons are hidden whatever bShow is; otherwise true shows add-friend and
     * hides chat, and false leaves both as they are.
     */
    private void updateAddFriendButton(boolean bShow){
        if(justShow){
            this.addFriendView.setVisibility(View.INVISIBLE);
            this.chatButton.setVisibility(View.GONE);
        }else{
            if(bShow){
                this.addFriendView.setVisibility(View.VISIBLE);
                this.chatButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Add-friend is hidden with INVISIBLE, keeping its layout space, while chat is hidden with
     * GONE when justShow is set.
     */
    private void showChatButton(){
        if(justShow){
            this.addFriendView.setVisibility(View.INVISIBLE);
            this.chatButton.setVisibility(View.GONE);
        }else{
            this.addFriendView.setVisibility(View.INVISIBLE);
            this.chatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called again after each successful DoctorStateLoadTask. Any relationState other than "3",
     * including null, shows add-friend; with no doctor only the contact's real name is shown and
     * the other three texts are cleared.
     */
    private void fillDoctorInfo(){
        if(this.doctor != null){
            setDoctorTexts(this.doctor.getDoctorname(),this.doctor.getTechnical(),this.doctor.getDeptname(),this.doctor.getHospitalname());
            if(!"3".equals(this.doctor.relationState)){
                updateAddFriendButton(true);
            }else{
                showChatButton();
            }
            // The visiting-time string feeds the weekly grid; the bookable slot panels are filled
            // separately by TimepartsLoadTask.
            highlightTimeSlots(this.doctor.getVisitingTime());
        }else if(this.contact != null){
            setDoctorTexts(this.contact.getRealname(), null, null, null);
        }
    }

    private List<String> getAmPmTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.doctor_times_ampm));
    }

    private List<String> getWeekTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.doctor_times_week));
    }

    /**
     * Null values become empty strings, so text from an earlier fill is cleared rather than left
     * behind.
     */
    private void setDoctorTexts(String realname, String duty, String depart, String hospital){
        nameView.setText(Util.nullToEmpty(realname));
        dutyView.setText(Util.nullToEmpty(duty));
        departView.setText(Util.nullToEmpty(depart));
        hospitalView.setText(Util.nullToEmpty(hospital));
    }

    @Override
    public void onClick(View v) {
        // baseheader_back is the header's back button, registered with this listener in initViews.
        switch (v.getId()) {
            case R.id.doctor_detail_info:
                openDoctorInfo();
                break;
            case R.id.gotochat:
                openChat();
                break;
            case R.id.addfriend:
                requestAddFriend();
                break;
            case R.id.baseheader_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void requestAddFriend(){
        // A null or empty doctorId returns without any message.
        if (Util.isNullString(this.doctorId)) {
            return;
        }
        if (requesting) {
            showMessageRes(R.string.requst_processing);
        } else
            TaskExecutor2.executeTask(new AddFriendTask(), new Void[0]);
    }

    /**
     * Forwards all launch extras plus the contact under "contact"; if the contact is still unknown
     * it retries the friend list and shows an error message when that lookup also fails.
     */
    private  void  openChat(){
        Intent it = new Intent();
        if(this.extras != null){
            it.putExtras(extras);
        }
        if(this.contact == null){
            this.contact = this.dataManager.getFriend(this.doctorId);
        }
        if(this.contact == null){
            showMessage("获取联系人信息失败");
        }else{
            it.putExtra("contact", this.contact);
            it.setClass(this, TalkActivity_.class);
            startActivity(it);
            if(this.extras != null){
                // A screen opened with the sendimage extra finishes after handing off to chat, so
                // back from chat does not return here.
                if(this.extras.containsKey("sendimage")){//发送图片启动的界面
                    finish();
                }
            }
        }

    }

    private void openDoctorInfo()
    {
        // Sends the doctor as EXTRA_DATA and pairs five views with the target's VIEW_* ids, which
        // DoctorInfoPanelListener uses to fill the matching views there.
        Bundle data = new Bundle();
        data.putSerializable(DoctorInfoDetailAcitity.EXTRA_DATA, this.doctor);
        Intent intent = buildPageIntent(DoctorInfoDetailAcitity_.class, data);
        startWithSharedElements(intent, this.animationManager
                .clearViewPairs()
                .addViewPair(Pair.create(this.headView, Integer.valueOf(DoctorInfoDetailAcitity.VIEW_HEAD)))
                .addViewPair(Pair.create(this.dutyView, Integer.valueOf(DoctorInfoDetailAcitity.VIEW_DUTY)))
                .addViewPair(Pair.create(this.departView, Integer.valueOf(DoctorInfoDetailAcitity.VIEW_DEPART)))
                .addViewPair(Pair.create(this.hospitalView, Integer.valueOf(DoctorInfoDetailAcitity.VIEW_HOSPITAL)))
                .addViewPair(Pair.create(this.nameView, Integer.valueOf(DoctorInfoDetailAcitity.VIEW_NAME)))
                .getViewPairs());
    }

    /**
     * AndroidAnnotations runs the body on the UI thread, so it may be called from background
     * threads.
     */
    @UiThread
    protected void showAlert(String title, String message)
    {
        Util.showAlertDialog(this, message, title);
    }

    /**
     * Runs the add-friend request; doInBackground posts toasts through publishProgress because
     * only onProgressUpdate runs on the UI thread.
     */
    class AddFriendTask extends AsyncTask<Void, String, Boolean> {
        AddFriendTask() {
        }

        protected void onPreExecute() {
            requesting = true;
            super.onPreExecute();
        }


        protected Boolean doInBackground(Void[] params) {
            try {
                UniResult<Object> friendRet = dataStore.addFriend(userId, doctorId, null, null,"doctor","friend");
                // 601 (added) and 602 (already a contact) count as success here.
                if (friendRet != null && (friendRet.getCode() == 601 || friendRet.getCode() == 602)) {
                    publishProgress(new String[]{getString(R.string.add_contact_success)});
                    // Starts a separate background sync without waiting for it; contact and the
                    // buttons are not updated here but by the next onResume and state load.
                    refreshDoctorInBackground();
                    return true;
                } else
                    publishProgress(new String[]{getString(R.string.add_contact_fail)});
            } catch (Exception e) {
                // Any exception, parse or network, ends with the generic network-error toast and
                // false.
                e.printStackTrace();
                publishProgress(new String[]{getString(R.string.err_network)});
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            // The Boolean result is used for nothing beyond clearing the guard.
            requesting = false;
            super.onPostExecute(result);
        }

        protected void onProgressUpdate(String[] values) {
            Util.showToast(DoctorDetailActivity.this, values[0]);
            super.onProgressUpdate(values);
        }
    }

    /**
     * 从服务器获取医生详情
     */

    class DoctorStateLoadTask extends AsyncTask<Void, Void, Boolean> {
        DoctorStateLoadTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Queries with the current user id and doctorId; an empty response returns false, so
            // no slots are loaded and the screen keeps the data from initViews.
            String result = dataStore.checkDoctorUser(getApp().getCurrentUser().getId(), doctorId);
            if(TextUtils.isEmpty(result)){
                return false;
            }else{
                try {
                    DoctorTypeProvider timeParts = new DoctorTypeProvider();
                    UniResult ret = timeParts.parse(result);
                    // Only code 601 is accepted and the first data element is taken; an empty list
                    // throws, which the catch turns into false.
                    if(ret != null && 601 == ret.code){
                        Doctor doctor = (Doctor) ret.getData().get(0);
                        // The fetched doctor and the activity's existing doctor are passed to
                        // FieldCopier, and doctorId is then re-read from the activity's doctor for
                        // the slot query.
                        FieldCopier.copyFields(doctor,DoctorDetailActivity.this.doctor);
                        doctorId = DoctorDetailActivity.this.doctor.getDoctorid();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // doctor here is the activity field, not the local from doInBackground; slots are
            // fetched only after a successful state load, so they use the refreshed doctorId.
            if(result && doctor != null){
                TaskExecutor2.executeTask(new TimepartsLoadTask(), new Void[0]);
                fillDoctorInfo();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 从服务器获取医生上班时间
     */
    class TimepartsLoadTask extends AsyncTask<Void, Void, List<DoctorTimepart>> {
        TimepartsLoadTask() {
        }

        @Override
        protected List<DoctorTimepart> doInBackground(Void... params) {
            String timeResult;
            Date currentDate = new Date(System.currentTimeMillis());
            // 86400000 ms is one day; times 7 gives 604800000, which fits in an int, so the query
            // window runs from now to seven days ahead.
            Date endDate = new Date(currentDate.getTime() + 86400000*7);
            timeResult = dataStore.searchAppointments(doctorId,TimeUtils.formatDateTime(currentDate),TimeUtils.formatDateTime(endDate));

            List<DoctorTimepartProxy> timeParts = null;
            // An empty response returns null and onPostExecute does nothing; a parse failure or a
            // code other than 601 leaves timeParts null, and convertProxies turns that into null
            // as well.
            if(!TextUtils.isEmpty(timeResult)){
                try {
                    DoctorTimepartProxyTypeProvider tm = new DoctorTimepartProxyTypeProvider();
                    UniResult ret = tm.parse(timeResult);
                    if(ret != null && 601 == ret.code){
                        timeParts = ret.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                return null;
            }
            List<DoctorTimepart> results = convertProxies(timeParts);
            return results;
        }

        /**
         * Produces one timepart per proxy in the same order, even when toTimepart could fill it
         * only partly.
         */
        private List<DoctorTimepart> convertProxies(List<DoctorTimepartProxy> proxies) {
            if(proxies == null)
                return null;
            List<DoctorTimepart> parts = new ArrayList<DoctorTimepart>();
            for(DoctorTimepartProxy p : proxies){
                DoctorTimepart t = toTimepart(p);
                parts.add(t);
            }
            return parts;
        }

        /**
         * The setters run in order inside one try; a failure such as an unparsable date or
         * non-numeric paypoint stops filling at that point and the partly filled timepart is still
         * returned.
         */
        private DoctorTimepart toTimepart(DoctorTimepartProxy proxy) {
            DoctorTimepart t = new DoctorTimepart();
            try{
                t.setId(proxy.getDtp_id());     //ID
                t.setDocid(proxy.getU_id());
                String _stime = proxy.getVis_startdatetime();
                String _etime = proxy.getVis_enddatetime();

                Date stime = TimeUtils.parseDateTime(_stime);
                Date etime = TimeUtils.parseDateTime(_etime);

                // Start time in whole seconds as a string: 90500 ms becomes "90".
                t.setDoctortimepart(stime.getTime()/1000+"");       //时间戳

                t.setDate(TimeUtils.formatDate(stime));
                t.setWeek(TimeUtils.getWeekdayName(getApplicationContext(),stime));
                t.setCreatetime(proxy.getCreatedatetime());
                t.setIsbuy(proxy.getIs_buy());
                t.setPrice(Integer.parseInt(proxy.getPaypoint()));
                // Slot length in whole minutes: a 09:00 to 09:30 slot is 1800000 ms, divided by
                // 60000 gives "30".
                t.setUnit((durationMillis(stime, etime)/60000+""));//默认15分钟一时间片
            }catch(Exception ex){
                ex.printStackTrace();
            }
            return t;
        }

        /**
         * A missing date gives 15 minutes, 900000 ms; reversed dates still give a positive length
         * through Math.abs.
         */
        private long durationMillis(Date stime, Date etime) {
            if(stime == null || etime == null)
                return 1000 * 60 * 15;
            long diff = etime.getTime() - stime.getTime();
            return Math.abs(diff);
        }

        @Override
        protected void onPostExecute(List<DoctorTimepart> list) {
            // null leaves the slot area unchanged; an empty list shows no_publish and, through
            // showTimeparts, clears the old panels.
            if(list != null){
                if(Util.isCollectionEmpty(list)){
                    priceView.setText(R.string.no_publish);
                }else{
                    // The price text uses the doctor's virtualMoney, "0" when empty, and the
                    // doctor's unit, not the per-slot prices.
                    String price = TextUtils.isEmpty(doctor.getVirtualMoney())?"0":doctor.getVirtualMoney();
                    String unit = Util.nullToEmpty(doctor.getUnit());
                    priceView.setText(String.format(getString(R.string.doctor_price), price, unit));
                }
                List<GroupedTimeparts> groupedlist = Util.groupByWeek(list);//按周区间分组

                showTimeparts(groupedlist);
                super.onPostExecute(list);
            }
        }
    }
    /*
     * 添加按时间点划分
     */
    public void showTimeparts(List<GroupedTimeparts> data){
        // null keeps the current panels; an empty list clears them but leaves timesLayout's
        // visibility as it was.
        if(data != null){
            timesLayout.removeAllViews();
            if (data.size() == 0) {
                return;
            }
            timesLayout.setVisibility(View.VISIBLE);
            TimepartPanel p;
            try{
                // Sorts the caller's list in place by calling getDate on each group, ascending; if
                // getDate is missing the groups keep their given order.
                Method m = GroupedTimeparts.class.getMethod("getDate");  //获得日期的get方法
                Collections.sort(data, new MethodComparator(m, "asc"));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Each group becomes one four-column TimepartPanel titled week(date), full width and
            // wrapping its height, 10dp below the previous one, all sharing timepartClickListener.
            for (GroupedTimeparts group : data){
                p = new TimepartPanel(DoctorDetailActivity.this);
                p.setOnPanelItemClickListener(timepartClickListener);
                p.setColumnCount(4);
                p.setTitle(group.getWeek() + "(" + group.getDate() + ")");
                p.setTitleTextColor(Color.parseColor("#333333"));

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);//设置底层布局控件
                param.setMargins(0, Util.dpToPxScaled(DoctorDetailActivity.this, 10), 0, 0);
                p.setLayoutParams(param);
                timesLayout.addView(p);
                p.setGroupedTimeparts(group);       //往view中填充数据
            }
        }

    }

    private void highlightTimeSlots(String slotsString){
        // Matches by substring, so tokens may come in any order or separator: "mo_a,we_b" marks
        // row 1 column 1 and row 2 column 3. Suffix _a is row 1 and _b row 2; prefixes mo through
        // su are columns 1 to 7. Cells are only marked here, never cleared.
        if(!TextUtils.isEmpty(slotsString)){

            if(slotsString.contains("mo_a"))
                timeTablePanel.markSlot(1, 1);
            if(slotsString.contains("mo_b"))
                timeTablePanel.markSlot(2, 1);

            if(slotsString.contains("tu_a"))
                timeTablePanel.markSlot(1, 2);
            if(slotsString.contains("tu_b"))
                timeTablePanel.markSlot(2, 2);

            if(slotsString.contains("we_a"))
                timeTablePanel.markSlot(1, 3);
            if(slotsString.contains("we_b"))
                timeTablePanel.markSlot(2, 3);

            if(slotsString.contains("th_a"))
                timeTablePanel.markSlot(1, 4);
            if(slotsString.contains("th_b"))
                timeTablePanel.markSlot(2, 4);

            if(slotsString.contains("fr_a"))
                timeTablePanel.markSlot(1, 5);
            if(slotsString.contains("fr_b"))
                timeTablePanel.markSlot(2, 5);

            if(slotsString.contains("sa_a"))
                timeTablePanel.markSlot(1, 6);
            if(slotsString.contains("sa_b"))
                timeTablePanel.markSlot(2, 6);

            if(slotsString.contains("su_a"))
                timeTablePanel.markSlot(1, 7);
            if(slotsString.contains("su_b"))
                timeTablePanel.markSlot(2, 7);

        }
    }

    @Background
    protected void refreshDoctorInBackground(){
        // AndroidAnnotations runs this on its own background thread, so AddFriendTask returns
        // without waiting for the sync.
        dataStore.syncHealthDoctors();
    }
}
