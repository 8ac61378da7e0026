/*
 * Composite input row: it inflates a layout holding an EditText, a delete ImageButton, an icon and
 * a divider into this horizontal LinearLayout, then exposes setters that forward to those child
 * views. The view listens to its own EditText for text and focus changes and to its delete button
 * for clicks. It keeps the button visible only while the field is focused and non-empty. Each time
 * visibility is set through setDeleteVisibility, an optional OnStatusChangedListener receives the
 * current text length. A separate click listener can observe deletes.
 */
package com.zenvemex.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.util.Logger;
import com.example.zenvemex.R;

public class EditTextPlus extends LinearLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Callback fired from setDeleteVisibility with the current text length, e.g. 1 after typing
	 * the first character and 0 after the field is emptied.
	 */
	public static interface OnStatusChangedListener {
		void onTextLengthChanged(int length);
	}

	private OnStatusChangedListener statusListener;

	private EditText editText;
	private ImageButton deleteButton;
	private ImageView iconView;
	private ImageView dividerView;

	private LayoutInflater inflater;
	/**
	 * When true, typing drives the delete button's visibility; read from attribute index 3 and
	 * false unless set.
	 */
	private boolean showDeleteOnType;
	private View container;

	private View.OnClickListener deleteClickListener;

	public EditTextPlus(Context context) {
		this(context, null);
	}

	public EditTextPlus(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.inflater = LayoutInflater.from(context);
		initView(context, attrs);

		// Set after initView, so this background replaces any background applied from attrs by the
		// LinearLayout constructor.
		this.setBackgroundResource(R.drawable.shape_rounded_rectangle1);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context, AttributeSet attrs) {

		Logger.verbose("inflate");

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// Inflated without a parent, so the layout root's own params are dropped; MATCH_PARENT
		// width and WRAP_CONTENT height are supplied when it is added below.
		container = inflater.inflate(R.layout.component_edittext_deleteable,
				null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		addView(container, params);

		editText = (EditText) container.findViewById(R.id.et_delable_content);
		deleteButton = (ImageButton) container.findViewById(R.id.et_delable_del);
		iconView = (ImageView) container.findViewById(R.id.et_delable_icon);
		dividerView = (ImageView) container
				.findViewById(R.id.et_delable_divider);

		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		deleteButton.setOnClickListener(this);
		// The button starts hidden and only text or focus events show it.
		deleteButton.setVisibility(View.GONE);

		// Custom attributes are skipped in the layout editor preview, leaving the inflated
		// layout's defaults.
		if (!isInEditMode()) {
			applyAttributes(context, attrs);
		}

	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.EditTextPlus);

		final int indexCount = a.getIndexCount();
		for (int index = 0; index < indexCount; index++) {
			final int attr = a.getIndex(index);
			TypedValue value = a.peekValue(attr);
			// attribute indices within R.styleable.EditTextPlus
			switch (attr) {
			// Index 0 is the hint: a literal string is used directly, and anything else is read as
			// a string resource, falling back to R.string.input_text_please.
			case 0:

				final int type = value.type;
				if (type == TypedValue.TYPE_STRING) {
					setHint(a.getString(attr));
				} else {
					setHint(a.getResourceId(attr, R.string.input_text_please));
				}
				break;

			case 2:
				// Index 2 is the icon, applied as the ImageView background, not its source image.
				setIconResource(a.getResourceId(attr, R.drawable.s_ico_lock));
				break;

			case 3:
				showDeleteOnType = a.getBoolean(attr, false);
				break;

			case 4:
				// Index 4 is the hint color, with the given literal as fallback when the value is
				// not a color.
				setHintColor(a.getColor(attr, Color.parseColor("#cccccc")));
				break;
			default:
				break;
			}
		}
		a.recycle();
	}

	public void setHintColor(int color) {
		editText.setHintTextColor(color);
	}

	public void setPassword(boolean isPassword) {
		if (isPassword) {
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			// HideReturnsTransformationMethod shows the characters in the clear while displaying
			// line breaks as spaces.
			editText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public Editable getText() {
		return editText.getText();
	}

	public void setHint(int resId) {
		editText.setHint(resId);
	}

	/**
	 * Wraps the current hint in an AbsoluteSizeSpan with dip set to true, so size is in dp. It
	 * does nothing for a null or empty hint, and a later setHint replaces the span, so call it
	 * after the hint is set.
	 */
	public void setHintTextSize(int size) {
		CharSequence hint = editText.getHint();
		if (!TextUtils.isEmpty(hint)) {
			SpannableString ss = new SpannableString(hint);
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
			ss.setSpan(ass, 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			editText.setHint(ss);
		}

	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setText(int resId) {
		editText.setText(resId);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void setDeleteButtonResource(int resId) {
		deleteButton.setBackgroundResource(resId);
	}

	public void setDeleteButtonDrawable(Drawable drawable) {
		deleteButton.setBackgroundDrawable(drawable);
	}

	public void setIconResource(int resId) {
		iconView.setBackgroundResource(resId);
	}

	public void setIconDrawable(Drawable drawable) {
		iconView.setBackgroundDrawable(drawable);
	}

	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}

	public void setDeleteButtonVisibility(int visibility) {
		deleteButton.setVisibility(visibility);
	}

	public void setIconSize(int width, int height) {
		// The cast expects the icon's parent in the inflated layout to be a RelativeLayout; when
		// the icon has no params yet, new ones are built with the given size.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		iconView.setLayoutParams(layoutParams);
	}

	public void hideDivider() {
		if (dividerView != null) {
			dividerView.setVisibility(View.GONE);
		}
	}

	public void showDivider() {
		if (dividerView != null) {
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	public EditText getEditText() {
		return this.editText;
	}

	public void setDeleteOnClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text fires onTextChanged first, which hides the button when
		// showDeleteOnType is set, before the external listener runs.
		case R.id.et_delable_del:
			editText.setText("");

			if (this.deleteClickListener != null) {
				// The EditText is stored as the clicked view's tag so the listener can reach the
				// cleared field.
				v.setTag(this.editText);
				this.deleteClickListener.onClick(v);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Without showDeleteOnType, typing never changes the button; focus changes still can.
		if (!showDeleteOnType) {
			return;
		}

		if (editText.getText().length() > 0) {

			// Non-empty text shows the button only while focused; emptied text hides it whether
			// focused or not.
			if (editText.hasFocus()) {
				setDeleteVisibility(View.VISIBLE);
			}
		} else {
			setDeleteVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus hides the button directly rather than through setDeleteVisibility, so the
		// status listener is not told. Gaining focus with text shows it even when showDeleteOnType
		// is false.
		if (!hasFocus) {
			deleteButton.setVisibility(View.GONE);
		} else if (editText.getText().length() > 0) {
			setDeleteVisibility(View.VISIBLE);
		}
	}

	/**
	 * Single path that both changes the button and reports the text length to statusListener.
	 */
	private void setDeleteVisibility(int visibility) {
		deleteButton.setVisibility(visibility);

		if (statusListener != null) {
			statusListener.onTextLengthChanged(editText.getText().length());
		}

	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		this.statusListener = listener;
	}

	/**
	 * Passes the enabled state to the inner children, which disabling this LinearLayout alone
	 * would not change.
	 */
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		editText.setEnabled(enable);
		iconView.setEnabled(enable);
		deleteButton.setEnabled(enable);
	}

}
