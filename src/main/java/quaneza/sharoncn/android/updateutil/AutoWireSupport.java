/*
 * Fills the AutoWire-marked fields of an object by calling their matching setters through
 * reflection, and any subclass gets this done inside its constructor. injectValue collects the
 * declared fields of the class and all its superclasses through initFields and skips those without
 * the annotation. For each remaining field it finds the setter with ReflectHelper and passes it
 * either the annotation's literal value or a value that ConfigReader reads from an asset file.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import quaneza.sharoncn.android.updateutil.annotations.AutoWire;
import quaneza.sharoncn.android.updateutil.parsers.JsonParser;

/**
 * 支持自动注入的基类
 */
class AutoWireSupport {

	protected JsonParser<?> parser;

	public AutoWireSupport(Context context) {
		// This runs inside the base constructor, before subclass field initializers run, so a
		// subclass field that has its own initializer is assigned afterwards and replaces the
		// injected value.
		injectValue(this, context);
	}

	//注入属性值
	public void injectValue(Object obj, Context context) {
		// Keyed by field name; HashMap gives no fixed order, so fields are injected in no set
		// order.
		Map<String, Field> map = new HashMap<String, Field>();
		initFields(map, obj.getClass());// 初始化字段

		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			Field field = map.get(iterator.next());// 字段
			Debugger.pringSimpleLog("field--:" + field.getName());
			if (!field.isAnnotationPresent(AutoWire.class)) {// 没有注解
				continue;
			}

			//有注解
			AutoWire autoWire = field.getAnnotation(AutoWire.class);
			try {
				Method method = ReflectHelper.getSetMethodByField(field.getName(), obj);
				if (method == null) {
					Debugger.pringSimpleLog("根据字段获取方法失败");
					// This ends the whole loop, so annotated fields not yet visited get no value,
					// and which ones those are depends on map order.
					break;// 获取方法失败时停止注入
				}

				// A literal value wins over the config lookup; if neither is set, null is passed
				// to the setter.
				String value = null;
				if (!TextUtils.isEmpty(autoWire.value())) {// value不为空
					value = autoWire.value();// 直接注入字段注解中的值
				} else if (!TextUtils.isEmpty(autoWire.field()) && !TextUtils.isEmpty(autoWire.location())) {// field和location不为空
					value = ConfigReader.getInstance(context).readBeanValue(autoWire.field(), autoWire.location());
				}
				Debugger.pringSimpleLog("inject，method:" + method.getName() + "   value:" + value);
				// A String is passed, so the setter must take one String-compatible parameter; any
				// other signature throws, and the catch below skips that field.
				method.invoke(obj, value);// 注入值
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 初始化字段，包括本类及父类的字段
	private void initFields(Map<String, Field> map, Class<?> clazz) {
		if (clazz == null) {
			return;
		}
		Field[] fields = clazz.getDeclaredFields();// 字段
		for (Field field : fields) {
			// Subclass fields are stored first, so a same-named superclass field never replaces
			// them.
			if (!map.containsKey(field.getName()))// 放入
			{
				map.put(field.getName(), field);
			}
		}

		Class<?> superClass = clazz.getSuperclass();// 父类
		if (superClass != null) {//有父类
			initFields(map, superClass);// 调用本方法获得父类字段
		}
	}

}
