/*
 * Turns the height and weight strings of a UserInfo into numbers, falling back to 0 when a value
 * is missing or cannot be parsed.
 */
package com.bm.ui.bluetooth.bean;

import com.bm.data.entity.UserInfo;

/**
 * What a strategy may need to know about the user measured (height in cm, weight in kg, 0 when
 * unknown).
 */
public class UserData {

	public double height;

	public double weight;

	public static UserData from(UserInfo user) {
		UserData data = new UserData();
		// A null user leaves both fields at 0.
		if (user != null) {
			data.height = parse(user.getHeight());
			data.weight = parse(user.getWeight());
		}
		return data;
	}

	private static double parse(String value) {
		// Any exception, including the NullPointerException from a null string, gives 0: "165.5"
		// gives 165.5, while "abc" and null give 0.
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
