/*
 * Sends the current heart-rate screenshot to one of three screens picked from a dialog, and
 * deletes the screenshot when the user retries. The class implements the dialog click listener,
 * and indexes 0 to 2 choose the target; getItemsResId gives the base class its option array
 * resource. Each branch passes the shared screenshotPath field as an attachment extra. Only option
 * 0 also needs a doctor found for the current user id.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;
import android.content.Intent;

import com.bm.data.entity.ContactInfo;
import com.bm.util.AppConstants;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.ui.ScreenshotDialogActivity;
import com.bm.ui.chat.DoctorListActivity;
import com.bm.ui.chat.TalkActivity_;
import com.example.zenvemex.R;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.ui.CustomConversationActivity;

import java.util.Date;
import java.util.List;

/**
 * Base class of heart rate screens that send a screenshot to a chat.
 */
public class AvatarPickerActivity extends ScreenshotDialogActivity implements DialogInterface.OnClickListener {

    /**
     * Starts klass with the screenshot flagged for sending. Only the first ContactInfo is
     * forwarded, and when none is passed (as for the doctor list) no contact extra is set.
     */
    private void sendWithAttachment(String path, Class<?> klass, ContactInfo... kv) {
        Intent jh_on = new Intent(this, klass);
        jh_on.putExtra("sendimage", true);
        jh_on.putExtra("attach", path);
        if (null != kv && kv.length > 0) {
            jh_on.putExtra("contact", kv[0]);
        }
        startActivity(jh_on);
    }

    private void deleteScreenshot() {
        Util.deleteFile(screenshotPath);
    }

    @Override
    protected int getItemsResId() {
        return R.array.jh_tz_select_options;
    }

    @Override
    protected String getSavePath() {
        return AppConstants.IMAGE_DIR + "/jh_tx_" +
                TimeUtils.formatFileTimestamp(new Date()) + ".png";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes outside 0 to 2 do nothing.
        switch (which) {
            case 0:
                // Option 0 needs bindDialogQueue.check() to pass and a first doctor for the
                // current user id; if either is missing, no screen opens.
                if (bindDialogQueue.check()) {
                    ContactInfo contact = captureScreen();
                    if (contact != null) {
                        sendWithAttachment(screenshotPath, TalkActivity_.class, contact);
                    }
                }
                break;
            case 1:
                checkFreeConsult(screenshotPath);
                break;
            case 2:
                sendWithAttachment(screenshotPath, DoctorListActivity.class);
                break;
        }
    }

    /**
     * Uses the first entry of getDoctors() as the remote party, or null when the list is null or
     * empty. It then opens the conversation screen in a new task with the screenshot attached.
     */
    private void checkFreeConsult(String path) {
        ContactInfo contactInfo = null;
        List<ContactInfo> contacts = dataManager.getDoctors();
        if (null != contacts && contacts.size() != 0) {
            contactInfo = contacts.get(0);
        }

        MCOnlineConfig _oc = new MCOnlineConfig();
        _oc.setSpecifyGroup("1");
        Intent _i = new Intent(this, CustomConversationActivity.class);
        _i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        _i.putExtra("send_image", true);
        _i.putExtra("_attach", path);
        _i.putExtra("onlineConfig", _oc);
        _i.putExtra("url_remote", Util.getHeadUrl(contactInfo));
        _i.putExtra("url_local", Util.getAvatarUrl(getApp().getCurrentUser()));
        System.out.println("localHeadPath:" + Util.getAvatarUrl(getApp().getCurrentUser()));

        startActivity(_i);
    }

    private ContactInfo captureScreen() {
        return dataManager.getFirstDoctor(getUserInfo().getId());
    }

    /**
     * The input pickers' cancel buttons also reach this, so cancelling any of them deletes the
     * file at screenshotPath.
     */
    @Override
    protected void onRetry() {
        deleteScreenshot();
    }
}
