package com.bm.ui.components.anim;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 折叠容器：列表页与在其上展开的详情页都以 Fragment 的形式放在这里，collapse 收起最上层的页面
 */
public class FoldLayout extends FrameLayout {

	private FragmentManager fragmentManager;

	/** 展开的中心线（相对本容器的 y） */
	private int foldCenter;

	public FoldLayout(Context context) {
		super(context);
	}

	public FoldLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setFoldCenter(int foldCenter) {
		this.foldCenter = foldCenter;
	}

	public int getFoldCenter() {
		return foldCenter;
	}

	/**
	 * 收起展开在列表之上的页面；只剩一页（或没有）时不处理并返回 false
	 */
	public boolean collapse() {
		if (fragmentManager == null || getChildCount() < 2) {
			return false;
		}
		View top = getChildAt(getChildCount() - 1);
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment != null && fragment.getView() == top) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
				return true;
			}
		}
		return false;
	}
}
