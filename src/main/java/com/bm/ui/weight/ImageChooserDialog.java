/*
 * Screenshot-sharing dialog: after the inherited screenshot is saved at a timestamped PNG path, a
 * tap on one of its options sends that image into a chat. onClick closes the dialog and picks the
 * route by option index. The first option opens a doctor chat if a first doctor exists. The second
 * opens a customer-service conversation. The third opens the doctor list. onRetry deletes the
 * saved file, so a retry does not leave old screenshots behind.
 */
package com.bm.ui.weight;

import android.content.DialogInterface;
import android.content.Intent;

import com.bm.data.entity.ContactInfo;
import com.bm.ui.ScreenshotDialogActivity;
import com.bm.ui.chat.DoctorListActivity;
import com.bm.ui.chat.TalkActivity_;
import com.bm.util.AppConstants;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.ui.CustomConversationActivity;

import java.util.Date;
import java.util.List;

public class ImageChooserDialog extends ScreenshotDialogActivity
        implements DialogInterface.OnClickListener {

    /**
     * Puts the image flag and path extras on the intent. Only the first varargs element becomes
     * the contact extra, and any further ones are ignored. With no contact argument the array is
     * empty, so no contact extra is added.
     */
    private void startActivityWithImage(String screenshotPath, Class<?> cls, ContactInfo... otherArgs) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("sendimage",true);
        intent.putExtra("attach", screenshotPath);
        if(otherArgs != null && otherArgs.length > 0) {
            intent.putExtra("contact", otherArgs[0]);
        }
        startActivity(intent);
    }

    private void deleteScreenshot() {
        Util.deleteFile(screenshotPath);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before routing, so it closes for every index, including
        // unmatched ones that fall to default.
        dialogInterface.dismiss();
        // Options come from R.array.jh_tz_select_options
        switch (i){
            case 0:
                // Opens the chat only when a first doctor is bound and found. Otherwise
                // the tap does nothing.
                if(bindDialogQueue.check()){
                    ContactInfo contactInfo = captureScreen();
                    if(contactInfo != null){
                        startActivityWithImage(screenshotPath, TalkActivity_.class, contactInfo);
                    }
                }
                break;
            case 1:
                checkFreeConsult(screenshotPath);
                break;

            case 2:
                // No contact is passed here, so the doctor list receives only the image extras.
                startActivityWithImage(screenshotPath, DoctorListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The first entry of getDoctors() supplies the remote avatar, and contactInfo stays null when
     * the list is null or empty. The extra keys here ("send_image", "_attach") differ from those
     * set by startActivityWithImage.
     */
    private void checkFreeConsult(String url){
        List<ContactInfo> druglist = dataManager.getDoctors();
        ContactInfo contactInfo = null;
        if(druglist != null && druglist.size() != 0){
            contactInfo = druglist.get(0);
        }
        MCOnlineConfig config = new MCOnlineConfig();
        config.setSpecifyGroup("1");
        Intent intent = new Intent(this, CustomConversationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("send_image",true);
        intent.putExtra("_attach", url);
        intent.putExtra("onlineConfig",config);
        intent.putExtra("url_remote",Util.getHeadUrl(contactInfo));
        intent.putExtra("url_local",Util.getAvatarUrl(getApp().getCurrentUser()));
        System.out.println("localHeadPath:"+Util.getAvatarUrl(getApp().getCurrentUser()));

        startActivity(intent);
    }


    /**
     * Returns the first doctor for the current user's id, which may be null; case 0 checks for
     * that before opening the chat.
     */
    private ContactInfo captureScreen() {
        return dataManager.getFirstDoctor(getUserInfo().getId());
    }


    @Override
    protected int getItemsResId() {
        return R.array.jh_tz_select_options;
    }

    @Override
    protected String getSavePath() {
        // Each call builds IMAGE_DIR + "/jh_tz_" + formatted current time + ".png", so the name
        // changes with the timestamp.
        return AppConstants.IMAGE_DIR
                + "/jh_tz_"
                + TimeUtils.formatFileTimestamp(new Date()) + ".png";
    }

    @Override
    public void onRetry() {
        // A retry removes the file at the current screenshotPath.
        deleteScreenshot();
    }

}
