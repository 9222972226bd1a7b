package com.solbelor.cnpurchase;

import android.content.Intent;

/**
 * One carrier's billing: starts a purchase and takes the result of an SDK activity.
 */
public interface IAPPayment {
	public void Pay(String code);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
