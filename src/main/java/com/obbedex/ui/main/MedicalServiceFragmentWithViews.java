/*
 * Subclass of MedicalServiceBaseFragment that binds its view fields and click listeners, then runs
 * setUpHeader. The root returned by onCreateView is kept so findViewById can search it.
 * onViewCreated fires the notifier, and onViewChanged looks up each view, hooks listeners onto
 * those present and finishes with the header setup. The nested builder makes an instance carrying
 * the builder's argument bundle.
 */
package com.obbedex.ui.main;

import android.widget.TextView;

import com.zenvemex.ui.components.MedicalServiceImageView;

public final class MedicalServiceFragmentWithViews extends MedicalServiceBaseFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
  private android.view.View rootView_;

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // This instance's notifier is active while registerViewListener runs, so the listener is
    // registered on viewChangedNotifier_; the previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public android.view.View findViewById(int id) {
    // Before onCreateView and after onDestroyView there is no root, so every lookup yields null.
    if (rootView_ == null) {
      return null;
    }
    return rootView_.findViewById(id);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    // The root is dropped first so no lookup reaches a destroyed view; the base method then
    // unregisters from EventBus.
    rootView_ = null;
    super.onDestroyView();
  }

  private void registerViewListener(android.os.Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after the parent has run means the whole view tree exists when onViewChanged
    // searches it.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static MedicalServiceFragmentBuilder builder() {
    return new MedicalServiceFragmentBuilder();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    todayDiagnosisView = hasViews.findViewById(com.example.zenvemex.R.id.rl_today_diagnosis);
    weightNutritionView = hasViews.findViewById(com.example.zenvemex.R.id.vWeightNutrition);
    pregnancyCheckView = hasViews.findViewById(com.example.zenvemex.R.id.vPregnancyCheck);
    pointTotalView = (TextView) hasViews.findViewById(com.example.zenvemex.R.id.point_total);
    vipServiceView = (MedicalServiceImageView) hasViews.findViewById(com.example.zenvemex.R.id.VIP_Service);
    raiseChildrenView = hasViews.findViewById(com.example.zenvemex.R.id.vRaiseChildren);
    firstDiagnosisView = hasViews.findViewById(com.example.zenvemex.R.id.vFirstDiagnosis);
    onlineConsultView = hasViews.findViewById(com.example.zenvemex.R.id.rl_online_24);
    healthCounselorView = hasViews.findViewById(com.example.zenvemex.R.id.vHealthCounselor);
    gestationView = hasViews.findViewById(com.example.zenvemex.R.id.vGestation);
    // A tile missing from the layout gets no listener. Only this tile uses
    // MedicalServiceFragmentClickListener, which forwards straight to initViews.
    if (onlineConsultView != null) {
      onlineConsultView.setOnClickListener(new MedicalServiceFragmentClickListener(this));
    }
    if (todayDiagnosisView != null) {
      todayDiagnosisView.setOnClickListener(new ClickForwarder1(this));
    }
    if (firstDiagnosisView != null) {
      firstDiagnosisView.setOnClickListener(new ClickForwarder2(this));
    }
    if (healthCounselorView != null) {
      healthCounselorView.setOnClickListener(new ClickForwarder3(this));
    }
    if (weightNutritionView != null) {
      weightNutritionView.setOnClickListener(new ClickForwarder4(this));
    }
    if (gestationView != null) {
      gestationView.setOnClickListener(new ClickForwarder5(this));
    }
    if (pregnancyCheckView != null) {
      pregnancyCheckView.setOnClickListener(new ClickForwarder6(this));
    }
    if (raiseChildrenView != null) {
      raiseChildrenView.setOnClickListener(new ClickForwarder7(this));
    }
    if (vipServiceView != null) {
      vipServiceView.setOnClickListener(new ClickForwarder8(this));
    }
    // The header back button is looked up here without a field of its own, since only its click
    // matters.
    android.view.View view_baseheader_back = hasViews.findViewById(com.example.zenvemex.R.id.baseheader_back);
    if (view_baseheader_back != null) {
      view_baseheader_back.setOnClickListener(new ClickForwarder9(this));
    }
    // setUpHeader runs last because it writes to pointTotalView, which is only bound by the
    // lookups above.
    setUpHeader();
  }

  public static class MedicalServiceFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public MedicalServiceBaseFragment create() {
      MedicalServiceFragmentWithViews fragment_ = new MedicalServiceFragmentWithViews();
      // args is the argument bundle the builder collects. It is attached before the fragment is
      // returned, so getArguments on the new fragment yields it.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
