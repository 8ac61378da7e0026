/*
 * The constructor inflates the layout into this view, has the subclass find the ListView and
 * supply the adapter, attaches the adapter, then calls initAttributes. setData and the listener
 * setters only forward to the adapter and the list.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.adapter.BaseDataAdapter;

import java.util.List;

/**
 * A list under a header: subclasses give the layout, find the list in it, give the row adapter and
 * read their attributes once the views exist.
 */
public abstract class AbstractHeaderListView<T> extends LinearLayout {

	protected Context context;
	protected ListView listView;
	private BaseDataAdapter<T> adapter;

	public AbstractHeaderListView(Context context) {
		this(context, null);
	}

	public AbstractHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		// These abstract calls run inside the super constructor chain, before the subclass's own
		// field initializers and constructor body, so overrides must not rely on subclass fields.
		View rootView = LayoutInflater.from(context).inflate(getLayoutRes(), this);
		listView = initListView(rootView);
		adapter = getAdapter();
		listView.setAdapter(adapter);
		// Called last, so overrides can already use listView and the adapter; attrs is null when
		// the one-argument constructor was used.
		initAttributes(context, attrs);
	}

	public void setData(List<T> data) {
		adapter.setItems(data);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	protected abstract BaseDataAdapter<T> getAdapter();

	protected abstract ListView initListView(View rootView);

	protected abstract int getLayoutRes();

	protected abstract void initAttributes(Context context, AttributeSet attrs);
}
