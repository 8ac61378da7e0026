// Stands in for the obfuscated expression evaluator: evaluates an expression over named variables.
package org.a.a;

import org.a.a.a.d;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates numbers, "strings", true/false, variables, parentheses, unary - and !, * / %, + - (a
 * string on either side of + joins text), &lt; &lt;= &gt; &gt;=, == !=, && and ||, with the usual
 * precedence. Whole numbers stay Integer/Long while no decimal takes part.
 */
public final class a_2 {

	private final String text;
	private final Map<String, Object> variables;
	private int pos;

	private a_2(String text, Map<String, Object> variables) {
		this.text = text;
		this.variables = variables;
	}

	/** Evaluates the expression with the given variables. */
	public static Object c(String expression, List<d> variables) {
		Map<String, Object> values = new HashMap<String, Object>();
		if (variables != null) {
			for (d variable : variables) {
				values.put(variable.getName(), variable.getValue());
			}
		}
		a_2 parser = new a_2(expression, values);
		Object result = parser.or();
		parser.skipSpaces();
		if (parser.pos < expression.length()) {
			throw parser.error("意外的字符");
		}
		return result;
	}

	private Object or() {
		Object left = and();
		while (take("||")) {
			boolean right = toBoolean(and());
			left = toBoolean(left) || right;
		}
		return left;
	}

	private Object and() {
		Object left = equality();
		while (take("&&")) {
			boolean right = toBoolean(equality());
			left = toBoolean(left) && right;
		}
		return left;
	}

	private Object equality() {
		Object left = relational();
		while (true) {
			if (take("==")) {
				left = same(left, relational());
			} else if (take("!=")) {
				left = !same(left, relational());
			} else {
				return left;
			}
		}
	}

	private Object relational() {
		Object left = additive();
		while (true) {
			String op = take("<=") ? "<=" : take(">=") ? ">=" : take("<") ? "<" : take(">") ? ">" : null;
			if (op == null) {
				return left;
			}
			int cmp = Double.compare(toNumber(left).doubleValue(), toNumber(additive()).doubleValue());
			left = op.equals("<") ? cmp < 0 : op.equals("<=") ? cmp <= 0 : op.equals(">") ? cmp > 0 : cmp >= 0;
		}
	}

	private Object additive() {
		Object left = multiplicative();
		while (true) {
			if (take("+")) {
				Object right = multiplicative();
				if (left instanceof String || right instanceof String) {
					left = String.valueOf(left) + right;
				} else {
					left = arithmetic('+', left, right);
				}
			} else if (take("-")) {
				left = arithmetic('-', left, multiplicative());
			} else {
				return left;
			}
		}
	}

	private Object multiplicative() {
		Object left = unary();
		while (true) {
			char op = take("*") ? '*' : take("/") ? '/' : take("%") ? '%' : 0;
			if (op == 0) {
				return left;
			}
			left = arithmetic(op, left, unary());
		}
	}

	private Object unary() {
		if (take("!")) {
			return !toBoolean(unary());
		}
		if (take("-")) {
			return arithmetic('-', 0, unary());
		}
		return primary();
	}

	private Object primary() {
		skipSpaces();
		if (pos >= text.length()) {
			throw error("表达式不完整");
		}
		char ch = text.charAt(pos);
		if (take("(")) {
			Object value = or();
			if (!take(")")) {
				throw error("缺少右括号");
			}
			return value;
		}
		if (ch == '"') {
			int end = text.indexOf('"', pos + 1);
			if (end < 0) {
				throw error("字符串缺少结束引号");
			}
			String value = text.substring(pos + 1, end);
			pos = end + 1;
			return value;
		}
		if (Character.isDigit(ch) || ch == '.') {
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			String number = text.substring(start, pos);
			if (number.contains(".")) {
				return Double.valueOf(number);
			}
			long value = Long.parseLong(number);
			return value == (int) value ? (Object) (int) value : (Object) value;
		}
		if (Character.isJavaIdentifierStart(ch)) {
			int start = pos;
			while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
				pos++;
			}
			String name = text.substring(start, pos);
			if (name.equals("true") || name.equals("false")) {
				return Boolean.valueOf(name);
			}
			if (name.equals("null")) {
				return null;
			}
			if (!variables.containsKey(name)) {
				throw error("未定义的变量 " + name);
			}
			return variables.get(name);
		}
		throw error("意外的字符");
	}

	private static Object arithmetic(char op, Object left, Object right) {
		Number a = toNumber(left);
		Number b = toNumber(right);
		if (isWhole(a) && isWhole(b) && !(op == '/' && b.longValue() != 0 && a.longValue() % b.longValue() != 0)) {
			long x = a.longValue();
			long y = b.longValue();
			long r = op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y;
			return r == (int) r ? (Object) (int) r : (Object) r;
		}
		double x = a.doubleValue();
		double y = b.doubleValue();
		return op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y;
	}

	private static boolean isWhole(Number n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}

	private static boolean same(Object left, Object right) {
		if (left instanceof Number && right instanceof Number) {
			return ((Number) left).doubleValue() == ((Number) right).doubleValue();
		}
		return left == null ? right == null : left.equals(right);
	}

	private static Number toNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		throw new IllegalArgumentException("不是数值: " + value);
	}

	private static boolean toBoolean(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		throw new IllegalArgumentException("不是布尔值: " + value);
	}

	private boolean take(String token) {
		skipSpaces();
		if (!text.startsWith(token, pos)) {
			return false;
		}
		// "<" and ">" must not take the first half of "<=" or ">=", nor "!" that of "!=".
		if (token.length() == 1 && "<>!".indexOf(token.charAt(0)) >= 0 && text.startsWith("=", pos + 1)) {
			return false;
		}
		pos += token.length();
		return true;
	}

	private void skipSpaces() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error(String message) {
		return new IllegalArgumentException(message + "(位置 " + pos + "): " + text);
	}
}
