/*
 * Callback given the result of comparing the server version with the installed one.
 */
package quaneza.sharoncn.android.updateutil.interfaces;

import quaneza.sharoncn.android.updateutil.entity.CompareBean;

/**
 * 版本比较完成之后的回调
 */
public interface OnVersionComparedListener {
	abstract void onVersionCompared(CompareBean vBean);
}
