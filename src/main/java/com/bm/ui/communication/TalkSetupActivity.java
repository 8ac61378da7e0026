/*
 * Shows a chat-settings screen for one contact, with the avatar and doctor details taken from the
 * ContactInfo in the intent. It also offers rows to return to the chat, open the doctor detail
 * page or clear the chat history. setupViews requires the contact extra, loads the avatar through
 * ImageLoader and parses the doctor from the contact's extra JSON. Clearing goes through a
 * confirmation dialog whose ClearDialogClickListener calls clearMessages. clearMessages deletes
 * the messages between this contact's VoIP account and the current user's, and reports success or
 * failure through showMessageRes.
 */
package com.bm.ui.communication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_talksetup)
public class TalkSetupActivity extends BaseActivity
        implements View.OnClickListener
{

    @ViewById(R.id.doctor_detail_icon)
    protected ImageView doctorIcon;

    @ViewById(R.id.doctor_detail_name)
    protected TextView doctorNameView;

    @ViewById(R.id.doctor_detail_hospital)
    protected TextView doctorHospitalView;

    @ViewById(R.id.doctor_detail_duty)
    protected TextView doctorDutyView;

    @ViewById(R.id.doctor_detail_depart)
    protected TextView doctorDepartView;

    @ViewById(R.id.container_to_talk)
    protected View talkContainer;

    @ViewById(R.id.container_clear_message)
    protected View clearMessageContainer;

    @ViewById(R.id.doctor_detail_info)
    protected View doctorInfoContainer;
    /**
     * username and voipAccount are copied from the contact in setupViews. username is the fallback
     * for an empty doctor name, and voipAccount is one side of the deletion.
     */
    private String username;
    private String voipAccount;
    private ContactInfo contact;
    private Doctor doctor;
    /**
     * This one listener serves both dialog buttons and tells them apart by the which value.
     */
    private DialogInterface.OnClickListener clearDialogListener = new ClearDialogClickListener(this);

    @AfterViews
    protected void setupViews()
    {
        this.header.setHeaderTitle("聊天设置");
        this.header.setBackOnClickLinstener(this);
        this.header.hideFuncButton();
        this.talkContainer.setOnClickListener(this);
        this.clearMessageContainer.setOnClickListener(this);
        this.doctorInfoContainer.setOnClickListener(this);
        // Without this extra, setupViews throws a RuntimeException, so every caller must supply
        // it.
        this.contact = ((ContactInfo)getIntent().getSerializableExtra("contact"));
        if (this.contact == null) {
            throw new RuntimeException("需要传递ContactInfo对象，使用FLAG_DATA_CONTACT");
        }
        this.username = this.contact.getUsername();
        this.voipAccount = this.contact.getVoipAccount();
        // The placeholder is set first and stays in place when no head URL is found.
        this.doctorIcon.setImageResource(R.drawable.no_head);

        if (this.contact != null) {
            String headUrl = Util.getHeadUrl(this.contact);
            if (!TextUtils.isEmpty(headUrl)) {
                // The avatar is shown rounded with radius 360 and cached in memory, and the loader
                // replaces the placeholder once the image is ready.
                DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(360))
                        .cacheInMemory(true)
                        .build();
                ImageLoader.getInstance().displayImage(headUrl, this.doctorIcon, mOptions);
            }
        }
        this.doctor = loadDoctor(this.contact);
        showDoctor(this.doctor);
    }

    /**
     * Returns null for a null or empty extra and for any parse exception, which is swallowed.
     * showDoctor then leaves the detail fields as they are.
     */
    private Doctor loadDoctor(ContactInfo contact) {
        String doctorJson = contact.getExtra();
        try {
            if (!Util.isNullString(doctorJson)) {
                DoctorTypeProvider provider = new DoctorTypeProvider();
                return provider.parse(doctorJson, Boolean.valueOf(true));
            }
        }
        catch (Exception e) {
        }
        return null;
    }

    protected void showDoctor(Doctor doctor) {
        if (doctor != null) {
            showDoctorInfo(doctor.getDoctorname(), doctor.getTechnical(), doctor.getDeptname(), doctor.getHospitalname());
        }
    }

    private void showDoctorInfo(String name, String duty, String depart, String hospital)
    {
        // An empty name falls back to the contact's username, and the other fields fall back to
        // empty text. For example, a doctor with only a name shows just that name.
        this.doctorNameView.setText(TextUtils.isEmpty(name) ? this.username : name);
        this.doctorDutyView.setText(TextUtils.isEmpty(duty) ? "" : duty);
        this.doctorDepartView.setText(TextUtils.isEmpty(depart) ? "" : depart);
        this.doctorHospitalView.setText(TextUtils.isEmpty(hospital) ? "" : hospital);
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.doctor_detail_info:
                openDoctorDetail();
                break;
            case R.id.container_to_talk:
                finish();
                break;
            case R.id.container_clear_message:
                showClearDialog();
        }
    }

    private void openDoctorDetail() {
        Bundle bundle = new Bundle();
        // The contact is always passed, the doctor only when parsing succeeded, and justshow=true
        // is set on every call.
        bundle.putSerializable("data_contact", this.contact);
        if (this.doctor != null) {
            bundle.putSerializable("data_doctor", this.doctor);
        }
        bundle.putBoolean("justshow", true);
        startPage(DoctorDetailActivity_.class, new Bundle[] { bundle });
    }

    private void showClearDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.clear_message)
                .setMessage(R.string.confirm_clear_message)
                .setPositiveButton(R.string.ok, this.clearDialogListener)
                .setNegativeButton(R.string.cancel, this.clearDialogListener)
                .show();
    }

    final void clearMessages() {
        try {
            int result = this.dataManager.deleteMessages(
                    this.voipAccount,
                    getApp().getCurrentUser().getVoipAccount()
            );
            // If the result is greater than 0,
            // which mean deleting success
            if (result > 0) {
                showMessageRes(R.string.tip_clear_success);
            } else {
                showMessageRes(R.string.tip_clear_fail);
            }
            return;
        }
        catch (Exception e)
        {
            // Any exception is printed and then falls through to the failure message below, so the
            // user sees exactly one message either way.
            e.printStackTrace();
        }
        showMessageRes(R.string.tip_clear_fail);
    }
}
