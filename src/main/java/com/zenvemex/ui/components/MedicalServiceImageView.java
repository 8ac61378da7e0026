/*
 * Tile combining an image, a title and a content text inside a RelativeLayout. The constructor
 * inflates the item layout into this view, finds the three children and then applies styled
 * attributes read by fixed index. Those attributes cover the image, both texts, their colors and
 * sizes, and the image dimensions. The title and content setters hide their TextView when the text
 * counts as null and show it otherwise, so attribute values and later calls drive visibility the
 * same way.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.util.Util;
import com.example.zenvemex.R;

public class MedicalServiceImageView extends RelativeLayout {

	protected ImageView image;
	protected TextView titleView;
	protected TextView contentView;

	public MedicalServiceImageView(Context context) {
		this(context, null);
	}

	public MedicalServiceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.component_medicalservice_imageview_item, this);
		image = (ImageView) findViewById(R.id.desciv_image);
		titleView = (TextView) findViewById(R.id.desciv_title);
		contentView = (TextView) findViewById(R.id.desciv_content);
		initAttributes(context, attrs);
	}

	// attribute indices within R.styleable.medicalServiceImageView
	private void initAttributes(Context context, AttributeSet attrs) {
		System.out.print("MedicalServiceImageView:init------------------");
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.medicalServiceImageView);
		// Index 0 is the image, applied as the ImageView background; an unset value gives 0, which
		// clears the background.
		int imageResId = a.getResourceId(0, 0);
		System.out.println("imageResId:" + imageResId);
		image.setBackgroundResource(imageResId);

		ColorStateList titleTextColor = a.getColorStateList(5);
		if (null != titleTextColor) {
			titleView.setTextColor(titleTextColor);
		}

		// Indices 1 (title) and 2 (content) accept a literal string or a string reference; other
		// value types leave the text untouched.
		TypedValue titleValue = a.peekValue(1);
		if (titleValue != null) {
			if (titleValue.type == TypedValue.TYPE_STRING) {
				setTitle(a.getString(1));
			} else if (titleValue.type == TypedValue.TYPE_REFERENCE) {
				setTitle(a.getResourceId(1, 0));
			}
		}

		// -1 marks an unset size; a set dimension is already in pixels, so it is applied with
		// COMPLEX_UNIT_PX to avoid scaling it twice.
		float titleTextSize = a.getDimension(6, -1);
		if (titleTextSize != -1) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}

		ColorStateList contentTextColor = a.getColorStateList(7);
		if (null != contentTextColor) {
			contentView.setTextColor(contentTextColor);
		}

		TypedValue contentValue = a.peekValue(2);
		if (contentValue != null) {
			if (contentValue.type == TypedValue.TYPE_STRING) {
				setContent(a.getString(2));
			} else if (contentValue.type == TypedValue.TYPE_REFERENCE) {
				setContent(a.getResourceId(2, 0));
			}
		}

		float contentTextSize = a.getDimension(8, -1);
		if (contentTextSize != -1) {
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
		}

		// Indices 3 and 4 resize the image only when both are set; one alone is ignored.
		int lpWidth = a.getDimensionPixelSize(3, -1);
		int lpHeight = a.getDimensionPixelSize(4, -1);
		if (lpWidth != -1 && lpHeight != -1) {
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			lp.width = lpWidth;
			lp.height = lpHeight;
			image.setLayoutParams(lp);
		}
		a.recycle();
	}

	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}

	/**
	 * Visibility follows Util.isNullString, and the text is passed through Util.nullToEmpty before
	 * display.
	 */
	public void setTitle(String text) {
		if (Util.isNullString(text)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		titleView.setText(Util.nullToEmpty(text));
	}

	public void setContent(int resId) {
		setContent(getResources().getString(resId));
	}

	public void setContent(String text) {
		if (Util.isNullString(text)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
		}

		contentView.setText(Util.nullToEmpty(text));
	}

	public void setContentBackgroud(int resId) {
		contentView.setBackgroundResource(resId);
	}

	public void setContentTextColor(int color) {
		contentView.setTextColor(color);
	}

	/**
	 * Each side is passed through Util.dpToPxScaled with the given context before being applied as
	 * padding.
	 */
	public void setContentPadding(Context context, int left, int top, int right,
			int bottom) {
		contentView.setPadding(Util.dpToPxScaled(context, left), Util.dpToPxScaled(context, top),
				Util.dpToPxScaled(context, right), Util.dpToPxScaled(context, bottom));
	}

}
