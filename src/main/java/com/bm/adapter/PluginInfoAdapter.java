/*
 * Shows PlayerViewModel items through reactive bindings. Each row's RxView wrappers are bound to
 * the model's title, url, name, state and description properties, and the state and icon updates
 * run through PluginButtonAction and IconLoadAction. setData swaps in a caller's RxList and
 * listens to it. Change events first refresh the list and then go to an optional outside listener.
 * Button clicks come to onClick and are passed to the listener from setOnItemClickListener.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.callback2.PlayerViewModel;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxReadOnlyList;
import com.ogaclejapan.rx.binding.RxView;

public class PluginInfoAdapter extends RxListAdapter<PlayerViewModel> implements View.OnClickListener {
	
	/**
	 * Id of the row button, so a click listener can compare v.getId() with it.
	 */
	public static final int BUTTON_ID = R.id.btn;
	private RxReadOnlyList.OnDataSetChangeListener dataSetChangeListener;
	private View.OnClickListener clickListener;

	public PluginInfoAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindItem(PlayerViewModel plugin, int position, View convertView) {
		PluginViewHolder holder = (PluginViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new PluginViewHolder();

			holder.pluginName = RxView.findById(convertView, R.id.plugin_name);
			holder.remoteVersion = RxView.findById(convertView, R.id.remote_ver);
			holder.localVersion = RxView.findById(convertView, R.id.local_ver);
			holder.button = RxView.findById(convertView, R.id.btn);
			holder.icon = RxView.findById(convertView, R.id.icon);

			// The RxView lookups happen once per row view. Later binds of a recycled view reuse
			// them from the tag.
			convertView.setTag(holder);
		}

		// Rebinding on every call points the row's views at this plugin's properties. The button
		// action keeps this plugin so that clicks are tagged with the current item.
		holder.bind(plugin);
	}
	
	/**
	 * Replaces the backing list with the caller's RxList itself, not a copy. It then registers
	 * this adapter as its listener, so later edits to that list reach onDataSetChanged.
	 */
	public void setData(RxList<PlayerViewModel> items){
		this.items = items;
		((RxList) Util.cast(this.items)).setOnDataSetChangeListener(this);
	}
	
	@Override
	public void onDataSetChanged(RxReadOnlyList.Event event) {
		// The superclass handles the list view refresh first, then the outside listener receives
		// the same event.
		super.onDataSetChanged(event);
		if(dataSetChangeListener != null){
			dataSetChangeListener.onDataSetChanged(event);
		}
	}

	/**
	 * bind connects each of the row's views to one property of the given plugin.
	 */
	class PluginViewHolder {
		// Button clicks are forwarded to the adapter
		final PluginInfoAdapter adapter = PluginInfoAdapter.this;
		RxView<TextView> pluginName;
		RxView<TextView> remoteVersion;
		RxView<TextView> localVersion;
		RxView<TextView> button;
		RxView<ImageView> icon;

		public void bind(PlayerViewModel plugin) {
			pluginName.bind(plugin.titleProperty(), RxActions.setText());
			remoteVersion.bind(plugin.urlProperty(), RxActions.setText());
			localVersion.bind(plugin.nameProperty(), RxActions.setText());
			button.bind(plugin.stateProperty(), new PluginButtonAction(this, plugin));
			icon.bind(plugin.descriptionProperty(), new IconLoadAction(this));
		}
	}

	public void setDataSetChangeListener(RxReadOnlyList.OnDataSetChangeListener listener) {
		dataSetChangeListener = listener;

	}

	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.onClick(v);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_plugin_info;
	}
	
	public void setOnItemClickListener(View.OnClickListener listener) {
		clickListener = listener;

	}

}
