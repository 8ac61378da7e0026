/*
 * Subclass of AreaListFragment that uses the AndroidAnnotations API to run its annotated methods
 * on the right threads: showLoading and showAreas are posted to a main-looper Handler, and
 * loadAreas is queued on BackgroundExecutor. Each posted Runnable or task goes through a static
 * helper to a private bridge that calls the parent's own body, so the work runs once on its thread
 * instead of re-entering these overrides. The parent's loadAreas calls showLoading and showAreas
 * on this instance, so those calls from the background thread land in these overrides and reach
 * the UI thread. The inflated content view is kept so findViewById works between onCreateView and
 * onDestroyView.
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

public final class AreaListFragmentBinder
        extends AreaListFragment
        implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;

    static void runSuperShowLoading(AreaListFragmentBinder fragment) {
        fragment.superShowLoading();
    }

    static void runSuperShowAreas(AreaListFragmentBinder fragment, List areas) {
        fragment.superShowAreas(areas);
    }

    static void runSuperLoadAreas(AreaListFragmentBinder fragment) {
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

    public static AreaListFragmentBinder.AreaListFragmentBuilder newBuilder() {
        return new AreaListFragmentBinder.AreaListFragmentBuilder();
    }

    @Override
    public void showLoading() {
        handler.post(new AreaLoadingRunnable(this));
    }

    @Override
    public void showAreas(List<AreaEntity> data) {
        handler.post(new AreaAreasRunnable(this, data));
    }

    @Override
    public void loadAreas() {
        BackgroundExecutor.execute(new AreaLoadTask(this, "", 0, ""));
    }

    public static class AreaListFragmentBuilder
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createInstance();
        }

        public AreaListFragment createInstance() {
            AreaListFragmentBinder fragment_ = new AreaListFragmentBinder();
            // Copies the builder's args bundle onto the new fragment.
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

    private void superLoadAreas() {
        super.loadAreas();
    }

}
