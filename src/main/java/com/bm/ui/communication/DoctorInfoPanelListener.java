/*
 * Fills the views that ViewAnimationManager initializes for DoctorInfoDetailAcitity with the
 * content already shown on that activity, keyed by the VIEW_* ids. Text views take the activity's
 * current text, and the head takes the activity's drawable or loads the doctor's image. Unknown
 * ids fall through to the logging parent.
 */
package com.bm.ui.communication;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.util.Util;
import com.example.zenvemex.R;

class DoctorInfoPanelListener extends ViewAnimationManager.LoggingAnimationListener
{
  final DoctorInfoDetailAcitity activity;

  DoctorInfoPanelListener(DoctorInfoDetailAcitity activity)
  {
      this.activity = activity;
  }

  @Override
  public void onViewInit(View v, int viewId){
    // The id decides the cast, so a view under VIEW_HEAD must be an ImageView and the others
    // TextViews; a mismatch throws ClassCastException.
    switch(viewId){
        case DoctorInfoDetailAcitity.VIEW_DUTY :
            TextView duty = (TextView)v;
            duty.setText(this.activity.dutyView.getText());
            break;
        case DoctorInfoDetailAcitity.VIEW_HEAD :
            ImageView head = (ImageView)v;
            Drawable d = this.activity.headView.getDrawable();
            // An image already on the activity's head view is copied. Otherwise the doctor's image
            // URL is loaded.
            if (d != null) {
                head.setImageDrawable(d);
            }else{
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(360)).showImageForEmptyUri(R.drawable.no_head)
                        .showImageOnLoading(R.drawable.no_head)
                        .cacheInMemory(true).build();
                // activity.doctor is null when the activity was opened only with EXTRA_DIAGNOSIS.
                String imageUrl = Util.getDoctorImageUrl(this.activity.doctor);
                ImageLoader.getInstance().displayImage(imageUrl, head, options);
            }
            break;
        case DoctorInfoDetailAcitity.VIEW_NAME :
            TextView name = (TextView)v;
            name.setText(this.activity.nameView.getText());
            break;
        case DoctorInfoDetailAcitity.VIEW_HOSPITAL :
            TextView hospital = (TextView)v;
            hospital.setText(this.activity.hospitalView.getText());
            break;
        case DoctorInfoDetailAcitity.VIEW_DEPART :
            TextView depart = (TextView)v;
            depart.setText(this.activity.departView.getText());
            break;
        default:
    }
    super.onViewInit(v, viewId);
  }
}
