/*
 * Prints what each helper used by the game's scripts hands back in one run: the two reminders and
 * their cancels, both forms of mail, the store pages, the progress dialog and a China Mobile
 * purchase. Each step reads its result through Robolectric's shadows, so the printed lines show
 * the notifications, intents and Unity messages the code produced.
 */
package com.solbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solbelor.additional.AlarmNotification;
import com.solbelor.additional.MailUtil;
import com.solbelor.additional.RateUtil;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.solbelor.unityuiplugin.ProgressUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The README's example, left out of the plain test run: Robolectric starts the application and the
 * game's activity as Android does, on a China Mobile SIM; then this plays the Unity scripts' part,
 * calling each job once and printing what came back. Run it with: mvn -q test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		// Set before the activity starts, so that its controller picks the China Mobile billing.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		UnityAndroidSystem activity = Robolectric.setupActivity(UnityAndroidSystem.class);
		System.out.println("app start: " + app.getClass().getName() + ", " + UnityPlayer.currentActivity);

		ShadowNotificationManager notifications =
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AlarmNotification.addDailyBonusNoti(activity, "Daily bonus", "Your reward is waiting");
		AlarmNotification.addCutOffNoti(activity, "Cut-off", "The event ends soon");
		// Reads each reminder back by its id and prints its ticker and the activity its tap opens.
		for (int id : new int[] { AlarmNotification.DAILY_BONUS_NOTI_ID, AlarmNotification.CUT_OFF_NOTI_ID }) {
			Notification n = notifications.getNotification(id);
			System.out.println("reminder " + id + ": \"" + n.tickerText + "\" opens "
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		AlarmNotification.cancelDailyBonusNoti(activity);
		AlarmNotification.cancelCutOffNoti(activity);
		// Cancelling both ids leaves no reminders, so the count printed is 0.
		System.out.println("reminders after cancelling both: " + notifications.size() + " notifications");

		ShadowActivity started = shadowOf(activity);
		MailUtil.sendMailToGM(activity, "gm@example.com");
		Intent mail = started.getNextStartedActivity();
		System.out.println("mail: " + describe(mail) + " subject " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
		MailUtil.sendMailToGM(activity, "gm@example.com", "Bug report");
		// The mail with a subject starts a chooser, so the SEND intent is taken from its
		// EXTRA_INTENT.
		Intent send = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		System.out.println("mail with subject: " + describe(send) + " to " + send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]
				+ " subject " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " body:" + send.getStringExtra(Intent.EXTRA_TEXT));

		System.out.println("rate: " + RateUtil.OpenMarket(activity, "com.solbelor.sod") + " " + describe(started.getNextStartedActivity()));
		System.out.println("rate on Amazon: " + RateUtil.OpenMarketAmazon(activity, "com.solbelor.sod") + " "
				+ describe(started.getNextStartedActivity()));
		// An empty package name starts nothing, so describe prints "nothing started".
		System.out.println("rate on Amazon, no name: " + RateUtil.OpenMarketAmazon(activity, "") + " "
				+ describe(started.getNextStartedActivity()));

		ProgressUtil.Show(activity, "Loading", "Please wait");
		System.out.println("progress dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
		ProgressUtil.Hide();
		// getLatestDialog still returns the dismissed dialog, so this line prints false.
		System.out.println("progress dialog after Hide, showing: " + ShadowDialog.getLatestDialog().isShowing());

		// The China Mobile SDK class answers the order unpaid within Pay, so Unity gets PayFailed
		// for sod_gem_60.
		UnityAndroidSystem.purchaseController.Pay("sod_gem_60");
		for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("purchase of sod_gem_60, Unity got: " + message.msg);
		}
	}

	/**
	 * Sums up an intent as its action, data and MIME type, and handles a null intent; a null field
	 * prints as "null".
	 */
	private static String describe(Intent intent) {
		return intent == null ? "nothing started" : intent.getAction() + " " + intent.getDataString() + " " + intent.getType();
	}
}
