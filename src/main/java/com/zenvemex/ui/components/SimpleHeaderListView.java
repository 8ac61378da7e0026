/*
 * Header list of contacts built on AbstractHeaderListView: it supplies the layout, finds the
 * header icon, title, count label and list in initListView, and fills the list through a
 * DoctorListAdapter. setData hands the data to the base class and then writes the item count into
 * the header. Icon and header text can come from styled attributes.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.adapter.DoctorListAdapter;
import com.bm.adapter.BaseDataAdapter;
import com.bm.util.Util;
import com.bm.data.entity.ContactInfo;
import com.example.zenvemex.R;

import java.util.Collection;
import java.util.List;

public class SimpleHeaderListView extends AbstractHeaderListView<ContactInfo> {
	/**
	 * Header views are assigned only in initListView, so setData, initAttributes and the setters
	 * rely on it having run first.
	 */
	private ImageView iconView;
	private TextView headerTextView;
	private TextView countView;

	public SimpleHeaderListView(Context context) {
		super(context);
	}

	public SimpleHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setData(List<ContactInfo> data) {
		super.setData(data);
		int count = 0;
		// A null or empty list shows 0; three contacts show 3.
		if (!Util.isCollectionEmpty((Collection) data)) {
			count = data.size();
		}
		countView.setText("" + count);
	}

	@Override
	protected BaseDataAdapter<ContactInfo> getAdapter() {
		return new DoctorListAdapter(context);
	}

	@Override
	protected ListView initListView(View rootView) {
		iconView = (ImageView) rootView.findViewById(R.id.iv_group_img);
		headerTextView = (TextView) rootView.findViewById(R.id.tv_title);
		countView = (TextView) rootView.findViewById(R.id.tv_group_right);
		// The list id comes from the library's R class, not the app's.
		listView = (ListView) rootView.findViewById(com.belralio.mechatlibrary.R.id.list);

		// A zero cache color hint makes it transparent, so the list does not fill with a solid
		// color while scrolling.
		listView.setCacheColorHint(0);
		return listView;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.component_layout_headerlistview;
	}

	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AbstractHeaderListView);

		final int indexCount = a.getIndexCount();
		for (int index = 0; index < indexCount; index++) {
			final int attr = a.getIndex(index);
			TypedValue value = a.peekValue(attr);
			// attribute indices within R.styleable.AbstractHeaderListView
			switch (attr) {

			// Index 0 is the header icon, falling back to R.drawable.icon_add_doctor when the
			// value is not a resource.
			case 0:
				setIconResource(a.getResourceId(attr,
						R.drawable.icon_add_doctor));
				break;
			case 1:
				// Index 1 is the header text: a literal string directly, or otherwise a string
				// resource with R.string.headerlist_name as fallback.
				final int type = value.type;
				if (type == TypedValue.TYPE_STRING) {
					setHeaderText(a.getString(attr));
				} else {
					setHeaderText(a.getResourceId(attr,
							R.string.headerlist_name));
				}
				break;
			default:
				break;
			}
		}
		a.recycle();
	}

	public void setIconResource(int resId) {
		iconView.setBackgroundResource(resId);
	}

	public void setHeaderText(int resId) {
		headerTextView.setText(resId);
	}

	public void setHeaderText(String text) {
		headerTextView.setText(text);
	}

}
