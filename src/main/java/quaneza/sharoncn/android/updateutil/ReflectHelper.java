/*
 * Finds a getter or setter for a field name. It scans the public methods of a class, inherited
 * ones included, for one named "get" or "set" plus the name, ignoring case. The first match is
 * returned, or null if there is none.
 */
package quaneza.sharoncn.android.updateutil;

import java.lang.reflect.Method;

/**反射工具类*/
public class ReflectHelper {

	/** 根据字段名获取对应的get方法*/
	public static Method getGetMethodByField(String field, Object obj) {
		return getGetMethodByField(field, obj.getClass());
	}

	public static Method getGetMethodByField(String field, Class<?> clazz) {
		Method method = null;

		field = "get" + field;
		Method[] methods = clazz.getMethods();// 方法数组
		for (Method m : methods) {// 循环比较
			// Matching ignores case, so "url" finds getUrl or getURL; parameter types are not
			// checked, and among overloads the first in the unordered getMethods array wins.
			if (field.equalsIgnoreCase(m.getName())) {
				method = m;
				break;
			}
		}

		return method;
	}

	/** 根据字段名获取对应的set方法*/
	public static Method getSetMethodByField(String field, Object obj) {
		return getSetMethodByField(field, obj.getClass());
	}

	public static Method getSetMethodByField(String field, Class<?> clazz) {
		Method method = null;
		// Every public method name is logged, so each lookup prints the whole method list.
		Debugger.pringSimpleLog("field:" + field);
		field = "set" + field;
		Method[] methods = clazz.getMethods();// 方法数组
		for (Method m : methods) {// 循环比较
			Debugger.pringSimpleLog("方法：" + m.getName());
			if (field.equalsIgnoreCase(m.getName())) {
				method = m;
				Debugger.pringSimpleLog("匹配到方法：" + field);
				break;
			}
		}

		return method;
	}

}
