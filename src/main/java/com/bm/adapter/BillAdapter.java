/*
 * Lists bill entries with the product name, a signed and colored amount, a formatted date and the
 * balance.
 */
package com.bm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BillEntity;
import com.bm.util.TimeUtils;
import com.example.zenvemex.R;

import java.util.Date;

public class BillAdapter extends BaseDataAdapter<BillEntity> {

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_mybill;
    }

    @Override
    protected void bindView(int position, View view) {
        BillHolder holder = (BillHolder) view.getTag();
        if (holder == null) {
            holder = new BillHolder();
            holder.nameText = (TextView) view.findViewById(R.id.itemname);
            holder.balanceText = (TextView) view.findViewById(R.id.yue);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.amountText = (TextView) view.findViewById(R.id.fubi);
        }
        view.setTag(holder);
        BillEntity bill = getItem(position);

        holder.nameText.setText(bill.getProductName());
        // Type "0" is shown as an outflow, in red with a minus sign. Any other type, including
        // null, is shown as an inflow, in green with a plus sign.
        if ("0".equals(bill.getType())) {
            holder.amountText.setText("-" + bill.getCurrency());
            holder.amountText.setTextColor(Color.RED);
        } else {
            holder.amountText.setText("+" + bill.getCurrency());
            holder.amountText.setTextColor(Color.GREEN);
        }
        String dateStr = bill.getCreateDate();
        try {
            // The stored date is in seconds while Date takes milliseconds, so "100" becomes 100000
            // ms. If any exception is thrown here, the raw string is shown.
            Date installDate = new Date(Long.parseLong(dateStr) * 1000L);
            dateStr = TimeUtils.formatDate(installDate);
        } catch (Exception e) {
        }
        holder.dateText.setText(dateStr);
        double balance = 0.0;
        // A missing or non-numeric balance shows as 0.0. A parsed value is turned back into text
        // as a double, so "12" appears as "12.0".
        try {
            balance = Double.parseDouble(bill.getBalance());
        } catch (Exception e) {
        }

        holder.balanceText.setText(String.format(context.getString(R.string.x_fubi),
                balance + ""));
    }

    private class BillHolder {

        public TextView nameText;

        public TextView balanceText;

        public TextView dateText;

        public TextView amountText;
    }

}
