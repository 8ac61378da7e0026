/*
 * Connection-help screen. After the views are bound it shows the header title, sets the title text
 * and the doctor_detail_red_text background, hides the function button, and routes the back button
 * to onClick, which finishes the activity.
 */
package com.bm.ui.bluetooth;

import android.view.View;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_weight_connect)
public class WeightConnectActivity extends BaseActivity implements View.OnClickListener {

    @AfterViews
    protected void initViews() {
        header.setTitleVisibility(View.VISIBLE);
        header.setHeaderTitle(R.string.connect_title);
        header.setBackgroundResource(R.color.doctor_detail_red_text);
        header.hideFuncButton();
        header.setBackOnClickLinstener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the back button fall through to the default case and do nothing.
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;

            default:
                break;
        }
    }
}
