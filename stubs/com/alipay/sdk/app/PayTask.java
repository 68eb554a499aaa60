/* Stand-in for the Alipay SDK (billing): no payment host here, so every payment answers unpaid (6001); only a test's own setPaidForTest(true) makes it answer paid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paidForTest;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paidForTest)
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
