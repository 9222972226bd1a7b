/*
 * Bridges game purchases to an SMS purchase SDK. The constructor reads MMAPPID and MMAPPKEY from
 * the manifest meta-data, passes them to the SDK, initialises the SDK with this object as
 * listener, and then loads a code map from the config asset. Pay translates a game code through
 * the map and places an order. The SDK calls onBillingFinish, where the returned Paycode is looked
 * up in the same map. Both the game's codes and the SDK's codes must therefore be keys in that map
 * for the result to name the game's code.
 */
package com.solbelor.cnpurchase.mmbilling;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solbelor.cnpurchase.CNPurchaseController;
import com.solbelor.cnpurchase.IAPPayment;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MMIAPManager implements OnSMSPurchaseListener, IAPPayment {
	private Context context;

	private final static String KEY_FILE = "FTCNPurchaseMM.config";

	Map<String, String> PAYKEY;

	private final String TAG = "IAPListener";

	public SMSPurchase purchase;

	private CNPurchaseController mCNPurchaseController;

	public MMIAPManager(Context context, CNPurchaseController controller) {
		this.context = context;
		mCNPurchaseController = controller;
		// Shared SDK instance, which receives both the app info and the init call.
		purchase = SMSPurchase.getInstance();
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
			// If the manifest has no meta-data bundle, the exception is caught below, and the SDK
			// is initialised without app info.
			Object MMAPPID = appInfo.metaData.get("MMAPPID");
			Object MMAPPKEY = appInfo.metaData.get("MMAPPKEY");
			if(MMAPPID == null || MMAPPKEY == null) {
				Log.e(TAG, "MM init error:MMAPPID OR MMAPPKEY MISSING");
			} else {
				purchase.setAppInfo(MMAPPID.toString(),MMAPPKEY.toString(),1);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			// A failed init is only printed; Pay still attempts orders afterwards.
			purchase.smsInit(context, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PAYKEY = CNPurchaseController.loadTelePurchaseCode(context, KEY_FILE);
	}

	public void onBillingFinish(int code, HashMap arg1) {
		if (mCNPurchaseController.showLog) {
			Log.e(TAG, "billing finish, status code = " + code);
		}
		String result = "订购结果：订购成功";

		// A null result map is reported as a cancel, whatever the status code.
		if (arg1 == null) {
			mCNPurchaseController.PayCancel(null);
		} else {
			String paycode = (String) arg1.get("Paycode");
			String pcode = PAYKEY.get(paycode);

			// Any code other than 1001 counts as a failure, reported with the mapped code, which
			// is null if the SDK's Paycode is not in the map.
			if (code != 1001) {
				mCNPurchaseController.PayFailed(pcode);
				return;
			}
			if (arg1 != null) {
				if (mCNPurchaseController.showLog) {
					Log.e(TAG, "paycode = " + paycode + " " + pcode);
				}
				if (paycode != null && paycode.trim().length() != 0) {
					result = result + ",Paycode:" + paycode;
				}

				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result = result + ",tradeid:" + tradeID;
				}

				// Success is reported with the game-side code looked up from the SDK's Paycode.
				mCNPurchaseController.PaySuccess(pcode);
			}
		}
	}

	/**
	 * The init result is ignored, so Pay does not wait for init to finish.
	 */
	public void onInitFinish(int code) {
	}

	@Override
	public void Pay(String paycode) {
		if (paycode == null || paycode.length() <= 0) {
			return;
		}
		String pcode = PAYKEY.get(paycode);
		
		// Codes missing from the map place no order and trigger no callback.
		if(pcode != null) {
			purchase.smsOrder(context, pcode, this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

}
