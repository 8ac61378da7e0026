/*
 * Carries one version record from the server as plain string fields with getters and setters.
 */
package quaneza.sharoncn.android.updateutil.entity;

/**
 * 服务器上的版本信息
 */
public class VersionBean {

	/** 版本说明 */
	private String descr;
	/** 安装包相对路径,接在apkUrlBase后 */
	private String url;
	/** 版本号(versionCode) */
	private String vc;
	private String _type;
	/** 版本名称(versionName) */
	private String vn;

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVc() {
		return vc;
	}

	public void setVc(String vc) {
		this.vc = vc;
	}

	public String get_type() {
		return _type;
	}

	public void set_type(String _type) {
		this._type = _type;
	}

	public String getVn() {
		return vn;
	}

	public void setVn(String vn) {
		this.vn = vn;
	}
}
