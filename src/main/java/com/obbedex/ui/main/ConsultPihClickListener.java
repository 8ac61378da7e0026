/*
 * Forwards clicks on the vConsultPIH view to MedicalServiceFragmentImpl.initViews(View), which
 * opens the special doctor list with doctor_kind 10.
 */
package com.obbedex.ui.main;

import android.view.View;

class ConsultPihClickListener implements View.OnClickListener {
  final MedicalServiceFragmentImpl fragment;

  ConsultPihClickListener(MedicalServiceFragmentImpl fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    this.fragment.initViews(view);
  }
}
