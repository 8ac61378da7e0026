/*
 * Chat screen that layers public-account doctor pages and VIP prompts over TalkActivity's
 * messaging. The header function button and openContact both open H24DetailActivity_ with
 * "h23_just_show" set and, when available, a "contact" extra. Two dialogs route clicks to
 * ConsultDialogListener and VipDialogListener. In both, the upgrade choice ends in toggleToolbox,
 * which opens VipTipAcitivity_. scheduleExpiry runs off the UI thread and sets hasVip from the
 * string that dataStore.getChat24Hour returns.
 */
package com.bm.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bm.data.typetoken.JsonParser3;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.bm.ui.communication.H24DetailActivity_;
import com.zenvemex.ui.pay.VipTipAcitivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_talk)
public class ChatActivity extends TalkActivity {
	
	/**
	 * Written from the background thread in scheduleExpiry. It stays unchanged when the reply does
	 * not parse to a map.
	 */
	private boolean hasVip = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.baseheader_func:
			setupViews();
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * Only the first public account is used; a null or empty list shows an alert instead. A null
	 * first entry still opens the page, just without the "contact" extra.
	 */
	private void setupViews() {
		// 医护在线
		List<ContactInfo> home24hContacts = dataManager.getPublicAccounts();
		if(home24hContacts == null
				|| home24hContacts.size() == 0){
			Util.showAlertDialogRes(ChatActivity.this, R.string.tip_no_24hdoctor,
					R.string.notification);
		} else {
			ContactInfo contactInfo = home24hContacts.get(0);
			Bundle argument = new Bundle();
			if (contactInfo != null) {
				argument.putSerializable("contact", contactInfo);
			}
			argument.putBoolean("h23_just_show", true);
			startPage(H24DetailActivity_.class, argument);
		}
	}

	@Override
	protected void sendMessage(String message, TalkMessage.MessageType messageType,
			Map<String, Object> arg) {
		super.sendMessage(message, messageType, arg);
	}

	/**
	 * ConsultDialogListener calls this to send the stored text when the user chooses to keep
	 * consulting.
	 */
	public void createMessage(String mess) {
		// 发消息
		super.sendText(mess);
	}
	
	private boolean continueConsult = false;

	/**
	 * Both buttons share one ConsultDialogListener that stores mess (as contactId) and sends it
	 * only on the positive button.
	 */
	private void showUpgradeDialog(final String mess) {
		DialogInterface.OnClickListener listener = new ConsultDialogListener(this, mess);
		new AlertDialog.Builder(this)
				.setTitle(R.string.tip_warmly)
				.setMessage(R.string.tip_24hdoctor_novip)
				.setPositiveButton(R.string.continu_consult, listener)
				.setNegativeButton(R.string.toupgrade, listener).show();
	}

	private DialogInterface.OnClickListener vipDialogListener = new VipDialogListener(this);

	private void openSetup() {
		new AlertDialog.Builder(this).setTitle(R.string.tip_warmly)
				.setMessage(R.string.tip_be_vip)
				.setPositiveButton(R.string.toupgrade, vipDialogListener)
				.setNegativeButton(R.string.cancel, vipDialogListener).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!hideKeyboard()) {
		}
	}

	final void toggleToolbox() {
		startPage(VipTipAcitivity_.class);
	}

	/**
	 * Returns true for any VipLevel other than "0", null included, because equals is called on the
	 * literal.
	 */
	private boolean hideKeyboard() {
		return !"0".equals(getApp().getCurrentUser().VipLevel);
	}

	class ConsultDialogListener implements DialogInterface.OnClickListener {
		private String contactId;
		private ChatActivity owner;

		public ConsultDialogListener(final ChatActivity owner, final String contactId) {
			this.contactId = contactId;
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the dialog button constant: negative opens the upgrade page, positive sends
			// the text and sets continueConsult, and any other value does nothing.
			switch (which) {
			case AlertDialog.BUTTON_NEGATIVE:
				// 去升级
				ChatActivity.this.toggleToolbox();
				break;
			case AlertDialog.BUTTON_POSITIVE:
				// 继续
				this.owner.createMessage(contactId);
				ChatActivity.this.continueConsult = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void openContact(String contactId) {
		// An unknown id gives a null contact, and nothing opens.
		ContactInfo contactInfo = dataManager.getFriend(contactId);
		if (contactInfo != null) {
			Bundle argument = new Bundle();
			argument.putSerializable("contact", contactInfo);
			argument.putBoolean("h23_just_show", true);
			startPage(H24DetailActivity_.class, argument);
		}
	}
	
	/**
	 * Runs on a background thread; hasVip becomes true only when the map's "message" value equals
	 * the string "0".
	 */
	@Background
	protected void scheduleExpiry(String vipId) {
		final String result = dataStore.getChat24Hour(vipId);
		Logger.verbose("result:"+result);
		final JsonParser3 jsonParser = new JsonParser3();
		final Map map = (Map) jsonParser.parse(result, true);
		if (map != null) {
			Object boolored = map.get("message");
			if ("0".equals(boolored)) {
				hasVip = true;
			} else {
				hasVip = false;
			}
		}
	}
}
