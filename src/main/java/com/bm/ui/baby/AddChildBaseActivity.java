/*
 * Screen for entering a child's birthday, gender and name and saving them for the current user.
 * Each field row opens a dialog, and its listener writes the chosen value into cBabyBirthday,
 * cGender or cName. findTopView dispatches every click by view id. On save, when the network is
 * available, validateInput copies the three texts into fields and checks them; only then does
 * saveBaby send those fields, with the current user's id, to dataStore.addBaby.
 */
package com.bm.ui.baby;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.bm.ui.BaseActivity;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_addchild)
public class AddChildBaseActivity extends BaseActivity
{

    @ViewById
    protected TextView cBabyBirthday;
    @ViewById
    protected TextView cGender;
    @ViewById
    protected TextView cName;
    /**
     * Copies of the view texts. saveBaby reads these rather than the views, so validateInput must
     * refresh them before each save.
     */
    private String birthday;
    private String gender;
    private String nickname;
    private UserInfo user;

    @AfterViews
    protected void initContent()
    {
        header.setHeaderTitle(R.string.header_addchild);
        header.showBackButton();
        user = getApp().getCurrentUser();
        // Pre-fills the birthday text from the current user's stored child birthday.
        cBabyBirthday.setText(Util.nullToEmpty(user.getChildbirthday()));
    }

    /**
     * The ids listed here and the switch cases below must stay in step, since every listed click
     * lands in this method.
     */
    @Click({R.id.vBabyBirthday, R.id.vGender, R.id.vName, R.id.baseheader_back, R.id.btnSave})
    protected void findTopView(View view)
    {
        switch (view.getId())
        {
            case R.id.vBabyBirthday:
                showBirthdayDialog();
                break;
            case R.id.vGender:
                showGenderDialog();
                break;
            case R.id.vName:
                showNickDialog();
                break;
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.btnSave:
                // Without a network connection, the save click does nothing in this method.
                if (Util.checkNetwork(this)) // 有网络
                {
                    // validateInput must run first, because it both checks the texts and stores
                    // them for saveBaby.
                    if (validateInput())
                        saveBaby();
                    else
                        showMessage("请正确输入宝宝信息");
                }
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showNickDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_inputnick, null);
        final EditText input = (EditText) view.findViewById(R.id.inputnick);
        input.setHint("请输入宝宝名字");
        // Reads the current name so the dialog opens with it already filled in and the cursor
        // after its last character.
        nickname = cName.getText().toString();
        if (!TextUtils.isEmpty(nickname))
        {
            input.setText(nickname);
            input.setSelection(input.getText().length());
        }
        // The dialog is not cancelable, so only its two buttons close it. Confirming an empty name
        // shows a toast and leaves cName unchanged.
        builder.setTitle("输入名字").setView(view).setCancelable(false)
                .setPositiveButton("确定", new NickConfirmListener(this, input))
                .setNegativeButton("取消", new CancelClickListener(this)).show();
    }

    private void showGenderDialog()
    {
        new AlertDialog.Builder(this).setTitle("选择性别").setItems(R.array.gender, new GenderSelectListener(this)).show();
    }

    private void showBirthdayDialog()
    {
        // The picker starts from this.birthday, which only validateInput updates, not from the
        // text currently shown.
        showDatePicker(this.birthday, "设置宝宝生日", new BirthdayDateSetListener(this));
    }

    private void showDatePicker(String date, String title, DatePickerDialog.OnDateSetListener datesetListener)
    {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        try
        {
            c.setTime(TimeUtils.parseDate(date));
        }
        catch (Exception e)
        {
            // If parsing fails, the picker opens at the current date.
            e.printStackTrace();
            c.setTime(new Date());
        }

        // Calendar.MONTH is 0-based, like the picker's month argument, so the value passes
        // straight through.
        DatePickerDialog datepickerDialog = new DatePickerDialog(this, datesetListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DATE));
        datepickerDialog.setTitle(title);
        datepickerDialog.show();
    }

    private boolean validateInput()
    {
        boolean result = true;
        this.birthday = this.cBabyBirthday.getText().toString();
        this.gender = this.cGender.getText().toString();
        this.nickname = this.cName.getText().toString();
        // The checks are chained with &=, so all three fields are copied and tested; if
        // isNullString is true for any one of them, the result is false.
        result &= !Util.isNullString(this.birthday);
        result &= !Util.isNullString(this.gender);
        result &= !Util.isNullString(this.nickname);
        return result;
    }

    @Background
    protected void saveBaby()
    {
        // Runs off the UI thread when called through the subclass. It fetches the current user's
        // id again at save time and reports nothing back to the user here.
        dataStore.addBaby(getApp().getCurrentUser().getId(), this.birthday, this.gender, this.nickname);
    }
}
