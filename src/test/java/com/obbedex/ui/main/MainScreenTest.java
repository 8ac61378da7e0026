package com.obbedex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.ui.chat.TalkActivity_;
import com.bm.ui.mall.MallActivity_;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/**
 * The main screen, reached from the launcher with a saved login: four tabs, switching by event or
 * notification, the side menu.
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
		return main.getLocalActivityManager().getActivity(tag);
	}

	@Test
	public void fourTabsSwitchedByEventWithTheDiscoveryBannerAndTiles() throws Exception {
		assertEquals(4, main.getTabWidget().getTabCount());
		assertTrue(tab("health") instanceof TabOneActivity_);
		assertEquals(0, main.getTabHost().getCurrentTab());

		EventBus.getDefault().post(new MainFormSwitchEvent(1));
		host.idle(Duration.ZERO);
		assertTrue(AppHost.texts(tab("medicalservice").getWindow().getDecorView()).contains("5000"));

		EventBus.getDefault().post(new MainFormSwitchEvent(3));
		TabThreeActivity_ discovery = (TabThreeActivity_) tab("npower");
		assertTrue(host.waitFor(() -> ((ViewPager) discovery.findViewById(R.id.pager)).getAdapter().getCount() == 2));
		assertEquals(3, main.getTabHost().getCurrentTab());

		discovery.findViewById(R.id.vMall).performClick();
		assertEquals(MallActivity_.class.getName(), shadowOf(discovery).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMessageNotificationOpensTheChatOnTheMessagesTab() throws Exception {
		ContactInfo contact = new ContactInfo();
		contact.setUsername("a_d1001");
		main.onNewIntent(new Intent(main, MainActivity.class).putExtra("_notification_contact", contact));

		assertEquals(2, main.getTabHost().getCurrentTab());
		Intent chat = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(TalkActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("a_d1001", ((ContactInfo) chat.getSerializableExtra("contact")).getUsername());
	}

	@Test
	public void theSideMenuOpensFromATabHeaderAndItsEntriesOpenTheirScreens() throws Exception {
		Activity menu = tab("LEFT_CONTENT");
		View holder = (View) menu.getWindow().getDecorView().getParent();
		assertEquals(View.GONE, holder.getVisibility());

		EventBus.getDefault().post(new MainFormSwitchEvent(3));
		tab("npower").findViewById(R.id.baseheader_back).performClick();
		host.idle(Duration.ZERO);
		assertEquals(View.VISIBLE, holder.getVisibility());

		menu.findViewById(R.id.vMyOrders).performClick();
		Intent orders = shadowOf(menu).getNextStartedActivity();
		assertEquals(MallActivity_.class.getName(), orders.getComponent().getClassName());
		assertEquals("/Home/order.html", orders.getStringExtra(MallActivity_.EXTRA_URL));
	}
}
