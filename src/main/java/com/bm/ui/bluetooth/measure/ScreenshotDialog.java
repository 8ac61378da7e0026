/*
 * Base fragment that screenshots the visible window, saves the image to a path the subclass
 * chooses, and offers an action sheet whose options come from the subclass's array.
 * showOptionsDialog captures and saves first, stores the file path in attachPath, then shows the
 * sheet with this fragment as the item listener; the sheet's cancel button dismisses it and calls
 * onScreenshotSaved. onCreateView builds the access checkers that subclasses consult before
 * opening a chat, with each dialog button wired to a small listener that points back here. A
 * deprecated AsyncTask runs the same capture off the main thread and tracks it in taskRunning.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseFragment;
import com.zenvemex.ui.components.ActionSheetDialog;
import com.bm.ui.util.access.AccessChecker;
import com.bm.ui.util.access.CompositeChecker;
import com.bm.ui.util.access.ConsultPdVipCheck;
import com.bm.ui.util.access.PrimaryDoctorCheck;
import com.bm.ui.util.access.VipLevelCheck;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.h.capture.ScreenCapture;
import com.example.zenvemex.R;

import java.util.Map;

import org.apache.http.util.TextUtils;

public abstract class ScreenshotDialog extends BaseFragment implements DialogInterface.OnClickListener
{

  /**
   * True from the deprecated task's start until its result is handled.
   */
  private boolean taskRunning = false;

  /**
   * Path of the latest saved screenshot; subclasses send it and later delete it.
   */
  protected String attachPath;
  
  /**
   * Holds the primary-doctor and consult-VIP checks, filled in by initDialogs.
   */
  protected CompositeChecker dialogs;
  /**
   * 免费咨询专家问答服务
   */
  protected boolean freeConsultAvailable = true;
  /**
   * A separate VIP-level check, also filled in by initDialogs.
   */
  protected CompositeChecker upgradeDialogs;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The checkers are built before the base view is created, so they exist by the time any
		// option can be clicked.
		initDialogs();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns no caption by default; subclasses may override it.
	 */
	protected String getCaptionText() {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private void parseFreeConsultResult(String result) {
		// The raw result goes through the data store before parsing. A "message" value of "0"
		// marks free consultation as available and any other value as unavailable; a null parse
		// result leaves the flag as it was.
		String message = dataStore.getChat24Hour(result);
		Logger.verbose("检查免费咨询服务是否过期，result:"+message,new String[0]);
		JsonParser3 parser = new JsonParser3();
		Map<String,String> map = (Map<String,String>)parser.parse(message,true);
		if(map != null) {
			if("0".equals(map.get("message"))) {
				freeConsultAvailable = true;
			} else {
				freeConsultAvailable = false;
			}
		}
	}
	
	private void initDialogs() {
		dialogs = new CompositeChecker();
		AccessChecker primaryDoctorCheck = new PrimaryDoctorCheck(getActivity(),getUserInfo());
		// Cancel only closes this check's dialog, while the positive button opens the card-binding
		// page.
		primaryDoctorCheck.setNegativeButton(R.string.cancel, new DismissBindDialogListener(ScreenshotDialog.this));
		primaryDoctorCheck.setPositiveButton(R.string.tobindcard, new BindCardListener(ScreenshotDialog.this));
		dialogs.add(primaryDoctorCheck);
		AccessChecker consultPdVipCheck = new ConsultPdVipCheck(getActivity(),getUserInfo());
		consultPdVipCheck.setNegativeButton(R.string.cancel, new DismissUpgradeDialogListener(ScreenshotDialog.this));
		// The upgrade button opens the VIP tip page.
		consultPdVipCheck.setPositiveButton(R.string.toupgrade, new VipTipListener(ScreenshotDialog.this));
		dialogs.add(consultPdVipCheck);
		upgradeDialogs = new CompositeChecker();
		AccessChecker vipLevelCheck = new VipLevelCheck(getActivity(),getUserInfo());
		vipLevelCheck.setNegativeButton(R.string.cancel, new DismissVipDialogListener(ScreenshotDialog.this));
		vipLevelCheck.setPositiveButton(R.string.toupgrade, new VipUpgradeListener(ScreenshotDialog.this));
		upgradeDialogs.add(vipLevelCheck);
	}
	
  protected void showOptionsDialog()
  {
    String screenshotPath = captureScreenshot();
    // A null or empty path means the capture or save failed, so the failure message shows and no
    // sheet opens.
    if (TextUtils.isEmpty(screenshotPath))
    {
      showMessage("截图失败");
      return;
    }
    
    this.attachPath = screenshotPath;
    ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
    // The back key does not close the sheet; its cancel button dismisses it and runs
    // onScreenshotSaved.
    dialog.setCancelable(false);
    dialog.setTitle(R.string.jh_tz_select_please);
    dialog.setItems(getOptionsArrayId(), this);
    dialog.setItemTextColor(Color.parseColor("#000000"));
    dialog.setItemTextSize(16.0F);
    dialog.applyItemStyle();
    dialog.setPositiveButton(R.string.cancel, new ConfirmListener(ScreenshotDialog.this));
    dialog.show();
  }
	
  private String captureScreenshot()
  {
    String fileName = null;
    // The visible frame is the window area not covered by system decorations, read before the
    // capture.
    Rect captureRect = getVisibleFrame();
    try
    {
    	ScreenCapture capture = new ScreenCapture();
      // The offset is the header view's current height, so it is 0 if the header has not been laid
      // out yet.
      capture.setCropOffset(headerView.getHeight());
      Bitmap screenshot = capture.captureWindow(getActivity(), captureRect);
      Logger.verbose("抓取截图,图片是否为空:" + (screenshot == null), new String[0]);
      fileName = getScreenshotPath();
      Logger.verbose("抓取截图完成,保存路径:" + fileName, new String[0]);
      Util.saveBitmapToFile(screenshot, fileName);
      Logger.verbose("抓取截图完成", new String[0]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fileName = null;
    }
    return fileName;
  }

  /**
   * Off-main-thread variant: onPreExecute sets taskRunning, doInBackground captures, and
   * onPostExecute shows the same options sheet.
   */
  @Deprecated
  class ScreenshotTask extends AsyncTask<Void, Integer, String>
  {


    @Override
    protected void onPreExecute()
    {
      taskRunning = true;
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void[] params)
    {
      return captureInBackground(params);
    }

    protected void showSavedDialog(String fileName)
    {
      // The flag is cleared first, so it drops on both success and failure.
      taskRunning = false;
      if (TextUtils.isEmpty(fileName))
      {
			showMessage("截图失败");
      }
      else
      {
        attachPath = fileName;
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle(R.string.jh_tz_select_please);
        // Unlike showOptionsDialog, this sheet also shows an icon, and its cancel button uses
        // TaskConfirmListener.
        dialog.setIcon(R.drawable.s_ico_clock);
        dialog.setItems(getOptionsArrayId(), ScreenshotDialog.this);
        dialog.setItemTextColor(Color.parseColor("#000000"));
        dialog.setItemTextSize(16.0F);
        dialog.applyItemStyle();
        dialog.setPositiveButton(R.string.cancel, new TaskConfirmListener(ScreenshotDialog.this));
        dialog.show();
        super.onPostExecute(fileName);
      }
    }


    @Override
    protected void onPostExecute(String fileName)
    {
      showSavedDialog(fileName);
    }

    protected String captureInBackground(Void[] params)
    {
      return captureScreenshot();
    }
  }


  protected Rect getVisibleFrame()
  {
	   Rect rect = new Rect();
	   // Fills rect with the window area left visible by system decorations.
	   getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	   return rect;
	}
  
/**
 * Array resource of option labels; the index of the picked item reaches onClick.
 */
abstract protected int getOptionsArrayId();

/**
 * Full path where each new screenshot is written.
 */
abstract protected String getScreenshotPath();

/**
 * Called after the options sheet's cancel button dismisses the sheet.
 */
abstract protected void onScreenshotSaved();

}
