package com.bm.ui.baby;

import android.content.DialogInterface;

import com.example.zenvemex.R;

class GenderSelectListener
  implements DialogInterface.OnClickListener
{
  final AddChildBaseActivity activity;

  GenderSelectListener(AddChildBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // which indexes R.array.gender, the same array the dialog lists, so positions line up.
    this.activity.cGender.setText(this.activity.getResources().getStringArray(R.array.gender)[which]);
  }
}
