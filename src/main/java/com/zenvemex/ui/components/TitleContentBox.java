/*
 * Shows a title line and a content line whose colours, sizes and starting text come from the ttcb
 * XML attributes. The constructor reads these attributes before the child views exist, and
 * applyAttributes pushes them onto the views once AndroidAnnotations has injected them. The string
 * setters ignore empty or null values, so they cannot blank either line.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EViewGroup(R.layout.components_ttcb_inner)
public class TitleContentBox extends LinearLayout {

	@SystemService
	protected LayoutInflater inflater;

	@ViewById(R.id.title)
	protected TextView titleView;
	@ViewById(R.id.content)
	protected TextView contentView;
	private int titleColor;
	private float titleSize;
	private int contentColor;
	private float contentSize;
	private String titleText;
	private String contentText;

	public TitleContentBox(Context context) {
		this(context, null);
	}

	public TitleContentBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * Reads by raw index into the ttcb styleable: 4 and 3 for title colour and size, 1 and 0 for
	 * content colour and size, and 5 and 2 for title and content text. The numeric indices must
	 * match the styleable's order, and colours and sizes fall back to resource defaults.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		Resources resources = context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ttcb);
		titleColor = ta.getColor(4,
				resources.getColor(R.color.ttcb_title_text_color));
		titleSize = ta.getDimension(3, resources
				.getDimension(R.dimen.ttcb_title_text_size));
		contentColor = ta.getColor(1,
				resources.getColor(R.color.ttcb_content_text_color));
		contentSize = ta.getDimension(0, resources
				.getDimension(R.dimen.ttcb_content_text_size));
		// peekValue leaves the text null when the attribute is absent. applyAttributes later turns
		// that null into an empty string.
		if (ta.peekValue(5) != null) {
			titleText = ta.getString(5);
		}
		if (ta.peekValue(2) != null) {
			contentText = ta.getString(2);
		}
		// The TypedArray must be recycled after its last read.
		ta.recycle();
	}

	/**
	 * Runs after injection because the views are still null in the constructor. Sizes use pixel
	 * units, since getDimension returned pixels.
	 */
	@AfterViews
	protected void applyAttributes() {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		titleView.setTextColor(titleColor);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		contentView.setTextColor(contentColor);
		contentView.setText(Util.nullToEmpty(contentText));
		titleView.setText(Util.nullToEmpty(titleText));
	}

	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * A missing resource id is swallowed, and the title stays unchanged.
	 */
	public void setTitle(int resId) {
		try {
			setTitle(getResources().getString(resId));
		} catch (Exception e) {
		}
	}

	/**
	 * TextView.setTextSize(float) treats the value as sp, unlike the pixel sizes applied in
	 * applyAttributes.
	 */
	public void setTitleTextSize(int sp) {
		titleView.setTextSize(sp);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setContentTextSize(float sp) {
		contentView.setTextSize(sp);
	}

	public void setContentTextColor(int color) {
		contentView.setTextColor(color);
	}

	public void setContent(int resId) {
		try {
			setContent(getResources().getString(resId));
		} catch (Exception e) {
		}
	}

	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}

	public String getContent() {
		return contentView.getText().toString();
	}

	public void setTypeface(Typeface typeface) {
		contentView.setTypeface(typeface);
	}
}
