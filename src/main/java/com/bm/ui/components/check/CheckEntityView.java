/*
 * A CheckBox labelled with the entity's name that announces every checked-state change on the
 * default EventBus, so listeners learn of it without holding the view.
 */
package com.bm.ui.components.check;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bm.data.entity.CheckEntity;
import com.bm.data.entity.event.CheckViewCheckedEvent;

import de.greenrobot.event.EventBus;

/**
 * A chosen check item, shown by name with a box; each change of the box posts a
 * CheckViewCheckedEvent with the item's id.
 */
public class CheckEntityView extends CheckBox implements CompoundButton.OnCheckedChangeListener {

	private final CheckEntity entity;

	public CheckEntityView(Context context, CheckEntity entity) {
		super(context);
		this.entity = entity;
		setText(entity.name);
		setOnCheckedChangeListener(this);
	}

	public CheckEntity getEntity() {
		return entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This fires for programmatic setChecked changes as well as taps, so restoring a state
		// also posts an event.
		EventBus.getDefault().post(new CheckViewCheckedEvent(entity.getId(), isChecked));
	}
}
