/*
 * Positive-button handler for the nickname dialog. An empty input shows a toast and leaves cName
 * unchanged; anything else, including a name of only spaces such as " ", is written to cName.
 */
package com.bm.ui.baby;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.bm.util.Util;

class NickConfirmListener
  implements DialogInterface.OnClickListener
{
  final AddChildBaseActivity activity;
  final EditText input;

  NickConfirmListener(AddChildBaseActivity activity, EditText input)
  {
    this.activity = activity;
    this.input = input;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    String name = this.input.getText().toString();
    if (TextUtils.isEmpty(name))
    {
      Util.showToast(this.activity, "宝宝名字不能为空");
      return;
    }
    this.activity.cName.setText(name);
  }
}
