/*
 * Contract for a page with a foldable layout and header exposed as RxView bindings, fold expand
 * and collapse, typed status messages and a loading toggle.
 */
package com.bm.view;

import com.zenvemex.ui.components.DefaultHeader;
import com.bm.ui.components.anim.FoldLayout;
import com.ogaclejapan.rx.binding.RxView;

/**
 * 折叠页面
 */
public interface FoldPageView {

    RxView<FoldLayout> foldView();

    RxView<DefaultHeader> header();

    void expandFold();

    void collapseFold();

    void showMessage(String statusMsg, int statusType);

    void setLoading(boolean isLoading);
}
