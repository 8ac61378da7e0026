/*
 * Callback given the list of version entries once they have been fetched.
 */
package quaneza.sharoncn.android.updateutil.interfaces;

import java.util.List;

import quaneza.sharoncn.android.updateutil.entity.VersionBean;

/**
 * 成功获取数据之后的回调
 */
public interface OnGetVersionComplatedListener {
	abstract void onGetVersionComplated(List<VersionBean> beans);
}
