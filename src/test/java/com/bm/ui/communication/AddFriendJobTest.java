/*
 * Walks the add-friend flow through AppHost. The test opens the mothers list and waits for a known
 * name, then searches by phone and taps the result row. From the profile it sends a friend
 * request. Finally it signs in as the other account to check that the server lists A among that
 * account's friends.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

/** Add a friend: the list of mothers, search by phone, the profile and its friend request. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendJobTest {

	@Test
	public void findsAMotherAndAsksHerToBeFriends() throws Exception {
		AppHost host = new AppHost();
		// Screens is used to follow each tap to the screen it starts.
		Screens screens = new Screens(host);
		BMApplication app = SignIn.as("13800000000");
		Activity mothers = host.launch(new Intent(app, AddMamiActivity_.class));
		assertTrue(host.waitFor(() -> AppHost.texts(mothers.getWindow().getDecorView()).contains("邻家妈妈")));

		mothers.findViewById(R.id.search).performClick();
		Activity search = screens.next(mothers);
		((EditText) search.findViewById(R.id.search_phone)).setText("13800000001");
		search.findViewById(R.id.btnSearch).performClick();
		assertTrue(screens.tapRow(search, "邻家妈妈"));
		MamiDetailActivity profile = (MamiDetailActivity) screens.next(search);
		assertEquals("邻家妈妈", profile.nameText.getText().toString());
		profile.addFriendButton.performClick();
		// The toast text is the only visible result of the request; waitFor polls until it
		// appears.
		assertTrue(host.waitFor(() -> "添加成功，等待好友验证".equals(ShadowToast.getTextOfLatestToast())));
		// Signing in as the second account comes last, after the request is sent, so the friends
		// list queried is that account's list.
		assertTrue(RemoteDataManager.getInstance(SignIn.as("13800000001")).listFriends(-1, -1).contains(SignIn.A));
	}
}
