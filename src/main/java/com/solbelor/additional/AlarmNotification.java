/*
 * Posts and cancels two status bar notifications, each under its own fixed id, so posting again
 * replaces the one already shown with that id and cancelling removes it. Both add methods build
 * the same notification, and only the id differs. Tapping it opens UnityAndroidSystem and
 * dismisses it. It blinks a green LED, vibrates, and plays the system notification sound.
 * buildTickerMessage makes the ticker text, with the title in bold.
 */
package com.solbelor.additional;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.unicom.dcLoader.R;

public class AlarmNotification {

	/**
	 * These ids are what notify and cancel match on, so they must stay distinct or one
	 * notification would replace the other.
	 */
	public static final int DAILY_BONUS_NOTI_ID = 1001;
	public static final int CUT_OFF_NOTI_ID = 1002;
	
	public static void addDailyBonusNoti(Context context, String title, String message){
		Intent notificationIntent = new Intent(context, UnityAndroidSystem.class);
		// NEW_TASK lets the activity start from a context that is not an Activity. CLEAR_TOP
		// removes activities above an existing UnityAndroidSystem in its task rather than stacking
		// a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Both methods use request code 0 and the same intent, so they share one PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 

		// The empty subject is skipped by buildTickerMessage, so the ticker reads "title: message"
		// with "title: " in bold.
		CharSequence tickerString = buildTickerMessage(title, "", message);

		Notification notification = new Notification(R.drawable.ic_launcher, tickerString, System.currentTimeMillis());         
		notification.setLatestEventInfo(context, title, message, pendingIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.GREEN;
		// The LED is on for 500 ms and off for 2000 ms, a 2.5 s blink cycle.
		notification.ledOnMS = 500;
		notification.ledOffMS = 2000;

		boolean vibrate = true;
		// Vibrate if vibrate is enabled
		if (vibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		String ringtone = "content://settings/system/notification_sound";
		// The ringtone is a constant non-empty string, so the null branch is never taken here.
		notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
		NotificationManager nm = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(DAILY_BONUS_NOTI_ID, notification);
	}
	
	
	/**
	 * Identical to addDailyBonusNoti except that it posts under CUT_OFF_NOTI_ID.
	 */
	public static void addCutOffNoti(Context context, String title, String message){

		// Opens UnityAndroidSystem, as the daily bonus notification does.
		Intent notificationIntent = new Intent(context, UnityAndroidSystem.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 

		CharSequence tickerString = buildTickerMessage(title, "", message);

		Notification notification = new Notification(R.drawable.ic_launcher, tickerString, System.currentTimeMillis());         
		notification.setLatestEventInfo(context, title, message, pendingIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 500;
		notification.ledOffMS = 2000;

		boolean vibrate = true;
		// Vibrate if vibrate is enabled
		if (vibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		String ringtone = "content://settings/system/notification_sound";
		notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
		NotificationManager nm = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(CUT_OFF_NOTI_ID, notification);
	}
	

	/**
	 * Removes only the notification posted under this id.
	 */
	public static void cancelDailyBonusNoti(Context context){
		NotificationManager nm = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(DAILY_BONUS_NOTI_ID);
	}
	
	public static void cancelCutOffNoti(Context context){
		NotificationManager nm = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(CUT_OFF_NOTI_ID);
	}

	/**
	 * Replaces newlines with spaces so the ticker stays on one line. A null address becomes empty,
	 * and empty subject or body parts are left out. Example: address "Bonus", subject "", body
	 * "Get\nit" gives "Bonus: Get it", with the first 7 chars "Bonus: " in bold.
	 */
	public static CharSequence buildTickerMessage(String address,
			String subject, String body) {
		StringBuilder buf = new StringBuilder(address == null ? "" : address.replace('\n', ' ').replace('\r', ' '));
		buf.append(':').append(' ');

		// The offset is taken after ": " is appended, so the separator is bold as well.
		int offset = buf.length();
		if (!TextUtils.isEmpty(subject)) {
			subject = subject.replace('\n', ' ').replace('\r', ' ');
			buf.append(subject);
			// This trailing space keeps the subject apart from the body.
			buf.append(' ');
		}

		if (!TextUtils.isEmpty(body)) {
			body = body.replace('\n', ' ').replace('\r', ' ');
			buf.append(body);
		}

		SpannableString spanText = new SpannableString(buf.toString());
		// With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge does not extend the bold.
		spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}
}
