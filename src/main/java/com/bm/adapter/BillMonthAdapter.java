/*
 * Lists bills grouped by month, showing a month header on the first row of each month. Whenever
 * the data changes, onDataChanged sorts the shared items list in place by getCreateDate, in "desc"
 * order. It then rebuilds monthIndex, which maps each month key to the first position holding it,
 * and bindView shows the header only at those positions. The key is cut from the create-date text,
 * while the header number comes from parsing that text with TimeUtils.
 */
package com.bm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BillEntity;
import com.bm.util.SortUtils;
import com.bm.util.TimeUtils;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillMonthAdapter extends BaseDataAdapter<BillEntity> {

    /**
     * Looked up once by reflection for SortUtils.MethodComparator. If the lookup fails it stays
     * null and the items are left unsorted.
     */
    private Method createDateMethod;

    /**
     * Month key to the position of its first bill in the sorted list; read by bindView and rebuilt
     * on every data change.
     */
    private Map<String, Integer> monthIndex = new HashMap<String, Integer>();

    public BillMonthAdapter(Context context) {
        super(context);
        try {
            createDateMethod = BillEntity.class.getDeclaredMethod("getCreateDate");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_billmine;
    }

    @Override
    protected void bindView(int position, View view) {
        BillMonthHolder holder = (BillMonthHolder) view.getTag();
        if (holder == null) {
            holder = new BillMonthHolder();
            holder.monthContainer = view.findViewById(R.id.container_month);
            holder.hideView = view.findViewById(R.id.hideView);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.moneyText = (TextView) view.findViewById(R.id.money);
            holder.monthText = (TextView) view.findViewById(R.id.tvMonth);
            
        }
        view.setTag(holder);
        BillEntity bill = getItem(position);
        String dateStr = bill.getCreateDate();
        holder.dateText.setText(dateStr);
        // containsValue scans every map value, so this check costs one step per distinct month.
        if (monthIndex.containsValue(position)) {
            holder.monthContainer.setVisibility(View.VISIBLE);
            String month = formatMonth(dateStr);
            if (!Util.isNullString(month)) {
                // If the date cannot be parsed, the month text is not set and keeps whatever it
                // held before.
                holder.monthText.setText(String.format(
                        context.getString(R.string.x_month), month));
            }
            holder.hideView.setVisibility(View.VISIBLE);
        } else {
            holder.monthContainer.setVisibility(View.GONE);
            holder.hideView.setVisibility(View.GONE);
        }
        // The first row never shows hideView, even when it starts a month.
        if (position == 0) {
            holder.hideView.setVisibility(View.GONE);
        }

        holder.nameText.setText(bill.getProductName());
        if ("0".equals(bill.getType())) {
            holder.moneyText.setText("-" + bill.getCurrency());
            holder.moneyText.setTextColor(Color.RED);
        } else {
            holder.moneyText.setText("+" + bill.getCurrency());
            holder.moneyText.setTextColor(Color.GREEN);
        }
        
    }
    
    /**
     * Calendar months count from 0, so a date in March gives 2 + 1 = 3. A parse failure returns
     * null instead of a number.
     */
    private String formatMonth(String dateStr) {
        int month = -1;
        try {
            Date date = TimeUtils.parseDateTime(dateStr);
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
            month = calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (month == -1 ? null : "" + month);
    }

    @Override
    protected void onDataChanged(List<BillEntity> list) {
        // The index is rebuilt before the base hook, and before the notifyDataSetChanged in
        // setItems or removeItem, so rows are bound against the new order.
        rebuildMonthIndex();
        super.onDataChanged(list);
    }

    private void rebuildMonthIndex() {
        monthIndex.clear();
        // An empty list leaves the index cleared, and no rows get a header.
        if (Util.isCollectionEmpty(items)) {
            return;
        }
        if (createDateMethod != null) {
            Collections.sort(items, new SortUtils.MethodComparator(createDateMethod, "desc"));
        }
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            BillEntity bill = items.get(i);
            String key = getMonthKey(bill);
            // Bills without a key are skipped, and only the first position for each key is kept,
            // so the header lands on the first bill of each month in sorted order.
            if (Util.isNullString(key) || monthIndex.containsKey(key)) {
                continue;
            }
            Logger.verbose("发现合适的position：" + i, new String[]{});
            monthIndex.put(key, i);
        }
    }

    /**
     * Cuts the create-date text at its last '-', so a value of the form year-month-day gives
     * year-month and every bill of one month shares a key. Text without '-' gives null, and that
     * bill never gets a header.
     */
    private String getMonthKey(BillEntity bill) {
        String key = null;
        String str = bill.getCreateDate();
        if (!Util.isNullString(str) && str.contains("-")) {
            key = str.substring(0, str.lastIndexOf("-"));
        }
        Logger.verbose("getKey---key:" + key, new String[]{});
        return key;
    }

    private class BillMonthHolder {
        
        public View monthContainer;
        
        public TextView monthText;

        public TextView nameText;

        public TextView dateText;

        public TextView moneyText;
        
        public View hideView;
    }

}
