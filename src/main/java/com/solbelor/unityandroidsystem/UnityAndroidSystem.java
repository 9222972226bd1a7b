package com.solbelor.unityandroidsystem;

import android.content.Intent;
import android.os.Bundle;

import com.solbelor.cnpurchase.CNPurchaseController;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity's player, with the purchase controller that the game's scripts call.
 */
public class UnityAndroidSystem extends UnityPlayerActivity {
	public static CNPurchaseController purchaseController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		purchaseController = new CNPurchaseController(this);
	}

	/** Hands every result on, so the Telecom SDK's answer reaches its manager. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		purchaseController.onActivityResult(requestCode, resultCode, data);
	}
}
