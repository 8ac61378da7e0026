/*
 * Robolectric walk through the daily-read screen against a local server started once per class. It
 * opens the main activity and waits for the list fragment's first page. It checks row binding,
 * then pulls up for further pages until a short page turns pull-up off. It opens one item's page
 * in a detail fragment, goes back, and follows the header button to the partner site's detail
 * activity. The list helpers look up the fragment by its "list" tag every time, because it can be
 * missing or have no view early on.
 */
package com.bm.presenter;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.model.NewsItem;
import com.bm.ui.ScreenSupport;
import com.bm.ui.cognews.CogDetailFragment;
import com.bm.ui.cognews.CogListHostFragment;
import com.bm.ui.cognews.CogMainActivity_;
import com.bm.ui.communication.CogDetailActivity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvemex.ui.components.DefaultHeader;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DailyReadTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The server must be up before any activity starts loading news.
		ScreenSupport.startServer();
	}

	private static CogListHostFragment list(CogMainActivity_ main) {
		return (CogListHostFragment) main.getSupportFragmentManager().findFragmentByTag("list");
	}

	private static PullToRefreshListView pull(CogMainActivity_ main) {
		return (PullToRefreshListView) list(main).getView().findViewById(R.id.plist);
	}

	/** The news rows, past the pull-to-refresh header rows. */
	private static int newsCount(CogMainActivity_ main) {
		ListView rows = pull(main).getRefreshableView();
		// Gives -1 until an adapter is set, so the wait below cannot match early. After that it
		// counts only the news rows.
		return rows.getAdapter() == null ? -1 : rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	@Test
	public void newsPagesAndDetail() throws Exception {
		// With two items per page, the first load gives 2 rows, the next pull 4, and a third pull
		// returning a single item gives 5.
		NewsPresenter.PageRequest.DEFAULT_PAGE_SIZE = 2;
		CogMainActivity_ main = Robolectric.buildActivity(CogMainActivity_.class).setup().get();
		DefaultHeader header = (DefaultHeader) main.findViewById(R.id.header);
		assertEquals("每日必读", header.getHeaderTitle());
		await(() -> list(main) != null && list(main).getView() != null && newsCount(main) == 2);
		ListView rows = pull(main).getRefreshableView();
		// First news position, after the pull-to-refresh header rows.
		int first = rows.getHeaderViewsCount();
		assertEquals("新生儿喂养指南", ((NewsItem) rows.getItemAtPosition(first)).titleProperty().get());

		// a row reused for a news item without a publish time shows no time
		View recycled = rows.getAdapter().getView(first + 1, null, rows);
		// Lets binding that was posted to the main thread finish before the view is reused.
		ShadowLooper.idleMainLooper();
		((NewsItem) rows.getItemAtPosition(first)).publishTimeProperty().set("");
		// Binds item 0, whose time is now empty, into the view that held item 1, so any old time
		// text must be cleared.
		rows.getAdapter().getView(first, recycled, rows);
		ShadowLooper.idleMainLooper();
		assertEquals("", ((TextView) recycled.findViewById(R.id.tvTime)).getText().toString());

		// pulling up loads the next pages until one comes back short
		list(main).onPullUpToRefresh(pull(main));
		await(() -> newsCount(main) == 4);
		list(main).onPullUpToRefresh(pull(main));
		await(() -> newsCount(main) == 5);
		// The page of one item is short (1 < 2), so the list stops offering pull-up and only pulls
		// from the start.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull(main).getMode());
		assertEquals("孕早期需要注意的十件事", ((NewsItem) rows.getItemAtPosition(first + 4)).titleProperty().get());

		// a news item unfolds its page over the list; back folds it away
		View row = rows.getAdapter().getView(first + 1, null, rows);
		// Clicks the second news item, whose page URL is checked once the detail fragment loads
		// it.
		rows.performItemClick(row, first + 1, rows.getItemIdAtPosition(first + 1));
		ShadowLooper.idleMainLooper();
		CogDetailFragment detail = (CogDetailFragment) main.getSupportFragmentManager().findFragmentByTag("detail");
		WebView page = (WebView) detail.getView().findViewById(R.id.content);
		await(() -> "http://files.example/News/2026/01/n4.html".equals(shadowOf(page).getLastLoadedUrl()));
		// Back removes the detail fragment, and the activity itself stays open.
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("detail"));
		assertFalse(main.isFinishing());

		// the header's button opens the partner site's page
		header.getFuncButton().performClick();
		// The header button starts the detail activity. It is built from that intent to check its
		// title and hidden consult button.
		Intent toDetail = shadowOf(main).getNextStartedActivity();
		CogDetailActivity_ site = Robolectric.buildActivity(CogDetailActivity_.class, toDetail).setup().get();
		assertEquals(View.INVISIBLE, site.findViewById(R.id.btnConsult).getVisibility());
		assertEquals("中国妇产科在线", site.header.getHeaderTitle());
	}
}
