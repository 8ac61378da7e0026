/*
 * onViewInit copies activity.userLogoView's drawable, read at call time, into a view whose id is
 * USER_LOGO_ID; every view, matched or not, still reaches the base listener.
 */
package com.bm.ui.setting;

import android.view.View;
import android.widget.ImageView;

import com.zenvemex.ui.components.ViewAnimationManager;

/**
 * 头像过渡动画：共享头像视图初始化时显示本页当前的头像
 */
class LogoSettingHandler extends ViewAnimationManager.LoggingAnimationListener {
	final UserInfoActivity activity;

	LogoSettingHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewInit(View view, int viewId) {
		// A view with the logo id that is not an ImageView is left unfilled.
		if (UserInfoActivity.USER_LOGO_ID == viewId && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(activity.userLogoView.getDrawable());
		}
		super.onViewInit(view, viewId);
	}
}
