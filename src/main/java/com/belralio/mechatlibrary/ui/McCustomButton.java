/*
 * Button whose background setters also force a fixed size: setBackgroundColor ignores the color,
 * applies mc_btn_send_selector and sizes the button 60×32 dp, while setBackgroundResource applies
 * the given drawable at 32×32 dp.
 */
package com.belralio.mechatlibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import com.belralio.mechatlibrary.R;

public class McCustomButton extends Button {

	public McCustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public McCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public McCustomButton(Context context) {
		super(context);
	}
	
	@Override
	public void setBackgroundColor(int color) {
    	// Calls the parent's setBackgroundResource directly, so the 32×32 dp override below isn't
    	// entered and the 60×32 size stands.
    	super.setBackgroundResource(R.drawable.mc_btn_send_selector);
    	
    	// Needs layout params to already exist; before the button has any, getLayoutParams returns
    	// null and the next lines throw.
    	ViewGroup.LayoutParams  param = this.getLayoutParams();
    	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    	// applyDimension scales dp by screen density and the cast truncates: at density 2.0, 60 dp
    	// becomes 120 px and 32 dp becomes 64 px.
    	param.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
    	param.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
    	this.setLayoutParams(param);
    }

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		
		// The same fixed sizing runs on every call, whatever drawable was passed in.
		ViewGroup.LayoutParams  param = this.getLayoutParams();
    	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    	param.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
    	param.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
    	this.setLayoutParams(param);
	}

	
}
