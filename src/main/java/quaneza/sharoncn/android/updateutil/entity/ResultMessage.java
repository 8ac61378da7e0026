/*
 * Holds a server response as a success flag, a message and the obj list, with T as the element
 * type of that list.
 */
package quaneza.sharoncn.android.updateutil.entity;

import java.util.List;
import java.util.Map;

/**
 * 接口返回结果: {"success":..,"msg":..,"attributes":..,"obj":[..]}
 */
public class ResultMessage<T> {

	private boolean success;
	private String msg;
	private Map<String, Object> attributes;
	private List<T> obj;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<T> getObj() {
		return obj;
	}

	public void setObj(List<T> obj) {
		this.obj = obj;
	}
}
