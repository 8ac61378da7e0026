/*
 * Singleton that reads one string value from a JSON config file in the app's assets. getInstance
 * stores the given context in a static field shared by every caller, and readBeanValue uses
 * whichever context was passed last. Each read reopens and reparses the file.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Context;

import java.util.Map;

import quaneza.sharoncn.android.updateutil.parsers.JsonParser;
import quaneza.sharoncn.android.updateutil.parsers.MapParser;

/**
 * 配置文件读取类
 */
class ConfigReader {

	private static Context mContext;
	private Map<String, String> bean;
	private JsonParser<Map<String, String>> parser;

	private static final ConfigReader me = new ConfigReader();

	private ConfigReader() {
		parser = new MapParser();
	}

	public static ConfigReader getInstance(Context context) {
		mContext = context;// 初始化上下文
		return me;
	}

	// 从assets中的配置文件location读取字段field对应的值
	public String readBeanValue(String field, String location) {
		String result = null;
		try {
			// Returns null when the asset is missing or unreadable or when the key is absent; the
			// exception is only printed.
			String jsonStr = (Util.readString(mContext.getAssets().open(location)));
			System.out.println("config json:" + jsonStr);
			bean = parser.parseSingle(jsonStr, true, true);
			result = bean.get(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
