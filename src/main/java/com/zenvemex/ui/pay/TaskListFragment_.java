/*
 * AndroidAnnotations subclass of TaskListFragment that keeps the root view for lookups and signals
 * view creation. onCreateView stores the view the base class builds, and findViewById searches
 * only inside it. onDestroyView clears the stored view. onViewCreated fires the notifier after the
 * base work. The builder creates instances of this subclass and attaches any collected arguments.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskListFragment_
    extends TaskListFragment
    implements HasViews
{

    /**
     * Root view returned by the base onCreateView; it is null before the view exists and after it
     * is destroyed.
     */
    private View rootView6;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while super.onCreate runs, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null when there is no view instead of failing.
        return ((rootView6 == null)?null:rootView6 .findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView6 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView6;
    }

    @Override
    public void onDestroyView() {
        // The reference is dropped before the base teardown, so nothing looks up views in a
        // destroyed hierarchy.
        rootView6 = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after the base onViewCreated has finished.
        notifier.notifyViewChanged(this);
    }

    public static TaskListFragment_.TaskListFragmentBuilder builder() {
        return new TaskListFragment_.TaskListFragmentBuilder();
    }

    public static class TaskListFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            // build returns the same instance that create produces, typed as Object.
            return create();
        }

        public TaskListFragment create() {
            TaskListFragment_ fragment = new TaskListFragment_();
            // The arguments collected by the builder are attached before the fragment is returned.
            fragment.setArguments(args);
            return fragment;
        }

    }

}
