/*
 * Shows a list of prebuilt views as ViewPager pages, each with a title for a tab strip.
 * instantiateItem adds the view of a PageEntry to the container and returns that view as the page
 * key, and isViewFromObject matches keys by identity. destroyItem detaches the same view, so it
 * can be added again later.
 */
package com.bm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TitledPagerAdapter extends PagerAdapter {

    private List<PageEntry> pages;
    
    public TitledPagerAdapter() {
        this.pages = new ArrayList<PageEntry>();
    }
    
    /**
     * Lists that Util.isCollectionEmpty reports as empty are ignored, and the old pages are kept.
     */
    public void setPages(List<PageEntry> pages) {
        if (!Util.isCollectionEmpty(pages)) {
            this.pages = pages;
        }
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the view by position rather than from the passed key; both name the same view
        // while the page list is unchanged.
        PageEntry pageEntry = pages.get(position);
        container.removeView(pageEntry.getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntry pageEntry = pages.get(position);
        View view = pageEntry.getView();
        container.addView(view);
        return view;
    }

    /**
     * Pairs a page view with its title; both fields are public and also reachable through the
     * getters and setters.
     */
    public static class PageEntry {
        
        public View view;
        public String title;
        
        public PageEntry(View view, String title) {
            this.view = view;
            this.title = title;
        }
        
        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
    
}
