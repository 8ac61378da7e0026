package com.bm.data.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.HeartRate;
import com.bm.data.entity.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * Rows written the way LocalDataManager writes them and read back the way it reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void weightGoesThroughItsProviderAndComesBackNewestFirst() {
		WeightDao dao = new WeightDao(context);
		dao.insert(weight("w1", "13800000001", "2015-03-01", "61.5"));
		dao.insert(weight("w2", "13800000001", "2015-03-08", "62"));
		dao.insert(weight("w3", "13800000002", "2015-03-09", "50"));
		// LocalDataManager.getLatestWeight
		BaseDao.QueryCondition qc = new BaseDao.QueryCondition();
		qc.selection = "_name=? ORDER BY _date DESC;";
		qc.args = new String[]{"13800000001"};
		List<Weight> weights = dao.query(qc);
		assertEquals(2, weights.size());
		assertEquals("62", weights.get(0).getWeight());
		assertEquals("2015-03-08", weights.get(0).getDate());
	}

	@Test
	public void contactSavedTwiceIsOneRowFoundByItsExactUserId() {
		ContactDao dao = new ContactDao(context);
		dao.insert(contact("c1", "u1", "12", "1"));
		dao.insert(contact("c1", "u1", "12", "3"));
		dao.insert(contact("c2", "u1", "123", "3"));
		assertEquals(2, dao.countByOwner("u1"));
		ContactInfo found = dao.findByJid("12", "u1");
		assertEquals("c1", found.getId());
		assertEquals("3", found.getStatus());
		assertNull(dao.findByJid("12", "u2"));
		assertEquals(1, dao.deleteFriend("12", "u1"));
		assertEquals("c2", dao.findByJid("123", "u1").getId());
	}

	@Test
	public void heartRateKeepsItsFieldsAndIsDeletedById() {
		HeartRateDao dao = new HeartRateDao(context);
		HeartRate rate = new HeartRate();
		rate.owner = "u1";
		rate.hrRate = "140";
		rate.hrWeek = "20";
		rate.flag = 2;
		dao.insert(rate);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_owner", "u1");
		List<HeartRate> rates = dao.query(params);
		assertEquals(1, rates.size());
		assertEquals(rate.id, rates.get(0).id);
		assertEquals("140", rates.get(0).hrRate);
		assertEquals(2, rates.get(0).flag);
		assertEquals(rate.dataType, rates.get(0).dataType);
		assertEquals(1, dao.deleteById(rate.id));
		assertEquals(0, dao.countByOwner("u1"));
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
