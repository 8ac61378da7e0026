/*
 * A title bar built from one layout, holding a back button, a function button, a title and a
 * decorator label. The constructor inflates the layout and keeps references to its parts. Clicks
 * on both buttons arrive in onClick, which forwards them by view id to the listener set for that
 * button. setProcessingMode disables the function button and, in REPLACE mode, swaps it for a
 * progress bar and back again. Background setters also apply to the inflated layout, and
 * setVisibility reports every change to an optional listener.
 */
package com.zenvemex.ui.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.util.Util;
import com.example.zenvemex.R;

import org.apache.http.util.TextUtils;

public class DefaultHeader extends LinearLayout implements View.OnClickListener {
	protected ProgressBar progressBar;
	private static final int HEADER_LAYOUT_ID = R.layout.header_layout_base;
	public static final int BACK_BUTTON_ID = R.id.baseheader_back;
	public static final int FUNC_BUTTON_ID = R.id.baseheader_func;
	private TextView backButton;
	private Button funcButton;
	/**
	 * Holds the last value given to setProcessingMode; isProcessing reads it.
	 */
	private boolean processing = false;
	private TextView titleView;
	private View headerView;
	private OnClickListener backListener;
	private OnClickListener funcListener;
	/**
	 * A placeholder that showHiddenView sizes to the status bar height.
	 */
	private View hiddenView;
	private LayoutInflater inflater;
	private Context context;
	private TextView funcDecoratorView;
	private OnVisibilityChangedListener visibilityListener;

	public DefaultHeader(final Context context) {
		this(context, null);
	}

	public DefaultHeader(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	protected void initViews() {
		// Inflated with no parent, so layout params are set explicitly: fill both directions with
		// centered gravity.
		headerView = inflater.inflate(HEADER_LAYOUT_ID, null);
		titleView = (TextView) headerView.findViewById(R.id.baseheader_title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		headerView.setLayoutParams(params);
		hiddenView = headerView.findViewById(R.id.hidenView);
		funcButton = (Button) headerView.findViewById(FUNC_BUTTON_ID);
		funcButton.setOnClickListener(this);

		backButton = (TextView) headerView.findViewById(BACK_BUTTON_ID);
		backButton.setOnClickListener(this);
		
		funcDecoratorView=(TextView) headerView.findViewById(R.id.func_decorator);
		// The progress bar is created here but not added. It only appears when REPLACE mode swaps
		// it in for the function button.
		progressBar = new ProgressBar(getContext());
		addView(headerView);
	}

	@Override
	public void onClick(final View v) {
		// Only the two buttons register this listener. A button with no listener set ignores the
		// click.
		switch (v.getId()) {
		case BACK_BUTTON_ID:
			if (backListener != null) {
				backListener.onClick(v);
			}
			break;
		case FUNC_BUTTON_ID:
			if (funcListener != null) {
				funcListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
	
	public void setBackMargins(int left,int top,int right,int bottom){
		// The cast requires the back button's parent in the header layout to be a RelativeLayout.
		// Any other parent throws ClassCastException.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		lay.setMargins(left, top, right, bottom);
		backButton.setLayoutParams(lay);
	}

	public void showHiddenView(Activity activity) {
		hiddenView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = hiddenView.getLayoutParams();
		// Makes the placeholder exactly as tall as the status bar reported by Util.
		params.height = Util.getStatusBarHeight(getContext());
		System.out.println("header.hidenView height:" + params.height);
		hiddenView.setLayoutParams(params);
	}
	public void hideHiddenView() {
		hiddenView.setVisibility(View.GONE);
	}

	public void setBackIcon(int resid, int width, int height) {
		Drawable dra = getResources().getDrawable(resid);
		// setCompoundDrawables uses the drawable's bounds, so they are set here to width by height
		// from the origin.
		dra.setBounds(0, 0, width, height);
		backButton.setCompoundDrawables(dra, null, null, null);
	}
	public void setBackIconDrawable(Drawable dra, int width, int height) {
		// A null drawable removes the back button's left icon.
		if (dra != null) {
			dra.setBounds(0, 0, width, height);
		}
		backButton.setCompoundDrawables(dra, null, null, null);
	}

	public String getHeaderTitle() {
		return titleView.getText().toString();
	}

	public void setHeaderTitle(final String titleStr) {
		// A null title is ignored and the current text kept. An empty string clears the title.
		if (titleStr != null) {
			titleView.setText(titleStr);
		}
	}

	public void setHeaderTitle(final int resId) {
		setHeaderTitle(context.getString(resId));
	}

	public void setHeaderTitleColor(final int color) {
		titleView.setTextColor(color);
	}

	public void setHeaderTextSize(final int size) {
		titleView.setTextSize(size);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}
	public void setBackOnClickLinstener(final OnClickListener listener) {
		backListener = listener;
	}

	public void hideBackButton() {
		// INVISIBLE keeps the button's space, so the rest of the bar does not shift.
		backButton.setVisibility(View.INVISIBLE);
	}

	public void showBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	public View getFuncButton() {
		return funcButton;
	}
	public View getBackButton() {
		return backButton;
	}

	public void setBackButtonText(String text) {
		backButton.setText(text);
	}

	public void setBackButtonText(int resId) {
		backButton.setText(resId);
	}

	public void setRightButtonText(String text) {
		funcButton.setText(text);
	}

	public void setRightButtonText(int resId) {
		funcButton.setText(resId);
	}

	public void hideFuncButton() {
		funcButton.setVisibility(View.INVISIBLE);
	}

	public void showFuncButton() {
		funcButton.setVisibility(View.VISIBLE);
	}

	public void setRightBtnOnClicklistener(OnClickListener listener) {
		funcListener = listener;
	}

	public void setRightButtonIcon(Drawable dra, int width, int height) {
		// A null drawable removes the left icon of the function button.
		if (dra != null) {
			dra.setBounds(0, 0, width, height);
		}
		funcButton.setCompoundDrawables(dra, null, null, null);
	}

	public void setRightButtonBackgroud(int resId) {
		funcButton.setBackgroundResource(resId);
	}

	public void setFuncButtonSize(int width, int height) {
		// Like setBackMargins, this requires a RelativeLayout parent for the cast to succeed.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) funcButton
				.getLayoutParams();
		params.width = width;
		params.height = height;
		funcButton.setLayoutParams(params);
	}

	public void setProcessing(final boolean processing) {
		setProcessingMode(processing, ProcessingMode.REPLACE);
	}

	public void setProcessingMode(final boolean processing,
			final ProcessingMode mode) {
		this.processing = processing;
		// The button is enabled or disabled in both modes. NOREPLACE changes nothing beyond that.
		funcButton.setEnabled(!processing);
		switch (mode) {
		case NOREPLACE:
			
			break;
		case REPLACE:
			// While processing, the spinner takes the button's place. When processing ends, the
			// button is put back.
			if (processing) {
				Util.replaceView(funcButton, progressBar, true);
			} else {
				Util.replaceView(progressBar, funcButton, false);
			}
			break;
		default:
			break;
		}

	}

	public boolean isProcessing() {
		return processing;
	}

	public String getBackText() {
		return backButton.getText().toString();
	}


  
	public static enum ProcessingMode {
		NOREPLACE, REPLACE;
	}
	@Override
	public void setBackgroundColor(int color) {
		// The View constructor can apply a background before initViews runs, when headerView is
		// still null. The check avoids a NullPointerException in that case.
		if (headerView != null) {
			headerView.setBackgroundColor(color);
		}
		super.setBackgroundColor(color);
	}
	@Override
	public void setBackgroundResource(int resid) {
		if (headerView != null) {
			headerView.setBackgroundResource(resid);
		}
		super.setBackgroundResource(resid);
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (headerView != null) {
			headerView.setBackgroundDrawable(background);
		}
		super.setBackgroundDrawable(background);
	}
  public String getRightText() {
    return (String)funcButton.getText();
  }
  public void hideFuncDecorator(){
	  funcDecoratorView.setVisibility(View.GONE);
  }
  public void showFuncDecorator(){
	  funcDecoratorView.setVisibility(View.VISIBLE);
  }
  
  public void setFuncDecoratorText(String text){
	  // Null or empty text leaves the current decorator text unchanged.
	  if(!TextUtils.isEmpty(text)){
		  funcDecoratorView.setText(text);
	  }
  }
  public void setFuncDecoratorTextColor(int color){
	  funcDecoratorView.setTextColor(color);
  }
  
  public void setFuncDecoratorBgColor(int color){
	  funcDecoratorView.setBackgroundColor(color);
  }
  public void setFuncDecoratorBgRes(int resid){
	  funcDecoratorView.setBackgroundResource(resid);
  }
  
  public void setTitleToolDrawable(Drawable d){
	  // Puts the drawable on the title's right, with 10 pixels of padding between text and icon.
	  titleView.setCompoundDrawablePadding(10);
	  titleView.setCompoundDrawables(null, null, d, null);
  }
  public void setOnTitleClickListener(OnClickListener l){
	  titleView.setOnClickListener(l);
  }
  public void setTitleToolExpaned(boolean is){
	  // The title's selected state represents expanded; isTitleExpanded reads the same flag.
	  titleView.setSelected(is);
  }
  public boolean isTitleExpanded(){
	  return titleView.isSelected();
  }
  
 
  @Override
public void setVisibility(int visibility) {
	  // The listener is called on every call, after the change, even if the visibility did not
	  // change.
	  super.setVisibility(visibility);
	  if(visibilityListener!=null){
		  visibilityListener.onVisibilityChanged(visibility);
	  }
}
  
  public void setOnVisibilityChangedListener(OnVisibilityChangedListener visibilityListener) {
	this.visibilityListener = visibilityListener;
}
  public interface OnVisibilityChangedListener{
	  public void onVisibilityChanged(int visible);
  }
  
  public View getTitleView(){
	  return titleView;
  }

  public void hideTopItem(){
	 // The lookup searches this header's own children.
	 findViewById(R.id.relativelayout_top_item_id).setVisibility(GONE);
  }
}
