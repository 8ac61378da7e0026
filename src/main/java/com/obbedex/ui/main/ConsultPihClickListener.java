package com.obbedex.ui.main;

import android.view.View;

/**
 * Forwards the tapped view to initViews(View), which opens the special doctor list.
 */
class ConsultPihClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  ConsultPihClickListener(MedicalServiceFragmentImpl paramMedicalServiceFragmentImpl) {
    this.fragment = paramMedicalServiceFragmentImpl;
  }

  public void onClick(View paramView) {
    this.fragment.initViews(paramView);
  }
}
