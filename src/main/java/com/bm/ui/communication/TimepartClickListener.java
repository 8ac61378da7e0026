/*
 * Opens the order screen for a tapped time slot, passing the slot stored in the view's tag under
 * "timepart" and the activity's doctor under "doctor".
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.view.View;

import com.bm.data.entity.DoctorTimepart;
import com.zenvemex.ui.pay.OrderActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;

class TimepartClickListener
  implements View.OnClickListener
{
  final DoctorDetailActivity doctorActivity;

  TimepartClickListener(DoctorDetailActivity activity)
  {
      this.doctorActivity = activity;
  }

  @Override
  public void onClick(View view){
      Logger.verbose("时间片被点击:"+ Util.toJson(view.getTag()), new String[0]);
      // The tag must be a DoctorTimepart; the doctor is read at click time, so it reflects the
      // latest DoctorStateLoadTask refresh.
      DoctorTimepart timepart = (DoctorTimepart)view.getTag();
      Intent intent=new Intent(doctorActivity, OrderActivity_.class);
      intent.putExtra("timepart", timepart);
      intent.putExtra("doctor", doctorActivity.doctor);

      //点击后跳转到订单确认
      doctorActivity.startActivity(intent);
  }
}
