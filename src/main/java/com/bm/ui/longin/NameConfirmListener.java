/*
 * Confirm listener for RegisterThirdActivity's name dialog. It copies the nickname input into
 * realName. A non-empty name is shown in realnameText and the header is made visible, while an
 * empty one only shows a prompt.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

class NameConfirmListener implements DialogInterface.OnClickListener {
    final RegisterThirdActivity activity;
    NameConfirmListener(RegisterThirdActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.realName = activity.nicknameInput.getText().toString();
        if (TextUtils.isEmpty(activity.realName)) {
            activity.showMessage("姓名不能为空，方便与您的医生进行沟通");
        } else {
            activity.realnameText.setText(Util.nullToEmpty(activity.realName));
            activity.setHeaderVisible(true);
        }

    }
}
