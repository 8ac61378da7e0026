package com.zenvemex.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.example.zenvemex.R;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvemex.app.BMApplication;

import babycare.server.BabyCareServer;

import hprose.client.HproseHttpClient;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay jobs, each on a fresh account of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private BMApplication app;
	private RemoteDataManager rdm;
	private String uid;
	private String phone;

	@BeforeClass
	public static void startServer() throws Exception {
		BabyCareServer.ensureStarted();
	}

	/** Registers a new account, logs it in as the app's user and gives it a balance. */
	@Before
	public void signIn() throws Exception {
		app = (BMApplication) RuntimeEnvironment.getApplication();
		rdm = RemoteDataManager.getInstance(app);
		phone = "139" + (System.nanoTime() % 100000000L + 100000000L);
		phone = phone.substring(0, 11);
		HproseHttpClient client = new HproseHttpClient();
		client.setHeader("Authorization", "Basic UlBDX1VTRVI6UlBDX1BBU1NXT1JE");
		client.useService("http://openrpc.babycare.example/app/composition");
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("u_mobile", phone);
		account.put("u_password", "pw1234");
		account.put("u_class", "0");
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("u_realname", "测试妈妈");
		client.invoke("registerAccont", new Object[] { phone, account, info });
		UserInfo user = new FriendParser().parse(rdm.login(phone, "pw1234")).getData().get(0);
		uid = user.getId();
		app.setCurrentUser(user);
		app.setPhone(phone);
		app.setPassword("pw1234");
	}

	private void giveBalance(int amount) {
		rdm.rechargeVirtualMoney(0, uid, "" + amount, "T" + System.nanoTime(), "福币购买", "" + amount, phone);
		app.setCurrentUser(new FriendParser().parse(rdm.getAccountInfo(uid)).getData().get(0));
	}

	private JsonObject account() {
		return JsonParser.parseString(rdm.getAccountInfo(uid)).getAsJsonObject().getAsJsonArray("data").get(0)
				.getAsJsonObject();
	}

	/** Runs the main looper until the condition holds (background calls reach the real server). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private static <T extends Activity> T start(Class<T> page, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(page, intent);
		return controller.setup().get();
	}

	private static Intent nextStarted(final Activity activity, Class<?> page) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			found[0] = shadowOf(activity).getNextStartedActivity();
			return found[0] != null;
		});
		assertEquals(page.getName(), found[0].getComponent().getClassName());
		return found[0];
	}

	private static ListView listOf(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.plist)).getRefreshableView();
	}

	@Test
	public void vipIsBoughtFromTheBalance() throws Exception {
		giveBalance(4000);
		VipTipAcitivity_ vip = start(VipTipAcitivity_.class, new Intent());
		vip.findViewById(R.id.go_upgrade).performClick();
		View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("3660", ((TextView) dialog.findViewById(R.id.fubi)).getText().toString());
		dialog.findViewById(R.id.zhifu_now).performClick();

		Intent hint = nextStarted(vip, VipHintActivity_.class);
		assertTrue(hint.getBooleanExtra(VipHintActivity.SUCCESS_EXTRA, false));
		assertEquals("340", account().get("u_paypoints").getAsString());
		assertEquals("1", app.getCurrentUser().getVipLevel());
		assertEquals("340", app.getCurrentUser().getVirtualMoney());
	}

	@Test
	public void lowBalanceRechargesThenPays() throws Exception {
		VipTipAcitivity_ vip = start(VipTipAcitivity_.class, new Intent());
		vip.findViewById(R.id.go_upgrade).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhifu_now)
				.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent recharge = nextStarted(vip, RechargeAcitivity_.class);
		assertEquals("rechargevip", recharge.getStringExtra("function"));
		assertEquals("0", account().get("u_level").getAsString());

		// the recharge screen raised the balance and answers RESULT_OK: the VIP is paid for
		giveBalance(4000);
		shadowOf(vip).receiveResult(recharge, Activity.RESULT_OK, new Intent());
		nextStarted(vip, VipHintActivity_.class);
		assertEquals("1", account().get("u_level").getAsString());
	}

	@Test
	public void rechargeNeedsAPaidPayment() throws Exception {
		final RechargeAcitivity_ recharge = start(RechargeAcitivity_.class, new Intent());
		((EditText) recharge.findViewById(R.id.chongzhi_num)).setText("300");
		recharge.findViewById(R.id.bt_zhifu).performClick();
		waitFor(() -> "支付失败，充值未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", account().get("u_paypoints").getAsString());

		PayTask.setPaidForTest(true);
		try {
			recharge.findViewById(R.id.bt_zhifu).performClick();
			waitFor(recharge::isFinishing);
		} finally {
			PayTask.setPaidForTest(false);
		}
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		assertEquals(300, shadowOf(recharge).getResultIntent().getIntExtra(RechargeActivity.EXTRA_AMOUNT, 0));
		assertEquals("300", account().get("u_paypoints").getAsString());
		assertEquals("300", app.getCurrentUser().getVirtualMoney());
	}

	@Test
	public void balanceAndBills() throws Exception {
		giveBalance(500);
		MoneyMineActivity_ money = start(MoneyMineActivity_.class, new Intent());
		assertEquals("500", ((TextView) money.findViewById(R.id.balanceView)).getText().toString());
		money.findViewById(R.id.btnBillDetail).performClick();

		final MyBillActivityNew_ bills = start(MyBillActivityNew_.class, nextStarted(money, MyBillActivityNew_.class));
		final ListView list = listOf(bills);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

		BillDetailAcitivity_ detail = start(BillDetailAcitivity_.class, nextStarted(bills, BillDetailAcitivity_.class));
		assertEquals("福币购买", ((TextView) detail.findViewById(R.id.zhifytype)).getText().toString());
		assertEquals("500福币", ((TextView) detail.findViewById(R.id.yuertex)).getText().toString());
	}

	@Test
	public void phoneAppointmentIsBought() throws Exception {
		giveBalance(500);
		JsonObject slot = JsonParser.parseString(rdm.searchAppointments("d1001", LocalDate.now().plusDays(1).toString(),
				LocalDate.now().plusDays(8).toString())).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
		LocalDateTime at = LocalDateTime.parse(slot.get("vis_startdatetime").getAsString(),
				DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		DoctorTimepart timepart = new DoctorTimepart();
		timepart.setId(slot.get("dtp_id").getAsString());
		timepart.setDoctortimepart("" + at.atZone(ZoneId.systemDefault()).toEpochSecond());
		timepart.setDate(at.toLocalDate().toString());
		timepart.setWeek("");
		timepart.setPrice(100);
		timepart.setUnit("15");
		Doctor doctor = new Doctor();
		doctor.doctorid = "d1001";
		doctor.doctorname = "王丽";
		doctor.mobilephone = "13700001001";
		Bundle extras = new Bundle();
		extras.putSerializable(PhoneOrderActivity.EXTRA_TIMEPART, timepart);
		extras.putSerializable(PhoneOrderActivity.EXTRA_DOCTOR, doctor);

		OrderActivity_ order = start(OrderActivity_.class, new Intent().putExtras(extras));
		((TextView) order.findViewById(R.id.order_tel)).setText(phone);
		order.findViewById(R.id.buy_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		BuySucceedActivity_ done = start(BuySucceedActivity_.class, nextStarted(order, BuySucceedActivity_.class));
		assertEquals("王丽", ((TextView) done.findViewById(R.id.tv_doctor_text)).getText().toString());
		assertEquals("400", account().get("u_paypoints").getAsString());
		done.findViewById(R.id.iv_check).performClick();

		MyOrderActivity_ orders = start(MyOrderActivity_.class, nextStarted(done, MyOrderActivity_.class));
		final ListView list = listOf(orders);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		OrderDetailAcitivity_ detail = start(OrderDetailAcitivity_.class, nextStarted(orders, OrderDetailAcitivity_.class));
		assertEquals("王丽", ((TextView) detail.findViewById(R.id.order_doctor)).getText().toString());
		detail.findViewById(R.id.btnCall).performClick();
		waitFor(() -> "呼叫成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ordersListAndDetail() throws Exception {
		OrderListActivity_ hub = start(OrderListActivity_.class, new Intent());
		hub.findViewById(R.id.rl_free).performClick();
		Intent free = nextStarted(hub, FreeOrderActivity_.class);
		rdm.saveOrder("t5001", LocalDate.now().toString(), uid, "测试妈妈", phone, "1", "", "王丽", "", "0");

		FreeOrderActivity_ orders = start(FreeOrderActivity_.class, free);
		final ListView list = listOf(orders);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

		final DiagnosisOrderDetailActivity_ detail = start(DiagnosisOrderDetailActivity_.class,
				nextStarted(orders, DiagnosisOrderDetailActivity_.class));
		final TextView status = (TextView) detail.findViewById(R.id.tvInfo);
		waitFor(() -> "待确认".equals(status.getText().toString()));
		detail.findViewById(R.id.btnCancel).performClick();
		waitFor(() -> "已取消".equals(status.getText().toString()));
		JsonArray mine = JsonParser.parseString(rdm.uniteAllOrders(uid, 1, -1, 20, -1, 1, 10)).getAsJsonObject()
				.getAsJsonArray("data");
		assertEquals(1, mine.size());
	}
}
