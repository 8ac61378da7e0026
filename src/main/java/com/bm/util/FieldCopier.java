/*
 * Copies public field values from one object onto another by reflection, skipping nulls and blank
 * strings so the target keeps its existing values there.
 */
package com.bm.util;

import java.lang.reflect.Field;

public class FieldCopier {

	public static void copyFields(Object from, Object to) {

		if (from == null || to == null)
			return;

		Class<? extends Object> fromclass = from.getClass();

		// Only public fields, inherited ones included; a failed get or set is printed and copying
		// goes on.
		for (Field field : fromclass.getFields()) {
			String name = field.getName();

			if ("class".equals(name) || "serialVersionUID".equals(name))
				continue;

			field.setAccessible(true);

			try {
				Object fromValue = field.get(from);
				
				if(fromValue==null)continue;
				
				if(field.getType()==String.class&&Util.isNullString(""+fromValue))continue;
							
				field.set(to, fromValue);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
}
