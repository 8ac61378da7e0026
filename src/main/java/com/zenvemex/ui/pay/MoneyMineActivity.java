/*
 * Shows the current user's balance and routes taps on the header and option rows. initViews runs
 * after the views are bound and fills the balance from the application's current user. findTopView
 * receives clicks for the listed ids. It then closes the screen, opens the recharge or bill-list
 * screen, or shows an alert dialog.
 */
package com.zenvemex.ui.pay;

import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
 * 我的福币
 */
@EActivity(R.layout.layout_act_moneymine)
public class MoneyMineActivity extends BaseActivity {

    // 余额
    @ViewById
    protected TextView balanceView;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle("我的福币");
        header.setRightButtonText("充值");
        UserInfo user = getApp().getCurrentUser();
        // getCurrentUser must return a user here; a null user throws NullPointerException on this
        // line.
        String virtualMoney = user.getVirtualMoney(); // 福币（余额）
        // A null or empty balance string is shown as "0".
        balanceView.setText(Util.isNullString(virtualMoney) ? "0" : virtualMoney);
    }

    @Click({R.id.baseheader_back, R.id.baseheader_func, R.id.btnBillDetail,
            R.id.vExchange, R.id.vExchangeList, R.id.vFaqs})
    protected void findTopView(View topView) {
        switch (topView.getId()) {
            case R.id.baseheader_back:
                this.finish();
                break;
            case R.id.baseheader_func:
                // Starting the underscore subclass matters, because that class inflates the layout
                // and binds the views.
                startPage(RechargeAcitivity_.class);
                break;
            case R.id.btnBillDetail:
                startPage(MyBillActivityNew_.class);
                break;
            case R.id.vExchange:// 兑换中心
                // Shows a dialog only; it starts no page.
                Util.showAlertDialog(this, "即将上线，敬请期待", "温馨提示");
                break;
            case R.id.vExchangeList:// 兑换记录
                Util.showAlertDialog(this, "即将上线，敬请期待", "温馨提示");
                break;
            default:
                break;
        }
    }
}
