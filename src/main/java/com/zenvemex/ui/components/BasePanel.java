/*
 * Lays out views in a grid. The panel stacks rows vertically, and each row is a horizontal
 * LinearLayout that addViewToRow creates on demand, with the height read from the attributes.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.zenvemex.R;

/**
 * Vertical stack of horizontal rows; a row is created when a view is first added to it. Styleable
 * index 0 of R.styleable.current is the row height (wrap_content when absent).
 */
public class BasePanel extends LinearLayout {

	private int rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	public BasePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.current);
		// When the attribute is absent, the current value WRAP_CONTENT is kept. The array must be
		// recycled after it is read.
		rowHeight = arr.getDimensionPixelSize(0, rowHeight);
		arr.recycle();
	}

	/**
	 * Adds view to row rowIndex, first creating the missing rows up to it.
	 */
	protected void addViewToRow(View view, int rowIndex, LinearLayout.LayoutParams params) {
		// Adds rows until index rowIndex exists; for example, with 1 row and rowIndex 2, rows 1
		// and 2 are added. Each child is cast to LinearLayout, so every child of the panel must be
		// a row.
		while (getChildCount() <= rowIndex) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		}
		((LinearLayout) getChildAt(rowIndex)).addView(view, params);
	}
}
