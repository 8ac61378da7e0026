/*
 * Runs one conversation: initData reads the launch extras, setupViews wires the list, adapter,
 * input panel and helper click listeners, and LoadMessagesTask fills the list a page at a time,
 * again on each pull from the top. Outgoing text and files go send → sendText or sendMessage →
 * createMessage → TalkManager. Then saveAndPostMessage stores the message, posts it on the
 * EventBus and schedules its deletion five minutes later. Rows are added by the onEventMainThread
 * handlers and showMessages, not by the send path. The package-private helper listeners reach back
 * into messageSender, messageAdapter and dataManager, which initData and setupViews assign before
 * the adapter is attached.
 */
package com.bm.ui.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvemex.app.BMApplication;
import com.bm.adapter.MessageAdapter;
import com.bm.data.DatabaseHelper;
import com.bm.data.DbUpdateUtil;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.ClearMessageEvent;
import com.bm.data.entity.event.MessageDownloadedEvent;
import com.bm.data.entity.ui.OriginalImageLocation;
import com.bm.talk.TalkManager;
import com.bm.callback2.MessageSender;
import com.bm.util.FieldCopier;
import com.bm.util.TaskExecutor2;
import com.bm.util.TimeUtils;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.service.NotificationService;
import com.bm.ui.BaseActivity;
import com.bm.ui.communication.DoctorDetailActivity_;
import com.zenvemex.ui.components.AudioView;
import com.zenvemex.ui.components.TalkInputPanel;
import com.zenvemex.ui.components.TalkToolboxPopup;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.ui.setting.UserInfoAcvitity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belralio.mechatlibrary.ui.AndroidBug5497Workaround;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Chat screen for one contact. It loads stored history a page at a time, sends text and
 * attachments through TalkManager, and keeps the list in step with messages and updates
 * arriving on the EventBus.
 */
@EActivity(R.layout.layout_act_talk)
public class TalkActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener, MessageSender,
        TalkManager.PlayCallback, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Rows per page. onRefresh passes the current adapter count as the offset, so with 20 rows
     * shown the next pull requests start 20 and size 20.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = "TalkActivity";

    /**
     * Launch-extra key for the serialized ContactInfo; the same key carries the contact into the
     * setup pages opened by openSetup and openContact.
     */
    public static final String EXTRA_CONTACT = "contact";
    /**
     * Read after EXTRA_CONTACT in initData, so when both are present this name replaces
     * contact.getRealname() in the header title.
     */
    public static final String EXTRA_REALNAME = "realname";

    /**
     * Set from the "sendimage" extra; when true, setupViews sends attachPath (from the "attach"
     * extra) as an image as soon as the list is ready.
     */
    private boolean sendImage = false;
    private String attachPath;

    private String contactName;
    private ContactInfo contact;
    // 对方的用户名称
    private String contactUsername;
    // 个人账号
    private String myAccount;
    /**
     * Cached on the first hideKeyboard call from whatever view had focus then, and reused for
     * every later call.
     */
    private IBinder windowToken;

    // 正在播放动画的语音View
    private AudioView playingAudioView;

    @ViewById(com.belralio.mechatlibrary.R.id.list)
    protected PullToRefreshListView refreshListView;
    /**
     * The ListView inside refreshListView, assigned in setupViews; scheduleExpiry posts on it, so
     * nothing may be sent before that assignment.
     */
    protected ListView messageListView;

    @ViewById
    protected TalkInputPanel chatInputBar;
    @SystemService
    protected InputMethodManager inputMethodManager;
    @App
    protected BMApplication app;

    /**
     * Created by TalkManager.init(this) in initData; ResendClickListener also sends through it
     * directly.
     */
    TalkManager messageSender;
    /**
     * Shared with the helper listeners; ResendClickListener removes rows from it by message id.
     */
    MessageAdapter messageAdapter;

    /**
     * Long-press popup for text bubbles, dismissed on any touch that reaches onTouchEvent.
     */
    private TalkToolboxPopup messagePopup;

    /**
     * Runs once the views are bound. myAccount must be read before setupViews, which hands it to
     * the adapter, and before any EventBus message arrives, since onEventMainThread compares
     * senders against it. Without the EXTRA_CONTACT extra, contact and contactUsername stay null;
     * sending, openSetup and the other-avatar lookup all read from contact.
     */
    @AfterViews
    protected void initData(){
        Util.registerEventBus(this);

        messageSender = TalkManager.init(this);

        // 获取启动参数(个人信息, 此处为朋友或者医生信息)
        Bundle args = getIntent().getExtras();
        // With no extras every field keeps its default: no pending image, no contact, and a null
        // name that setupViews passes through Util.nullToEmpty for the title.
        if(args != null) {
            if(args.containsKey("sendimage")){
                sendImage = args.getBoolean("sendimage");
            }
            if(args.containsKey("attach")){
                attachPath = args.getString("attach");
            }
            if(args.containsKey(EXTRA_CONTACT)){
                contact = (ContactInfo)args.getSerializable(EXTRA_CONTACT);
                Util.logObject(contact);
                contactName = contact.getRealname();
                contactUsername = contact.getUsername();
            }
            if(args.containsKey(EXTRA_REALNAME)) {
                contactName = args.getString(EXTRA_REALNAME);
            }
        }

        // 当前用户的账号
        myAccount = app.getStoredValue();

        // 设置界面
        setupViews();

        // 获取本地联系人
        Logger.verbose("聊天对象:"+contactUsername+"/我的号码:"+myAccount);
        dataManager.getAllContacts();

        // 加载之前的消息列表
        loadMessages();
    }

    /**
     * Order matters here: messageListView must exist before the adapter is attached and before the
     * optional image send, because sending ends in scheduleExpiry posting on that list.
     */
    @TargetApi(11)
    private void setupViews() {
        header.setHeaderTitle(Util.nullToEmpty(contactName));
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonText("");
        header.setRightButtonBackgroud(R.drawable.icon_more_selector);
        // Sizes the right-hand function button to 30 dp square, scaled for the screen density.
        header.setFuncButtonSize(Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
        header.setRightBtnOnClicklistener(this);
        header.showFuncButton();

        // 下拉刷新监听器
        refreshListView.setOnRefreshListener(this);

        // 只允许从顶端向下拉动加载更早的消息
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        messageListView = refreshListView.getRefreshableView();

        // 消息列表适配器（头像、点击事件）
        messageAdapter = new MessageAdapter(this);
        // Left icons open the tapped account through ContactClickListener; right icons open the
        // user info page through AvatarClickListener.
        messageAdapter.setLeftIconClickListener(contactClickListener);
        messageAdapter.setRightIconClickListener(avatarClickListener);
        messageAdapter.setMyUid(myAccount);
        messageAdapter.setMyAvatarUrl(Util.getAvatarUrl(getApp().getCurrentUser()));
        messageAdapter.setOtherAvatarUrl(Util.getHeadUrl(contact));
        messageAdapter.setImageClickListener(messageClickListener);
        messageAdapter.setSendFlagClickListener(resendClickListener);
        // Balanced by unregister() in both finish() and onDestroy().
        messageAdapter.register();

        // 长按消息
        messageListView.setOnItemLongClickListener(this);
        messageListView.setAdapter(messageAdapter);
        // Initial state for the first page: stacked from the bottom and auto-scrolling to the
        // newest row; showMessages switches both off once older pages are appended.
        messageListView.setStackFromBottom(true);
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageListView.setOnScrollListener(this);

        // 启动参数要求时，发送图片消息
        Logger.verbose("needSendImage:"+sendImage);
        Logger.verbose("iamgePath:"+attachPath);
        if(sendImage) {
            // The image path comes straight from the launch extra, with null extra data as for
            // picker images in send().
            sendMessage(attachPath, TalkMessage.MessageType.IMAGE, null);
        }

        // 设置消息监听器
        chatInputBar.setOnMessageListener(this);

        // 聊天窗口的事件监听器(录音，图片)
        chatInputBar.setOtherAccount(contactUsername);
        chatInputBar.setOnFunctionClickListener(this);

        // 长按消息弹出的浮窗
        messagePopup = new TalkToolboxPopup(this);

        // The resize workaround is applied only on API 19 and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    /**
     * Accepts only messages whose sender is this user or this contact. A known id means an update,
     * such as a status change for a row already shown. Its fields are copied into the adapter's
     * own instance, so the row object stays the same. An unknown id is appended as a new row,
     * which is how messages from saveAndPostMessage enter the list.
     */
    public void onEventMainThread(TalkMessage message){
        Logger.verbose("onEventMainThread:"+message.getContent());
        Logger.verbose("message:"+Util.toJson(message));
        String from = message.getFrom();
        if(myAccount.equals(from) || contactUsername.equals(from)){
            // 设置标记已读
            dataManager.countMessagesOf(contactUsername, myAccount);
            TalkMessage localMessage = messageAdapter.findMessage(message.getId());
            if(localMessage != null){
                FieldCopier.copyFields(message, localMessage);
                messageAdapter.notifyDataSetChanged();
            }else{
                messageAdapter.addItem(message);
            }
            messageListView.setSelection(messageListView.getBottom());
        }
    }

    /**
     * Updates a row after its attachment has been downloaded; ids not in the adapter are ignored,
     * so nothing is added here.
     */
    public void onEventMainThread(MessageDownloadedEvent event){
        TalkMessage msg = event.getMsg();
        TalkMessage localMessage = messageAdapter.findMessage(msg.getId());
        if(localMessage != null){
            FieldCopier.copyFields(msg, localMessage);
            messageAdapter.notifyDataSetChanged();
            messageListView.setSelection(messageListView.getBottom());
        }
    }

    /**
     * Empties only the on-screen list; this handler does not touch stored messages.
     */
    public void onEventMainThread(ClearMessageEvent event){
        messageAdapter.clearItems();
        messageAdapter.notifyDataSetChanged();
    }

    /* 头像事件 */
    private View.OnClickListener contactClickListener = new ContactClickListener(this);
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    /**
     * Process-wide helper holding the view pairs for shared-element transitions.
     */
    private ViewAnimationManager transitionHelper = ViewAnimationManager.getInstance();

    // 跳到查看个人信息的activity：
    protected void findTopView(View user_logo) {
        // clearViewPairs runs first so pairs from an earlier transition are not reused; the tapped
        // avatar view is paired with R.id.user_logo on the user info page.
        startWithSharedElements(
                buildPageIntent(UserInfoAcvitity_.class),
                transitionHelper
                        .clearViewPairs()
                        .addViewPair(Pair.create(user_logo, R.id.user_logo))
                        .getViewPairs());
    }

    /**
     * account is the avatar view's tag as text. Doctors open DoctorDetailActivity_ with
     * "data_contact" and "justshow", and friends open the talkSetupMami page with EXTRA_CONTACT
     * and "just_show". An unknown account or any other type does nothing.
     */
    protected void openContact(String account){
        ContactInfo contactInfo = dataManager.getFriend(account);
        if(contactInfo != null){
            String type = contactInfo.getType();
            Bundle data = new Bundle();
            if("doctor".equals(type)){
                data.putSerializable("data_contact", contactInfo);
                data.putBoolean("justshow", true);
                startPage(DoctorDetailActivity_.class, data);
            }else if ("friend".equals(type)) {
                data.putSerializable(EXTRA_CONTACT, contactInfo);
                data.putBoolean("just_show", true);
                startPageByUrl("talkSetupMami", data);
            }
        }
    }

    @Override
    protected void onResume() {
        // Tells NotificationService which conversation is on screen; onPause resets it to null, so
        // the value is set only while this activity is resumed.
        NotificationService.setCurrentUsername(this.contactUsername);
        super.onResume();
    }

    @Override
    protected void onPause() {
        NotificationService.setCurrentUsername(null);
        super.onPause();
    }

    /**
     * Called with no argument, the offset array is empty and queryMessages starts at 0; onRefresh
     * passes the current row count instead.
     */
    private void loadMessages(Integer... offset) {
        TaskExecutor2.executeTask(new LoadMessagesTask(), offset);
    }

    @Override
    public void onClick(View v) {
        // The back and function button listeners both route here; the view id tells the two
        // buttons apart.
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        case R.id.baseheader_func:
            openSetup();
            break;
        default:
            break;
        }
    }

    /**
     * Only type "friend" selects talkSetupMami; every other type, null included, selects
     * talkSetupDoctor.
     */
    private void openSetup() {
        Bundle data = new Bundle();
        data.putSerializable(EXTRA_CONTACT, contact);
        startPageByUrl("friend".equals(contact.getType()) ? "talkSetupMami" : "talkSetupDoctor", data);
    }

    /**
     * Inflated on first use by toggleToolbox and reused on later openings.
     */
    private View toolboxView = null;

    @SuppressLint("InflateParams")
    private void toggleToolbox() {

        // Acts as a toggle: a visible toolbox is hidden, otherwise it is added top-right with 5 px
        // top and right margins and the popup_enter animation.
        if(isToolShowing()) {
            hideToolContainer();
        }else{

            if(toolboxView == null) {
                toolboxView = LayoutInflater.from(this).inflate(R.layout.component_header_toolbox, null);
            }

            RelativeLayout.LayoutParams toolboxLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolboxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            toolboxLayoutParams.setMargins(0, 5, 5, 0);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);

            addToolView(toolboxView, toolboxLayoutParams, animation);
        }
    }

    // MessageSender / TalkInputPanel
    // 根据消息类型发送不同类型的消息
    @Override
    public void send(String message, MessageSender.MessageType messageType, Map<String, Object> extra) {
        Logger.logWithLevel(TAG, "发送消息:" + message + "/type:" + messageType+"/extra:"+extra, Log.DEBUG);
        // emoji and text share the text path. Only audio keeps its extra map; image, video and
        // file sends pass null for it, and unlisted types are dropped.
        switch (messageType) {
        case emoji:
        case text:
            // 文本消息
            sendText(message);
            break;
        case file_audio:
            sendMessage(message, TalkMessage.MessageType.VOICE, extra);
            break;
        case file_image:
            // 图片
            sendMessage(message, TalkMessage.MessageType.IMAGE, null);
            break;
        case file_video:
            // 视频
            sendMessage(message, TalkMessage.MessageType.VIDEO, null);
            break;
        case file:
            // 文件
            sendMessage(message, TalkMessage.MessageType.FILE, null);
            break;
        default:
            break;
        }
    }

    /**
     * Shared by all attachment types. An empty id from sendAttachment means the send failed, so
     * the message gets a local UUID and FAILED status. It can then still be stored, shown and
     * resent through ResendClickListener.
     */
    protected void sendMessage(String message, TalkMessage.MessageType messageType, Map<String,Object> extra) {
        TalkMessage msg = createMessage(message);
        msg.setType(messageType);
        String rid = messageSender.sendAttachment(msg, contact.getUsername(), extra, getMessageExtra(msg));
        // 设置消息ID
        if(!TextUtils.isEmpty(rid)) {
            msg.setId(rid);
        }else{
            msg.setId(Util.generateUuid());
            msg.setStatus(TalkMessage.MessageStatus.FAILED);
        }
        saveAndPostMessage(msg);
    }

    /**
     * Always null here; being protected, a subclass can supply the extra text passed to both
     * sendAttachment and sendTalkMessage.
     */
    protected String getMessageExtra(TalkMessage msg){
        return null;
    }

    /**
     * Stores the message with a forced insert, then posts it on the EventBus. The list picks it up
     * in onEventMainThread(TalkMessage), because createMessage set its sender to myAccount. Expiry
     * is scheduled for failed messages as well.
     */
    private void saveAndPostMessage(TalkMessage msg){
        saveMessage(msg, true);
        EventBus.getDefault().post(msg);

        // 5分钟后删除该消息
        scheduleExpiry(msg.getId());
    }

    /**
     * Sets the fields common to every outgoing message: current time, sender and receiver, read,
     * SENDING and SEND direction. Id and type are left for the caller, which sets them after the
     * send call.
     */
    private TalkMessage createMessage(String message){
        TalkMessage msg = new TalkMessage();
        msg.setContent(message);
        msg.setDate(TimeUtils.formatDateTime(new Date()));
        msg.setFrom(myAccount);
        msg.setTo(contactUsername);
        msg.setReaded("true");
        msg.setStatus(TalkMessage.MessageStatus.SENDING);
        msg.setDirection(TalkMessage.MessageDirection.SEND);
        return msg;
    }

    /**
     * Three reserved strings, compared ignoring case, act as local commands: the first purges
     * stored messages, the second checks the TalkMessage table columns, and the third is
     * swallowed. None of them is sent. Any other text is sent unless it is empty, in which case
     * only a tip is shown.
     */
    protected void sendText(String message){

        // 测试接口
        if (message.equalsIgnoreCase("@lihuadebug")) {
            // 重置本地数据库
            dataManager.purgeMessages();
        } else if(message.equalsIgnoreCase("@lihuadebugtable")){
            // 检测本地表字段
            SQLiteDatabase database = new DatabaseHelper(this).getReadableDatabase();
            DbUpdateUtil.tableColumnsMatch(database, TalkMessage.class);
        }else if(!message.equalsIgnoreCase("@landingcall")){
            if(TextUtils.isEmpty(message)){
                showMessageRes(R.string.tip_message_empty);
            }else{
                // 创建消息体
                TalkMessage msg = createMessage(message);
                String rid = messageSender.sendTalkMessage(msg, contact.getUsername(), getMessageExtra(msg));
                System.out.println("msgid:" + rid);
                if (!TextUtils.isEmpty(rid)) {
                    // 消息发送成功
                    msg.setId(rid);
                } else {
                    // 发送失败: stored under a new id, so it can be resent like a failed attachment
                    msg.setId(Util.generateUuid());
                    msg.setStatus(TalkMessage.MessageStatus.FAILED);
                }
                // Type is set after the send call. The failure path above mirrors sendMessage with
                // a local UUID and FAILED, and the input is cleared whether the send succeeded or
                // failed.
                msg.setType(TalkMessage.MessageType.TXT);

                // 清除输入框
                chatInputBar.clearInput();

                saveAndPostMessage(msg);
            }
        }
    }

    /**
     * 300000 ms = 5 × 60 × 1000, or five minutes. Posting on the list view runs the deletion on
     * the main thread through the view's handler.
     */
    private void scheduleExpiry(final String messageId) {
        // 5分钟后，执行删除操作：
        messageListView.postDelayed(new ExpireMessageTask(this, messageId), 300000L);
    }

    /**
     * The optional flag picks insert or update. saveMessage(msg, true) always inserts; with no
     * flag or false, a message with an id is updated and one without an id is inserted. Any
     * exception is printed and reported as false.
     */
    private boolean saveMessage(TalkMessage msg, boolean... insertValues) {
        boolean succ = false;
        try {
            if((insertValues == null || insertValues.length <= 0 || !insertValues[0]) && msg.getId() != null) {
                // 更新消息
                dataManager.updateMessage(msg);
            }else{
                dataManager.saveMessage(msg);
            }
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return succ;
    }

    // 点击语音消息
    final void playVoice(View view, TalkMessage msg) {
        // Only one voice message plays at a time. The clicked view is cast to AudioView, so voice
        // rows must attach MessageClickListener to an AudioView. Its animation runs until
        // onPlayCompleted or onPlayError calls stopPlayingAudio.
        if (TalkManager.isPlaying()) {
            // 正在播放的时候，禁止操作
            showMessageRes(R.string.tip_playing);
        } else {
            playingAudioView = (AudioView) view;
            playingAudioView.startAnimation();
            // false is passed straight to TalkManager; this activity is the PlayCallback.
            messageSender.playMessage(msg, false, this);
        }
    }

    // 播放视频消息
    protected void playVideo(View view, TalkMessage msg) {
        // The body's local path takes precedence, and content is the fallback. A file that does
        // not exist yet is treated as still downloading, and only a tip is shown.
        String path = null;
        ECMessageBody body = TalkMessage.getECMessageBody(msg);
        if(body instanceof ECFileMessageBody){
            path = ((ECFileMessageBody) body).getLocalUrl();
        }
        if(Util.isNullString(path)){
            path = msg.getContent();
        }

        Logger.verbose("play video:"+path);

        // An empty path opens nothing; the chooser lets the user pick any installed app that
        // handles the intent.
        if(msg != null && !TextUtils.isEmpty(path)){
            File file = new File(path);
            if(file.exists()){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("video/*");
                intent.setData(Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "播放视频"));
            }else{
                showMessage("视频文件尚未缓冲完毕，请稍候片刻");
            }
        }
    }

    // 播放完成
    @Override
    public void onPlayCompleted(String msgId) {
        // The id is not checked: whichever AudioView started last is stopped.
        stopPlayingAudio();
    }

    // 出现异常
    @Override
    public void onPlayError(String mgsId, String errorMessage) {
        showMessage(errorMessage);
        stopPlayingAudio();
    }

    // 停止播放
    @UiThread
    protected void stopPlayingAudio(){
        // @UiThread makes AndroidAnnotations run this body on the main thread, so the playback
        // callbacks can call it from any thread.
        if(playingAudioView != null) {
            playingAudioView.stopAnimation();
        }
    }

    // 显示图片
    protected void showImage(View view, TalkMessage msg){
        // Only a file body with a non-empty local path opens the viewer. A body that is not an
        // ECFileMessageBody fails the cast, the exception is printed, and the tap does nothing.
        String localFullPath = null;

        ECMessageBody body = TalkMessage.getECMessageBody(msg);
        if(body != null){
            try {
                ECFileMessageBody imageBody = (ECFileMessageBody)body;
                localFullPath = imageBody.getLocalUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if( !TextUtils.isEmpty(localFullPath)){
            // 计算动画位置
            int[] location = new int[2];
            // The thumbnail's screen position and size let ViewImageActivity animate out of it,
            // and overridePendingTransition(0, 0) keeps the default window animation from playing
            // over that.
            view.getLocationOnScreen(location);
            OriginalImageLocation originalImageLocation = new OriginalImageLocation(
                    location[0], location[1], view.getWidth(), view.getHeight());
            // 跳转到查看大图的Activity
            ViewImageActivity.start(TalkActivity.this, localFullPath, originalImageLocation);
            // 不使用系统默认动画
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Camera and picker results are handed to the input panel first, then to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 照相等返回，转给panel处理：
        chatInputBar.forwardActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The adapter and EventBus registrations are released in finish() and onDestroy().
        messageAdapter.unregister();
        Util.unregisterEventBus(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also releases them when the activity is destroyed without finish(), as when the system
        // recreates it.
        messageAdapter.unregister();
        Util.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed close the message popup, the keyboard and the input
        // panel.
        System.out.println("onTouchEvent-------------------");
        messagePopup.dismiss();
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    /* 长按消息内容事件 */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去headerView的数目
        if (messageListView.getHeaderViewsCount() > 0) {
            // Header rows come before adapter items in ListView positions; with one header,
            // position 3 is adapter item 2.
            position -= messageListView.getHeaderViewsCount();
        }

        // Positions past the last item, such as footer rows, skip the popup.
        if (position < messageAdapter.getCount()) {
            TalkMessage msg = messageAdapter.getItem(position);
            // 只显示文本消息的气泡
            if (msg.getType() != TalkMessage.MessageType.TXT) {
                // Returning false leaves non-text long presses unconsumed.
                return false;
            }
            if (msg != null) {
                // 根据方向，确定气泡View的位置
                View bubbleView = null;
                // Received messages use the left bubble; sent messages and any other direction use
                // the right one.
                switch (msg.direction) {
                case RECEIVE:
                    bubbleView = view.findViewById(R.id.talk_left);
                    break;
                case SEND:
                default:
                    bubbleView = view.findViewById(R.id.talk_right);
                    break;
                }

                // 显示气泡浮窗：
                if (bubbleView != null) {
                    messagePopup.show(msg, bubbleView, 0, 0);
                }
            }
        }
        // The event is consumed for text rows and out-of-range positions alike.
        return true;
    }

    /* 重发回调 */
    private View.OnClickListener resendClickListener = new ResendClickListener(this);

    private View.OnClickListener messageClickListener = new MessageClickListener(this);

    /* 滚动reflashView */

    private int lastScrollPosition = -1;

    /**
     * A finger drag records the first visible row; idle clears it, and a fling leaves it as it is.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                lastScrollPosition = -1;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                lastScrollPosition = view.getFirstVisiblePosition();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            default:
                break;
        }

    }

    /**
     * During a drag, the keyboard is hidden the first time the first visible row changes, and the
     * mark is then cleared so this fires once per drag. Example: a drag that starts at row 10 and
     * reaches row 9 hides it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(lastScrollPosition != -1 && firstVisibleItem != lastScrollPosition){
            hideKeyboard();
            lastScrollPosition = -1;
        }
    }

    private void hideKeyboard() {

        // getCurrentFocus() returns null when no view has focus, so the dereference throws and the
        // catch skips only the soft-input step; the panel below is hidden either way.
        try{
            if(windowToken == null) {
                windowToken = getCurrentFocus().getWindowToken();
            }
            Util.hideSoftInput(inputMethodManager, windowToken);
        }catch (Exception e){
            // 没有焦点窗口时忽略
        }

        if(chatInputBar != null) {
            chatInputBar.hidePanel();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Shows the current date and time, abbreviated, as the last-updated label, then asks for
        // the page after the rows already loaded.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 显示指定位置向后的数目
        loadMessages(messageAdapter.getCount());
    }

    /**
     * queryMessages runs on a background thread, and showMessages runs on the main thread
     * afterwards; the offset arrives as the task parameters.
     */
    class LoadMessagesTask extends AsyncTask {

        private long startTime = 0;
        private long elapsedTime = 0;

        @Override
        protected Object doInBackground(Object[] params) {
            return queryMessages((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showMessages((List<TalkMessage>) result);
        }

        /**
         * Offset defaults to 0. After reading the page and marking the conversation read, a pull
         * refresh that took under two seconds is held to two seconds. A 500 ms query sleeps
         * another 1500 ms, so the refresh indicator stays visible at least that long. An
         * interruption ends the wait silently.
         */
        protected List<TalkMessage> queryMessages(Integer... offset){
            elapsedTime = 0;
            startTime = System.currentTimeMillis();

            int start = 0;
            if(offset != null && offset.length>0){
                start = offset[0];
            }

            List<TalkMessage> messageList = dataManager.getMessagesPage(contactUsername, myAccount, start, PAGE_SIZE);
            // 设置标记已读
            dataManager.countMessagesOf(contactUsername, myAccount);
            // 正在下拉刷新且加载不足2秒时，等待到满2秒
            elapsedTime = System.currentTimeMillis()-startTime;
            try {
                if (elapsedTime < 2000 && refreshListView.isRefreshing()) {
                    Thread.sleep(2000 - elapsedTime);
                }
            } catch (Exception e) {
            }
            return messageList;
        }

        /**
         * The refresh indicator is reset first, even when nothing came back, and a null result is
         * treated as an empty page.
         */
        protected void showMessages(List<TalkMessage> result){
            // 停止刷新动画并重置刷新状态
            refreshListView.onRefreshComplete();

            if(result == null) {
                result = new ArrayList<>();
            }

            // An empty adapter means this is the first page: it replaces the items and keeps the
            // list pinned to the newest row. Later pages go through addItems with bottom stacking
            // and auto-scroll switched off, so the list does not jump away from where the user
            // pulled.
            if(messageAdapter.getCount() == 0) {
                messageAdapter.setItems(result);
                // 列表是从后向前加载(自动滚动到底部)
                messageListView.setStackFromBottom(true);
                messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }else{
                messageAdapter.addItems(result);
                // 列表是从前向后加载
                messageListView.setStackFromBottom(false);
                messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }

            // 更新列表界面
            messageAdapter.notifyDataSetChanged();

            // AsyncTask's default onPostExecute does nothing.
            super.onPostExecute(result);
        }
    }
}
