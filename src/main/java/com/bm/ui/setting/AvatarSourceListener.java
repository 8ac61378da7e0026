/*
 * Answers the avatar source dialog by starting the camera or the gallery picker for a result,
 * using request codes that let UserInfoActivity tell the two apart. It then dismisses the dialog
 * whatever was chosen.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bm.util.Util;

import java.io.File;

/**
 * 头像来源：第0项拍照（照片写入原图路径），第1项从相册选择
 */
class AvatarSourceListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	AvatarSourceListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			File file = new File(activity.getOriginalAvatarPath());
			Util.createFile(file.getPath());
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera app writes the picture to this file rather than
			// returning it in the result.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(camera, UserInfoActivity.REQUEST_CAMERA);
			break;
		case 1:
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(gallery, UserInfoActivity.REQUEST_GALLERY);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
