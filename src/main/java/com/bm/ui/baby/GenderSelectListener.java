package com.bm.ui.baby;

import android.content.DialogInterface;

import com.example.zenvemex.R;

class GenderSelectListener
  implements DialogInterface.OnClickListener
{
  final AddChildBaseActivity activity;

  GenderSelectListener(AddChildBaseActivity paramAddChildBaseActivity)
  {
    this.activity = paramAddChildBaseActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // paramInt indexes R.array.gender, the same array the dialog lists, so positions line up.
    String str = this.activity.getResources().getStringArray(R.array.gender)[paramInt];
    this.activity.cGender.setText(str);
  }
}
