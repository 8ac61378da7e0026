/*
 * Holds the item list for a ListView-style adapter. getView inflates the layout from
 * getLayoutResId when no recycled view is given and hands the row to bindView, which each subclass
 * implements. Every method that changes the list calls the onDataChanged hook, which subclasses
 * can override to reorder or index the items. setItems and removeItem also call
 * notifyDataSetChanged, while clearItems, addItem and addItems leave that to the caller.
 */
package com.bm.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bm.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * Created by createItemList, so a subclass can choose the list type; setItems may replace it
     * with the caller's own list.
     */
    protected List<T> items;
    
    protected DisplayMetrics displayMetrics;

    public BaseDataAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        items = createItemList();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list object itself, so changes through either reference, including
     * reordering done in onDataChanged, are shared.
     */
    public void setItems(List<T> items) {
        this.items = items;
        this.onDataChanged(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        List<T> list = items;
        if (list != null) {
            // Locks the list object, while removeItem locks the adapter, so the two do not exclude
            // each other.
            synchronized (list) {
                list.clear();
                onDataChanged(list);
            }
        }
    }

    public void addItem(T item) {
        if (item != null) {
            // A failing add, such as on a null or fixed-size list, is printed and ignored rather
            // than thrown.
            try {
                this.items.add(item);
                onDataChanged(items);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void addItems(List<T> datas) {
        if (datas != null) {
            try {
                Logger.verbose("datas == null?" + (items == null), new String[]{});
                this.items.addAll(datas);
                onDataChanged(items);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public T getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is passed to bindView as it is, so bindView must reset every field it
        // uses.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResId(), null);
        }
        bindView(position, convertView);
        return convertView;
    }

    /**
     * 删除列表中的某一元素
     */
    public synchronized void removeItem(int index) {
        // An out-of-range index is ignored. With 3 items, indexes 0 to 2 remove an item, while 3
        // or -1 do nothing.
        if (items != null && items.size() > index
                && index >= 0) {
            items.remove(index);
            onDataChanged(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 创建存储元素的列表
     */
    protected List<T> createItemList() {
        return new ArrayList<T>();
    }

    /**
     * 元素改变事件
     */
    protected void onDataChanged(List<T> list) {

    }

    protected void onItemPrepared(int position, View convertView, ViewGroup parent) {
        
    }
    
    protected void onItemRecycled(int position, View convertView, ViewGroup parent) {
        
    }
    
    /**
     * 返回每个Item布局视图的布局ID
     */
    protected abstract int getLayoutResId();

    /**
     * 绑定视图和数据
     */
    protected abstract void bindView(int index, View view);
}
