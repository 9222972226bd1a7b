/*
 * Stand-in for the China Telecom store SDK's payment activity: it charges nothing and finishes at
 * once with a failed "resultCode" and the "requestId" that it was given.
 */
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	/** Neither 0 nor 1, the SDK's paid answers. */
	public static final int UNPAID = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("resultCode", UNPAID);
		result.putExtra("requestId", getIntent().getStringExtra("requestId"));
		setResult(RESULT_OK, result);
		finish();
	}
}
