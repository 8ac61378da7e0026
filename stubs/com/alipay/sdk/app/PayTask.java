// Stands in for the Alipay payment SDK's PayTask: no payment can be made here, so every payment answers unpaid unless a test's own call marks the next ones paid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Unlike the SDK, pay never opens Alipay and ignores its activity.
 */
public class PayTask {

	private static boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/** Test hook only: no start, setting or seed calls it. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Answers in the SDK's text form, resultStatus={...};memo={...};result={...}: 9000 paid, 4000 not paid. */
	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={支付未完成};result={}";
	}
}
