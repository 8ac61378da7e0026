/*
 * Turns a single tap detected on the detail fragment's web view into a back press on its host
 * activity; the tap is passed on to the default handler afterwards.
 */
package com.bm.ui.cognews;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BackTapListener extends GestureDetector.SimpleOnGestureListener {

    final CogDetailBaseFragment detailFragment;

    BackTapListener(CogDetailBaseFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        detailFragment.getActivity().onBackPressed();
        return super.onSingleTapUp(e);
    }
}
