/*
 * Keeps the search button label in step with the field: any text shows the search label, and an
 * empty field shows cancel. SearchDoctorActivity.onClick reads this label to choose between
 * searching and closing.
 */
package com.bm.ui.communication;

import com.bm.ui.util.SimpleTextWatcher;
import com.example.zenvemex.R;

class SearchDoctorTextWatcher extends SimpleTextWatcher {

	final SearchDoctorActivity activity;

	SearchDoctorTextWatcher(SearchDoctorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.searchButton.setText(R.string.search);
		} else {
			activity.searchButton.setText(R.string.cancel);
		}
		super.onTextChanged(s, start, before, count);
	}

}
