/*
 * Shows a list of Advertising items as swipeable image pages in a ViewPager. setAdvertisings
 * stores the list and builds one page view per item up front into pageViews. instantiateItem then
 * attaches the stored view for a position, and destroyItem only detaches it, so each view is
 * reused while the list stays the same. Clicks on any page go through onClick to the listener set
 * with setOnItemClickListener, and the clicked view carries its Advertising as its tag.
 */
package com.bm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bm.data.entity.Advertising;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告消息适配器
 */
public class AdvertisingPagerAdapter extends PagerAdapter implements OnClickListener {

    /**
     * Set as the id of every page view, so a shared click listener can tell an ad page from other
     * views.
     */
    public static final int VIEW_ID = 0x1FF10AA;
    private LayoutInflater inflater;

    private List<Advertising> advertisings;

    /**
     * Page views kept in the same order as advertisings; filled by setAdvertisings and appended to
     * by instantiateItem.
     */
    private List<View> pageViews;

    private OnClickListener clickListener;

    public AdvertisingPagerAdapter(Context context) {
        super();
        this.advertisings = new ArrayList<Advertising>();
        this.pageViews = new ArrayList<View>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (advertisings != null && advertisings.size() != 0) {
            return advertisings.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    /**
     * Replaces the data and rebuilds every page view at once, so image loading for all ads starts
     * here rather than when a page is first swiped to.
     */
    public void setAdvertisings(List<Advertising> advertisings) {
        this.advertisings = advertisings;
        this.pageViews.clear();
        for (Advertising advertising : advertisings) {
            pageViews.add(createPageView(advertising));
        }
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView;
        // A position past the prebuilt views falls through to building a view on demand, which is
        // appended to the end of pageViews.
        if (position < this.pageViews.size()) {
            pageView = pageViews.get(position);
        } else {
            pageView = null;
        }
        if (pageView == null) {
            pageView = createPageViewAt(position);
            pageViews.add(pageView);
        }
        container.addView(pageView);
        return pageViews.get(position);
    }


    @SuppressLint("InflateParams")
    private View createPageView(Advertising advertising) {
        // The view is inflated without a parent because instantiateItem adds it to the pager
        // container itself.
        View convertView = inflater.inflate(R.layout.pager_item_znl, null);
        convertView.setOnClickListener(this);
        convertView.setId(VIEW_ID);
        convertView.setTag(advertising);
        View freeMarker = convertView.findViewById(R.id.freeMarker);
        TextView adTitle = (TextView) convertView.findViewById(R.id.video_desc);
        ImageView adImage = (ImageView) convertView.findViewById(R.id.video_image);
        
        adTitle.setVisibility(View.GONE);
        freeMarker.setVisibility(View.GONE);
        
        String imgUrl = advertising.getImage();
        // An image value made only of digits is taken as a local drawable resource id. Any other
        // non-empty value is a path on the file host, joined by Util.buildUrl and loaded with
        // memory caching and a 1000 ms fade-in.
        if (!Util.isNullString(imgUrl) && TextUtils.isDigitsOnly(imgUrl)) {
            adImage.setImageResource(Integer.parseInt(imgUrl));
        } else if (!Util.isNullString(imgUrl)) {
            imgUrl = Util.buildUrl("http://files.app.example", imgUrl);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).displayer(new FadeInBitmapDisplayer(1000)).build();
            ImageLoader.getInstance().displayImage(imgUrl, adImage, options);
        }

        return convertView;
    }

    private View createPageViewAt(int index) {
        return createPageView(advertisings.get(index));
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews and is added again when the page comes
        // back.
        container.removeView((View) object);
    }

    /** A new list rebuilds every page view, so no shown page stays in place. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    
    public void setOnItemClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    /**
     * Page clicks reach the outer listener only after setOnItemClickListener has been called;
     * before that they are dropped.
     */
    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            clickListener.onClick(v);
        }
    }
    
}
