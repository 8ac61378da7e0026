/*
 * Calls RemoteDataManager against the local BabyCareServer, which is started once for the class.
 * Each reply is read with the parser the app uses for that call, and the checks look at its code:
 * 601 for success and 603 for a wrong password. A manager reference is fetched before every test.
 * The tests cover login, registration followed by login and a profile update, avatar upload, card
 * binding, paged doctor search, and the error text a failing call returns.
 */
package com.bm.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.data.typetoken.FriendParser;
import com.bm.data.typetoken.JsonParser3;
import com.bm.util.FileUploader;

import babycare.server.BabyCareServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RemoteDataManager against the running server stand-in, parsed the way the screens parse it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataManagerTest {
	private RemoteDataManager rdm;

	@BeforeClass
	public static void startServer() throws Exception {
		BabyCareServer.ensureStarted();
	}

	@Before
	public void setUp() {
		rdm = RemoteDataManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Takes alternating keys and values, so the count must be even; pairs("a", "1", "b", "2")
	 * gives two pairs.
	 */
	private static List<NameValuePair> pairs(String... kv) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return list;
	}

	@Test
	public void loginAndWrongPassword() {
		UniResult<UserInfo> ok = new FriendParser().parse(rdm.login("13800000000", "123456"));
		assertEquals(601, ok.code);
		// The login reply carries the user as the first data item, and its id is the seeded
		// account's fixed id.
		assertEquals("u0000000000000000000000000001", ok.getData().get(0).getId());
		UniResult<UserInfo> wrong = new FriendParser().parse(rdm.login("13800000000", "654321"));
		assertEquals(603, wrong.code);
	}

	@Test
	public void registerThenLoginAndUpdateProfile() {
		// The same pairs RegisterThirdActivity sends.
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		// The phone is 139 plus the first eight digits of System.nanoTime, an 11-digit number.
		// Account fields and profile fields go in two separate pair lists.
		String registered = rdm.registerAccount(phone,
				pairs("u_mobile", phone, "u_password", "pw1234", "u_class", "0", "u_reg_class", "10", "u_state", "0"),
				pairs("u_realname", "新妈妈", "u_hight", "160", "u_weight", "50", "baby_birthday", "2026-09-01"));
		assertEquals(601, new JsonParser3().parse(registered).code);
		UniResult<UserInfo> login = new FriendParser().parse(rdm.login(phone, "pw1234"));
		assertEquals(601, login.code);
		String uid = login.getData().get(0).getId();

		// updateAccountInfo sends only the changed field, and getAccountInfo then shows it as the
		// username.
		assertEquals(601, new JsonParser3().parse(rdm.updateAccountInfo(uid, pairs("u_realname", "小雨"))).code);
		UserInfo read = new FriendParser().parse(rdm.getAccountInfo(uid)).getData().get(0);
		assertEquals("小雨", read.getUsername());
	}

	@Test
	public void avatarUploadIsReadBack() throws Exception {
		// UserInfoActivity uploads the cropped avatar through FileUploader.uploadFile(uid, path).
		String uid = new FriendParser().parse(rdm.login("13800000000", "123456")).getData().get(0).getId();
		File avatar = File.createTempFile("avatar", ".jpg");
		// Three bytes are enough, since only the stored path is checked: it must end with the
		// temporary file's name.
		java.nio.file.Files.write(avatar.toPath(), new byte[] { 1, 2, 3 });
		UniResult<UserInfo> uploaded = new FriendParser().parse(FileUploader.uploadFile(uid, avatar.getPath()));
		assertEquals(601, uploaded.code);
		UserInfo read = new FriendParser().parse(rdm.getAccountInfo(uid)).getData().get(0);
		assertTrue(read.getAvatar().endsWith(avatar.getName()));
	}

	@Test
	public void bindCardTakesCardThenUser() {
		// RegSecondActivity and BindCardActivity pass (card number, user id).
		UniResult<UserInfo> login = new FriendParser().parse(rdm.login("13800000000", "123456"));
		String uid = login.getData().get(0).getId();
		// The card number comes first and the user id second, the reverse of updateAccountInfo's
		// order.
		assertEquals(601, new JsonParser3().parse(rdm.bindCard("10000000000001", uid)).code);
	}

	@Test
	public void searchDoctorsSendsPaging() {
		// The last two arguments are the page and the page size. Pages 1 and 2 of size 1 must each
		// hold one doctor, and different ones, which shows the page is sent.
		UniResult<Doctor> first = new DoctorTypeProvider().parse(rdm.searchDoctors("产科", "like", null, 1, 1));
		UniResult<Doctor> second = new DoctorTypeProvider().parse(rdm.searchDoctors("产科", "like", null, 2, 1));
		assertEquals(1, first.getData().size());
		assertEquals(1, second.getData().size());
		assertTrue(!first.getData().get(0).getDoctorid().equals(second.getData().get(0).getDoctorid()));
	}

	/**
	 * Here the failing call's reply is the error text itself, not JSON.
	 */
	@Test
	public void failedCallGivesTheTextCallersTest() {
		// LoginActivity, RegSecondActivity and others test a reply for this text.
		assertTrue(rdm.getFblogs("u0000000000000000000000000001", 1, 10).contains("服务器连接错误，请稍候重试"));
	}
}
