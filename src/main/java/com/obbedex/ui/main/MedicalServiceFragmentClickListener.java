/*
 * Passes every click to the owning fragment's inherited initViews, which picks the action by the
 * clicked view's id.
 */
package com.obbedex.ui.main;

class MedicalServiceFragmentClickListener implements android.view.View.OnClickListener {
  final MedicalServiceFragmentWithViews owner;
  
  MedicalServiceFragmentClickListener(MedicalServiceFragmentWithViews owner_) {
    owner = owner_;
  }

  @Override
  public void onClick(android.view.View view) {
    owner.initViews(view);
  }
}
