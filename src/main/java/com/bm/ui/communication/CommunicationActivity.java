/*
 * Hosts FreeDiagnosisActivity_ and SpecialDiagnosisActivity_ as the two pages of a ViewPager, with
 * a radio-button tab row placed in the header. setupViews wires the header and hooks the
 * RadioGroup and TabPageChangeListener to each other, so a tab click moves the pager and a swipe
 * checks the matching tab. It then builds the pages through the LocalActivityManager and registers
 * a CloseActivityReceiver for the diagnosis-close broadcast, which onDestroy unregisters. Page 0
 * pairs with tabs_message and page 1 with tabs_contact on both sides of that link.
 */
package com.bm.ui.communication;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bm.receiver.CloseActivityReceiver;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_communication)
public class CommunicationActivity extends ActivityGroup
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * These hold the same ids that setupPages passes to startActivity, and the local activity
     * manager keys each child activity by that id.
     */
    private static final String FREE_DIAGNOSIS_TAB = "freediagnosis";
    private static final String SPECIAL_DIAGNOSIS_TAB = "specialdiagnosis";

    @ViewById
    protected DefaultHeader header;

    @ViewById
    protected ViewPager viewPager;

    @SystemService
    protected LayoutInflater inflater;

    /**
     * Assigned in setupViews from the inflated tab row. TabPageChangeListener reads this field
     * directly, so it must be set before any page change arrives.
     */
    protected RadioGroup tabGroup;
    private BroadcastReceiver receiver;
    private TabPagerAdapter pagerAdapter;
    /**
     * Created with the other field initializers, before the views exist. It is safe that early
     * because it touches tabGroup only inside onPageSelected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    @SuppressLint("InflateParams")
    @AfterViews
    public void setupViews()
    {
        // Inflated with a null parent, which the InflateParams lint suppression covers. The row
        // then goes to Util.replaceView together with the header's title view.
        View tabView = this.inflater.inflate(R.layout.component_tab_diagnosis_item, null);
        Util.replaceView(this.header.getTitleView(), tabView, true);
        // tabGroup is assigned here, before either listener below is attached, because the page
        // listener dereferences it.
        this.tabGroup = ((RadioGroup)tabView.findViewById(R.id.tabs));
        this.header.setBackOnClickLinstener(this);
        this.header.hideFuncButton();
        // Both the header's hidden view and the translucent status bar apply only on API 19 and
        // up.
        if (Build.VERSION.SDK_INT >= 19) {
            this.header.showHiddenView(this);
        }

        this.tabGroup.setOnCheckedChangeListener(this);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);

        // Pages are built only after both listeners are in place.
        setupPages();

        Util.registerEventBus(this);
        if (Build.VERSION.SDK_INT >= 19) {
            Util.setTranslucentStatus(getWindow(), true);
        }
        this.receiver = new CloseActivityReceiver(this);
        // A failed registration is printed and ignored, and onDestroy still passes the receiver to
        // Util.unregisterReceiverQuietly.
        try {
            IntentFilter intentFilter = new IntentFilter("com.mb.action.diagnosis.close");
            registerReceiver(this.receiver, intentFilter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupPages()
    {
        this.pagerAdapter = new TabPagerAdapter();
        // Insertion order fixes the page indices: the FreeDiagnosisActivity_ view is page 0 and
        // the SpecialDiagnosisActivity_ view is page 1. onCheckedChanged and TabPageChangeListener
        // both rely on this order. Each page is the decor view of the child activity's window.
        List defaultTabViews = new ArrayList();
        defaultTabViews.add(getLocalActivityManager()
                .startActivity("freediagnosis", new Intent(this, FreeDiagnosisActivity_.class))
                .getDecorView());
        defaultTabViews.add(getLocalActivityManager()
                .startActivity("specialdiagnosis", new Intent(this, SpecialDiagnosisActivity_.class))
                .getDecorView());
        this.pagerAdapter.setViews(defaultTabViews);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // Any id other than tabs_contact, including tabs_message, selects page 0. For example,
        // checking tabs_contact scrolls smoothly to page 1. When a swipe caused the check, the
        // pager is asked for the page it already shows.
        int tabIndex = 0;
        switch (checkedId) {
            case R.id.tabs_contact:
                tabIndex = 1;
        }
        this.viewPager.setCurrentItem(tabIndex, true);
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        Util.unregisterReceiverQuietly(this, this.receiver);
        super.onDestroy();
    }

    /**
     * Serves a list of ready-made views, and each page's key object is the view itself.
     */
    class TabPagerAdapter extends PagerAdapter
    {
        private List<View> views = new ArrayList();

        TabPagerAdapter() {
        }

        /**
         * A list that Util.isCollectionEmpty reports as empty leaves the current views in place,
         * so this method cannot clear the pages.
         */
        public void setViews(List<View> views) {
            if (!Util.isCollectionEmpty(views))
                this.views = views;
        }

        public void setTabSpecs(List<TabHost.TabSpec> tabSpecs) {
            if (!Util.isCollectionEmpty(tabSpecs)) {
                // Collects each spec's content view and drops specs whose view could not be read,
                // then hands the result to setViews. For example, three specs with one unreadable
                // give two pages.
                List<View> views = new ArrayList<View>();
                for (TabHost.TabSpec tabSpec : tabSpecs) {
                    View view = getTabContentView(tabSpec);
                    if (view != null) {
                        views.add(view);
                    }
                }
                setViews(views);
            }
        }

        // Reads the tab's content view through TabSpec's private content strategy
        private View getTabContentView(TabHost.TabSpec tabSpec) {
            View contentView = null;
            try {
                Field strategyField = TabHost.TabSpec.class.getDeclaredField("mContentStrategy");
                strategyField.setAccessible(true);
                Object mContentStrategy = strategyField.get(tabSpec);

                Method getContentViewMethod = mContentStrategy.getClass().getDeclaredMethod("getContentView");
                contentView = (View)getContentViewMethod.invoke(mContentStrategy);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null when the field or method is absent or the call fails, because every
            // exception above is caught and printed.
            return contentView;
        }

        public int getCount()
        {
            return this.views.size();
        }

        public boolean isViewFromObject(View view, Object object)
        {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes by position from the list; that entry is the same view that instantiateItem
            // returned as the key object.
            container.removeView(this.views.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }
    }
}
