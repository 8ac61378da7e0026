package com.obbedex.ui.main;

import android.view.View;

/**
 * Forwards the tapped view to initViews(View), which picks the action by view id.
 */
class ConsultWeightClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  ConsultWeightClickListener(MedicalServiceFragmentImpl paramMedicalServiceFragmentImpl) {
    this.fragment = paramMedicalServiceFragmentImpl;
  }

  public void onClick(View paramView) {
    this.fragment.initViews(paramView);
  }
}
