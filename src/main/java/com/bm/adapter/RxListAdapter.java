/*
 * Base adapter whose backing list is an RxList. The list reports its own changes back to the
 * adapter, which turns them into list view refreshes. setItems, clearItems and removeItem take a
 * shared lock, while addItem and addItems only check for null and catch failures. Subclasses
 * supply bindItem, and bindView hands it the item at each position.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;

import com.bm.util.Util;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxReadOnlyList;

import java.util.List;

public abstract class RxListAdapter<T> extends BaseDataAdapter<T>  implements RxReadOnlyList.OnDataSetChangeListener{
	
	/**
	 * Shared by setItems, clearItems and removeItem; addItem and addItems do not take it.
	 */
	private final Object lock = new Object();
	
	public RxListAdapter(Context context) {
		super(context);
		// Expects the base constructor to have filled items with the RxList from createItemList.
		// Registering here makes list changes call onDataSetChanged.
		RxList<T> items = Util.cast(this.items);
		items.setOnDataSetChangeListener(this);
	}

	@Override
	protected List<T> createItemList() {
		return RxList.create();
	}
	
	protected abstract void bindItem(T item, int position, View convertView);
	
	@Override
	public void onDataSetChanged(RxReadOnlyList.Event event) {
		// 插入元素时使列表整体失效，其余变化只通知刷新
		switch (event) {
		case addAt:
			notifyDataSetInvalidated();
			// Returning here skips the notifyDataSetChanged call below.
			return;
		default:
			break;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void setItems(List<T> items) {
		synchronized(lock){
			// The elements are copied into the existing RxList instead of replacing it, so the
			// change listener registration is kept.
			this.items.clear();
			this.items.addAll(items);
		}
	}
	
	@Override
	public void clearItems() {
		synchronized(lock){
			if(items != null)
				items.clear();
		}
	}
	
	@Override
	public void removeItem(int pos) {
		synchronized(lock){
			// Out-of-range positions are ignored rather than throwing: pos 5 in a 5-item list
			// fails the size check, and -1 fails the second check.
			if (items.size() > pos && pos >= 0) {
				items.remove(pos);
			}
		}
	}
	
	@Override
	public void addItem(T item) {
		// Null input is skipped, and any exception from the list is printed and swallowed, so
		// callers see no failure.
		if(item != null){
			try {
				items.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void addItems(List<T> addItems) {
		if(addItems != null){
			try {
				items.addAll(addItems);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		return items.get(position);
	}
	
	@Override
	protected void bindView(int position, View view) {
		bindItem(getItem(position), position, view);
	}
	
}
