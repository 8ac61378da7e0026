/*
 * A singleton between TransitionCompat and app code. Its constructor registers an adapter for
 * view-animation callbacks and a TransitionForwarder, and these relay to static lists of
 * ViewAnimationListener and TransitionListener. onViewInit is posted to the view and delivered on
 * the main looper. isEntered and isExited become true when any registered listener says so. It
 * also holds (View, Integer) pairs that can be shown, hidden, copied out or cleared. Each static
 * list is guarded by synchronizing on the list itself.
 */
package com.zenvemex.ui.components;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import com.bm.util.Logger;
import com.bm.util.Util;
import com.kale.activityoptions.transition.TransitionCompat;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimationManager {

	/**
	 * 视图动画监听器列表
	 */
	private static final List<ViewAnimationListener> viewListeners = new ArrayList<ViewAnimationManager.ViewAnimationListener>();

	/**
	 * 过渡动画监听器列表
	 */
	static final List<TransitionCompat.TransitionListener> transitionListeners = new ArrayList<TransitionCompat.TransitionListener>();
	/**
	 * 消息处理器
	 */
	static Handler handler = new Handler();
	/**
	 * Built eagerly during class initialization, after the static lists and handler declared above
	 * it, so they exist when the constructor registers with TransitionCompat.
	 */
	private static final ViewAnimationManager instance = new ViewAnimationManager();
	
	/**
	 * 动画对象列表
	 */
	private List<Pair<View, Integer>> viewPairs = new ArrayList<Pair<View, Integer>>();

	private ViewAnimationManager() {
		// Instance field initializers run before this body, including the two listener fields
		// declared near the end of the class, so both are non-null when registered here.
		TransitionCompat.addViewAnimListener(viewAnimationListener);
		TransitionCompat.addListener(transitionListener);
	}

	public static ViewAnimationManager getInstance() {
		return instance;
	}

	final void notifyViewInit(View view, int orientation) {
		// Iterates under the same lock that add and remove use, so no other thread can change the
		// list during the loop.
		synchronized (viewListeners) {
			if (!Util.isCollectionEmpty(viewListeners)) {
				for (ViewAnimationListener l : viewListeners) {
					l.onViewInit(view, orientation);
				}
			}
		}
	}

	final void notifyTransitionEnd(final Animator animator,
			final Animation animation, boolean enter) {
		synchronized (transitionListeners) {
			if (!Util.isCollectionEmpty(transitionListeners)) {
				for (TransitionCompat.TransitionListener l : transitionListeners) {
					l.onTransitionEnd(animator, animation, enter);
				}
			}
		}
	}
	

	/**
	 * Returns true at the first listener that reports entered (when isEnter is true) or exited
	 * (when it is false), and later listeners are not asked. No listeners gives false.
	 */
	private boolean checkListeners(boolean isEnter) {
		synchronized (viewListeners) {
			if (!Util.isCollectionEmpty(viewListeners)) {
				for (ViewAnimationListener l : viewListeners) {
					if ((isEnter && l.isEntered())
							|| (!isEnter && l.isExited())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 添加视图动画监听器
	 * 
	 * @param l
	 */
	public static void addViewAnimListener(ViewAnimationListener l) {
		synchronized (viewListeners) {
			viewListeners.add(l);
		}
	}

	/**
	 * 移除视图动画监听器
	 * 
	 * @param l
	 */
	public static void removeViewAnimListener(ViewAnimationListener l) {
		synchronized (viewListeners) {
			viewListeners.remove(l);
		}
	}
	
	/**
	 * 监听视图动画开关事件
	 */
	public static interface ViewAnimationListener {
		/**
		 * 设置动画对象
		 * 
		 * @param view
		 *            动画视图
		 * @param style
		 *            样式
		 */
		public void onViewInit(View view, int style);

		/**
		 * 进入时调用
		 * @return
		 */
		public boolean isEntered();
		/**
		 * 退出时调用
		 * @return
		 */
		public boolean isExited();
	}

	/**
	 * 添加视图对
	 * 
	 * @param pair
	 * @return
	 */
	public synchronized ViewAnimationManager addViewPair(
			Pair<View, Integer> pair) {
		// A null pair is ignored. Returning this lets calls be chained.
		if (pair != null) {
			this.viewPairs.add(pair);
		}
		return this;
	}
	

	/**
	 * 显示所有已添加的视图
	 */
	final void showViews() {
		// showViews makes every held view VISIBLE. hideViews below uses INVISIBLE, so hidden views
		// keep their layout space.
		if (!Util.isCollectionEmpty(viewPairs)) {
			for (Pair<View, Integer> pair : viewPairs) {
				pair.first.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 隐藏所有已添加的视图
	 */
	final void hideViews() {
		if (!Util.isCollectionEmpty(viewPairs)) {
			for (Pair<View, Integer> pair : viewPairs) {
				pair.first.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public Pair<View, Integer>[] getViewPairs() {
		// Returns a new array, or null instead of an empty array when no pairs are held.
		return (!Util.isCollectionEmpty(viewPairs)) ? viewPairs.toArray(new Pair[0]) : null;
	}
	
	public synchronized ViewAnimationManager clearViewPairs() {
		this.viewPairs.clear();
		return this;
	}
	
	
	/**
	 * 过渡动画结束时转发给本类
	 */
	private TransitionCompat.TransitionListener transitionListener = new TransitionForwarder(this);

	/**
	 * 动画监听器适配器
	 */
	private TransitionCompat.ViewAnimationListener viewAnimationListener = new TransitionCompat.ViewAnimationListener() {

		public void onViewInit(final View view, final int style) {
			// view.post runs the Runnable on the view's thread. If that is not the main looper,
			// the same Runnable is posted again to the static handler and checked when it runs
			// there.
			view.post(new Runnable() {
				public void run() {
					if (Looper.myLooper() != Looper.getMainLooper()) {
						handler.post(this);
					} else {
						notifyViewInit(view, style);
					}
				}
			});
		}
		
		public boolean isExited() {
			// Both checks delegate to checkListeners, with false meaning exit and true meaning
			// entry.
			return checkListeners(false);
		}

		
		public boolean isEntered() {
			return checkListeners(true);
		}
	};
	
	/**
	 * 打印日志的视图动画监听器
	 */
	public static class LoggingAnimationListener implements ViewAnimationListener {
		
		/**
		 * Both checks here always return false, so registering this listener only logs and never
		 * makes checkListeners return true.
		 */
		@Override
		public boolean isExited() {
			Logger.verbose("onExited-----------------------------------");
			return false;
		}
		
		@Override
		public void onViewInit(View view, int style) {
			Logger.verbose("onInitView-----------------------------------");
		}
		
		@Override
		public boolean isEntered() {
			Logger.verbose("onEntered-----------------------------------");
			return false;
		}
	}
	
	
}
