/*
 * A generic list adapter that shows one name line per item, for any type that implements HasName.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.interfaces.HasName;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * 只显示名字的adapter
 * 
 * @param <T>扩展hasname数据类型
 */
public class HasNameAdapter<T extends HasName> extends BaseDataAdapter<T> {

	public HasNameAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_hasname;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) v.findViewById(R.id.hasname_content);
		}
		v.setTag(holder);

		// The item is taken straight from the base class's items list. A null entry leaves the
		// reused row's text unchanged.
		T info = items.get(position);
		if (info != null) {
			holder.nameView.setText(Util.nullToEmpty(info.getName()));
		}
	}

	class ViewHolder {
		public TextView nameView;
	}
}
