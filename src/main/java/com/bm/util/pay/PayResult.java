/*
 * Splits the raw text at semicolons and keeps each part's value by its key; a null input leaves
 * all fields null.
 */
package com.bm.util.pay;

/**
 * 支付结果文字的解析，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result, which it starts with, so the status part is
			// not taken as the result.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/** key={value} 中花括号里的值 */
	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		// memo={} gives an empty string; a part lacking the key={ prefix or a closing brace after
		// it gives null.
		return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : null;
	}

	/** 9000 为支付成功 */
	public String getResultStatus() {
		return resultStatus;
	}
}
