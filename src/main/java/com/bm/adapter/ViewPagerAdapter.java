/*
 * Pages through a caller-supplied list of views, wrapping positions with modulo and using each
 * view itself as the page key.
 */
package com.bm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter  extends PagerAdapter{   
    //界面列表   
	private List<View> views;
		
	
	@Override    
    public int getCount() {          
		if(views == null || views.size()==0 )
			return 0;
		else
			return views.size();  
    }   


	@Override    
    public boolean isViewFromObject(View view, Object object) {          
        return view == object;   
    }  
	 
	
	public void setViews(List<View> views) {
		this.views = views;
	}



	/**
	 * The position maps to views.get(position % size), so with 3 views, position 4 shows view 1.
	 * The view is first detached from any earlier parent, because Android refuses to add a view
	 * that already has one.
	 */
	@Override    
    public Object instantiateItem(ViewGroup container, int position) {          
	
		if(views.get(position % views.size()).getParent() != null){
		   ((ViewPager)views.get(position% views.size()).getParent()).removeView(views.get(position% views.size()));
		}			
		((ViewPager) container).addView(views.get(position% views.size()), 0);   
		
		return views.get(position% views.size());        
    }  
 
 
	@Override    
    public void destroyItem(ViewGroup container, int position, Object object) {  
        container.removeView(views.get(position % views.size()));    
    }    
	
}
