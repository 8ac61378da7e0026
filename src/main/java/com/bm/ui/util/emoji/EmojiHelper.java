/*
 * Builds the emoji list from two parallel arrays and turns the bracket codes in message text into
 * inline images. load must fill the shared list before lookups; parseEmoji loads it itself when
 * the list is empty. All list access is synchronized on the class.
 */
package com.bm.ui.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set: each emoji travels in message text as its label in brackets, e.g. "[微笑]", and
 * is shown as the image of the same index.
 */
public class EmojiHelper {

	/**
	 * Parallel to IMAGES: the label at index i pairs with the image at index i, so both arrays
	 * must keep the same length and order.
	 */
	private static final String[] LABELS = { "微笑", "大笑", "害羞", "眨眼", "亲亲", "惊讶",
			"流泪", "生气", "睡觉", "爱心", "点赞", "鼓掌", "玫瑰" };

	private static final int[] IMAGES = { R.raw.emoji_01, R.raw.emoji_02, R.raw.emoji_03,
			R.raw.emoji_04, R.raw.emoji_05, R.raw.emoji_06, R.raw.emoji_07, R.raw.emoji_08,
			R.raw.emoji_09, R.raw.emoji_10, R.raw.emoji_11, R.raw.emoji_12, R.raw.emoji_13 };

	/**
	 * Matches an opening bracket, one or more characters that are not brackets, then a closing
	 * bracket; in a[[微笑]] only the inner [微笑] matches.
	 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static final List<EmojiItem> items = new ArrayList<EmojiItem>();

	public static synchronized void load() {
		// Clearing first lets load run again without duplicating items.
		items.clear();
		for (int i = 0; i < LABELS.length; i++) {
			EmojiItem item = new EmojiItem();
			item.setLabel(LABELS[i]);
			item.setText("[" + LABELS[i] + "]");
			item.setResId(IMAGES[i]);
			items.add(item);
		}
	}

	public static synchronized int getEmojiCount() {
		return items.size();
	}

	/**
	 * The items from index start, at most count of them.
	 */
	public static synchronized List<EmojiItem> getEmojiItems(int start, int count) {
		int end = Math.min(items.size(), start + count);
		// With 13 items, start 8 and count 8 give items 8 to 12, and start 16 gives an empty list.
		// The result is a copy, so callers cannot change the shared list.
		return new ArrayList<EmojiItem>(start < end ? items.subList(start, end) : new ArrayList<EmojiItem>());
	}

	private static synchronized EmojiItem findByText(String text) {
		for (EmojiItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Replaces each emoji code in text by its image, size pixels square (the image's own size when
	 * size is not positive). Codes that name no emoji stay as text. Images are static, so animated
	 * has no effect.
	 */
	public static CharSequence parseEmoji(Context context, String text, int size, boolean animated) {
		if (getEmojiCount() == 0) {
			load();
		}
		SpannableString span = new SpannableString(text);
		Matcher m = CODE.matcher(text);
		// Each match is looked up by its exact text; [x] finds no item and is skipped, so it stays
		// plain text.
		while (m.find()) {
			EmojiItem item = findByText(m.group());
			if (item == null) {
				continue;
			}
			Drawable d = context.getResources().getDrawable(item.getResId());
			int w = size > 0 ? size : d.getIntrinsicWidth();
			int h = size > 0 ? size : d.getIntrinsicHeight();
			d.setBounds(0, 0, w, h);
			span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
