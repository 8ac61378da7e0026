/*
 * Lets the user bind a card or, once bound, jump to their first-diagnosis doctor, using one button
 * whose text and integer tag track the binding state. init sets a first text from local data and
 * always tags the button TAG_BIND. Each onResume starts a background fetch of the user's cards; a
 * success reply moves the first record to showCardStatus on the UI thread, which resets text and
 * tag from its CardNum. onClick branches on the tag: TAG_GO posts two form-switch events and
 * closes the page, and TAG_BIND opens the bind-card page.
 */
package com.bm.ui.communication;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.CommunicationFormSwitchEvent;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.data.typetoken.JsonParser2;
import com.bm.ui.BaseActivity;
import com.bm.ui.account.BindCardActivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_first_diagnosis)
public class FirstDiagnosisActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewById(R.id.bt_bindcard)
	protected Button bindCardButton;
	
	private static final String CARD_NUM_KEY = "CardNum";

	@AfterViews
	protected void init() {
		header.setHeaderTitle("首诊医生");
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		// 显示UI
		if (dataManager.hasFirstDoctor(getApp().getCurrentUser().getId())) {
			bindCardButton.setText("查看首诊医生");
		} else {
			bindCardButton.setText("绑定示例卡");
		}
		// The tag starts as TAG_BIND even when the text already reads "查看首诊医生"; only
		// showCardStatus can switch it to TAG_GO, so a tap before the card load returns leads to
		// binding.
		bindCardButton.setTag(TAG_BIND);
		bindCardButton.setOnClickListener(this);
	}

	@Background
	protected void loadCardInfo() {
		// 显示绑定状态
		final String response = dataStore.searchCards(getUserInfo().getId());
		if(!TextUtils.isEmpty(response)) {
			final JsonParser2 parser = new JsonParser2();
			final UniResult result = parser.parse(response);
			// 601 is the reply code taken as success; any other code or an unparsable reply leaves
			// the button as it is.
			if (result != null && 601 == result.code) {
				final List<Map<String, Object>> items = result.getData();
				if (items != null && items.size() > 0) {
					// Only the first card record decides the state; further records are ignored.
					showCardStatus(items.get(0));
				}
			}
		}
	}
	
	@UiThread
	protected void showCardStatus(Map<String, Object> item) {
		// 显示绑定状态
		if (item != null && item.containsKey(CARD_NUM_KEY)) {
			Util.logObject(item);
			final String cardNum = (String) item.get(CARD_NUM_KEY);
			// Only a card number of exactly 14 characters counts as bound; a 13-character number,
			// for example, puts the button back to binding.
			if (!Util.isNullString(cardNum)
					&& cardNum.length() == 14) {
				bindCardButton.setText("查看首诊医生");
				bindCardButton.setTag(TAG_GO);
			}else {
				bindCardButton.setText("绑定示例卡");
				bindCardButton.setTag(TAG_BIND);
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the bind-card page refetches and updates the
		// button.
		loadCardInfo();
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.bt_bindcard:
			// 绑定操作
			switch ((Integer) v.getTag()) {
			case TAG_GO:
				// Both events are posted before finish, so the main form switches to index 2 and
				// the communication form to index 1 while this page closes.
				EventBus.getDefault().post(new MainFormSwitchEvent(2)); // 显示首诊医生
				EventBus.getDefault().post(new CommunicationFormSwitchEvent(1));
				finish();
				break;
			case TAG_BIND:
				startPage(BindCardActivity_.class);
				break;
			}
			break;
		}
	}
	
	/**
	 * The two tag values must stay distinct, since the click switch tells the states apart by
	 * them.
	 */
	private static final int TAG_BIND = 2;
	private static final int TAG_GO = 1;
}
