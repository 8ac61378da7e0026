/*
 * Shows one saved heart-rate record passed in the "data" intent extra and places the ruler marker
 * at its rate. initDialogs runs once the view fields are bound, fills the texts and posts a
 * RulerUpdater. The header's right button opens the screenshot dialog, whose choices
 * AvatarPickerActivity handles.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.ui.util.SlideIndicator;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_heartdetail)
public class HeartDetailBaseActivity extends AvatarPickerActivity implements DialogInterface.OnClickListener, View.OnClickListener {

    @ViewById(R.id.back_textstr)
    protected TextView startTimeText;
    @ViewById(R.id.back_timestr)
    protected TextView durationText;
    @ViewById(R.id.back_taixin)
    protected TextView rateText;
    @ViewById(R.id.ruler_bg)
    protected ImageView rulerBackground;
    @ViewById(R.id.tagimg)
    protected ImageView tagImage;

    private HeartRate heartRate;
    SlideIndicator ruler;

    @AfterViews
    protected void initDialogs() {
        header.setHeaderTitle("胎心监护");
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonText(R.string.select);

        // The ruler spans 80 to 200, the same range the input screen offers.
        ruler = new SlideIndicator(80, 200);
        ruler.setTarget(tagImage);
        ruler.setTrack(rulerBackground);

        // Without the extra, the header and ruler are still set up, but the texts keep their
        // layout values.
        heartRate = (HeartRate) getIntent().getSerializableExtra("data");
        if (heartRate != null) {
            String rate = heartRate.getHrRate();
            startTimeText.setText(heartRate.getHrStart());
            durationText.setText(heartRate.getHrHowLong());
            rateText.setText(TextUtils.isEmpty(rate) ? "" : rate);
            // A rate such as "140" moves the marker 1000 ms later through tagImage's message
            // queue. A null, empty or non-numeric rate throws NumberFormatException here, and the
            // marker stays put.
            try {
                int r = Integer.parseInt(rate);
                tagImage.postDelayed(new RulerUpdater(this, r), 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.baseheader_func:
                showScreenshotDialog();
                break;
        }
    }


}
