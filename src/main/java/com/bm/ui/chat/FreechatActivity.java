/*
 * A talk screen for free chat. Every outgoing message gets the same extra: a JSON of the current
 * user's name and avatar with type "freechat". That JSON is built once and cached in a static
 * field. FreechatMessage events are unwrapped and passed to the inherited TalkMessage handler.
 */
package com.bm.ui.chat;

import com.bm.data.entity.FreechatMessage;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.UserInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_talk)
public class FreechatActivity extends TalkActivity {

	/**
	 * Shared by all instances and null until setupViews first finds a logged-in user; it is never
	 * rebuilt after that.
	 */
	private static String userInfoJson = null;
	
	@Override
	protected void initData() {
		setupViews();
		super.initData();
	}

	private void setupViews() {
		
		if (userInfoJson == null) {
			UserInfo ui = app.getCurrentUser();
			if (ui != null) {
				
				UserParams p = new UserParams();
				p.username = ui.getUsername();
				p.avatar = ui.getAvatar();
				
				userInfoJson = Util.toJson(p);
				
			} else {
				// With no current user the screen cannot build its extra, so initialization fails
				// with this exception.
				throw new RuntimeException("用户信息为空");
			}
		}
	}
	
	public void onEventMainThread(FreechatMessage message) {
		onEventMainThread(message.message);
	}
	
	@Override
	protected String getMessageExtra(TalkMessage message) {
		return userInfoJson;
	}

	class UserParams {
		public String username;
		public String avatar;
		public String type = "freechat";
	}
}
