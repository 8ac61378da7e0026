/*
 * Confirm-button handler that starts the update through versionManager with the chosen
 * CompareBean. For a non-cancelable update it also shows a non-dismissable horizontal progress
 * dialog and posts an UpdateEvent. The update dialog is dismissed in both cases.
 */
package com.bm.service;

import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;

import com.bm.data.entity.event.UpdateEvent;

import de.greenrobot.event.EventBus;

import quaneza.sharoncn.android.updateutil.entity.CompareBean;

class UpdateConfirmListener implements View.OnClickListener {

	final UpdateService service;
	final CompareBean bean;

	UpdateConfirmListener(UpdateService service, final CompareBean bean) {
		this.service = service;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		service.versionManager.update(bean);
		if (!UpdateService.cancelable) {
			service.progressDialog = new ProgressDialog(service);
			service.progressDialog.setMessage("正在下载升级包,请稍候...");
			service.progressDialog.setCancelable(false);
			service.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The system-alert window type lets a dialog built on a Service context appear, since
			// a service has no activity window.
			service.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			service.progressDialog.show();
			// Posted on the default bus so that its subscribers learn a mandatory download has
			// begun.
			EventBus.getDefault().post(new UpdateEvent());
		}
		service.updateDialog.dismissDialog();
	}
}
