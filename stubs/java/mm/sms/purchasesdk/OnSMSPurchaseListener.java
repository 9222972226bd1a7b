/*
 * Stand-in for the China Mobile SMS purchase SDK's listener.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	public void onBillingFinish(int code, HashMap result);

	public void onInitFinish(int code);
}
