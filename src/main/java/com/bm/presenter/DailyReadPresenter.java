/*
 * Drives a fold page view. Binding attaches a header state, gives it a fixed title, marks it
 * expanded but not visible, and then collapses the fold. The click handlers expand the fold,
 * switch on loading, or pass an item's text and id to the view.
 */
package com.bm.presenter;

import android.view.View;

import com.bm.presenter.binding.ViewBinders;
import com.bm.view.FoldPageView;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.EBean;

@EBean
public class DailyReadPresenter extends BasePresenter {

	@Override
	protected void onBind(Object view) {
		// The cast throws unless the bound view is a FoldPageView.
		bindView((FoldPageView) view);
	}

	protected void bindView(FoldPageView view) {

        ViewBinders.ItemState foldHeaderState = new ViewBinders.ItemState();
        view.header().bind(RxProperty.of(foldHeaderState), ViewBinders.stateBinder());
        foldHeaderState.title.set("每日必读");
        foldHeaderState.expanded.set(true);
        foldHeaderState.visible.set(false);

        view.collapseFold();
    }
	
	public void onRefreshClick(View view) {
        ((FoldPageView) this.view).expandFold();
    }
	
	public void onLoadMoreClick(View view) {
        ((FoldPageView) this.view).setLoading(true);
    }
	
	public void onItemClick(String item, int id) {
        ((FoldPageView) view).showMessage(item, id);
    }
}
