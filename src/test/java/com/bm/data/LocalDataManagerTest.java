/*
 * Checks that rows written through the shared LocalDataManager come back through its query
 * methods. It covers a conversation page, a mother's latest weight, contacts that are saved twice,
 * and heart-rate rows that are then deleted. The single test runs four private checks in a fixed
 * order against the same manager. Each check uses its own ids or owners, so rows left by an
 * earlier check do not change the counts in a later one. The static builders fill only the fields
 * the queries read.
 */
package com.bm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.HeartRate;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Rows saved through LocalDataManager and read back through it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

	/**
	 * This is Robolectric's application context; the same context backs the shared preferences
	 * written in the contact check.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final LocalDataManager manager = LocalDataManager.getInstance(context);

	/** LocalDataManager keeps the first application it is given, so the checks share one test. */
	@Test
	public void savedRowsComeBackThroughLocalDataManager() {
		messagesOfAConversationComeBackNewestFirstFromRowZero();
		latestWeightIsTheNewestOfThatMother();
		contactSavedTwiceIsOneRowFoundByItsExactUserId();
		heartRateKeepsItsFieldsAndIsDeletedById();
	}

	private void messagesOfAConversationComeBackNewestFirstFromRowZero() {
		manager.saveMessage(message("m1", "13800000001", "13800000002", "2015-03-01 10:00:00"));
		manager.saveMessage(message("m2", "13800000002", "13800000001", "2015-03-01 10:01:00"));
		manager.saveMessage(message("m3", "13800000001", "13800000003", "2015-03-01 10:02:00"));
		// Only m1 and m2 pass between these two numbers, in either direction; m3 goes to a third
		// number and must be left out. Page 0 of size 20 holds both, newest first, so m2 (one
		// minute later) comes before m1.
		List<TalkMessage> page = manager.getMessagesPage("13800000001", "13800000002", 0, 20);
		assertEquals(2, page.size());
		assertEquals("m2", page.get(0).getId());
		assertEquals("m1", page.get(1).getId());
	}

	private void latestWeightIsTheNewestOfThatMother() {
		manager.saveWeight(weight("w1", "13800000001", "2015-03-01", "61.5"));
		manager.saveWeight(weight("w2", "13800000001", "2015-03-08", "62"));
		manager.saveWeight(weight("w3", "13800000002", "2015-03-09", "50"));
		// w3 belongs to another name and has a later date. A correct result therefore shows the
		// lookup filters by name before picking the newest, and w2 is a week after w1.
		Weight latest = manager.getLatestWeight("13800000001");
		assertEquals("62", latest.getWeight());
		assertEquals("2015-03-08", latest.getDate());
		assertEquals(2, manager.getWeightsByName("13800000001").size());
	}

	private void contactSavedTwiceIsOneRowFoundByItsExactUserId() {
		// The current user id goes into USERSHARE first. commit writes it before the next line
		// runs, and the contacts below carry the same id as their owner.
		context.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE).edit().putString("U_ID", "u1").commit();
		manager.saveFriend(contact("c1", "u1", "12", "1"));
		// Saving c1 again with status 3 must replace the first row rather than add one; the total
		// of 2 below depends on it.
		manager.saveFriend(contact("c1", "u1", "12", "3"));
		manager.saveFriend(contact("c2", "u1", "123", "3"));
		// Username 12 is a prefix of 123, so getting c1 here and c2 for 123 shows the lookup
		// matches exactly, not by prefix.
		ContactInfo found = manager.getFriend("12");
		assertEquals("c1", found.getId());
		assertEquals("3", found.getStatus());
		assertEquals("c2", manager.getFriend("123").getId());
		assertEquals(2, manager.getFriendList().size());
	}

	private void heartRateKeepsItsFieldsAndIsDeletedById() {
		HeartRate rate = new HeartRate();
		rate.owner = "u1";
		rate.hrRate = "140";
		rate.hrWeek = "20";
		rate.flag = 2;
		// No id is set here; the checks below compare rate.id and rate.dataType as they stand
		// after saveHeartRate with the row read back.
		manager.saveHeartRate(rate);
		List<HeartRate> rates = manager.getHeartRates("u1");
		assertEquals(1, rates.size());
		assertEquals(rate.id, rates.get(0).id);
		assertEquals("140", rates.get(0).hrRate);
		assertEquals(2, rates.get(0).flag);
		assertEquals(rate.dataType, rates.get(0).dataType);
		// The delete must report true, and a second read for the same owner must then be empty.
		assertTrue(manager.deleteHeartRate(rate.id));
		assertEquals(0, manager.getHeartRates("u1").size());
	}

	/**
	 * The content repeats the id so each message is distinct, and the dates are a minute apart to
	 * fix the expected order.
	 */
	private static TalkMessage message(String id, String from, String to, String date) {
		TalkMessage m = new TalkMessage();
		m.setId(id);
		m.setFrom(from);
		m.setTo(to);
		m.setDate(date);
		m.setContent(id);
		return m;
	}

	private static Weight weight(String id, String name, String date, String value) {
		Weight w = new Weight();
		w.setId(id);
		w.setName(name);
		w.setDate(date);
		w.setWeight(value);
		w.setWeek("20");
		w.setGrowweigth("0.5");
		return w;
	}

	/**
	 * The owner goes into the phone field, and the type is always friend.
	 */
	private static ContactInfo contact(String id, String owner, String username, String status) {
		ContactInfo c = new ContactInfo();
		c.setId(id);
		c.setPhone(owner);
		c.setUsername(username);
		c.setStatus(status);
		c.setType("friend");
		return c;
	}
}
