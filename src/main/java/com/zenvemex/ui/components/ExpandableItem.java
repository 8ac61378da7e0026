/*
 * Collapsible group row: it inflates its layout into this LinearLayout and wires a header
 * container that toggles a child container. Two child rows, plan and notify, forward their clicks
 * to an OnExpandableItemClickListener. Title and a notify flag come from styled attributes, after
 * which the item is put into the collapsed state. Expansion state lives in the expanded field and
 * is mirrored onto the child container's visibility by setExpanded.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zenvemex.R;

public class ExpandableItem extends LinearLayout implements View.OnClickListener {

	/**
	 * Public copies of the two row ids, so a listener can tell which row was clicked by comparing
	 * row.getId().
	 */
	public static final int ITEM_PLAN_ID = R.id.expandable_item_plan;
	public static final int ITEM_NOTIFY_ID = R.id.expandable_item_notify;

	public interface OnExpandableItemClickListener {

		/**
		 * item is this item; row is the row that was clicked.
		 */
		void onExpandableItemClick(View item, View row);
	}

	private Context context;
	private View rootView;

	private boolean expanded = false;
	private TextView titleView;

	private View headerView;

	private View childContainer;
	private boolean showNotify;

	private OnExpandableItemClickListener itemClickListener;
	private View planView;
	private View notifyView;

	public ExpandableItem(Context context) {
		this(context, null);
	}

	public ExpandableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflating with this as root attaches the layout's children directly, so rootView is this
		// view itself.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.component_expandable_item, this);

		initAttributes(attrs);
	}

	/**
	 * Looked up on each call rather than cached.
	 */
	public View getGuideChild() {
		return rootView.findViewById(R.id.guide_notify);
	}

	private void initAttributes(AttributeSet attrs) {

		titleView = (TextView) rootView
				.findViewById(R.id.expandable_group_title);

		planView = rootView.findViewById(R.id.expandable_item_plan);
		notifyView = rootView.findViewById(R.id.expandable_item_notify);

		childContainer = rootView.findViewById(R.id.expandbale_child_container);
		rootView.findViewById(R.id.expandable_group_container)
				.setOnClickListener(this);
		planView.setOnClickListener(this);
		notifyView.setOnClickListener(this);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.expandable_item);

		final int indexCount = a.getIndexCount();
		for (int index = 0; index < indexCount; index++) {
			final int attr = a.getIndex(index);
			TypedValue value = a.peekValue(attr);
			// attribute indices within R.styleable.expandable_item
			switch (attr) {
			// Index 0 is the title: a literal string is used directly, and anything else is read
			// as a string resource with R.string.p_earlier as fallback.
			case 0:
				final int type = value.type;
				if (type == TypedValue.TYPE_STRING) {
					setTitle(a.getString(attr));
				} else {
					setTitle(a.getResourceId(attr, R.string.p_earlier));
				}
				break;

			case 1:
				showNotify = a.getBoolean(attr, false);
				if (showNotify) {

				}
				break;

			default:
				break;
			}
		}
		a.recycle();

		// Applies the initial collapsed state, hiding the child container before first layout.
		setExpanded(expanded);
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Any failure while resolving the resource, such as an unknown id, is swallowed and the title
	 * stays as it was.
	 */
	public void setTitle(int resId) {
		try {
			setTitle(getResources().getString(resId));
		} catch (Exception e) {
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Sole writer of expanded; going through it keeps the flag and the child visibility in step.
	 */
	public void setExpanded(boolean expanded) {

		this.expanded = expanded;
		updateChildVisibility(expanded);

	}

	private void updateChildVisibility(boolean expand) {
		if (expand) {
			childContainer.setVisibility(View.VISIBLE);
		} else {
			childContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Header click toggles, e.g. collapsed becomes expanded on the first tap.
		case R.id.expandable_group_container:
			setExpanded(!expanded);
			break;
		case R.id.expandable_item_plan:

			// Both rows pass this item and the clicked row, and the click is dropped when no
			// listener is set.
			if (itemClickListener != null) {
				itemClickListener.onExpandableItemClick(this, v);
			}
			break;
		case R.id.expandable_item_notify:

			if (itemClickListener != null) {
				itemClickListener.onExpandableItemClick(this, v);
			}
			break;

		default:
			break;
		}
	}

	public OnExpandableItemClickListener getOnExpandableItemClickListener() {
		return itemClickListener;
	}

	public void setOnExpandableItemClickListener(
			OnExpandableItemClickListener listener) {
		this.itemClickListener = listener;
	}

}
