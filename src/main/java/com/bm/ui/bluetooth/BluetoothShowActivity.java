/*
 * Lists three smart-device entries and, when one is tapped, opens the in-app mall on a
 * goods-detail page. Each tap builds a new Bundle holding a site-relative path under extra_url and
 * launches MallActivity_ with it through startPage. The header back button finishes the screen.
 */
package com.bm.ui.bluetooth;

import android.os.Bundle;
import android.view.View;

import com.bm.ui.BaseActivity;
import com.bm.ui.mall.MallActivity_;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_bluetooth_show)
public class BluetoothShowActivity extends BaseActivity {

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("智能硬件");
        header.hideFuncButton();
    }

    @Click({R.id.device_accuway, R.id.device_lakning, R.id.device_lefu,
            R.id.baseheader_back })
    protected void findTopView(View view) {
        switch (view.getId()) {
        case R.id.device_accuway:
            // Each case creates its own Bundle, so no extra_url is carried over from an earlier
            // tap.
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", "/Home/Goods/detail/goods_id/471.html");
            startPage(MallActivity_.class, bundle);
            break;
        case R.id.device_lakning:
            bundle = new Bundle();
            bundle.putString("extra_url", "/Home/Goods/detail/goods_id/470.html");
            startPage(MallActivity_.class, bundle);
            break;
        case R.id.device_lefu:
            bundle = new Bundle();
            bundle.putString("extra_url", "/Home/Goods/detail/goods_id/472.html");
            startPage(MallActivity_.class, bundle);
            break;
        case R.id.baseheader_back:
            finish();
            break;
        default:
            break;
        }

    }
}
