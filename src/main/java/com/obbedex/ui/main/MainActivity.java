/*
 * Runs the app's main tabbed screen: four tabs each host a child activity, a side menu embeds
 * another activity, and a badge on the message tab shows a count. onCreate builds the tabs,
 * registers the restart receiver, EventBus and the message counter, binds the contact sync service
 * and sets up the side menu; finish and onDestroy release these. EventBus events update the badge,
 * act on the side menu and switch tabs. Notification extras in the launch intent or a new intent
 * switch to the message tab and open a chat or the new-friend screen.
 */
package com.obbedex.ui.main;

import android.app.LocalActivityManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvemex.app.BMApplication;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.event.CountEvent;
import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.receiver.RestartActionReceiver;
import com.bm.service.ContactSyncService_;
import com.bm.ui.chat.FreeDiagnosisTalkActivity_;
import com.bm.ui.chat.NewFriendAcitivity_;
import com.bm.ui.chat.TalkActivity_;
import com.bm.ui.util.ContactMessageCounter;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.special.ResideMenu.b;

import de.greenrobot.event.EventBus;

public class MainActivity extends TabActivity implements OnClickListener {

	/**
	 * Tab indices follow the addTab order in onCreate: 0 health, 1 medical service, 2 contact, 3
	 * npower. THIRD_TAB is therefore the contact tab.
	 */
	protected static final int FIRST_TAB = 0;
	protected static final int SECOND_TAB = 1;
	protected static final int THIRD_TAB = 2;

	private static final String TAB_TAG_MEDICAL_SERVICE = "medicalservice";
	private static final String TAB_TAG_HEALTH = "health";
	private static final String TAB_TAG_NPOWER = "npower";
	private static final String TAB_TAG_CONTACT = "contact";

	private static Handler handler = new Handler();
	private TabHost tabHost;
	private TabWidget tabWidget;
	private LayoutInflater inflater;

	private RestartActionReceiver restartReceiver;

	private TextView contactBadge;
	private ContactMessageCounter helper;

	private  b resideMenu;	
	private ServiceConnection contactSyncConnection = new MainServiceConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this sits between
		// super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_act_main);
		inflater = LayoutInflater.from(this);
		sendBroadcast(new Intent("com.mb.action.register.close"));
		
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		// createTabSpec reads inflater and tabHost, so both are assigned above. This order also
		// fixes the tab indices, and contactBadge gets set while the contact tab is built.
		tabHost.addTab(createTabSpec(TAB_TAG_HEALTH, R.layout.menu_item_tab, TabOneActivity_.class, R.drawable.tab1_selector, R.string.health));
		tabHost.addTab(createTabSpec(TAB_TAG_MEDICAL_SERVICE, R.layout.menu_item_tab, MedicalServiceActivity.class, R.drawable.tab0_selector, R.string.medical_service));
		tabHost.addTab(createTabSpec(TAB_TAG_CONTACT, R.layout.menu_item_tab, TabCommunicationActivity_.class, R.drawable.tab2_selector, R.string.message));
		tabHost.addTab(createTabSpec(TAB_TAG_NPOWER, R.layout.menu_item_tab,  TabThreeActivity_.class, R.drawable.tab3_selector, R.string.discovery));
		// After the first addTab the current tab is index 0, so this focuses the health tab's
		// indicator.
		tabWidget.getChildTabViewAt(tabHost.getCurrentTab()).requestFocus();
		//////////////////////////////////////////////////// // 注册激活APP的Action监听器						
		registerRestartReceiver();
		BMApplication.getInstance().refreshUserInfo();
		EventBus.getDefault().register(this);
		helper = ContactMessageCounter.getInstance(this, ((BMApplication) getApplication()).getStoredValue());
		helper.register();
		helper.updateCounts();
		//////////////////////////////////////////////////// // 以下为点击推送信息时的店事件处理						
		openNotificationChat(getIntent());

		// This binding is released in finish() and onDestroy(), together with the restart receiver.
		bindService(new Intent(this, ContactSyncService_.class),
			contactSyncConnection, Service.BIND_AUTO_CREATE);
		setupResideMenu();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Util.setTranslucentStatus(this.getWindow(), true);
		}
	}

	private void setupResideMenu() {
		resideMenu = new b(this);
		resideMenu.setBackground(R.drawable.bg_user);
		resideMenu.a(this);
		resideMenu.setScaleValue(0.8f);
		resideMenu.setSwipeDirectionDisable(1);
		// 左侧菜单内容由一个嵌入的Activity提供
		LocalActivityManager manager = this.getLocalActivityManager();
		Intent leftIntent = new Intent(this, ResideMenuLeftActivity.class);
		// The left menu activity runs under this activity's LocalActivityManager with the id
		// LEFT_CONTENT, and its window's decor view is the View handed to the side menu.
		Window subActivity = manager.startActivity("LEFT_CONTENT", leftIntent);
		View leftMenu = subActivity.getDecorView();
		resideMenu.a(leftMenu, 0);

	}

	@Override
	public void onClick(View v) {



	}


	/** 注册激活app的action监听器 **/
	private void registerRestartReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.forufamily.bm.action.restart");
		// The receiver is given this activity and the same action string the filter matches.
		restartReceiver = new RestartActionReceiver(this, "com.forufamily.bm.action.restart");
		registerReceiver(restartReceiver, intentFilter);
	}

	@Override
	public void finish() {
		// The receiver and the service binding are released here and again in onDestroy.
		// EventBus and the counter are released in onDestroy.
		Util.unregisterReceiverQuietly(this, restartReceiver);
		Util.unbindServiceQuietly(this, contactSyncConnection);
		super.finish();
	}


	/**
	 * Only the first of the optional bundles is copied into the intent extras, and a titleId of -1
	 * hides the label. The indicator view is tagged with tagName and takes its drawable state from
	 * its children.
	 */
	private TabSpec createTabSpec(String tagName, int layoutId, Class<?> activity, int tabBg, int titleId, Bundle... bundle) {
		Intent intent = new Intent(this, activity);
		if (bundle != null && bundle.length > 0) {
			intent.putExtras(bundle[0]);
		}
		View inflate = inflater.inflate(layoutId, null);
		// Padding values are raw pixels, not dp.
		inflate.setPadding(0, 5, 0, 5);
		inflate.setTag(tagName);
		((ViewGroup) inflate).setAddStatesFromChildren(true);
		ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
		TextView textView = (TextView) inflate.findViewById(R.id.txt);
		imageView.setImageResource(tabBg);
		if (titleId == -1) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(titleId);
		}
		TabSpec spec = tabHost.newTabSpec(tagName).setIndicator(inflate).setContent(intent);
		// contactBadge stays null until the contact tab is built, and the CountEvent handler
		// relies on it being set.
		if (TAB_TAG_CONTACT.equals(tagName)) {
			contactBadge = (TextView) inflate.findViewById(R.id.msg_num);
		}
		return spec;
	}

	/**
	 * Starts at 0, so the first back press is always more than 2500 ms later and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 检测到用户按下了返回键
			if(resideMenu !=null  &&resideMenu.b()){ // 当左侧边栏打开时，关闭它
				resideMenu.a();
			}else{
				// Double-press exit works like this. A press at t=10000 ms shows the toast and
				// records 10000. A press at 11500 (gap 1500) finishes. A press at 13000 instead
				// (gap 3000) would show the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2500) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			// Back is always consumed here, so the base activity's back handling never runs for
			// it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void onResume() {
		if (handler != null) {
			handler.removeCallbacks(null);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		helper.unregister();
		EventBus.getDefault().unregister(this);
		Util.unregisterReceiverQuietly(this, restartReceiver);
		Util.unbindServiceQuietly(this, contactSyncConnection);
		super.onDestroy();
	}

	public void onEventMainThread(CountEvent event) {
		int count = event.countAllExcludeFs();
		// Any nonzero count, negative included, shows the badge with Util.formatCount's text; zero
		// hides it.
		if (count != 0) {
			contactBadge.setVisibility(View.VISIBLE);
			contactBadge.setText(Util.formatCount(count));
		} else {
			contactBadge.setVisibility(View.GONE);
		}
	}




	public void onEventMainThread(MaiMenuOperationEvent event) {
		if(resideMenu.b()){
			resideMenu.a();
		}else{
			resideMenu.b(0);
		}
	}
	
	
	public void onEventMainThread(MainFormSwitchEvent event) {
		int formIndex = event.formIndex;
		// TabHost ignores an index outside 0 to 3, so a bad formIndex leaves the current tab as it
		// is.
		if (tabHost.getCurrentTab() != formIndex) {
			tabHost.setCurrentTab(formIndex);
		}	
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// If both keys are present, the contact notification wins. A bundle with neither key
			// leaves the tab unchanged.
			if (bundle.containsKey("_notification_contact")) {
				tabHost.setCurrentTabByTag(TAB_TAG_CONTACT);
				openNotificationChat(intent);
			} else if (bundle.containsKey("_notification_fs")) {
				tabHost.setCurrentTabByTag(TAB_TAG_CONTACT);
				openNewFriendScreen();
			}
		}
	}


	private void openNewFriendScreen() {
		startActivity(new Intent(this, NewFriendAcitivity_.class));
	}

	private void openNotificationChat(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Serves both the launch intent from onCreate and later new intents; without the contact
		// key it does nothing. Tab 2, the contact tab, is selected before the chat starts.
		if (bundle != null && bundle.containsKey("_notification_contact")) {
			tabHost.setCurrentTab(THIRD_TAB);
			ContactInfo contact = (ContactInfo) bundle.getSerializable("_notification_contact");
			Class<?> activity = TalkActivity_.class;
			// A _message_type of freechat picks the free-diagnosis chat screen, and any other
			// value or none opens the regular one. Either way the contact travels under the key
			// contact.
			if (bundle.containsKey("_message_type")
					&& "freechat".equals(bundle.getString("_message_type"))) {
				activity = FreeDiagnosisTalkActivity_.class;
			}
			Intent i = new Intent(this, activity);
			i.putExtra("contact", contact);
			startActivity(i);
		}
	}

}
