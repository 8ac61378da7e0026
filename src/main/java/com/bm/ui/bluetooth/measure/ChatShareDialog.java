/*
 * Shares a screenshot through a menu: a subclass supplies a file prefix, the screenshot is saved
 * as a timestamped PNG under the image directory, and the chosen option sends the image to a chat
 * screen. Option 0 opens a chat with the user's first doctor once the access checks pass, option 1
 * opens a chat with the first public account, and option 2 opens the doctor list. Cancelling the
 * menu deletes the saved screenshot.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;
import android.content.Intent;

import com.bm.data.entity.ContactInfo;
import com.bm.ui.chat.DoctorListActivity;
import com.bm.ui.chat.PlatformTalkActivity_;
import com.bm.ui.chat.TalkActivity_;
import com.bm.util.AppConstants;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Date;
import java.util.List;

public abstract class ChatShareDialog extends ScreenshotDialog
{

  private void startChatActivity(String path, Class<?> clz, ContactInfo... contacts)
  {
    // The chat screen gets the image path and a flag telling it to send the image; only the first
    // contact passed, if any, is attached.
    Intent intent = new Intent(getActivity(), clz);
    intent.putExtra("sendimage", true);
    intent.putExtra("attach", path);
    if ((contacts != null) && (contacts.length > 0)) {
      intent.putExtra("contact", contacts[0]);
    }
    startActivity(intent);
  }

  private void deleteAttachFile()
  {
    Util.deleteFile(attachPath);
  }

  @Override
  public void onClick(DialogInterface dialog, int position)
  {
    switch (position)
    {
    case 0:
    	// check() runs the primary-doctor and consult-VIP checks built in ScreenshotDialog; when
    	// it fails, no chat opens.
    	if(dialogs.check()) {
	        ContactInfo contact = getDoctorContact();
	        if (contact == null)
	        {
	          return;
	        }
	        startChatActivity(attachPath, TalkActivity_.class, contact);
    	}
      break;
    case 1:
      ContactInfo platformContact = getFirstPlatformContact();
      // After the no-doctor tip, platformContact is null and nothing opens.
      if (platformContact == null)
      {
        return;
      }
      startChatActivity(attachPath, PlatformTalkActivity_.class,platformContact);
      break;
    case 2:
      // No contact is passed, so the doctor list opens without one.
      startChatActivity(attachPath, DoctorListActivity.class);
      break;
    }
  }

  private ContactInfo getDoctorContact()
  {
    return dataManager.getFirstDoctor(getUserInfo().getId());
  }

  private ContactInfo getFirstPlatformContact()
  {
    ContactInfo contact = null;
    List<ContactInfo> contacts = dataManager.getPublicAccounts();
    // A null list and an empty list both show the no-doctor tip and return null.
    if ((contacts != null) && (contacts.size() != 0))
      contact = contacts.get(0);
    else
    	showMessageRes(R.string.tip_no_24hdoctor);
    return contact;
  }

  protected abstract String getFilePrefix();

  @Override
protected int getOptionsArrayId() {
	return R.array.jh_tz_select_options;
}

@Override
  protected String getScreenshotPath()
  {
    // The file name joins the subclass prefix with a timestamp of the current time and sits under
    // the image directory.
    return AppConstants.IMAGE_DIR + "/" + getFilePrefix() + TimeUtils.formatFileTimestamp(new Date()) + ".png";
  }
   
  @Override
protected void onScreenshotSaved() {
	  // Runs when the cancel button closes the share menu, so a screenshot that was not shared is
	  // removed.
	  deleteAttachFile();
  }

}
