/*
 * Spinner adapter that shows each CityEntity name in a CheckedTextView. It also offers a reverse
 * lookup from a city name to its position in the list.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.bm.data.entity.CityEntity;
import com.bm.util.Logger;
import com.example.zenvemex.R;

public class CitySpinnerAdapter extends BaseDataAdapter<CityEntity> {

    public CitySpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
        CityViewHolder holder = (CityViewHolder) view.getTag();
        if (holder == null) {
            holder = new CityViewHolder();
            holder.nameView = (CheckedTextView) view.findViewById(android.R.id.text1);
        }

        CityEntity data = getItem(position);

        if (data != null) {
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            holder.nameView.setText(data.getName() + "");
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_spinner_city;
    }


    class CityViewHolder {
        public CheckedTextView nameView;
    }


    /**
     * Scans the items in order for the first one whose name equals city exactly. It returns 0 when
     * city is null or empty, or when no name matches, so a caller cannot tell a miss from a match
     * on the first item.
     */
    public int findPosition(String city) {
        int position = 0;
        if (!TextUtils.isEmpty(city)) {
            int count = getCount();

            for (int i = 0; i < count; i++) {
                CityEntity data = items.get(i);
                Logger.verbose("data.name:" + data.getName());

                if (data.getName().equals(city)) {
                    position = i;
                    Logger.verbose("position:" + position);
                    break;
                }
            }
        }
        return position;
    }
}
