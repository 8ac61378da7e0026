/*
 * Forwards clicks on the vConsultWeight view to MedicalServiceFragmentImpl.initViews(View), where
 * that id takes the switch's default branch.
 */
package com.obbedex.ui.main;

import android.view.View;

class ConsultWeightClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  ConsultWeightClickListener(MedicalServiceFragmentImpl fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    this.fragment.initViews(view);
  }
}
