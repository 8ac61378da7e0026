/*
 * Binds MedicalServiceFragment's views and click handlers to the fragment lifecycle. onCreate
 * installs the fragment's own OnViewChangedNotifier and registers the fragment with it, and
 * onCreateView keeps the inflated root. onViewCreated then fires the notifier, so onViewChanged
 * looks up the views, attaches listeners that forward to initViews(View) and runs initViews().
 * onDestroyView drops the root, so findViewById returns null until a new view is created.
 */
package com.obbedex.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MedicalServiceFragmentImpl extends MedicalServiceFragment
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Creates the fragment through a builder that copies its arguments onto the new instance.
     */
    public static MedicalServiceFragmentBuilder builder()
    {
        return new MedicalServiceFragmentBuilder();
    }

    /**
     * Looks views up in the stored root; returns null before onCreateView and after onDestroyView.
     */
    public View findViewById(int id)
    {
        if (contentView_ == null)
            return null;
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The fragment's notifier is current only during registration and super.onCreate, and the
        // previous notifier is restored afterwards. This way the listener registered here attaches
        // to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onDestroyView()
    {
        // Clearing the root keeps findViewById from returning views from a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // A lookup returns null when the layout lacks that id, so listeners are attached only to
        // views that were found.
        consultWeightView = hasViews.findViewById(R.id.vConsultWeight);
        gynaecologyView = hasViews.findViewById(R.id.vGynaecology);
        bounceView = hasViews.findViewById(R.id.vBounce);
        pointTotal = ((TextView) hasViews.findViewById(R.id.point_total));
        consultPihView = hasViews.findViewById(R.id.vConsultPIH);
        consultHeartView = hasViews.findViewById(R.id.vConsultHeart);
        pregnancyPsychologyView = hasViews.findViewById(R.id.vPregnancPsychology);
        newbornView = hasViews.findViewById(R.id.vNewborn);
        obstetricalView = hasViews.findViewById(R.id.vObstetrical);
        healthAssessmentView = hasViews.findViewById(R.id.vHealthAssessment);
        if (consultPihView != null)
            consultPihView.setOnClickListener(new ConsultPihClickListener(this));
        if (consultWeightView != null)
            consultWeightView.setOnClickListener(new ConsultWeightClickListener(this));
        if (consultHeartView != null)
            consultHeartView.setOnClickListener(new ConsultHeartClickListener(this));
        if (obstetricalView != null)
            obstetricalView.setOnClickListener(new ObstetricalClickListener(this));
        if (newbornView != null)
            newbornView.setOnClickListener(new NewbornClickListener(this));
        if (pregnancyPsychologyView != null)
            pregnancyPsychologyView.setOnClickListener(new PregnancyPsychologyClickListener(this));
        if (bounceView != null)
            bounceView.setOnClickListener(new BounceClickListener(this));
        if (gynaecologyView != null)
            gynaecologyView.setOnClickListener(new GynaecologyClickListener(this));
        if (healthAssessmentView != null)
            healthAssessmentView.setOnClickListener(new MedicalServiceClickListener(this));
        View backView = hasViews.findViewById(R.id.baseheader_back);
        if (backView != null)
            backView.setOnClickListener(new BaseHeaderBackClickListener(this));
        // initViews runs last, after every field is assigned, because it writes pointTotal.
        initViews();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated, once the root from onCreateView is stored and
        // findViewById can resolve views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class MedicalServiceFragmentBuilder extends FragmentBuilder
    {
        public Object build()
        {
            return create();
        }

        /**
         * Returns a new MedicalServiceFragmentImpl carrying the builder's arguments; build()
         * delegates here.
         */
        public MedicalServiceFragment create()
        {
            MedicalServiceFragmentImpl fragment = new MedicalServiceFragmentImpl();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
