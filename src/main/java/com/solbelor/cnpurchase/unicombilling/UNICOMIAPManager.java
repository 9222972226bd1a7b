/*
 * Connects game purchases to a carrier payment SDK. The constructor initialises the SDK and loads
 * a code map from the config asset through the controller. Pay passes the mapped pay code to the
 * SDK with this object as listener. PayResult recovers the map key from the last three characters
 * of the returned order id, then reports success, failure or cancel based on the return code.
 */
package com.solbelor.cnpurchase.unicombilling;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solbelor.cnpurchase.CNPurchaseController;
import com.solbelor.cnpurchase.IAPPayment;
import com.unicom.dcLoader.Utils;

import java.util.Map;

public class UNICOMIAPManager implements IAPPayment, Utils.UnipayPayResultListener {
	Context context;
	CNPurchaseController mCNPurchaseController;

	Map<String, String> PAYKEY;

	private final static String KEY_FILE = "FTCNPurchaseUnicom.config";

	public UNICOMIAPManager(Context context, CNPurchaseController controller) {
		this.context = context;
		mCNPurchaseController = controller;
		try {
			// A failed init is only printed; later Pay calls still go to the SDK.
			Utils.getInstances().initSDK(context, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PAYKEY = CNPurchaseController.loadTelePurchaseCode(context,
				KEY_FILE);

	}

	@Override
	public void Pay(String code) {
		String paycode = PAYKEY.get(code);

		if (mCNPurchaseController.showLog) {
			Log.e("UNICOM", "pay:" + paycode);
		}

		try {
			// The outcome comes back asynchronously through PayResult.
			Utils.getInstances().pay(context, paycode,
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	@Override
	public void PayResult(String orderID, int returnCode, String msg) {
		// Order ids shorter than three characters have no key suffix to take, so they are reported
		// as a failure with no code.
		if (orderID == null || orderID.length() < 3) {
			if (mCNPurchaseController.showLog) {
				Log.e("UNICOM", "check paycode:" + orderID + " " + returnCode
						+ " " + msg);
			}
			mCNPurchaseController.PayFailed(null);
			return;
		}

		// the last three characters of the order id are the configured key
		String code = PAYKEY.get(orderID.substring(orderID.length() - 3,
				orderID.length()));

		// For the order id "A1B2C3012", the key is "012"; if the map lacks that key, every
		// callback below receives null.
		if (mCNPurchaseController.showLog) {
			Log.e("UNICOM", orderID + " " + returnCode + " " + msg);
		}

		// Return codes 9 and 15 mean success and 2 means failure; every other value is reported as
		// a cancel.
		switch (returnCode) {
		case 9:
		case 15:
			mCNPurchaseController.PaySuccess(code);
			break;
		case 2:
			mCNPurchaseController.PayFailed(code);
			break;
		default:
			mCNPurchaseController.PayCancel(code);
			break;
		}
	}

}
