package com.solbelor.cnpurchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.solbelor.cnpurchase.cte.CTEIAPManager;
import com.solbelor.cnpurchase.mmbilling.MMIAPManager;
import com.solbelor.cnpurchase.unicombilling.UNICOMIAPManager;
import com.solbelor.sod.BuildConfig;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the game's purchases through the SIM carrier's billing and hands each result to the game
 * object UNITY_OBJECT as PaySuccess, PayFailed or PayCancel with the product code.
 */
public class CNPurchaseController {
	public static final String UNITY_OBJECT = "CNPurchase";

	public boolean showLog = BuildConfig.DEBUG;
	public boolean isHorizontal;

	private IAPPayment payment;

	public CNPurchaseController(Activity activity) {
		isHorizontal = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			payment = new MMIAPManager(activity, this);
		} else if ("46001".equals(operator) || "46006".equals(operator)) {
			payment = new UNICOMIAPManager(activity, this);
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			payment = new CTEIAPManager(activity, this);
		}
	}

	/** With no carrier's billing for this SIM the purchase fails. */
	public void Pay(String code) {
		if (payment == null) {
			PayFailed(code);
			return;
		}
		payment.Pay(code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payment != null) {
			payment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void PaySuccess(String code) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "PaySuccess", code);
	}

	public void PayFailed(String code) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "PayFailed", code);
	}

	public void PayCancel(String code) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "PayCancel", code);
	}

	/**
	 * Reads an asset of "product code TAB carrier code" lines into a map that answers both ways.
	 * A missing file gives an empty map.
	 */
	public static Map<String, String> loadTelePurchaseCode(Context context, String fileName) {
		Map<String, String> codes = new HashMap<String, String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] pair = line.split("\t");
				if (pair.length == 2) {
					codes.put(pair[0], pair[1]);
					codes.put(pair[1], pair[0]);
				}
			}
			reader.close();
		} catch (IOException e) {
		}
		return codes;
	}
}
