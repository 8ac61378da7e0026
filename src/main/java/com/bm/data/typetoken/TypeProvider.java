/*
 * The base of the server-reply parsers. A subclass fixes T, the constructor reads T back by
 * reflection, and both parse methods reuse that type with one shared Gson. parse(json) reads the
 * whole envelope. parse(json, original) either takes the envelope's first data item or reads json
 * directly as a T.
 */
package com.bm.data.typetoken;

import com.bm.data.entity.UniResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson 解析器的基类, 子类给出的类型参数 T 即数据项的类型.
 */
public abstract class TypeProvider<T> {

	/**
	 * 数据项为 Map 或 Object 时, 整数读为 Long: 调用方用 Integer.parseInt("" + value) 读取这样的值.
	 */
	private static final Gson gson = new GsonBuilder()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	private final Type itemType;

	protected TypeProvider() {
		// This works only when the runtime class directly extends TypeProvider with a concrete
		// argument. For example, DoctorTypeProvider extends TypeProvider<Doctor> yields Doctor,
		// while a subclass of such a subclass gets a plain Class here and throws
		// ClassCastException.
		itemType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * 解析服务器的返回 {code, message, data:[...]}; 内容为空或不是这样的 JSON 时返回 null.
	 */
	public UniResult<T> parse(String json) {
		try {
			// Builds the UniResult<itemType> type at runtime; empty input makes Gson return null
			// rather than throw.
			return gson.fromJson(json, TypeToken.getParameterized(UniResult.class, itemType).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * 解析一个数据项: original 为 true 时 json 就是数据项本身, 否则 json 是服务器的返回, 取 data 的第一项.
	 * 解析失败时返回 null.
	 */
	public T parse(String json, boolean original) {
		if (!original) {
			UniResult<T> result = parse(json);
			// For example, a reply whose data is [] or missing yields null instead of an
			// IndexOutOfBoundsException.
			return result == null || result.data == null || result.data.isEmpty() ? null : result.data.get(0);
		}
		try {
			// Reads the JSON as a bare item, with no envelope around it.
			return gson.fromJson(json, itemType);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
