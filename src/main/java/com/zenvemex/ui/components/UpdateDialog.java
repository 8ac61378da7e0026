/*
 * Shows an update prompt with the new version code and name, the current version code and a
 * description taken from a CompareBean. The update and cancel buttons only forward their clicks to
 * listeners set by the caller. The view is built in the constructor, and configureWindow can raise
 * the dialog to a system alert window.
 */
package com.zenvemex.ui.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import quaneza.sharoncn.android.updateutil.entity.CompareBean;

public final class UpdateDialog extends BaseDialog implements View.OnClickListener {

  public static final int UPDATE_BUTTON_ID = R.id.update_update;
  public static final int CANCEL_BUTTON_ID = R.id.update_cancel;

  private LayoutInflater inflater;
  private TextView verCodeView;
  private TextView verNameView;
  private TextView verCodeNowView;
  private TextView descView;
  private ImageView iconView;
  private Button updateButton;
  private Button cancelButton;
  private View.OnClickListener updateListener;
  private View.OnClickListener cancelListener;
  // whether show as a system-level alert dialog
  private boolean isSystemAlert = false;
  private CompareBean updateInfo;

  /**
   * The varargs flag is optional: when it is omitted the dialog is an ordinary one, and only the
   * first value is read. initViews runs last because it reads updateInfo.
   */
  public UpdateDialog(Context context, CompareBean updateInfo, boolean... isSystemAlert) {
    super(context);
    inflater = LayoutInflater.from(context);

    this.updateInfo = updateInfo;
    // Also covers an explicit null array passed as the varargs.
    if (isSystemAlert != null && isSystemAlert.length > 0) {
      this.isSystemAlert = isSystemAlert[0];
    }

    initViews();
  }

  @SuppressLint("InflateParams")
  private void initViews() {
    View layout = inflater.inflate(R.layout.dialog_custom_update, null);
    setView(layout);
    iconView = (ImageView) layout.findViewById(R.id.dialog_update_icon);
    verCodeView = (TextView) layout.findViewById(R.id.update_vercode);
    verNameView = (TextView) layout.findViewById(R.id.update_vername);
    verCodeNowView = (TextView) layout.findViewById(R.id.update_vercodenow);
    descView = (TextView) layout.findViewById(R.id.update_verdesc);

    updateButton = (Button) layout.findViewById(UPDATE_BUTTON_ID);
    cancelButton = (Button) layout.findViewById(CANCEL_BUTTON_ID);

    updateButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    iconView.setBackgroundResource(R.drawable.navbar_ico_set_sel);
    // With no update info the text views keep the layout's text. Adding "" turns each value into a
    // string, so a null field shows as "null".
    if (updateInfo != null) {
      verCodeView.setText(updateInfo.getVc() + "");
      verNameView.setText(updateInfo.getVn() + "");
      verCodeNowView.setText(updateInfo.getVersionCodeNow() + "");
      descView.setText(updateInfo.getDescr() + "");
    }
  }

  /**
   * Set the dialog type
   */
  @Override
  public void configureWindow(AlertDialog window) {
    // TYPE_SYSTEM_ALERT lets the dialog appear above other apps without an Activity window, which
    // needs the system alert window permission.
    if (isSystemAlert) {
      window.getWindow().setType(
          WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }
  }

  public void setUpdateListener(View.OnClickListener listener) {
    updateListener = listener;
  }

  public void setCancelListener(View.OnClickListener listener) {
    cancelListener = listener;
  }

  /**
   * Nothing here dismisses the dialog. A listener can call dismissDialog when it needs to, and a
   * click with no listener set does nothing.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    View.OnClickListener listener = null;
    switch (id) {
      case UPDATE_BUTTON_ID:
        listener = updateListener;
        break;
      case CANCEL_BUTTON_ID:
        listener = cancelListener;
        break;
    }
    if (listener != null) {
      listener.onClick(v);
    }
  }

  public void dismissDialog() {
    // The dialog field is inherited, so the null check covers calls made before the dialog exists.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
