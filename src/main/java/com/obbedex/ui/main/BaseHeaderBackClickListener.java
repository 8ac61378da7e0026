/*
 * Forwards clicks on the header back button to MedicalServiceFragmentImpl.initViews(View), whose
 * back-button case posts a MaiMenuOperationEvent.
 */
package com.obbedex.ui.main;

import android.view.View;

class BaseHeaderBackClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  BaseHeaderBackClickListener(MedicalServiceFragmentImpl fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    this.fragment.initViews(view);
  }
}
