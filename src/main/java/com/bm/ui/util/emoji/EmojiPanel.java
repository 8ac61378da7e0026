/*
 * Shared singleton that builds a paged emoji picker, a ViewPager of EmojiPageView pages with a
 * circle indicator. getInstance must be called first, because it stores the context and inflater
 * in static fields and loads the emoji set through EmojiHelper. show then builds or reuses the
 * panel view and hands it to the registered ViewClickListener. Each page reports selections back
 * to this panel, which forwards them to the listener set by setOnEmojiItemClickListener.
 */
package com.bm.ui.util.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.bm.adapter.ViewPagerAdapter;
import com.bm.callback2.ViewClickListener;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanel implements EmojiPageView.EmojiSelectListener {

	public static final String TAG = "EMOJI";

	/** singleton instance */
	private static final EmojiPanel INSTANCE = new EmojiPanel();

	/**
	 * Static and shared by the single instance, so the most recent getInstance call decides which
	 * context pages are built with.
	 */
	private static Context context;

	private static LayoutInflater inflater;

	/** slider view **/
	private ViewPager pager;

	private CirclePageIndicator indicator;

	/** the main view **/
	private static View panelView;

	private ViewPagerAdapter adapter;

	private ViewClickListener callback;

	private EmojiPageView.EmojiSelectListener itemClickListener;

	private EmojiPanel() {
	}

	/**
	 * Each call replaces the stored context; a different context also gets a new inflater and a
	 * freshly built panel.
	 */
	public static EmojiPanel getInstance(Context _context) {
		if (context != _context || inflater == null) {
			inflater = LayoutInflater.from(_context);
			// Clearing the view forces obtainView to rebuild it with the new inflater.
			panelView = null;
		}
		context = _context;
		// load the emoji set if it has not been loaded yet
		if (EmojiHelper.getEmojiCount() == 0) {
			EmojiHelper.load();
		}
		return INSTANCE;
	}

	public void show() {
		View view = obtainView();
		// The tag is the same string as TAG, which lets the receiver of onViewClick identify this
		// view.
		view.setTag("EMOJI");
		if (callback != null) {
			callback.onViewClick(view);
		}
	}

	// private
	private View obtainView() {
		// A view still attached to a parent cannot be added to another one, so a new panel is
		// built instead of reusing it.
		if (panelView == null || panelView.getParent() != null) {
			panelView = inflateView();
			initViews(panelView);
		}
		return panelView;
	}

	@SuppressLint("InflateParams")
	private View inflateView() {
		return inflater.inflate(R.layout.component_talkpanel_item_emoji, null);
	}

	private void initViews(View view) {
		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		adapter = new ViewPagerAdapter();
		List<View> views = buildPages();
		adapter.setViews(views);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		indicator.setVisibility(View.VISIBLE);
	}

	private List<View> buildPages() {

		// pageCount divides with integers before adding 0.1, so it equals total / 20 + 1: 45
		// emojis give 2 + 0.1, rounded up to 3, and 40 emojis also give 3.
		int total = EmojiHelper.getEmojiCount();

		// page count
		int pageCount = (int) Math.ceil(total / 20 + 0.1);
		Logger.verbose("emoji total pageCount :" + pageCount);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			EmojiPageView page = new EmojiPageView(context);
			// Each page gets the fixed values 20 and 7, its zero-based index, the page count, its
			// one-based number and the screen width.
			page.a(20, i, pageCount, i + 1,
					7, Util.getScreenWidth(context));
			// The panel listens to every page, so all selections pass through onEmojiItemClick and
			// onDismiss below.
			page.setOnEmojiItemClickListener(this);
			views.add(page);
		}
		Logger.verbose("Emoji view count:" + views.size());
		return views;
	}

	public void setCallback(ViewClickListener callback) {
		this.callback = callback;
	}

	public ViewClickListener getCallback() {
		return callback;
	}

	public void setOnEmojiItemClickListener(
			EmojiPageView.EmojiSelectListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onEmojiItemClick(int position, String item) {
		if (itemClickListener != null) {
			this.itemClickListener.onEmojiItemClick(position, item);
		}
	}

	@Override
	public void onDismiss() {
		if (itemClickListener != null) {
			this.itemClickListener.onDismiss();
		}
	}
}
