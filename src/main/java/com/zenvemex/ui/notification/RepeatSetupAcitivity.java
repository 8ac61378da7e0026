/*
 * Lets the user pick a repeat cycle from the babyplan_notification_circle array and returns the
 * chosen name as the repeat_result extra with RESULT_OK. The caller's current name arrives under
 * repeat_index and becomes the adapter's selected position. The title extra, or an empty string,
 * fills the tip text. The header back button and the hardware back key both close the screen with
 * RESULT_CANCELED.
 */
package com.zenvemex.ui.notification;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.adapter.DateAdapter;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_babyplan_repeat)
public class RepeatSetupAcitivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewById
    protected ListView repeatList;
    @ViewById(R.id.repeat_tip)
    protected TextView tipText;

    private DateAdapter adapter;
    /**
     * Holds the caller's current cycle name, not a number.
     */
    private String selectedIndex;

    private String[] circleNames;

    public static final String REPEAT_INDEX_EXTRA = "repeat_index";
    public static final String REPEAT_TITLE_EXTRA = "repeat_title";
    public static final String REPEAT_RESULT_EXTRA = "repeat_result";

    @AfterViews
    protected void initViews() {
        selectedIndex = getIntent().getStringExtra(REPEAT_INDEX_EXTRA);
        String title = getIntent().getStringExtra(REPEAT_TITLE_EXTRA);
        
        circleNames = getResources().getStringArray(
                R.array.babyplan_notification_circle);

        header.setHeaderTitle(R.string.repeat_setup);
        header.setBackOnClickLinstener(this);
        header.showBackButton();
        
        tipText.setText(TextUtils.isEmpty(title) ? "" : title);

        repeatList.setOnItemClickListener(this);
        adapter = new DateAdapter(this);
        repeatList.setAdapter(adapter);

        // Util.indexOfString maps the caller's name to its position in circleNames, and the
        // adapter marks that row as selected.
        adapter.setSelectedIndex(Util.indexOfString(circleNames, selectedIndex));
        adapter.setItems(Arrays.asList(circleNames));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            setResult(RESULT_CANCELED);
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The tapped row is marked and redrawn before the result is sent. Concatenating the item
        // with an empty string makes it a String.
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        
        Intent data = new Intent();
        data.putExtra(REPEAT_RESULT_EXTRA, adapter.getItem(position) + "");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back sets RESULT_CANCELED explicitly and consumes the key; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
