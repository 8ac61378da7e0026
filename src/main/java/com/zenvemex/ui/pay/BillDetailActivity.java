/*
 * Shows one bill that the launching Intent passes in. After views are bound, initViews sets up the
 * header, reads the BillEntity stored under EXTRA_DATA and hands it to bindBill. bindBill copies
 * the bill's fields into the six text views and picks the amount's colour from the bill type. The
 * header back button is routed to onClick, which closes the screen.
 */
package com.zenvemex.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BillEntity;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 账单详情
 * 
 */
@EActivity(R.layout.layout_act_billdetail)
public class BillDetailActivity extends BaseActivity implements View.OnClickListener{

	@ViewById(R.id.liushuihao)
	protected TextView serialNumberView;//流水号
	
	@ViewById(R.id.zhifytype)
	protected TextView payTypeView;//支付类型
	
	@ViewById(R.id.bizhitex)
	protected TextView currencyView;//金额
	
	@ViewById(R.id.zhifytfrom)
	protected TextView payFromView;//账单来源
	
	@ViewById(R.id.date)
	protected TextView dateView;//创建时间
	
	@ViewById(R.id.yuertex)
	protected TextView balanceView;//余额
	
	/**
	 * Key under which the caller must put a Serializable BillEntity. Without it the bill stays
	 * null and the views keep whatever text the layout gives them.
	 */
	public static final String EXTRA_DATA = "data";
	
    private BillEntity bill;
	
	@AfterViews
	protected void initViews() {
		header.setHeaderTitle("账单详情");
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		Bundle args = getIntent().getExtras();
		if(args != null && args.containsKey(EXTRA_DATA)){
			// The cast needs the extra to be a BillEntity. Any other Serializable stored under
			// this key throws ClassCastException here.
			bill = (BillEntity) args.getSerializable(EXTRA_DATA);
		}
		// Runs even when no bill was found, so bindBill has to cope with a null bill.
		bindBill();
	}
	
	//model-->view
	private void bindBill(){
		// With no bill, every view is left untouched instead of failing.
		if(bill != null){
			String serialNumber = bill.getOrderNumber();//流水号
			serialNumberView.setText(serialNumber);
			String payType = bill.getProductName();
			payTypeView.setText(payType);
			String currency = bill.getCurrency();//收入、支出
			// Type "0" colours the amount red. Any other value, null included, gives green,
			// because equals is called on the literal.
			if("0".equals(bill.getType())){
				currencyView.setTextColor(Color.RED);
			}else{
				currencyView.setTextColor(Color.GREEN);
			}
			// The amount goes through the same format resource as the balance, so both show the
			// same unit text around the number.
			currencyView.setText(String.format(getString(R.string.x_fubi), currency));
			String payFrom = bill.getPayClass();
			payFromView.setText(Util.nullToEmpty(payFrom));
			String billDate = bill.getCreateDate();
			dateView.setText(Util.nullToEmpty(billDate));
			String balance = bill.getBalance();
			// A null or empty balance is shown as "0" through that format rather than as a blank.
			if(Util.isNullString(balance))
				balanceView.setText(String.format(getString(R.string.x_fubi), "0"));
			else
				balanceView.setText(String.format(getString(R.string.x_fubi), balance));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
