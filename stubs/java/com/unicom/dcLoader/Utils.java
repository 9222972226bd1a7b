/*
 * Stand-in for the China Unicom billing SDK: it charges nothing and answers every payment as failed.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	/** The SDK's failure code. */
	public static final int FAILED = 2;

	public interface UnipayPayResultListener {
		public void PayResult(String orderID, int returnCode, String msg);
	}

	private static Utils instance;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, int mode) {
	}

	/** The order id ends in the code that was paid for. */
	public void pay(Context context, String code, UnipayPayResultListener listener) {
		listener.PayResult(System.currentTimeMillis() + code, FAILED, "unpaid");
	}
}
