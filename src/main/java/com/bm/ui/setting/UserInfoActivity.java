/*
 * Lets the signed-in user edit a profile and avatar. showUserInfo copies the current user from
 * getApp() into labelled TextViews, and the height, weight, nickname, date and area editors write
 * back into those same TextViews. submitUserInfo later reads them, strips the unit suffixes and
 * posts the values through UpdateInfoTask, which hands success to a UserInfoSaver. Avatar changes
 * go from camera or gallery through a square crop activity to a PNG under AppConstants.IMAGE_DIR,
 * which FetchUserInfoTask uploads; its reply refreshes userInfo and posts UserRefreshedEvent. The
 * tasks share one progressDialog field, and showUserInfo must set avatarName before a camera
 * result reads getOriginalAvatarPath.
 */
package com.bm.ui.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.callback2.Refresher;
import com.bm.data.typetoken.FriendParser;
import com.bm.data.typetoken.JsonParser3;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.event.UserRefreshedEvent;
import com.bm.ui.BaseActivity;
import com.bm.ui.baby.ChildListActivity_;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.ui.util.ImageUtils;
import com.bm.util.AppConstants;
import com.bm.util.FieldCopier;
import com.bm.util.FileUploader;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.transition.TransitionCompat;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@EActivity(R.layout.layout_act_userinfo)
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    protected ImageView vipLevelImage;
    @ViewById(R.id.save)
    protected Button saveButton;
    /**
     * The request codes 0, 16, 32 and 48 are all distinct, so onActivityResult can tell area,
     * camera, gallery and crop results apart.
     */
    private static final int REQUEST_AREA = 0;
    /**
     * The same key passes the current address to AreaChooseActivity_ and reads the chosen area
     * back from its result.
     */
    public static final String EXTRA_AREA = "area";
    /**
     * Same id as userLogoView; onClick matches it to open the avatar source chooser.
     */
    public static final int USER_LOGO_ID = R.id.user_logo;
    @ViewById(R.id.heght_lay)
    protected View heightLayout;
    @ViewById(R.id.tiqianlay)
    protected View earlyDeliveryLayout;
    @ViewById(R.id.yuchan_lay)
    protected View dueDateLayout;
    @ViewById(R.id.birthday_lay)
    protected View birthdayLayout;
    @ViewById(R.id.arealay)
    protected View areaLayout;
    @ViewById(R.id.nicklay)
    protected View nickLayout;
    @ViewById(R.id.children_lay)
    protected View childrenLayout;
    @ViewById(R.id.user_logo)
    protected ImageView userLogoView;
    @ViewById(R.id.nick_text)
    protected TextView nickTextView;
    @ViewById(R.id.area_tex)
    protected TextView areaTextView;
    @ViewById(R.id.height_text)
    protected TextView heightTextView;
    @ViewById(R.id.yunqian_tizhongtex)
    protected TextView weightTextView;
    @ViewById(R.id.yuchan_tex)
    protected TextView dueDateTextView;
    @ViewById(R.id.birthday_tex)
    protected TextView birthdayTextView;
    /**
     * Bound to the same nick_text id as nickTextView, so both fields reach one view. showUserInfo
     * writes the username through both, and submitUserInfo and showNickDialog read it back through
     * this one.
     */
    @ViewById(R.id.nick_text)
    protected TextView realNameTextView;
    /**
     * Shared by UpdateInfoTask and UploadAvatarTask. Each dismisses any dialog already held here
     * before showing its own, so a new task never stacks a second dialog over an earlier one.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from getUserPhone() in showUserInfo and used as the file name in getOriginalAvatarPath,
     * so it stays unset until showUserInfo has run.
     */
    private String avatarName;
    /**
     * These hold the edit fields of the most recently opened weight, height and nickname dialogs;
     * each show method replaces its field on every opening.
     */
    EditText weightInput;
    EditText heightInput;
    EditText nickInput;
    UserInfo userInfo;
    /**
     * Nickname text as it stood when the nickname dialog last opened.
     */
    String nickValue;
    static final int REQUEST_CAMERA = 16;
    static final int REQUEST_GALLERY = 32;
    private static final int REQUEST_CROP = 48;
    private ViewAnimationManager.ViewAnimationListener lifecycleListener = new LogoSettingHandler(this);
    private DialogInterface.OnClickListener avatarSourceListener = new AvatarSourceListener(this);
    private static String[] heightOptions;
    private static final int BASE_HEIGHT_CM = 140;
    private static final int HEIGHT_RANGE_CM = 60;

    static {
        List<String> options = new ArrayList<String>();
        // The inclusive bound gives HEIGHT_RANGE_CM + 1 = 61 entries, from 140cm at i = 0 to 200cm
        // at i = 60.
        for (int i = 0; i <= HEIGHT_RANGE_CM; ++i) {
            options.add((BASE_HEIGHT_CM + i) + "cm");
        }
        heightOptions = options.toArray(new String[0]);
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("");
        header.setBackOnClickLinstener(this);
        // The back icon is sized to 30dp square through Util.dpToPxScaled, and the header is made
        // transparent so the content behind it shows through.
        header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(
                this, 30), Util.dpToPxScaled(this, 30));
        header.setBackButtonText("");
        header.showBackButton();
        header.setBackgroundColor(Color.TRANSPARENT);
        adjustContentBelowHeader();

        heightLayout.setOnClickListener(this);
        earlyDeliveryLayout.setOnClickListener(this);
        dueDateLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        userLogoView.setOnClickListener(this);
        childrenLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);
        // userInfo must be loaded before showUserInfo, which reads it, and before
        // startAreaChooser, which dereferences it without a null check.
        userInfo = getApp().getCurrentUser();
        showUserInfo();

        setSaveEnabled(false);
        // Pivot at the badge's top-left corner, so any scaling or rotation applied to it through
        // ViewHelper is anchored there.
        ViewHelper.setPivotX(vipLevelImage, 0.0F);
        ViewHelper.setPivotY(vipLevelImage, 0.0F);
        // Registered here and removed in onBackPressed and onDestroy.
        ViewAnimationManager.addViewAnimListener(lifecycleListener);
        // Plays the entry transition for this layout; onBackPressed pairs it with
        // TransitionCompat.finishAfterTransition.
        TransitionCompat.startTransition(this, R.layout.layout_act_userinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        Util.logObject(userInfo);
        // Text fields update only when a user is loaded. Empty height and weight show as 0cm and
        // 0kg, which submitUserInfo later strips to 0, so they still pass its emptiness check.
        if (userInfo != null) {
            nickTextView.setText(TextUtils.isEmpty(userInfo.getUsername()) ? "" : userInfo.getUsername());
            areaTextView.setText(TextUtils.isEmpty(userInfo.getAddress()) ? "" : userInfo.getAddress());
            heightTextView.setText(TextUtils.isEmpty(userInfo.getHeight()) ? "0cm" : (userInfo.getHeight() + "cm"));
            weightTextView.setText(TextUtils.isEmpty(userInfo.getWeight()) ? "0kg" : (userInfo.getWeight() + "kg"));
            dueDateTextView.setText(TextUtils.isEmpty(userInfo.getChildbirthday()) ? "" : (userInfo.getChildbirthday()));
            birthdayTextView.setText(TextUtils.isEmpty(userInfo.getUserbirthday()) ? "" : (userInfo.getUserbirthday()));
            realNameTextView.setText(TextUtils.isEmpty(userInfo.getUsername()) ? "" : userInfo.getUsername());
            // The VIP level string is parsed as an int. Levels 0 to 3 each pick one of four badge
            // drawables, and any other number leaves the badge background unchanged.
            int level = Integer.parseInt(userInfo.getVipLevel());
            switch (level) {
                case 0:
                    vipLevelImage.setBackgroundResource(R.drawable.label_vip2);
                    break;
                case 1:
                    vipLevelImage.setBackgroundResource(R.drawable.label_vip);
                    break;
                case 2:
                    vipLevelImage.setBackgroundResource(R.drawable.label_vip3);
                    break;
                case 3:
                    vipLevelImage.setBackgroundResource(R.drawable.label_vip4);
                    break;
                default:
                    break;
            }
        }
        // Runs whether or not userInfo is null, so avatarName is set by the time any camera result
        // uses getOriginalAvatarPath.
        avatarName = getUserPhone();
        String url = Util.getAvatarUrl(userInfo);
        // With a URL, the image loader shows the placeholder while loading, draws the result
        // rounded with radius 360 and caches it in memory; with no URL, the placeholder is set
        // directly.
        if (!TextUtils.isEmpty(url)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(360))
                    .showImageForEmptyUri(R.drawable.patient_no_head)
                    .showImageOnLoading(R.drawable.patient_no_head)
                    .cacheInMemory(true).build();
            ImageLoader.getInstance().displayImage(url,
                    userLogoView, options);
        } else {
            userLogoView.setImageResource(R.drawable.patient_no_head);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                // The back arrow goes through onBackPressed so the exit transition and listener
                // removal run.
                onBackPressed();
                break;
            case R.id.heght_lay:
                showHeightDialog();
                break;
            case R.id.tiqianlay:
                showWeightDialog();
                break;
            case R.id.yuchan_lay:
                showDueDatePicker();
                break;
            case R.id.nicklay:
                showNickDialog();
                break;
            case R.id.birthday_lay:
                showBirthdayPicker();
                break;
            case R.id.arealay:
                startAreaChooser();
                break;
            case R.id.children_lay:
                startPage(ChildListActivity_.class, new Bundle[0]);
                break;
            case USER_LOGO_ID:
                showAvatarPicker();
                break;
            case R.id.save:
                submitUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes through finishAfterTransition. If
        // that call throws, the listener removal after it is skipped and the exception is
        // swallowed, leaving onDestroy to remove the listener.
        try {
            TransitionCompat.finishAfterTransition(this);
            ViewAnimationManager.removeViewAnimListener(lifecycleListener);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the listener again in case onBackPressed did not run or stopped before its
        // removal.
        ViewAnimationManager.removeViewAnimListener(lifecycleListener);
        super.onDestroy();
    }

    /**
     * 修改用户信息
     */
    private void submitUserInfo() {
        // Nothing is sent when Util.checkNetwork reports no connection.
        if (Util.checkNetwork(this)) {
            // Values come from the displayed text, not from userInfo, so the dialog edits are what
            // get sent. For example, 165cm becomes 165 and 52kg becomes 52.
            String hight = heightTextView.getText().toString();
            if (hight.contains("cm")) {
                hight = hight.replace("cm", "");
            }
            String weight = weightTextView.getText().toString();
            if (weight.contains("kg")) {
                weight = weight.replace("kg", "");
            }
            String childbirthday = dueDateTextView.getText().toString();
            // The 0cm and 0kg defaults strip to 0 and pass this check, so with default values only
            // an empty due date triggers the message.
            if (TextUtils.isEmpty(hight) || TextUtils.isEmpty(weight)
                    || TextUtils.isEmpty(childbirthday)) {
                showMessage("请正确输入体重、身高和预产期");
            } else {
                String userame = realNameTextView.getText().toString();
                String address = areaTextView.getText().toString();
                String userbirthday = birthdayTextView.getText().toString();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Name, address and birthday are added only when non-empty, while the three
                // required values are always added. The same six values also go to UserInfoSaver
                // for use after a successful save.
                if (!TextUtils.isEmpty(userame)) {
                    params.add(new BasicNameValuePair("u_realname", userame));
                }
                if (!TextUtils.isEmpty(address)) {
                    params.add(new BasicNameValuePair("u_address", address));
                }
                if (!TextUtils.isEmpty(userbirthday)) {
                    params.add(new BasicNameValuePair("u_birthday", userbirthday));
                }
                params.add(new BasicNameValuePair("u_hight", hight));
                params.add(new BasicNameValuePair("u_weight", weight));
                params.add(new BasicNameValuePair("baby_birthday", childbirthday));
                UpdateInfoTask task = new UpdateInfoTask("修改用户信息",
                        params, new UserInfoSaver(this, userame, address, userbirthday, weight, hight, childbirthday));
                TaskExecutor2.executeTask(task, new Void[0]);
            }
        }
    }

    private void showAvatarPicker() {
        // Items come from R.array.header_choose; avatarSourceListener receives the chosen index.
        new AlertDialog.Builder(this).setTitle("请选择方式")
                .setItems(R.array.header_choose, avatarSourceListener).show();
    }

    /**
     * Posts the collected parameters for the current user through dataStore.updateAccountInfo on a
     * background thread. It reports success only when the parsed reply has code 601; any other
     * code, a null result or a parse exception counts as failure.
     */
    private class UpdateInfoTask extends AsyncTask<Void, String, Boolean> {
        private String title;
        private Refresher callback;
        private List<NameValuePair> params;

        /**
         * Only the first of the varargs callbacks is kept; with none, a success just shows the
         * message.
         */
        public UpdateInfoTask(String title, List<NameValuePair> params, Refresher... callback) {
            this.title = title;
            this.params = params;
            if (callback != null && callback.length > 0) {
                this.callback = callback[0];
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String json = dataStore.updateAccountInfo(getApp().getCurrentUser().getId(),
                    this.params);
            try {
                JsonParser3 parser = new JsonParser3();
                UniResult result = parser.parse(json);
                if (result != null && 601 == result.code) {
                    // The result message goes through publishProgress, so showMessage runs on the
                    // UI thread ahead of onPostExecute.
                    publishProgress(title + "成功");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            publishProgress(title + "失败");
            return false;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = Util.showProgressDialog(UserInfoActivity.this, "正在修改，请稍候...", new int[0]);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The callback runs only on success, after the progress dialog has been dismissed.
            if (result) {
                if (callback != null) {
                    callback.refresh();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            showMessage(progress[0]);
            super.onProgressUpdate(progress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AREA:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // The area chooser returns its pick under EXTRA_AREA; an empty pick keeps the
                    // current area text.
                    String area = data.getStringExtra(EXTRA_AREA);
                    Logger.verbose("area:" + area, new String[0]);
                    if (!TextUtils.isEmpty(area)) {
                        areaTextView.setText(area);
                    }
                }
                break;
            case REQUEST_CAMERA:
                // The camera result's intent is not read. The image is expected at
                // getOriginalAvatarPath, and UploadAvatarTask processes it before sending it to
                // the crop step.
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Util.showToast(this, "请检查SD卡是否可用！");
                        return;
                    }
                    File file = new File(getOriginalAvatarPath());
                    Util.createFile(file.getPath());
                    TaskExecutor2.executeTask(new UploadAvatarTask(file),
                            new Void[0]);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // Gallery picks go straight to cropping, using the Uri returned in the result.
                    startCrop(data.getData());
                }
                break;
            case REQUEST_CROP:
                // Crop results are handled without checking resultCode. saveCroppedAvatar does
                // nothing when data or its extras are null.
                saveCroppedAvatar(data);
                break;

            default:
                break;
        }
    }

    private void startCrop(Uri uri) {
        // Uses the crop action with a 1:1 aspect ratio and a 120 by 120 output. With return-data
        // set to true, the cropped bitmap comes back in the result extras under data, which
        // saveCroppedAvatar reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private String getTempAvatarPath() {
        // A fresh UUID name per call, so each cropped avatar is written to its own PNG file.
        return AppConstants.IMAGE_DIR + "/" + Util.generateUuid() + ".png";
    }

    final String getOriginalAvatarPath() {
        // The path depends only on avatarName, so every capture for the same user uses the same
        // file under head_org.
        return AppConstants.IMAGE_DIR + "/head_org/" + avatarName + ".png";
    }

    /**
     * 通过相机或者相册设置头像改变之后进行的操作
     */
    private void saveCroppedAvatar(Intent data) {
        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }

        if (extras != null) {
            // The bitmap is written as PNG; Bitmap.compress ignores the quality value of 100 for
            // that lossless format.
            Bitmap photo = extras.getParcelable("data");

            File file = new File(getTempAvatarPath());
            try {
                Util.createFile(file.getPath());
                FileOutputStream fos = new FileOutputStream(file);
                if (photo.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Upload and local display both use the temp file. The view shows the new avatar at
            // once from a file Uri, without waiting for the upload result.
            uploadAvatar(getApp().getCurrentUser().getId(), file.getPath());
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(android.net.Uri.fromFile(file).toString(),
                    userLogoView, options);

        }
    }

    /**
     * path receives the user id and content receives the file path; both are passed unchanged to
     * FetchUserInfoTask as requestUrl and requestParam.
     */
    private void uploadAvatar(String path, String content) {

        FetchUserInfoTask fot = new FetchUserInfoTask(path, content);
        TaskExecutor2.executeTask(fot, new Void[0]);
    }

    private class FetchUserInfoTask extends AsyncTask<Void, Void, String> {
        private String requestUrl;
        private String requestParam;

        public FetchUserInfoTask(String requestUrl, String requestParam) {
            this.requestUrl = requestUrl;
            this.requestParam = requestParam;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs the FileUploader.uploadFile call off the UI thread; onPostExecute parses the
            // returned text.
            return FileUploader.uploadFile(this.requestUrl, this.requestParam);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply, a code other than 601 or an empty data list leaves userInfo
            // untouched and posts no event.
            if (!TextUtils.isEmpty(result)) {
                FriendParser parser = new FriendParser();
                UniResult<UserInfo> uni = parser.parse(result);
                if (uni != null && 601 == uni.code) {
                    List<UserInfo> infos = uni.getData();
                    if (!Util.isCollectionEmpty(infos)) {
                        Util.logObject(userInfo);
                        // userInfo is logged before and after FieldCopier.copyFields is applied
                        // with the first returned user. UserRefreshedEvent is then posted on the
                        // default EventBus for subscribers to reload the user.
                        FieldCopier.copyFields(infos.get(0), userInfo);
                        Util.logObject(userInfo);
                        EventBus.getDefault().post(new UserRefreshedEvent());
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    private void startAreaChooser() {
        Intent intent = new Intent(this, AreaChooseActivity_.class);
        // Dereferences userInfo, so this needs the current user loaded in initViews.
        intent.putExtra(EXTRA_AREA, userInfo.getAddress());
        startActivityForResult(intent, REQUEST_AREA);
    }

    @SuppressLint("InflateParams")
    private void showNickDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater2 = getLayoutInflater();
        View view = inflater2.inflate(R.layout.dialog_inputnick, null);
        // The existing nickname is prefilled with the cursor at the end. The dialog is not
        // cancelable, so only its two buttons close it.
        nickInput = (EditText) view.findViewById(R.id.inputnick);
        nickValue = realNameTextView.getText().toString();
        if (!TextUtils.isEmpty(nickValue)) {
            nickInput.setText(nickValue);
            Editable ea = nickInput.getText();
            nickInput.setSelection(ea.length());
        }
        builder.setTitle("修改昵称").setView(view).setCancelable(false)
                .setPositiveButton("确定", new NameConfirmListener(this))
                .setNegativeButton("取消", new DialogDismissListener(this)).show();
    }

    private void showBirthdayPicker() {
        String birthday = birthdayTextView.getText().toString();
        // The current text serves both as the picker's starting date and as the value handed to
        // BirthdayPickerListener.
        showDatePicker(birthday, "设置生日", new BirthdayPickerListener(this, birthday));
    }

    protected void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    private void showDueDatePicker() {
        String preyuchan = dueDateTextView.getText().toString();
        // Uses the bounded picker, so the due date can only fall between now and ten months ahead.
        showLimitedDatePicker(preyuchan, "设置预产期",
                new YuchanDatePickerListener(this, preyuchan));
    }

    @SuppressLint("InflateParams")
    private void showWeightDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_inputweight, null);// 获得自定义布局
        weightInput = (EditText) view.findViewById(R.id.wieghtinput);

        String weightvalue = weightTextView.getText().toString();
        if (!TextUtils.isEmpty(weightvalue)) {
            // Strips the unit, so 52kg prefills as 52, and places the cursor after it.
            if (!"0".equals(weightvalue)) {
                weightvalue = weightvalue.replace("kg", "");
                weightInput.setText(weightvalue);
                Editable ea = weightInput.getText();
                if (ea != null) {
                    weightInput.setSelection(ea.length());
                }
            }
        }

        builder.setTitle("输入孕前体重(kg)");
        builder.setView(view);// 设置我们自己定义的布局
        builder.setPositiveButton(R.string.ok, new WeightDialogListener(this));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.show();
    }

    @SuppressLint("InflateParams")
    private void showHeightDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_inputweight, null);// 获得自定义布局
        heightInput = (EditText) view.findViewById(R.id.wieghtinput);
        // Reuses the weight dialog layout but switches the field to digits only and gives it a
        // height hint.
        heightInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightInput.setHint("请输入您的身高");
        String heightvalue = heightTextView.getText().toString();
        if (!TextUtils.isEmpty(heightvalue)) {
            if (!"0".equals(heightvalue)) {
                heightvalue = heightvalue.replace("cm", "");
                heightInput.setText(heightvalue);
                Editable ea = heightInput.getText();
                if (ea != null) {
                    heightInput.setSelection(ea.length());
                }
            }
        }
        builder.setTitle("输入身高(cm)");
        builder.setView(view);// 设置我们自己定义的布局
        builder.setPositiveButton(R.string.ok, new HeightInputListener(this));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.show();
    }

    private void showDatePicker(String date, String title, DatePickerDialog.OnDateSetListener callback) {
        // The picker starts on the parsed text date; empty or unparseable text falls back to
        // today. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
        Calendar oldDate = Calendar.getInstance(Locale.getDefault());
        try {
            Date d = TimeUtils.parseDate(date);
            oldDate.setTime(d);
        } catch (Exception e) {
            e.printStackTrace();
            oldDate.setTime(new Date());
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callback,
                oldDate.get(Calendar.YEAR), oldDate.get(Calendar.MONTH),
                oldDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showLimitedDatePicker(String date, String title, DatePickerDialog.OnDateSetListener callback) {
        Calendar oldDate = Calendar.getInstance(Locale.getDefault());
        try {
            Date d = TimeUtils.parseDate(date);
            oldDate.setTime(d);
        } catch (Exception e) {
            e.printStackTrace();
            oldDate.setTime(new Date());
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callback,
                oldDate.get(Calendar.YEAR), oldDate.get(Calendar.MONTH),
                oldDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        // setMinDate and setMaxDate need API 11, so on older devices the picker has no bounds. The
        // range runs from one second before the current time to ten months after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker datePicker = datePickerDialog.getDatePicker();
            Calendar oneYearLater = Calendar.getInstance(Locale.getDefault());
            oneYearLater.add(Calendar.MONTH, 10);
            datePicker.setMaxDate(oneYearLater.getTime().getTime());
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }

        datePickerDialog.show();
    }

    /**
     * Runs ImageUtils.processImage on the captured file off the UI thread behind the shared
     * progress dialog, then sends the same file to startCrop; the task's String result is always
     * null.
     */
    private class UploadAvatarTask extends AsyncTask<Void, Void, String> {
        private File avatarFile;

        public UploadAvatarTask(File avatar) {
            avatarFile = avatar;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = Util.showProgressDialog(UserInfoActivity.this, "正在处理图片，请稍候...", new int[0]);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            ImageUtils.processImage(avatarFile);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            startCrop(Uri.fromFile(avatarFile));
            super.onPostExecute(result);
        }
    }

}
