/*
 * Lets the user capture or pick an image, video or file through system activities, and reports
 * results through callbacks. show() sets a fresh stamp and, by showMode, opens a chooser dialog or
 * builds an inline button panel. Both routes end in onClick(dialog, which), which starts the
 * matching activity under one of the REQUEST_ codes. The host Activity must forward its results to
 * handleActivityResult. That method crops the image in IMAGE_HEAD mode, saves a downscaled copy,
 * or passes file paths to pathCallback. tempFile and stamp carry state from a request to its
 * result.
 */
package com.bm.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.bm.callback2.DrawableConsumer;
import com.bm.callback2.TextSink;
import com.bm.callback2.ViewClickListener;
import com.bm.util.AppConstants;
import com.bm.util.CommonUtils;
import com.bm.util.FileTypeUtils;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImagePicker implements View.OnClickListener, DialogInterface.OnClickListener
{
	public static final int voiceButtonId = R.id.realtime_voice;
	public static final int videoButtonId = R.id.realtime_video;
	
	/**
	 * These codes must match the cases in handleActivityResult; REQUEST_PICK_FILE (96) has no case
	 * there and is handled by the default branch, which calls setSubtitle.
	 */
	private static final int REQUEST_CAPTURE_IMAGE = 16;
	/** 请求获取相册图片 */
	private static final int REQUEST_PICK_IMAGE = 32;
	/** 请求裁切图片 */
	private static final int REQUEST_CROP = 48;
	/** 请求获取视频 */
	private static final int REQUEST_PICK_VIDEO = 64;
	/** 请求拍摄视频 */
	private static final int REQUEST_CAPTURE_VIDEO = 80;
	/** 请求获取文件 */
	private static final int REQUEST_PICK_FILE = 96;
	/**
	 * onClick(DialogInterface, which) treats the chosen list position as one of these values, so
	 * position 0 opens the camera and 1 the album; the inline buttons reuse the same values.
	 */
	private static final int ACTION_SHOT = 0;
	private static final int ACTION_ALBUM = 1;
	private static final int ACTION_VIDEO_SHOT = 2;
	private static final int ACTION_VIDEO_ALBUM = 3;
	private static final int ACTION_FILE = 4;
	private Activity activity;
	private ImageMode imageMode = ImageMode.IMAGE_NORMAL;
	// 调用相机拍摄的图片或视频文件
	private File tempFile;
	/**
	 * Base name for images saved by processPickedImage, which produces for example
	 * "novalue_<timestamp>.png".
	 */
	private String fileName = "novalue";
	/**
	 * Set in show() and used by buildImagePath and buildVideoPath, so show() must run before a
	 * capture action.
	 */
	private String stamp;
	// 回调
	private DrawableConsumer imageCallback;
	private TextSink pathCallback;
	/**
	 * NONE has no case in show(), so in that mode show() only refreshes the stamp.
	 */
	private ShowMode showMode = ShowMode.DIALOG_IMAGE;
	private View dialogView;
	private ViewClickListener innerViewListener;
	
	private View.OnClickListener innerClickListener;
	public enum ShowMode{
		DIALOG_IMAGE,DIALOG_ALL,INNERVIEW,NONE;
	}
	public enum ImageMode{
		NONE,IMAGE_NORMAL,IMAGE_HEAD;
	}
	public ImagePicker(Activity activity)
	{
		this.activity = activity;
	}
	/**
	 * 控制弹出的窗口
	 */
	public void show()
	{
		// A new stamp on each show gives each capture its own file name.
		stamp = Util.generateUuid();
		switch (showMode)
		{
			case DIALOG_IMAGE:
				showChooser(R.array.header_choose);
				break;
			case INNERVIEW:
				// createView returns the same cached view on later calls; the listener gets it so
				// the caller can place it.
				View view = createView();
				if (innerViewListener != null)
					innerViewListener.onViewClick(view);
				break;
			case DIALOG_ALL:
				showChooser(R.array.file_choose);
				break;
		}
	}
	private void showChooser(int arrays)
	{
		new AlertDialog.Builder(activity).setTitle("请选择方式").setItems(arrays, this).setCancelable(true).show();
	}
	@SuppressLint("InflateParams")
	private View createView()
	{
		// The view is inflated once, so the click listeners below are attached only on the first
		// call.
		if (dialogView != null)
		{
			return dialogView;
		}
		dialogView = LayoutInflater.from(activity).inflate(R.layout.viewstub_talk_pic, null);
		dialogView.findViewById(R.id.ablum).setOnClickListener(this);
		dialogView.findViewById(R.id.shot).setOnClickListener(this);
		dialogView.findViewById(R.id.video_ablum).setOnClickListener(this);
		dialogView.findViewById(R.id.video_shot).setOnClickListener(this);
		dialogView.findViewById(R.id.file).setOnClickListener(this);
		dialogView.findViewById(voiceButtonId).setOnClickListener(this);
		dialogView.findViewById(videoButtonId).setOnClickListener(this);
		// Only the album and shot buttons stay visible; INVISIBLE keeps the other buttons' layout
		// space, and their listeners stay attached.
		dialogView.findViewById(R.id.video_ablum).setVisibility(View.INVISIBLE);
		dialogView.findViewById(R.id.video_shot).setVisibility(View.INVISIBLE);
		dialogView.findViewById(R.id.file).setVisibility(View.INVISIBLE);
		dialogView.findViewById(voiceButtonId).setVisibility(View.INVISIBLE);
		dialogView.findViewById(videoButtonId).setVisibility(View.INVISIBLE);
		return dialogView;
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ablum:
				// A null dialog skips the dismiss at the end of the dialog handler.
				onClick(null, ACTION_ALBUM);
				break;
			case R.id.shot:
				onClick(null, ACTION_SHOT);
				break;
			case R.id.video_ablum:
				onClick(null, ACTION_VIDEO_ALBUM);
				break;
			case R.id.video_shot:
				onClick(null, ACTION_VIDEO_SHOT);
				break;
			case R.id.file:
				onClick(null, ACTION_FILE);
				break;
			// The voice and video buttons start no activity; they are passed to innerClickListener
			// when one is set.
			case voiceButtonId:
				if(innerClickListener!=null)innerClickListener.onClick(v);
				break;
			case videoButtonId:
				if(innerClickListener!=null)innerClickListener.onClick(v);
				break;
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case ACTION_SHOT:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The output file is made before the camera starts, so that EXTRA_OUTPUT has a
				// target and the result handler can check tempFile.
				tempFile = new File(buildImagePath());
				Util.createFile(tempFile.getPath());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
				break;
			case ACTION_ALBUM:
				Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
				picIntent.addCategory(Intent.CATEGORY_OPENABLE);
				picIntent.setType("image/*");
				picIntent.putExtra("return-data", true);
				activity.startActivityForResult(Intent.createChooser(picIntent, "选择图片"), REQUEST_PICK_IMAGE);
				break;
			case ACTION_VIDEO_SHOT:
				// Video capture does nothing in DIALOG_IMAGE mode.
				if (ShowMode.DIALOG_IMAGE != showMode)
				{
					Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					tempFile = new File(buildVideoPath());
					Util.createFile(tempFile.getPath());
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					activity.startActivityForResult(intent1, REQUEST_CAPTURE_VIDEO);
				}
				break;
			case ACTION_VIDEO_ALBUM:
				Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
				videoIntent.addCategory(Intent.CATEGORY_OPENABLE);
				videoIntent.setType("video/*");
				videoIntent.putExtra("return-data", true);
				activity.startActivityForResult(Intent.createChooser(videoIntent, "选择视频"), REQUEST_PICK_VIDEO);
				break;
			case ACTION_FILE:
				Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
				fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
				fileIntent.setType("*/*");
				fileIntent.putExtra("return-data", true);
				activity.startActivityForResult(Intent.createChooser(fileIntent, "选择文件"), REQUEST_PICK_FILE);
				break;
			default:
				break;
		}
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
	
	/**
	 * 处理activity返回的数据
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("onActivityResult：" + resultCode + "  RequestCode:" + requestCode);
		// A cancelled or failed result is ignored, with no callback.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_CAPTURE_IMAGE:
					// If the camera reports OK but the file is missing, the user gets a toast
					// instead of a callback.
					if (tempFile != null && tempFile.exists())
					{
						// ImageMode.NONE has no case here or below, so the result is dropped.
						switch (imageMode)
						{
							case IMAGE_HEAD:
								startCrop(Uri.fromFile(tempFile));
								break;
							case IMAGE_NORMAL:
								deliverFile(tempFile);
								break;
						}
					} else
					{
						Util.showToast(activity, "拍摄失败，找不到图像");
					}
					break;
				case REQUEST_PICK_IMAGE:
					switch (imageMode)
					{
						case IMAGE_HEAD:
							// data must be non-null here; the picked URI goes straight to the crop
							// activity.
							startCrop(data.getData());
							break;
						case IMAGE_NORMAL:
							processPickedImage(data);
							break;
					}
					break;
				case REQUEST_CROP:
					saveCroppedBitmap(data);
					break;
				case REQUEST_PICK_VIDEO:
					String filePath1 = getPathFromIntent(data);
					if (pathCallback != null)
						pathCallback.setHint(filePath1);
					break;
				case REQUEST_CAPTURE_VIDEO:
					// deliverFile sorts the captured file by type, so a video reaches setHint.
					deliverFile(tempFile);
					break;
				default:
					String filePath = getPathFromIntent(data);
					if (pathCallback != null)
						pathCallback.setSubtitle(filePath);
					break;
			}
		}
	}
	
	/**
	 * 通过Intent启动裁图
	 */
	private void startCrop(Uri uri)
	{
		// Asks for a 1:1 crop, scaled to 150 by 150 and returned inline as the "data" extra that
		// saveCroppedBitmap reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
	
	/**
	 * Turns the returned bitmap into a round one and gives it to imageCallback as a drawable. It
	 * then writes it as a PNG to a new UUID-named file and reports that path through setLabel.
	 * Nothing happens when the intent or its extras are null.
	 */
	private void saveCroppedBitmap(Intent intent)
	{
		Bundle extras = null;
		if (intent != null)
		{
			extras = intent.getExtras();
		}
		if (extras != null)
		{
			//获取返回的数据，这里是android自定义的Bitmap，加了个"data".
			Bitmap orBitmap = extras.getParcelable("data");
			//得到圆角图片
			Bitmap bitmap = CommonUtils.toCircleBitmap(orBitmap);
			BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
			if (imageCallback != null)
			{
				imageCallback.accept(drawable);
			}
			File tmpFile = new File(buildCroppedPath());
			FileOutputStream baos;
			try
			{
				Util.createFile(tmpFile.getPath());
				baos = new FileOutputStream(tmpFile);
				// PNG is lossless, so the quality argument 80 has no effect on the output.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos))
				{
					baos.flush();
					baos.close();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// The path is reported even if writing the file threw.
			if (pathCallback != null)
				pathCallback.setLabel(tmpFile.getPath());
		}
	}
	
	/**
	 * Video files go to setHint and image files to setLabel. A missing file, or one of any other
	 * type, produces no callback.
	 */
	private void deliverFile(File file)
	{
		if (file != null && file.exists())
		{
			if (FileTypeUtils.isVideoFile(file.getPath()))
			{
				if (pathCallback != null)
					pathCallback.setHint(file.getPath());
			} else if (FileTypeUtils.isImageFile(file.getPath()))
			{
				PhotoUtils.ensureFileExists(file);
				if (pathCallback != null)
					pathCallback.setLabel(file.getPath());
			}
		}
	}
	
	/**
	 * Decodes the picked image in two passes: first its bounds only, then at the sample size that
	 * calcSampleSize derives from them. The bitmap is rotated by readImageDegree's angle and saved
	 * as a PNG in IMAGE_DIR. The saved path is reported through setLabel.
	 */
	private void processPickedImage(Intent data)
	{
		File pickImage;
		String filePath = getPathFromIntent(data);
		Logger.verbose("filePath:" + filePath);
		pickImage = new File(filePath);
		Bitmap bitmap;
		if (pickImage.exists())
		{
			int degree = PhotoUtils.readImageDegree(pickImage.getPath());
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, option);
			int inSampleSize = calcSampleSize(option);
			Logger.verbose("inSampleSize:" + inSampleSize);
			option.inSampleSize = inSampleSize;
			option.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, option);
			// A file that BitmapFactory cannot decode yields null; the user is told through
			// setCaption and no file is written.
			if (bitmap == null)
			{
				if(pathCallback!=null)pathCallback.setCaption("解析文件失败，您选择的可能并不是图片");
				return;
			}
			Bitmap newBitmap = PhotoUtils.rotateBitmap(degree, bitmap);
			String fileName = buildFileName(this.fileName);
			File tmpFile = new File(AppConstants.IMAGE_DIR + "/" + fileName);
			Util.createFile(tmpFile.getPath());
			FileOutputStream baos = null;
			try
			{
				baos = new FileOutputStream(tmpFile);
				if (newBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos))
				{
					baos.flush();
					baos.close();
					if(pathCallback!=null)pathCallback.setLabel(tmpFile.getPath());
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * From KitKat on, the URI is resolved by PhotoUtils. Older versions query the MediaStore DATA
	 * column. The result is null when the cursor has no rows.
	 */
	private String getPathFromIntent(Intent data)
	{
		String filePath = null;
		Logger.verbose("" + data.getDataString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			filePath = PhotoUtils.getRealPathFromUri(activity, data.getData());
		} else
		{
			Uri selectedImage = data.getData();
			String[] filePathColumn =
				{ MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(selectedImage, filePathColumn, null, null, null);
			if (cursor.moveToFirst())
			{
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				filePath = cursor.getString(columnIndex);
			}
		}
		return filePath;
	}
	
	private String buildFileName(String key)
	{
		return key + "_" + TimeUtils.formatFileTimestamp(new Date()) + ".png";
	}
	
	
	/**
	 * Larger dimensions give a larger divisor. Example: for 4000x3000, the width is above 3840 but
	 * not 4800, and the height is below 3200, so the result is 5. For 1280x720 the result is 2,
	 * and up to 960x640 it is 1. The decoder rounds values that are not powers of two down, so 5
	 * and 6 act as 4 and 3 acts as 2.
	 */
	private int calcSampleSize(BitmapFactory.Options option)
	{
		Logger.verbose("option:" + option.outWidth + "/" + option.outHeight);
		int sample = 1;
		// Only this first tier compares the height with >=; the other tiers use >.
		if (option.outWidth > 4800 || option.outHeight >= 3200)
			sample = 6;
		else if (option.outWidth > 3840 || option.outHeight > 2560)
			sample = 5;
		else if (option.outWidth > 2880 || option.outHeight > 1920)
			sample = 4;
		else if (option.outWidth > 1920 || option.outHeight > 1280)
			sample = 3;
		else if (option.outWidth > 960 || option.outHeight > 640)
			sample = 2;
		return sample;
	}
	/**
	 * 随机构建临时文件路径
	 */
	private String buildImagePath()
	{
		// Shares the stamp with the video path but uses a different directory and extension.
		return AppConstants.IMAGE_DIR + "/_" + stamp + ".png";
	}
	/**
	 * 随机构建裁切后的文件保存路径
	 */
	private String buildCroppedPath()
	{
		// Each crop gets a new UUID, so crops never overwrite each other.
		return AppConstants.IMAGE_DIR + "/" + Util.generateUuid() + ".png";
	}
	
	private String buildVideoPath()
	{
		return AppConstants.VIDEO_DIR + "/_" + stamp + ".mp4";
	}
	
	
	public void setImageCallback(DrawableConsumer imageCallback)
	{
		this.imageCallback = imageCallback;
	}
	public void setPathCallback(TextSink pathCallback)
	{
		this.pathCallback = pathCallback;
	}
	public ImageMode getImageMode()
	{
		return imageMode;
	}
	public void setImageMode(ImageMode imageMode)
	{
		this.imageMode = imageMode;
	}
	public String getFileName()
	{
		return fileName;
	}
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	public ShowMode getShowMode()
	{
		return showMode;
	}
	public void setShowMode(ShowMode showMode)
	{
		this.showMode = showMode;
	}
	public ViewClickListener getInnerViewListener()
	{
		return innerViewListener;
	}
	public void setInnerViewListener(ViewClickListener innerViewListener)
	{
		this.innerViewListener = innerViewListener;
	}
	public void setInnerClickListener(View.OnClickListener innerClickListener)
	{
		this.innerClickListener = innerClickListener;
	}
}
