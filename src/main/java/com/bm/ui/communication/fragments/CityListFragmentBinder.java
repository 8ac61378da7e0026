/*
 * Subclass of CityListFragment that uses the AndroidAnnotations API to move its annotated methods
 * onto threads: showLoading, showAreas and finishRefresh are posted to a main-looper Handler, and
 * loadAreas is queued on BackgroundExecutor. Each posted Runnable or task reaches a private bridge
 * through a static helper, and the bridge calls the parent's own body. The work therefore runs
 * once on its thread rather than re-entering these overrides. Calls to these methods on this
 * instance, from any thread, reach the parent's code on the thread these overrides pick. The
 * inflated content view is kept so findViewById works between onCreateView and onDestroyView.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.AreaEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityListFragmentBinder
        extends CityListFragment
        implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so each posted runnable runs on the UI thread, whatever thread
     * posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;

    static void runSuperShowLoading(CityListFragmentBinder fragment) {
        fragment.superShowLoading();
    }

    static void runSuperShowAreas(CityListFragmentBinder fragment, List areas) {
        fragment.superShowAreas(areas);
    }

    static void runSuperFinishRefresh(CityListFragmentBinder fragment) {
        fragment.superFinishRefresh();
    }

    static void runSuperLoadAreas(CityListFragmentBinder fragment) {
        fragment.superLoadAreas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier around the parent's onCreate and restores the previous
        // one afterwards, so registrations made during creation go to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null instead of throwing before the view exists or after onDestroyView.
        return ((contentView == null)?null:contentView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    private void injectArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static CityListFragmentBinder.CityListFragmentBuilder newBuilder() {
        return new CityListFragmentBinder.CityListFragmentBuilder();
    }

    @Override
    public void showLoading() {
        handler.post(new CityLoadingRunnable(this));
    }

    @Override
    public void showAreas(List<AreaEntity> areas) {
        handler.post(new CityAreasRunnable(this, areas));
    }

    @Override
    public void finishRefresh() {
        // Posts a CityRetryRunnable, which runs the parent's finishRefresh on the UI thread.
        handler.post(new CityRetryRunnable(this));
    }

    @Override
    public void loadAreas() {
        BackgroundExecutor.execute(new CityLoadTask(this, "", 0, ""));
    }

    public static class CityListFragmentBuilder
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createInstance();
        }

        public CityListFragment createInstance() {
            CityListFragmentBinder fragment_ = new CityListFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void superShowLoading() {
        super.showLoading();
    }

    private void superShowAreas(List areas) {
        super.showAreas(areas);
    }

    private void superFinishRefresh() {
        super.finishRefresh();
    }

    private void superLoadAreas() {
        super.loadAreas();
    }

}
