/*
 * Turns server JSON responses into typed objects with Gson. Subclasses supply the concrete Type
 * tokens, because T is erased at runtime and Gson needs the full generic type. parseList and
 * parseSingle read the "obj" field of a response envelope. parseResultMessage parses the whole
 * envelope, first wrapping a single obj in a one-element array so that obj is always an array.
 */
package quaneza.sharoncn.android.updateutil.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import quaneza.sharoncn.android.updateutil.entity.ResultMessage;

public abstract class JsonParser <T>{
	public abstract Type getTypeToken();
	public abstract Type getSigleTypeToken();
	/**
	 * type 泛型T填写实际的泛型类型
	 * type = new TypeToken<ResultMessage<T>>(){}.getType();
	 * */
	public abstract Type getResultMessageType();
	
	/**
	 * Returns null when the text is not a JSON object or has no obj key. The obj value is read as
	 * a string and parsed with the list token.
	 */
	public ArrayList<T> parseList(String json){
		System.out.println("Json:"+json);
		ArrayList<T> objList = null;
		try {
			JSONObject jObj = new JSONObject(json);
			String objString = jObj.getString("obj");
			Gson gson = new Gson();
			objList = gson.fromJson(objString,getTypeToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objList;
	}
	/**
	 * @param params
	 * params[0] ：json是否为原始数据(不取其中的obj)
	 * params[1] ：是否按单个对象解析
	 *  */
	public T parseSingle(String json,Boolean...params){
		T obj = null;
		// Missing flags default to false. So parseSingle(json) reads obj and uses the list token,
		// while parseSingle(json, true, true) parses the whole text with the single token.
		boolean isOriginal = params != null && params.length > 0 ? params[0]:false;
		boolean isSingle = params != null && params.length > 1 ? params[1] :false;
		try {
			String objString = isOriginal?json:new JSONObject(json).getString("obj");
			Type type = isSingle?getSigleTypeToken():getTypeToken();
			Gson gson = new Gson();
			obj = gson.fromJson(objString,type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public ResultMessage<T> parseResultMessage(String json){
		if(null == json){
			return null;
		}else if(!json.startsWith("{")){
			ResultMessage<T> rMessage = new ResultMessage<T>();
			rMessage.setSuccess(false);
			if("网络错误".equals(json)){
				rMessage.setMsg("网络错误");
			}
			if(json.startsWith("<")){
				rMessage.setMsg("服务器内部错误");
			}
			return rMessage;
		}
		ResultMessage<T> rMessage = null;
		try {
			JSONObject mJson = new JSONObject(json);
			String objStr = mJson.getString("obj");
			StringBuffer sb = new StringBuffer();
			// An obj that is already an array leaves json unchanged.
			if (null == objStr || objStr.startsWith("[")) {
			} else {
				// 单个对象包装成数组
				objStr = "[" + objStr + "]";
				// Rebuilds the envelope from four keys; for example, obj {"vc":"5"} becomes
				// [{"vc":"5"}]. Any other top-level key is dropped, and a missing success, msg or
				// attributes key throws, so the method returns null.
				sb.append("{\"success\":");
				sb.append(mJson.getString("success"));
				sb.append(",\"msg\":\"");
				sb.append(mJson.getString("msg"));
				sb.append("\",\"attributes\":");
				sb.append(mJson.getString("attributes"));
				sb.append(",\"obj\":");
				sb.append(objStr);
				sb.append("}");
				json = sb.toString();
			}
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Dates in the envelope are read and written as epoch milliseconds.
			gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
			Gson gson = gsonBuilder.create();
			rMessage =  gson.fromJson(json, getResultMessageType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rMessage;
	}
	
	/**
	 * Converts a Date to its millisecond long value and back.
	 */
	class DateSerializer  implements JsonDeserializer<Date>, JsonSerializer<Date> {  
        @Override  
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {  
            return new JsonPrimitive(src.getTime());  
        }  
        @Override  
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {  
            return new Date(json.getAsJsonPrimitive().getAsLong());  
        }  
    }
}
