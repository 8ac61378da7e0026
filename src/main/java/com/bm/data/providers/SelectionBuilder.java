/*
 * Builds a parameterised WHERE clause and its argument array in step. Each addEquals appends
 * "column=?", joined by AND, and each addArg supplies the next placeholder's value, so the calls
 * must be paired in the same order.
 */
package com.bm.data.providers;

import java.util.ArrayList;

/**
 * 辅助生成SQL语句的操作链.<br/>
 *
 */

public class SelectionBuilder {

	public String column;
	public String[] values;

	private StringBuffer selection = new StringBuffer();
	private ArrayList<String> argList = new ArrayList<>();

	public String[] getArgs() {
		return argList.toArray(new String[0]);
	}

	public String getSelection() {
		return selection.toString();
	}

	public void addEquals(String column) {
		if (selection.length() > 0) {
			selection.append(" AND ");
		}
		selection.append(column + "=?");
	}

	public void addArg(String value) {
		argList.add(value);
	}

}
