/*
 * Carries a server version entry along with the installed version and a flag saying whether the
 * server one is newer. This is the object handed to the version-compared listener.
 */
package quaneza.sharoncn.android.updateutil.entity;

public class CompareBean extends VersionBean{
	
	/**
	 * 当前版本
	 * */
	private int versionCodeNow;
	private String versionNameNow;
	/**
	 * 是否需要更新
	 * */
	private boolean needUpdate = false;
	

	
	/**
	 * Copies the five server fields. The installed version stays unset and needUpdate stays false
	 * until the caller sets them.
	 */
	public CompareBean(VersionBean vBean){
		this.setDescr(vBean.getDescr());
		this.setUrl(vBean.getUrl());
		this.setVc(vBean.getVc());
		this.set_type(vBean.get_type());
		this.setVn(vBean.getVn());
	}
	
	public int getVersionCodeNow() {
		return versionCodeNow;
	}
	public void setVersionCodeNow(int versionCodeNow) {
		this.versionCodeNow = versionCodeNow;
	}
	public String getVersionNameNow() {
		return versionNameNow;
	}
	public void setVersionNameNow(String versionNameNow) {
		this.versionNameNow = versionNameNow;
	}
	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
	
}
