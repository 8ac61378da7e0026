// Stands in for the obfuscated expression evaluator's variable (a name and its value).
package org.a.a.a;

public class d {

	private final String name;
	private final Object value;

	private d(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/** A variable for the evaluator. */
	public static d a(String name, Object value) {
		return new d(name, value);
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
