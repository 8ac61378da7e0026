/*
 * Product-description screen with four tappable rows and a back button, all handled by the one
 * onClick switch. Two rows open HtmlSpanActivty_. One passes a Bundle built here with a title
 * string and a local HTML file name. The other passes on the extras this screen was started with.
 * The remaining rows open the connection-tip screen and the device list in BluetoothShowActivity_.
 */
package com.bm.ui.bluetooth;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.ui.BaseActivity;
import com.bm.ui.weight.HtmlSpanActivty_;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 产品说明Activity
 */
@EActivity(R.layout.layout_act_product_desc)
public class ProductDescActivity extends BaseActivity implements View.OnClickListener {

    @ViewById(R.id.why_weight)
    protected LinearLayout whyWeightLayout;

    @ViewById(R.id.weight_tip)
    protected LinearLayout weightTipLayout;

    @ViewById(R.id.what_bmi)
    protected LinearLayout bmiLayout;

    @ViewById(R.id.buy)
    protected LinearLayout buyLayout;

    /**
     * Extras of the launching intent, kept so the BMI row can pass them on; null if the intent
     * carried none.
     */
    private Bundle extras;

    @AfterViews
    protected void initViews() {
        header.setRightButtonText("");
        header.setHeaderTitle("产品说明");
        header.setBackOnClickLinstener(this);
        // Read before any click can happen, so the BMI row always sees the launching extras.
        extras = getIntent().getExtras();
        whyWeightLayout.setOnClickListener(this);
        weightTipLayout.setOnClickListener(this);
        bmiLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;

            case R.id.why_weight:
                // A fresh Bundle naming both the page title and the HTML file, so this row does
                // not depend on the launching extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.tip_sweet));
                bundle.putString("filename","why_weight.html");
                startPage(HtmlSpanActivty_.class, bundle);
                break;
            case R.id.weight_tip:
                startPage(WeightConnectTipActivity_.class);
                break;
            case R.id.what_bmi:
                // Passes the launching extras on as they are, so the caller's bundle decides what
                // page this row shows.
                startPage(HtmlSpanActivty_.class, extras);
                break;
            case R.id.buy:
                startPage(BluetoothShowActivity_.class);
                break;

            default:
                break;
        }
    }
}
