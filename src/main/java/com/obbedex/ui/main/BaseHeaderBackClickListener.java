package com.obbedex.ui.main;

import android.view.View;

/**
 * Forwards the tapped view to initViews(View), which posts MaiMenuOperationEvent.
 */
class BaseHeaderBackClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  BaseHeaderBackClickListener(MedicalServiceFragmentImpl paramMedicalServiceFragmentImpl) {
    this.fragment = paramMedicalServiceFragmentImpl;
  }

  public void onClick(View paramView) {
    this.fragment.initViews(paramView);
  }
}
