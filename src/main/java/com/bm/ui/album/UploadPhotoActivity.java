/*
 * Lets the user pick up to nine photos by camera or gallery, enter a title and upload them
 * together as one album entry. Photos are ImageViews in photoGrid placed in front of a final add
 * button, each tagged with its file path, and tapping a photo removes it. A path arrives either
 * from the launching intent's photoname extra or from the picker through setLabel, and addPhoto
 * then addPhotoView append it to the grid. The upload button checks the network and the content;
 * publishPost then re-encodes non-JPEG files and uploads every path in the background while
 * onProgress drives the progress dialog, and onPublishResult closes the screen on a 601 result.
 */
package com.bm.ui.album;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bm.callback2.ProgressListener;
import com.bm.callback2.TextSink;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.bm.ui.util.ImagePicker;
import com.bm.util.FileTypeUtils;
import com.bm.util.FileUploader;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_uploadalbum)
public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
        PopupWindow.OnDismissListener, TextSink, ProgressListener {

    public static final String PHOTO_NAME_KEY = "photoname";
    private static final int SOURCE_CAMERA = 0;
    private static final int SOURCE_ALBUM = 1;
    private static final int MAX_PHOTO_COUNT = 9;

    /**
     * Bit flags combined by validateContent; FLAG_NONE means there is neither a title nor a photo.
     */
    private static final int FLAG_HAS_TEXT = 1;
    private static final int FLAG_HAS_PHOTO = 1 << 1;
    private static final int FLAG_NONE = 0;
    private static final String LOG_TAG = null;

    @ViewById(R.id.photoimg)
    protected ImageView photoImage;
    @ViewById(R.id.phototitle)
    protected EditText titleEdit;
    @ViewById
    protected GridLayout photoGrid;

    @SystemService
    protected InputMethodManager inputMethodManager;

    private ImagePicker photoPicker;
    /**
     * Created by showProgress, updated by updateProgress and dismissed in onPublishResult.
     */
    private ProgressDialog progressDialog;

    private PopupWindow menuPopup;
    private View menuView;
    private LayoutTransition layoutTransition;

    @AfterViews
    protected void onAfterViews() {
        // Runs once the layout's views are bound, so the view fields are set by the time initViews
        // uses them.
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        header.setHeaderTitle("");
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonIcon(null, 0, 0);
        header.setBackButtonText(R.string.cancel);
        header.setRightButtonText(R.string.upload);
        Bundle bundle = getIntent().getExtras();

        // A path passed in from the album list is added to the grid as soon as the screen opens.
        if (bundle != null && bundle.containsKey(PHOTO_NAME_KEY)) {
            addPhoto(bundle.getString(PHOTO_NAME_KEY));
        }

        photoPicker = new ImagePicker(this);
        photoPicker.setImageMode(ImagePicker.ImageMode.IMAGE_NORMAL);
        photoPicker.setShowMode(ImagePicker.ShowMode.NONE);
        photoPicker.setFileName(getUserPhone());
        photoPicker.setPathCallback((TextSink) this);

        // LayoutTransition is only available from Honeycomb, hence the version check; once set, it
        // animates photos being added to and removed from the grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            layoutTransition = new LayoutTransition();
            photoGrid.setLayoutTransition(layoutTransition);
        }

        // Tapping the add button opens the source menu, unless the grid is already full.
        photoImage.setOnClickListener(this);

        initMenuPopup();
    }

    private void initMenuPopup() {
        menuView = View.inflate(this, R.layout.layout_act_themepublish_menu, null);
        menuView.findViewById(R.id.camera).setOnClickListener(this);
        menuView.findViewById(R.id.album).setOnClickListener(this);
        menuView.findViewById(R.id.cancel).setOnClickListener(this);
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(this);

        menuPopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                true);
        menuPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setOnDismissListener(this);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showMenu() {
        menuPopup.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
    }

    private void hideMenu() {
        menuPopup.dismiss();
    }

    @Override
    public void setLabel(final String label) {
        // Picker callback: each picked path is appended to the grid.
        addPhoto(label);
    }

    @Background
    protected void addPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            addPhotoView(url);
        }
    }

    @UiThread
    protected void addPhotoView(String url) {
        // The count includes the add button.
        int count = photoGrid.getChildCount();
        ImageView view = createPhotoView();
        // The image loader gets a file URI built from the path, while the raw path goes into the
        // tag for publishPost to read.
        loadThumbnail(Uri.fromFile(new File(url)).toString(), view);
        view.setTag(url);
        // the last child is the add button, new photos go in front of it
        photoGrid.addView(view, count - 1);
        // Tapping a photo removes it from the grid and so from the upload.
        view.setOnClickListener(new RemovePhotoClickListener(this));
    }

    /**
     * Builds a centred 67dp square cell with the image stretched to fill it.
     */
    public ImageView createPhotoView() {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.setGravity(Gravity.CENTER);
        lp.width = Util.dpToPxScaled(this, 67);
        lp.height = Util.dpToPxScaled(this, 67);
        image.setLayoutParams(lp);
        return image;
    }

    /**
     * Images are cached in memory only, and the loader displays them asynchronously.
     */
    private void loadThumbnail(String url, ImageView image) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url, image, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                this.finish();
                break;
            case R.id.baseheader_func:
                // Requires a network and at least a title or a photo; validateContent shows its
                // own message when both are missing.
                if (Util.checkNetwork(this) && validateContent() != FLAG_NONE) {
                    // Even with a title, at least one photo is needed: a child count of 1 means
                    // only the add button is present.
                    if (photoGrid.getChildCount() <= 1) {
                        Util.showToast(this, "\u8bf7\u9009\u62e9\u5f85\u53d1\u5e03\u7684\u76f8\u7247");
                        break;
                    }
                    String title = Util.getTrimmedText(titleEdit);
                    publishPost(title);
                }
                break;
            case R.id.camera:
                openPhotoPicker();
                photoPicker.onClick(null, SOURCE_CAMERA);
                break;
            case R.id.album:
                openPhotoPicker();
                photoPicker.onClick(null, SOURCE_ALBUM);
                break;
            case R.id.cancel:
                hideMenu();
                break;
            case R.id.photoimg:
                // Ten children means nine photos plus the add button, which is the limit.
                if(photoGrid.getChildCount() >= 10){
                    showMessage("\u6700\u591a\u53ef\u4ee5\u6dfb\u52a09\u5f20\u56fe\u7247");
                }else{
                    // Hides the keyboard before the menu slides up from the bottom.
                    inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                    showMenu();
                    dimBackground();
                }


                break;
            default:
                break;
        }
    }

    /**
     * Sets FLAG_HAS_TEXT for a non-empty trimmed title and FLAG_HAS_PHOTO when the grid holds at
     * least one photo besides the add button; a title with two photos gives 1 | 2 = 3.
     */
    private int validateContent() {
        int flag = FLAG_NONE;
        String title = Util.getTrimmedText(titleEdit);
        if (!TextUtils.isEmpty(title)) {
            flag |= FLAG_HAS_TEXT;
        }

        int childCount = photoGrid.getChildCount();
        if (childCount >= 2) {
            flag |= FLAG_HAS_PHOTO;
        }

        if (flag == FLAG_NONE) {
            showMessage("\u8bf7\u8f93\u5165\u5185\u5bb9\u6216\u8005\u9009\u62e9\u5f85\u53d1\u5e03\u7684\u76f8\u7247");
        }
        return flag;
    }

    private void openPhotoPicker() {
        photoPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the menu first, then lets the picker handle the camera or gallery result, whose
        // path arrives in setLabel.
        hideMenu();
        photoPicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Background
    protected void prepareUpload() {
    }

    @Background
    protected void publishPost(String title) {
        showProgress();

        String url = null;
        String imgUrl = null;
        List<String> locs = new ArrayList<>();
        // Leaves out the trailing add button.
        int count = photoGrid.getChildCount() - 1;
        File file = null;

        for (int i = 0; i < count; i++) {
            url = (String) photoGrid.getChildAt(i).getTag();
            file = new File(url);
            if (file.exists()) {
                // non-JPEG images are re-encoded as JPEG next to the original
                if (!FileTypeUtils.isJpegFile(file)) {
                    // For /a/b/pic.png the target is /a/b/pic.jpg; if compression fails, the
                    // original path is kept and uploaded as it is.
                    int index = url.lastIndexOf(".");
                    imgUrl = url.substring(0, index) + ".jpg";
                    if (compressImage(url, imgUrl)) {
                        url = imgUrl;
                    }
                }
                locs.add(url);
            }
        }
        String json = null;
        // Besides the title and the paths, the upload sends today's date as formatted by TimeUtils
        // and getPregnancyWeeksLeft() as a string, passed as the temperature argument.
        String finished_date = TimeUtils.formatDate(new Date());
        String temperature = "" + getApp().getPregnancyWeeksLeft();
        // This activity is passed as the ProgressListener, so onProgress receives upload progress;
        // the returned string goes to onPublishResult.
        json = FileUploader.uploadAlbum(getUserInfo().getId(), title, finished_date,
                        temperature, locs.toArray(new String[] {}), this);
        onPublishResult(json);
    }

    /**
     * Creates the target file, decodes the original into a bitmap, encodes it as JPEG at quality
     * 70 into memory and writes those bytes out. It returns true only if every step succeeds; any
     * exception is printed and yields false.
     */
    public boolean compressImage(String oldFileName, String newFileName) {
        FileOutputStream fos = null;
        try {
            File newFile = new File(newFileName);
            newFile.createNewFile();
            Bitmap bitmap = BitmapFactory.decodeFile(oldFileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            fos = new FileOutputStream(newFile);
            fos.write(baos.toByteArray());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeQuietly(fos);
        }
        return false;
    }

    /**
     * Any exception from close is swallowed, including one thrown on a null argument, so the
     * finally block can run even after the try has closed the stream.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    @UiThread
    protected void onPublishResult(String json) {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
        JsonParser3 p = new JsonParser3();
        UniResult remoteAccessResult = p.parse(json);
        if(remoteAccessResult != null && 601 == remoteAccessResult.code){
            showMessage("");
            this.finish();
        }else{
            showMessage("");
        }
    }

    @Override
    public void setCaption(String msg) {
        showMessageOnUi(msg);
    }

    @UiThread
    protected void showProgress() {
        progressDialog = Util.showProgressDialog(this, "\u6b63\u5728\u53d1\u5e03,\u8bf7\u7a0d\u5019...",
                new int[] { 1 });
    }

    @UiThread
    protected void showMessageOnUi(String msg) {
        showMessage(msg);
    }

    @Override
    public void onProgress(final long current, final long total) {
        Logger.verbose("" + current + "/" + total, new String[] { LOG_TAG });
        updateProgress(current, total);
    }

    @UiThread
    protected void updateProgress(long current, long total) {
        // Progress that arrives before the dialog exists is ignored, and both values are narrowed
        // to int for the dialog.
        if (progressDialog != null) {
            progressDialog.setMax((int) total);
            progressDialog.setProgress((int) current);
        }
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        restoreBackground();
    }

    /**
     * Makes the whole window half transparent while the menu is open.
     */
    private void dimBackground() {
        LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
    }

    private void restoreBackground() {
        LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        getWindow().setAttributes(params);
    }

}
