/*
 * Contract for a list page: bindViews takes the container, loading view and empty-list text, and
 * the list, header and pull-to-refresh list are exposed as RxView bindings.
 */
package com.bm.view;

import android.view.View;
import android.widget.ListView;

import com.zenvemex.ui.components.DefaultHeader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.rx.binding.RxView;

public interface ListPageView extends ViewNavigator {

    void bindViews(View container, View loadingView, String emptyText);

    RxView<ListView> listView();

    RxView<DefaultHeader> headerView();

    RxView<PullToRefreshListView> pullListView();

}
