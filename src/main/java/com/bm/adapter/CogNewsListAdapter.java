/*
 * Binds CogNews items into list rows that show the publish weekday and time, the title, the
 * summary and an optional picture. Title and summary go through Util.nullToEmpty, so missing
 * values show as empty text. The picture path is joined onto a fixed base URL and handed to
 * Universal Image Loader. The load uses in-memory caching and a CogNewsImageListener that sizes
 * the view to the image.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bm.data.entity.CogNews;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Date;

import org.apache.http.util.TextUtils;

public class CogNewsListAdapter extends BaseDataAdapter<CogNews> {

    public static final int picViewId = R.id.ivPic;

    class CogNewsViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView summaryView;
        public ImageView imageView;
    }


    public CogNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
        CogNewsViewHolder holder = (CogNewsViewHolder) view.getTag();
        if (holder == null) {
            holder = new CogNewsViewHolder();

            holder.timeView = (TextView) view.findViewById(R.id.tvTime);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.summaryView = (TextView) view.findViewById(R.id.tvSummary);
            holder.imageView = (ImageView) view.findViewById(R.id.ivPic);
        }

        // The tag is set on every bind. This is harmless for a reused holder and needed for a new
        // one.
        view.setTag(holder);
        CogNews data = getItem(position);

        holder.timeView.setText(formatTime(data));
        holder.titleView.setText(Util.nullToEmpty(data.getTitle()));
        holder.summaryView.setText(Util.nullToEmpty(data.getSummary()));

        String urlImage = data.getUrlImage();
        //先清除再赋值，防止复用问题。
        holder.imageView.setImageDrawable(null);
        // A row without an image URL keeps the cleared drawable and starts no load.
        if (!TextUtils.isEmpty(urlImage)) {
            String url = Util.buildUrl("http://files.example", urlImage);

            boolean imageAutoSizeAware = true;
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(imageAutoSizeAware).build();
            ImageLoader.getInstance().displayImage(url, holder.imageView, displayOptions, new CogNewsImageListener(this, context, holder.imageView));

        }

    }

    /**
     * Builds the weekday name and the hour-minute text from the publish time, joined by a space.
     * Any exception from parsing or formatting is swallowed and leaves the text empty.
     */
    private CharSequence formatTime(CogNews data) {
        CharSequence dateText = "";
        try {
            Date newsTime = TimeUtils.parseDateTime(data.getPublishTime());
            String weekName = TimeUtils.getWeekdayName(context, newsTime);
            String time = TimeUtils.formatHourMinute(newsTime);

            dateText = weekName + " " + time;
        } catch (Exception e) {
        }
        return dateText;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_cog;
    }


}
