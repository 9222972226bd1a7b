/*
 * Runs purchases through a store SDK activity, driven by a tab-separated asset file that the
 * constructor parses into a list of pay items. Pay finds the item for the game's pay code, starts
 * the store activity with that item's fields and a fresh request id, and records that id against
 * the pay code in a static map. onActivityResult reads the id back from the result extras and uses
 * the map to report which pay code succeeded to the controller. The host activity must forward its
 * activity results here, or no outcome is ever reported.
 */
package com.solbelor.cnpurchase.cte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.estore.ui.CTEStoreSDKActivity;
import com.solbelor.cnpurchase.CNPurchaseController;
import com.solbelor.cnpurchase.IAPPayment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CTEIAPManager implements IAPPayment {
	/**
	 * Each line of this asset must hold exactly four tab-separated fields: pay code, store code,
	 * charge name and price.
	 */
	private final static String KEY_FILE = "FTCNPurchaseCTE.config";
	Activity activity;
	CNPurchaseController mCNPurchaseController;

	private final static String TAG = "CTEIAPManager";

	public CTEIAPManager(Activity act, CNPurchaseController pc) {
		activity = act;
		mCNPurchaseController = pc;
		// The list is filled before any Pay call; if it stays empty, every Pay returns without
		// doing anything.
		readPayList();
	}

	@Override
	public void Pay(String paycode) {
		// Null or empty codes, like unknown codes below, return without any callback to the
		// controller.
		if (paycode == null || paycode.length() <= 0) {
			return;
		}
		CTEPayItem item = itemWithPayCode(paycode);
		if (item == null) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(activity, CTEStoreSDKActivity.class);
		Bundle bl = new Bundle();
		bl.putString("appcode", item.cteCode);
		bl.putString("channelId", "0000");
		bl.putBoolean("ScreenHorizontal", mCNPurchaseController.isHorizontal);
		bl.putString("chargeName", item.chargeName);
		bl.putInt("priceType", 0);
		bl.putString("price", item.price);
		// A UUID with its dashes stripped gives 32 hex characters; this id is the only link
		// between the launched activity and its result.
		String requestId = UUID.randomUUID().toString().replaceAll("-", "");
		bl.putString("requestId", requestId);
		intent.putExtras(bl);
		// Recorded before launching so that the mapping already exists when the result arrives.
		paymentCache.put(requestId, item.payCode);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bdl = data.getExtras();
		int payResultCode = bdl.getInt("resultCode");
		if (mCNPurchaseController.showLog) {
			Log.e(TAG, "payResultCode:" + payResultCode);
		}

		// Result codes 0 and 1 both count as success; any other code is reported as a failure with
		// no pay code.
		if ((payResultCode == 0) || (1 == payResultCode)) {
			String rid = bdl.getString("requestId");
			if (rid != null) {
				String pCode = (String) paymentCache.get(rid);
				// A success whose request id is not in the cache produces no callback at all.
				if (pCode != null) {
					mCNPurchaseController.PaySuccess(pCode);
					// Removing the entry means a repeated result with the same id is not reported
					// a second time.
					paymentCache.remove(rid);
				}
			}
		} else {
			mCNPurchaseController.PayFailed(null);
		}
	}

	List<CTEPayItem> payList;

	void readPayList() {
		payList = new ArrayList<CTEPayItem>();
		InputStreamReader in = null;
		try {
			in = new InputStreamReader(activity.getAssets().open(KEY_FILE));
		} catch (Exception e1) {
			// If the asset cannot be opened, the list stays empty rather than null.
			return;
		}
		try {
			BufferedReader bufferedReader = new BufferedReader(in);
			String s = null;
			while ((s = bufferedReader.readLine()) != null) {
				CTEPayItem p = new CTEPayItem();
				String[] ss = s.split("\t");
				if (ss.length != 4) {
					Log.e(TAG, "FTCNPurchaseCTE.config format error:" + s);
					// The first malformed line stops parsing and keeps the lines before it; for
					// example, "a\tb\tc" splits into three fields and ends the read.
					break;
				}
				p.payCode = ss[0];
				p.cteCode = ss[1];
				p.chargeName = ss[2];
				p.price = ss[3];

				if (mCNPurchaseController.showLog) {
					Log.e(TAG, ss[0] + "||||" + ss[1] + "||||" + ss[2] + "||||"
							+ ss[3]);
				}
				payList.add(p);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Linear search in file order, so if a pay code is duplicated, the first line wins.
	 */
	CTEPayItem itemWithPayCode(String paycode) {
		if (payList != null) {
			for (int i = 0; i < payList.size(); i++) {
				CTEPayItem p = payList.get(i);
				if (p.payCode.equals(paycode)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Matches on the store code instead, also returning the first match.
	 */
	CTEPayItem itemWithCteCode(String code) {
		if (payList != null) {
			for (int i = 0; i < payList.size(); i++) {
				CTEPayItem p = payList.get(i);
				if (p.cteCode.equals(code)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Static, so it is shared by every instance; entries are removed only when a successful result
	 * arrives.
	 */
	static Map<String, String> paymentCache = new HashMap<String, String>();
}
