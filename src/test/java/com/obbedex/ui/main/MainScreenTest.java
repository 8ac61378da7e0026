/*
 * Robolectric tests of the main tab screen, reached by launching with a saved login and following
 * the welcome activity. Each tab and the side menu is a child activity looked up by tag through
 * the local activity manager. Tests switch tabs by posting MainFormSwitchEvent or by a
 * notification intent. They check tab contents, and they check the screens that tiles and menu
 * entries start by reading the next started intent, sometimes launching it through the host.
 */
package com.obbedex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.data.entity.Advertising;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.ui.chat.SignIn;
import com.bm.ui.chat.TalkActivity_;
import com.bm.ui.communication.SpecialistDiagnosisActivity_;
import com.bm.ui.mall.MallActivity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/**
 * The main screen, reached from the launcher with a saved login: four tabs, switching by event or
 * notification, the side menu, and the screens its tiles open (medical service, chat panel, videos).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private AppHost host;
	private MainActivity main;

	@Before
	public void reachMainScreen() throws Exception {
		host = new AppHost();
		host.saveLogin("13800000000", "123456");
		Activity welcome = host.launch(host.launcherIntent());
		main = (MainActivity) host.follow(welcome, Duration.ZERO);
		assertTrue(welcome.isFinishing());
	}

	private Activity tab(String tag) {
		// Tabs and the side menu are hosted activities keyed by tag: "health", "medicalservice",
		// "npower", "LEFT_CONTENT".
		return main.getLocalActivityManager().getActivity(tag);
	}

	/**
	 * Returns the first message the user sent. The type check skips list rows that are not
	 * messages.
	 */
	private static TalkMessage sent(ListView chat) {
		for (int i = 0; i < chat.getCount(); i++) {
			if (chat.getItemAtPosition(i) instanceof TalkMessage
					&& ((TalkMessage) chat.getItemAtPosition(i)).getDirection() == TalkMessage.MessageDirection.SEND) {
				return (TalkMessage) chat.getItemAtPosition(i);
			}
		}
		return null;
	}

	@Test
	public void fourTabsSwitchedByEventWithTheDiscoveryBannerAndTiles() throws Exception {
		assertEquals(4, main.getTabWidget().getTabCount());
		assertTrue(tab("health") instanceof TabOneActivity_);
		assertEquals(0, main.getTabHost().getCurrentTab());

		// Event index 1 selects the medical service tab. Its content includes the text "5000".
		EventBus.getDefault().post(new MainFormSwitchEvent(1));
		host.idle(Duration.ZERO);
		assertTrue(AppHost.texts(tab("medicalservice").getWindow().getDecorView()).contains("5000"));

		// Event index 3 selects the discovery tab, whose banner is expected to fill with two
		// pages.
		EventBus.getDefault().post(new MainFormSwitchEvent(3));
		TabThreeActivity_ discovery = (TabThreeActivity_) tab("npower");
		ViewPager banner = (ViewPager) discovery.findViewById(R.id.pager);
		assertTrue(host.waitFor(() -> banner.getAdapter().getCount() == 2));
		assertEquals(3, main.getTabHost().getCurrentTab());

		// a new banner list replaces the pages already shown
		Advertising only = new Advertising();
		// The image field holds a drawable resource id as a string.
		only.image = String.valueOf(R.drawable.img_znl01);
		// Showing a one-item list must leave exactly one page, tagged with that ad.
		discovery.showAds(Arrays.asList(only));
		host.idle(Duration.ZERO);
		assertEquals(1, banner.getChildCount());
		assertEquals(only, banner.getChildAt(0).getTag());

		discovery.findViewById(R.id.vMall).performClick();
		assertEquals(MallActivity_.class.getName(), shadowOf(discovery).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMessageNotificationOpensTheChatOnTheMessagesTab() throws Exception {
		ContactInfo contact = new ContactInfo();
		contact.setUsername("a_d1001");
		// A notification carrying a contact switches to tab 2 and starts the chat with that
		// contact.
		main.onNewIntent(new Intent(main, MainActivity.class).putExtra("_notification_contact", contact));

		assertEquals(2, main.getTabHost().getCurrentTab());
		Intent chat = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(TalkActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("a_d1001", ((ContactInfo) chat.getSerializableExtra("contact")).getUsername());
	}

	@Test
	public void theMedicalServiceTabShowsItsTilesAndOpensTodaysDiagnosis() throws Exception {
		EventBus.getDefault().post(new MainFormSwitchEvent(1));
		host.idle(Duration.ZERO);
		Activity service = tab("medicalservice");
		assertTrue(AppHost.texts(service.getWindow().getDecorView()).containsAll(
				Arrays.asList("24小时在线医生", "今日坐诊", "首诊医生", "健康顾问", "体重营养", "妊娠期咨询", "孕期检查", "科学育儿", "VIP服务")));

		// The today-diagnosis tile must start the specialist diagnosis screen.
		service.findViewById(R.id.rl_today_diagnosis).performClick();
		assertTrue(host.launch(shadowOf(service).getNextStartedActivity()) instanceof SpecialistDiagnosisActivity_);
	}

	@Test
	public void aPictureChosenFromTheChatPanelIsSent() throws Exception {
		// Uses the notification path to open a chat with the other test account.
		main.onNewIntent(new Intent(main, MainActivity.class).putExtra("_notification_contact", SignIn.contact(SignIn.B, "邻家妈妈", "friend")));
		Activity chat = host.launch(shadowOf((Activity) main).getNextStartedActivity());
		// The add-file button reveals the panel whose album entry starts a picker.
		chat.findViewById(R.id.add_file).performClick();
		View album = chat.findViewById(R.id.ablum);
		assertEquals("相册", ((TextView) album).getText().toString());
		album.performClick();

		File photo = new File(chat.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the picker with an 8×8 PNG in the cache, as if the user chose it.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list)).getRefreshableView();
		// Waits until the sent message reaches success, then checks that it went as an image.
		assertTrue(host.waitFor(() -> sent(list) != null && sent(list).getStatus() == TalkMessage.MessageStatus.SUCCESS));
		assertEquals(TalkMessage.MessageType.IMAGE, sent(list).type);
	}

	@Test
	public void theClassTileOpensTheVideoScreenWithItsTabs() throws Exception {
		EventBus.getDefault().post(new MainFormSwitchEvent(3));
		Activity discovery = tab("npower");
		discovery.findViewById(R.id.vMovie).performClick();
		Activity videos = host.launch(shadowOf(discovery).getNextStartedActivity());
		// The indicator becomes visible once the video tabs are set up, and the first tab is
		// "全部视频".
		assertTrue(host.waitFor(() -> videos.findViewById(R.id.indicator).getVisibility() == View.VISIBLE));
		assertEquals("全部视频", ((ViewPager) videos.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
	}

	@Test
	public void theSideMenuOpensFromATabHeaderAndItsEntriesOpenTheirScreens() throws Exception {
		Activity menu = tab("LEFT_CONTENT");
		// The side menu's window sits in a holder view that is hidden until the menu opens.
		View holder = (View) menu.getWindow().getDecorView().getParent();
		assertEquals(View.GONE, holder.getVisibility());

		EventBus.getDefault().post(new MainFormSwitchEvent(3));
		// The back button in the discovery tab's header opens the side menu.
		tab("npower").findViewById(R.id.baseheader_back).performClick();
		host.idle(Duration.ZERO);
		assertEquals(View.VISIBLE, holder.getVisibility());

		menu.findViewById(R.id.vMyOrders).performClick();
		Intent orders = shadowOf(menu).getNextStartedActivity();
		assertEquals(MallActivity_.class.getName(), orders.getComponent().getClassName());
		// My Orders opens the mall screen on the order page path.
		assertEquals("/Home/order.html", orders.getStringExtra(MallActivity_.EXTRA_URL));
	}
}
