/*
 * Shows the account screen: the registered mobile number and whether a card is bound, with rows
 * that open the bind, password and number screens. initViews runs once the generated subclass has
 * bound the views. It sets the default "not bound" text and then calls fetchCardNum. fetchCardNum
 * queries on a background thread and passes the first card record to onCardInfoLoaded on the UI
 * thread. resultCode keeps the last child screen's result so that finish can return it to this
 * screen's caller.
 */
package com.bm.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.data.typetoken.JsonParser2;
import com.bm.data.entity.UniResult;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 我的账户
 */
@EActivity(R.layout.layout_act_account)
public class AccountCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String CARD_NUM_KEY = "CardNum";   // 妈咪卡绑定状态的字段
    /**
     * Request code used when opening the bind screen; onActivityResult stores the result without
     * checking which request it answers.
     */
    private static final int REQUEST_BIND_CARD = 1113888;
    private String mobileNo;                // 注册手机号
    private String cardNum;                 // 绑定的卡号
    /**
     * Starts as RESULT_CANCELED, so leaving without opening any child screen reports a cancel.
     */
    private int resultCode = RESULT_CANCELED;

    @ViewById(R.id.mami_account)
    protected TextView mamiAccountText;

    @ViewById(R.id.bangding_tex)
    protected TextView bindStatusText;

    @ViewById(R.id.c_mami_no)
    protected View mamiNoRow;

    @ViewById(R.id.c_mami_card)
    protected View mamiCardRow;

    @ViewById(R.id.c_modify_pw)
    protected View modifyPwRow;

    @ViewById(R.id.c_my_email)
    protected View myEmailRow;

    @AfterViews
    protected void initViews() {
        // Called from the generated subclass's onViewChanged, so every @ViewById field below is
        // already assigned here.
        header.setHeaderTitle(R.string.my_account);
        header.setBackOnClickLinstener(this);
        header.hideFuncButton();
        // The card row gets no listener here; onCardInfoLoaded attaches one only when the loaded
        // record has no 14-character card number.
        mamiNoRow.setOnClickListener(this);
        modifyPwRow.setOnClickListener(this);
        myEmailRow.setOnClickListener(this);
        // The "not bound" text is set before the query, so it stays if the query fails or returns
        // no usable record.
        bindStatusText.setText(R.string.card_nobind);
        // The number is shown only when non-empty; otherwise the layout's own text stays.
        mobileNo = getApp().getCurrentUser().getUsermobile();
        if (!TextUtils.isEmpty(mobileNo)) {
            mamiAccountText.setText(mobileNo);
        }
        fetchCardNum();
    }

    @Background
    protected void fetchCardNum() {
        // Runs off the UI thread via the generated override. It reads the card list for the
        // current user's id as a JSON string.
        String data = dataStore.searchCards(getUserInfo().getId());
        if (!TextUtils.isEmpty(data)) {
            UniResult<Map<String, Object>> result = new JsonParser2().parse(data);
            // Only code 601 with a non-empty data list updates the screen; any other outcome
            // leaves the current status untouched.
            if (result != null && 601 == result.code) {
                List<Map<String, Object>> babyInfo = result.getData();
                if (babyInfo != null && babyInfo.size() > 0) {
                    // Only the first record in the list is used.
                    onCardInfoLoaded(babyInfo.get(0));
                }
            }
        }
    }

    @UiThread
    protected void onCardInfoLoaded(Map<String, Object> map) {
        // A record without the CardNum key changes nothing, including the click listener.
        if (map != null && map.containsKey(CARD_NUM_KEY)) {
            Util.logObject(map);
            cardNum = (String) map.get(CARD_NUM_KEY);
            // Only the length is checked: "12345678901234" (14 chars) shows as bound and the row
            // stops opening the bind screen. A null value or a 13-character value shows "not
            // bound" and makes the row clickable.
            if (!Util.isNullString(cardNum) && 14 == cardNum.length()) {
                bindStatusText.setText(R.string.card_bound);
                mamiCardRow.setOnClickListener(null);
            } else {
                bindStatusText.setText(R.string.card_nobind);
                mamiCardRow.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the bind screen shows the new status. On
        // first start this runs in addition to the fetch in initViews.
        fetchCardNum();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.c_mami_card:
                startPageForResult(BindCardActivity_.class, REQUEST_BIND_CARD);
                break;
            case R.id.c_mami_no:
                startPage(MamiNoActivity_.class);
                break;
            case R.id.c_modify_pw:
                startPage(ChangePwdActivity_.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the field, so this. is required. For example, a successful bind
        // that returns RESULT_OK is later passed on by finish.
        this.resultCode = resultCode;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The result must be set before super.finish() for the caller to receive it.
        setResult(resultCode);
        super.finish();
    }

}
