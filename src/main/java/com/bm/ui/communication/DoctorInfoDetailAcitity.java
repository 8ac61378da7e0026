/*
 * Shows the full profile of one doctor as the target of DoctorDetailActivity's shared-element
 * transition. The doctor arrives either serialized under EXTRA_DATA, shown at once, or as an id
 * under EXTRA_DIAGNOSIS, which DiagnosisDoctorLoadTask fetches and shows. While the screen lives,
 * DoctorInfoPanelListener is registered with ViewAnimationManager and copies this activity's texts
 * and image into the views that the manager initializes. The VIEW_* ids are the keys both sides
 * agree on.
 */
package com.bm.ui.communication;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.transition.TransitionCompat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_doctorinfodetail)
public class DoctorInfoDetailAcitity extends BaseActivity implements View.OnClickListener{

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_DIAGNOSIS = "diagnosis";
    /**
     * These ids must match the ids DoctorDetailActivity pairs its views with and the cases
     * DoctorInfoPanelListener switches on.
     */
    public static final int VIEW_HEAD = R.id.d_head;
    public static final int VIEW_NAME = R.id.contact_name;
    public static final int VIEW_HOSPITAL = R.id.d_hospital;
    public static final int VIEW_DUTY = R.id.d_duty;
    public static final int VIEW_DEPART = R.id.d_depart;

    @ViewById(R.id.contact_name)
    protected TextView nameView;

    @ViewById(R.id.d_hospital)
    protected TextView hospitalView;

    @ViewById(R.id.d_duty)
    protected TextView dutyView;

    @ViewById(R.id.d_good)
    protected TextView goodAtView;

    @ViewById(R.id.d_info)
    protected TextView descrView;

    @ViewById(R.id.d_depart)
    protected TextView departView;

    @ViewById(R.id.d_head)
    protected ImageView headView;

    private String diagnosisId;
    /**
     * Package-private so DoctorInfoPanelListener can build the head image URL from it; only the
     * EXTRA_DATA path sets it.
     */
    Doctor doctor;
    private ViewAnimationManager.ViewAnimationListener panelListener = new DoctorInfoPanelListener(this);

    @AfterViews
    protected void initViews()
    {
        // Empty title, a 30dp back icon and background color 0, which is fully transparent.
        this.header.setHeaderTitle("");
        this.header.setBackOnClickLinstener(this);
        this.header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
        this.header.setBackButtonText("");
        this.header.showBackButton();
        this.header.setBackgroundColor(0);
        adjustContentBelowHeader();

        loadExtras();
        // Removed again in onBackPressed and onDestroy.
        ViewAnimationManager.addViewAnimListener(this.panelListener);
        // Started only after the extras are loaded and the listener is registered.
        TransitionCompat.startTransition(this, R.layout.layout_act_doctorinfodetail);
    }

    private void loadExtras(){
        Bundle extras = getIntent().getExtras();
        Logger.verbose("data是不是空:" + extras, new String[0]);
        if(extras != null){
            if(extras.containsKey(EXTRA_DATA)){
                // Read with the untyped get and cast, so a value of another type under this key
                // throws ClassCastException.
                this.doctor = (Doctor)extras.get(EXTRA_DATA);
                showDoctor(this.doctor);
            }
            if(extras.containsKey(EXTRA_DIAGNOSIS)){
                this.diagnosisId = extras.getString(EXTRA_DIAGNOSIS);
                TaskExecutor2.executeTask(new DiagnosisDoctorLoadTask(), new String[0]);
            }
        }
    }
    /*
       *获取医生详细信息展示
       */
    @UiThread
    protected void showDoctor(Doctor d){
        // The name is set as given while the other fields map null to empty; the head URL goes to
        // the loader even when empty, which then shows no_head.
        this.nameView.setText(d.getDoctorname());
        this.dutyView.setText(Util.nullToEmpty(d.getTechnical()));
        this.hospitalView.setText(Util.nullToEmpty(d.getHospitalname()));
        this.departView.setText(Util.nullToEmpty(d.getDeptname()));
        this.goodAtView.setText(Util.nullToEmpty(d.getGoodAt()));
        this.descrView.setText(Util.nullToEmpty(d.getDescr()));

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageForEmptyUri(R.drawable.no_head).showImageOnLoading(R.drawable.no_head).cacheInMemory(true).build();
        String imageUrl = Util.getDoctorImageUrl(d);
        ImageLoader.getInstance().displayImage(imageUrl, this.headView, options);

    }

    @Override
    public void onClick(View v)  {
        switch (v.getId()) {
            case R.id.baseheader_back :
                onBackPressed();
                return;
        }
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called; finishing the screen is left to
        // TransitionCompat.finishAfterTransition.
        TransitionCompat.finishAfterTransition(this);
        ViewAnimationManager.removeViewAnimListener(this.panelListener);
    }

    @Override
    protected void onDestroy(){
        ViewAnimationManager.removeViewAnimListener(this.panelListener);
        super.onDestroy();
    }

    /**
     * 从服务器获取医生详情
     */

    class DiagnosisDoctorLoadTask extends AsyncTask<String, Void, Boolean> {
        DiagnosisDoctorLoadTask() {
        }


        @Override
        protected void onPostExecute(Boolean result) {
            if(!result){
            }
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The diagnosis id goes in the first argument with a null second one, unlike
            // DoctorDetailActivity's user-and-doctor call.
            String result = dataStore.checkDoctorUser(diagnosisId,null);
            if(TextUtils.isEmpty(result)){
                return false;
            }else{
                try {
                    DoctorTypeProvider timeParts = new DoctorTypeProvider();
                    UniResult ret = timeParts.parse(result);
                    // Only code 601 is accepted and the first doctor returned is shown but not
                    // stored in the doctor field, so the listener's image fallback still reads the
                    // extra's doctor or null. An empty list throws and ends as false.
                    if(ret != null && 601 == ret.code){
                        Doctor rtDoctor = (Doctor) ret.getData().get(0);
                        DoctorInfoDetailAcitity.this.showDoctor(rtDoctor);

                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }

}
