/*
 * Subclass of DoctorDepartFragment that uses the AndroidAnnotations API to bind click listeners
 * and queue the background load. onCreate registers this fragment as a view-changed listener while
 * its own notifier is installed. onViewCreated then notifies, and onViewChanged attaches a
 * listener object to each of the three department views before calling onAfterViews.
 * loadDepartments is queued on BackgroundExecutor, and the task reaches the parent's own body
 * through a static helper and a private bridge. The inflated content view is kept so findViewById
 * works between onCreateView and onDestroyView.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorDepartFragmentBinder
        extends DoctorDepartFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView;

    static void runSuperLoadDepartments(DoctorDepartFragmentBinder fragment) {
        fragment.superLoadDepartments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must happen while this fragment's notifier is installed, so the later notify from
        // onViewCreated reaches onViewChanged.
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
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

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static DoctorDepartFragmentBinder.DoctorDepartFragmentBuilder newBuilder() {
        return new DoctorDepartFragmentBinder.DoctorDepartFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found through the stored content view; an id missing from the layout is
        // skipped instead of throwing.
        View view_vObstetrical = hasViews.findViewById(R.id.vObstetrical);
        if (view_vObstetrical!= null) {
            view_vObstetrical.setOnClickListener(new ObstetricalClickListener(this));
        }
        View view_vGynaecology = hasViews.findViewById(R.id.vGynaecology);
        if (view_vGynaecology!= null) {
            view_vGynaecology.setOnClickListener(new GynaecologyClickListener(this));
        }
        View view_vPediatrics = hasViews.findViewById(R.id.vPediatrics);
        if (view_vPediatrics!= null) {
            view_vPediatrics.setOnClickListener(new PediatricsClickListener(this));
        }
        // Called only after the listeners are attached; it starts the department load.
        this.onAfterViews();
    }

    @Override
    public void loadDepartments() {
        // Queued with zero delay; the parent's body runs on the executor thread via
        // DoctorDepartLoadTask.
        BackgroundExecutor.execute(new DoctorDepartLoadTask(this, "", 0, ""));
    }

    public static class DoctorDepartFragmentBuilder
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createInstance();
        }

        public DoctorDepartFragment createInstance() {
            DoctorDepartFragmentBinder fragment_ = new DoctorDepartFragmentBinder();
            fragment_.setArguments(args);
            // Copies the builder's args bundle onto the new fragment.
            return fragment_;
        }

    }

    private void superLoadDepartments() {
        super.loadDepartments();
    }

}
