/*
 * Feeds literal JSON replies to the typetoken parsers and checks what each one returns.
 * DoctorTypeProvider reads a list reply and a single stored item, and JsonParser3 handles error
 * and non-JSON replies. JsonParser2 reads loose maps, and CityTypeProvider reads a nested area
 * tree. Every test builds its parser fresh, so no state passes between tests.
 */
package com.bm.data.typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bm.data.entity.CityEntity;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class TypeProviderTest {

	@Test
	public void listReplyGivesCodeAndItems() {
		// RemoteDataManager.syncHealthDoctors reads a getFriendsByID reply this way.
		UniResult<Doctor> result = new DoctorTypeProvider().parse(
				"{\"code\":601,\"message\":\"\",\"data\":[{\"doctorid\":\"d1\",\"u_voip_account\":\"v1\"},{\"sub_uid\":\"d2\"}]}");
		assertEquals(601, result.getCode());
		// The second item has only sub_uid, so a missing field must not drop it from the list;
		// u_voip_account is read back through getVoipAccount.
		List<Doctor> list = result.getData();
		assertEquals(2, list.size());
		assertEquals("v1", list.get(0).getVoipAccount());
		assertEquals("d2", list.get(1).sub_uid);
	}

	@Test
	public void singleItemReadsBackWhatWasStored() {
		// A contact keeps its doctor as JSON in ContactInfo.extra; ContactDoctorAdapter reads it back.
		Doctor stored = new DoctorTypeProvider().parse(
				"{\"code\":601,\"data\":[{\"doctorid\":\"d1\",\"u_voip_account\":\"v1\"}]}").getData().get(0);
		// Gson writes the parsed Doctor back out as JSON. Passing true reads a bare object instead
		// of the code/data envelope.
		String extra = new com.google.gson.Gson().toJson(stored);
		Doctor doctor = new DoctorTypeProvider().parse(extra, true);
		assertEquals("d1", doctor.getDoctorid());
		assertEquals("v1", doctor.getVoipAccount());
		// Text that is not JSON gives null, not an exception.
		assertNull(new DoctorTypeProvider().parse("not json", true));
	}

	@Test
	public void errorReplyHasCodeAndMessageButNoData() {
		UniResult<Object> result = new JsonParser3().parse("{\"code\":-1,\"data\":[],\"message\":\"网络故障,请稍候重试\"}");
		assertEquals(-1, result.getCode());
		assertEquals("网络故障,请稍候重试", result.getMessage());
		// An HTML error page and an empty body both give null, so callers must check for null
		// before reading the code.
		assertNull(new JsonParser3().parse("<html>502</html>"));
		assertNull(new JsonParser3().parse(""));
	}

	@Test
	public void mapValuesKeepIntegersForParseInt() {
		// ContactSyncService.fetchFriendCount reads data[0].count with Integer.parseInt(value + "").
		UniResult<Map<String, Object>> result = new JsonParser2().parse("{\"code\":601,\"data\":[{\"count\":3}]}");
		// Adding an empty string turns whatever type Gson chose for 3 into text. Integer.parseInt
		// accepts it only if it prints with no decimal point, as 3 rather than 3.0.
		assertEquals(3, Integer.parseInt(result.getData().get(0).get("count") + ""));
		// OrderDetailActivity reads a call reply the same way.
		Map<String, Object> call = new JsonParser2().parse("{\"statusCode\":0}", true);
		assertEquals(0, Integer.parseInt("" + call.get("statusCode")));
	}

	@Test
	public void areaTreeKeepsSubAreas() {
		List<CityEntity> provinces = new CityTypeProvider().parseCities(
				"[{\"name\":\"广东\",\"sub\":[{\"name\":\"广州\",\"sub\":[{\"name\":\"天河区\"}]}]}]");
		// Each of the three levels of sub lists must be parsed into CityEntity objects.
		assertEquals("天河区", provinces.get(0).getSub().get(0).getSub().get(0).getName());
	}
}
