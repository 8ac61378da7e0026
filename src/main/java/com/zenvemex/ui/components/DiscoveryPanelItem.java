/*
 * A LinearLayout item whose layout and child views are bound through AndroidAnnotations. The
 * constructor reads a background resource, a title and a description from XML attributes into
 * fields, because the child views do not exist yet at that point. The AfterViews method then
 * applies those fields to the bound image and text views.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.panel_item_discovery)
public class DiscoveryPanelItem extends LinearLayout {
	@ViewById(R.id.image)
	protected ImageView imageView;
	
	@ViewById(R.id.title)
	protected TextView titleView;
	
	@ViewById(R.id.desc)
	protected TextView descView;
	
	private String titleText = null;
	private String descText = null;
	
	private int backgroundResId;
	
	public DiscoveryPanelItem(Context context) {
		this(context, null);
	}
	
	public DiscoveryPanelItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// Any styleable values the XML does not set are simply absent from the index list, so
		// their fields stay at null or 0.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.discoveryPanelItem, 0, 0);
		
		if (arr == null)
			return;
		
		int n = arr.getIndexCount();
		for (int i = 0; i < n; ++i) {
			
			int attr = arr.getIndex(i);
			
			switch (attr) {
              // The cases compare styleable indexes, so they depend on the order of the attributes
              // in the discoveryPanelItem declaration.
              case 0: // 背景图
            	backgroundResId = arr.getResourceId(attr, 0);
              	break;
              case 1: // 标题
	              // A literal string is used as is, and a reference is resolved through the
	              // context with R.string.discovery as the fallback id. Any other value type
	              // leaves the title null.
	              TypedValue tv = arr.peekValue(attr);
	              if (tv.type == TypedValue.TYPE_STRING) {
	              	titleText = arr.getString(attr);
	              } else if (tv.type == TypedValue.TYPE_REFERENCE) {
	              	titleText = context.getString(arr.getResourceId(attr, R.string.discovery));
	              }
              	break;
              case 2: // 描述
	              TypedValue tv2 = arr.peekValue(attr);
	              if (tv2.type == TypedValue.TYPE_STRING) {
	              	descText = arr.getString(attr);
	              } else if (tv2.type == TypedValue.TYPE_REFERENCE) {
	              	descText = context.getString(arr.getResourceId(attr, R.string.discovery));
	              }
		         break;
			}
			
			
		}
		
		// Recycling returns the TypedArray to the framework, so it must not be read after this
		// line.
		arr.recycle();
		
	}
	
	@AfterViews
	protected void applyContent() {
		// In the layout preview, nothing is bound, so the method returns before touching the
		// views.
		if (isInEditMode())
			return;
		// Zero means no background attribute was given, and the image view keeps whatever
		// background its layout sets.
		if (backgroundResId != 0) {
			imageView.setBackgroundResource(backgroundResId);
		}
		// A title or description that was never set is still null here and goes through
		// Util.nullToEmpty before display.
		titleView.setText(Util.nullToEmpty(titleText));
		descView.setText(Util.nullToEmpty(descText));
	}
}
