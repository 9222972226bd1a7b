/*
 * Drives a purchase through each carrier path as the game would and reads what reached Unity from
 * the log tag "Unity", where UnitySendMessage writes "object method message". startOn chooses the
 * carrier by SIM operator before the activity builds its controller. China Mobile and China Unicom
 * answer within Pay, while China Telecom answers through an activity result that answerTelecom
 * delivers. The last two tests feed chosen result codes straight to the managers' listeners.
 */
package com.solbelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.estore.ui.CTEStoreSDKActivity;
import com.solbelor.cnpurchase.CNPurchaseController;
import com.solbelor.cnpurchase.mmbilling.MMIAPManager;
import com.solbelor.cnpurchase.unicombilling.UNICOMIAPManager;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private UnityAndroidSystem activity;

	/** Starts the game's activity on a SIM of the given operator, as Android does. */
	private CNPurchaseController startOn(String operator) {
		// The operator must be set before setupActivity, because the controller reads it only
		// once, in its constructor during onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
		activity = Robolectric.setupActivity(UnityAndroidSystem.class);
		return UnityAndroidSystem.purchaseController;
	}

	/** Runs the Telecom SDK activity that Pay started and hands its result back to the game's activity. */
	private void answerTelecom(Integer resultCode) {
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CTEStoreSDKActivity.class.getName(), request.intent.getComponent().getClassName());
		Intent result;
		// With null, the SDK activity runs and finishes with its own unpaid result; otherwise a
		// result is built from the given code and the request's requestId, which the manager uses
		// to find the product.
		if (resultCode == null) {
			Activity sdk = Robolectric.buildActivity(CTEStoreSDKActivity.class, request.intent).setup().get();
			result = shadowOf(sdk).getResultIntent();
		} else {
			result = new Intent().putExtra("resultCode", resultCode)
					.putExtra("requestId", request.intent.getStringExtra("requestId"));
		}
		// Delivers the result to UnityAndroidSystem.onActivityResult, which passes it through the
		// controller to the Telecom manager.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
	}

	/** The one line logged under the tag: what Unity got, or what a manager logged. */
	private static String logged(String tag) {
		List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(tag);
		// Exactly one line is required, so a repeated or missing message fails the test.
		assertEquals(1, messages.size());
		return messages.get(0).msg;
	}

	private static String unityGot() {
		return logged("Unity");
	}

	@Test
	public void chinaMobileUnpaidReachesUnityAsFailed() {
		startOn("46000").Pay("sod_gem_300");
		// The SMS order answers at once with SMSPurchase.UNPAID; the manager logs that code and
		// turns it into PayFailed with the product.
		assertEquals("billing finish, status code = " + SMSPurchase.UNPAID, logged("IAPListener"));
		assertEquals("CNPurchase PayFailed sod_gem_300", unityGot());
	}

	@Test
	public void chinaUnicomUnpaidReachesUnityAsFailed() {
		startOn("46001").Pay("sod_gem_680");
		// Only the first UNICOM line is read, because the manager may log more than one.
		assertEquals("pay:003", ShadowLog.getLogsForTag("UNICOM").get(0).msg);
		assertEquals("CNPurchase PayFailed sod_gem_680", unityGot());
	}

	@Test
	public void chinaTelecomUnpaidComesBackThroughTheActivityAsFailed() {
		startOn("46003").Pay("sod_gem_60");
		answerTelecom(null);
		// An unpaid Telecom result reaches Unity with a null product code.
		assertEquals("CNPurchase PayFailed null", unityGot());
	}

	@Test
	public void chinaTelecomPaidGivesTheProductOfTheRequest() {
		startOn("46011").Pay("sod_gem_300");
		answerTelecom(0);
		assertEquals("CNPurchase PaySuccess sod_gem_300", unityGot());
	}

	@Test
	public void anotherOperatorFails() {
		// An operator in none of the three lists leaves the controller with no billing, so Pay
		// reports failure at once.
		startOn("310260").Pay("sod_gem_60");
		assertEquals("CNPurchase PayFailed sod_gem_60", unityGot());
	}

	@Test
	public void chinaMobilePaidSucceedsAndNoResultCancels() {
		MMIAPManager manager = new MMIAPManager(Robolectric.setupActivity(UnityAndroidSystem.class),
				UnityAndroidSystem.purchaseController);
		HashMap<String, String> paid = new HashMap<String, String>();
		paid.put("Paycode", "30000883761201");
		// 1001 is the paid answer; the manager must turn the Paycode back into the game's product
		// code.
		manager.onBillingFinish(1001, paid);
		assertEquals("CNPurchase PaySuccess sod_gem_60", unityGot());

		// Clears the log so unityGot again sees only the next message.
		ShadowLog.reset();
		// A null result map is taken as a cancel with no product.
		manager.onBillingFinish(1001, null);
		assertEquals("CNPurchase PayCancel null", unityGot());
	}

	@Test
	public void chinaUnicomCodesMapToTheirResults() {
		UNICOMIAPManager manager = new UNICOMIAPManager(Robolectric.setupActivity(UnityAndroidSystem.class),
				UnityAndroidSystem.purchaseController);
		// Each row holds a return code, an order id and the expected Unity message: 9 and 15
		// succeed, 2 fails and 3 cancels, while the order id "01" gives a null product even with
		// code 9.
		String[][] cases = {
				{ "9", "20261216002", "PaySuccess sod_gem_300" },
				{ "15", "20261216003", "PaySuccess sod_gem_680" },
				{ "2", "20261216001", "PayFailed sod_gem_60" },
				{ "3", "20261216001", "PayCancel sod_gem_60" },
				{ "9", "01", "PayFailed null" } };
		for (String[] c : cases) {
			ShadowLog.reset();
			// The message argument is left empty, and the case's code and id label any failed
			// assertion.
			manager.PayResult(c[1], Integer.parseInt(c[0]), "");
			assertEquals(c[0] + " " + c[1], "CNPurchase " + c[2], unityGot());
		}
	}
}
