/*
 * Loads pages of news for a list page view and keeps the list adapter and a has-more flag in step.
 * Binding wires the header, list and pull views to this presenter's state, then loads the first
 * page. loadPage turns the adapter's item count into a page number, fetches and parses that page
 * on an io thread, keeps it only when the result code matches, and converts it to items. On the
 * main thread the items then replace or extend the adapter's content. Errors reach the view as a
 * message.
 */
package com.bm.presenter;

import android.view.View;

import com.bm.adapter.CogNewsRxAdapter;
import com.bm.adapter.RxListAdapter;
import com.bm.model.NewsItem;
import com.bm.model.converter.Converter;
import com.bm.model.converter.impl.NewsItemConverter;
import com.bm.data.entity.CogNews;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.CogNewsTypeProvider;
import com.bm.presenter.binding.ViewBinders;
import com.bm.remote.RemoteDataManager;
import com.bm.util.Util;
import com.bm.view.ListPageView;
import com.example.zenvemex.R;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@EBean
public class NewsPresenter extends BasePresenter {
	
	@Bean(NewsItemConverter.class)
	protected Converter<CogNews, NewsItem> loader;
	
    private RxProperty<Boolean> hasMore = RxProperty.of(false);
    
    private RxListAdapter<NewsItem> adapter;

    private RemoteDataManager urlBuilder;
	
	@Override
	protected void onBind(Object view) {
		bindView((ListPageView) view);
	}

	protected void bindView(ListPageView view) {

        // Must be set before loadPage runs, because buildUrl goes through it.
        urlBuilder = RemoteDataManager.getInstance(context);

        ViewBinders.ItemState headerState = new ViewBinders.ItemState();
        view.headerView().bind(RxProperty.of(headerState), ViewBinders.stateBinder());
        headerState.loading.set(false);

        adapter = new CogNewsRxAdapter(context);
        view.listView().bind(RxProperty.of(adapter), ViewBinders.adapterBinder());

        view.pullListView().bind(hasMore, ViewBinders.hasMoreBinder());

        // A false argument asks for page 1, which replaces whatever the adapter holds.
        loadPage(false);
    }
	
	public void loadPage(boolean next) {

        CogNewsTypeProvider provider = new CogNewsTypeProvider();

        // Observable.just reads the adapter count at once on the calling thread, before
        // subscribeOn moves the later steps to io. A null data list or a non-matching code ends
        // the chain with no items and no error.
        Observable.just(adapter.getCount())
                .map(count -> computePage(next, count))
                .map(page -> newPageRequest(page))
                .map(request -> buildUrl(request))
                .filter(url -> checkServerError(url))
                .map(url -> provider.parse(url))
                .filter(result -> isSpecialCode(result))
                .map(result -> result.getData())
                .filter(data -> isNotNull(data))
                .map(loader::convertAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::syncCount)
                .doOnSubscribe(((ListPageView) view)::reset)
                .subscribe(list -> applyPage(next, list), throwable -> showError(throwable));

    }
	
	/**
	 * The division is between integers, so ceil gets a value that is already truncated. For
	 * example, count 25 gives 2 + 1 = page 3, and count 0 gives page 1. When next is false the
	 * result is always 1.
	 */
	static Integer computePage(boolean next, Integer count) {
    	return next ? ((int) Math.ceil(count / PageRequest.DEFAULT_PAGE_SIZE) + 1) : 1;
    }
    
	private static PageRequest newPageRequest(Integer page) {
        return new PageRequest(page, PageRequest.DEFAULT_PAGE_SIZE);
    }

    private String buildUrl(PageRequest request) {
        return urlBuilder.getNewsList(request.page, request.pageSize);
    }

    /**
     * A null or empty string, or one that holds the server error text, throws here, and the chain
     * then ends in showError with that text.
     */
    private static Boolean checkServerError(String url) {
        if ((Util.isNullString(url)) || (url.contains("服务器连接错误，请稍候重试"))) {
            throw new RuntimeException("服务器连接错误，请稍候重试");
        }
        return true;
    }

    /**
     * Only a non-null result with code 601 passes. Any other result drops out silently.
     */
    private static Boolean isSpecialCode(UniResult<CogNews> result) {
    	return result != null && 601 == result.code;
    }

    private static Boolean isNotNull(List<CogNews> data) {
		return data != null;
	}

    /**
     * Runs after completion or an error, so the view receives the adapter's count once any
     * applyPage has run, or the unchanged count if nothing arrived.
     */
    private void syncCount() {
        ((ListPageView) view).setPage(adapter.getCount());
    }

    private void applyPage(boolean next, List<NewsItem> list) {
        if (next) {
            adapter.addItems(list);
        } else {
            adapter.setItems(list);
        }
        // A page with at least DEFAULT_PAGE_SIZE items means more may follow. For example, 7 items
        // sets the flag to false.
        hasMore.set(list.size() >= PageRequest.DEFAULT_PAGE_SIZE);
    }

    private void showError(Throwable throwable) {
        ((ListPageView) view).showError(throwable.getMessage());
    }
    
    private NewsItem getItem(int position) {
        return adapter.getItem(position);
    }

    private String getImageUrl(int position) {
        return getItem(position).urlContentProperty().get();
    }
    
    /**
     * Passes the clicked row, its image view and that row's image URL on to the view.
     */
    public void onImageClick(View itemView, int position) {
        ((ListPageView) view).bindViews(itemView,
        		itemView.findViewById(R.id.ivPic), getImageUrl(position));
    }
    
	static class PageRequest {

        /**
         * computePage, newPageRequest and applyPage all share this value, so changing it changes
         * both the page math and the has-more check.
         */
        public static int DEFAULT_PAGE_SIZE = 10;

        public int page = 1;
        public int pageSize = DEFAULT_PAGE_SIZE;

        public PageRequest(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }
    }
    
}
