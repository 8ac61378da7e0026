/*
 * Lists videos with a title, a count, a free tag and a cover image loaded from the file host.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bm.data.entity.Video;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class VideoAdapter extends BaseDataAdapter<Video> {

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_video;
    }

    @Override
    protected void bindView(int position, View view) {
        VideoHolder holder = (VideoHolder) view.getTag();
        if (holder == null) {
            holder = new VideoHolder();
            holder.nameText = (TextView) view.findViewById(R.id.v_name);
            holder.countText = (TextView) view.findViewById(R.id.count);
            holder.imageView = (ImageView) view.findViewById(R.id.video_img);
            holder.freeTagView = (ImageView) view.findViewById(R.id.tag);
        }
        view.setTag(holder);

        Video video = this.getItem(position);
        holder.nameText.setText(Util.nullToEmpty(video.getTitle()));
        holder.countText.setText(Util.nullToEmpty(video.getCount()));
        // Only isfree equal to "1" shows the free tag; any other value hides it.
        if ("1".equals(video.isfree)) {
            holder.freeTagView.setVisibility(View.VISIBLE);
        } else {
            holder.freeTagView.setVisibility(View.GONE);
        }

        String imgUrl = video.getPicture();
        // Rows without a picture get the default image set explicitly, so a recycled row does not
        // keep the previous video's cover.
        if (Util.isNullString(imgUrl)) {
            holder.imageView.setImageResource(R.drawable.image_default);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .build();
            // A leading slash is added when missing, so "img/a.jpg" and "/img/a.jpg" give the same
            // URL after the host prefix.
            if (!imgUrl.startsWith("/")) {
                imgUrl = "/" + imgUrl;
            }
            imgUrl = "http://files.app.example" + imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, options);
        }
    }

    class VideoHolder {
        public TextView nameText;

        public TextView countText;

        public ImageView imageView;
        
        public ImageView freeTagView;
    }

}
