/*
 * Passes every click it receives, unchanged, to initViews of the MedicalServiceFragmentImpl it was
 * created with.
 */
package com.obbedex.ui.main;

class MedicalServiceClickListener implements android.view.View.OnClickListener {
  final MedicalServiceFragmentImpl owner;
  
  MedicalServiceClickListener(MedicalServiceFragmentImpl owner_) {
    owner = owner_;
  }

  @Override
  public void onClick(android.view.View view) {
    owner.initViews(view);
  }
}
