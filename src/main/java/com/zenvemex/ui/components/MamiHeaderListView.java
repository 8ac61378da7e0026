/*
 * Header list variant that keeps all inherited header behaviour but fills the list through a
 * PatientListAdapter instead of the doctor adapter.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.adapter.BaseDataAdapter;
import com.bm.adapter.PatientListAdapter;
import com.bm.data.entity.ContactInfo;

public class MamiHeaderListView extends SimpleHeaderListView {

	public MamiHeaderListView(Context context) {
		super(context);
	}

	public MamiHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected BaseDataAdapter<ContactInfo> getAdapter() {
		// Built with the inherited context field.
		return new PatientListAdapter(context);
	}

}
