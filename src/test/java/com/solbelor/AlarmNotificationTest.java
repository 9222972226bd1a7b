/*
 * Checks under Robolectric that AlarmNotification posts its two reminders under separate fixed
 * ids, replaces a repost instead of adding a second one, cancels each reminder alone, and builds a
 * one-line ticker whose title part is bold. Every assertion reads the shadow notification manager
 * after the call, so it sees what the app actually posted to the system.
 */
package com.solbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.solbelor.additional.AlarmNotification;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's NotificationManager: getNotification(id) returns what is posted
	 * under that id now, and size() counts every live notification.
	 */
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void dailyBonusIsPostedReplacedAndCancelled() {
		AlarmNotification.addDailyBonusNoti(app, "Bonus", "Ready");
		Notification first = notifications.getNotification(1001);
		assertEquals("Bonus: Ready", first.tickerText.toString());
		// The notification's tap intent must name the game's activity class.
		assertEquals(UnityAndroidSystem.class.getName(),
				shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

		AlarmNotification.addDailyBonusNoti(app, "Bonus", "Again");
		// A second post under id 1001 replaces the first, so the count stays at 1 and the ticker
		// shows the new text.
		assertEquals(1, notifications.size());
		assertEquals("Bonus: Again", notifications.getNotification(1001).tickerText.toString());

		AlarmNotification.cancelDailyBonusNoti(app);
		assertEquals(0, notifications.size());
	}

	@Test
	public void cutOffIsPostedAndCancelledUnderItsOwnId() {
		AlarmNotification.addDailyBonusNoti(app, "Bonus", "Ready");
		AlarmNotification.addCutOffNoti(app, "Cut-off", "Soon");
		Notification cutOff = notifications.getNotification(1002);
		assertEquals("Cut-off: Soon", cutOff.tickerText.toString());
		// A tap must reach an activity of the app.
		assertNotNull(app.getPackageManager()
				.resolveActivity(shadowOf(cutOff.contentIntent).getSavedIntent(), 0));

		AlarmNotification.cancelCutOffNoti(app);
		assertNull(notifications.getNotification(1002));
		// Cancelling the cut-off leaves the daily bonus posted earlier in this test, so one
		// notification remains.
		assertEquals(1, notifications.size());
	}

	@Test
	public void tickerIsOneLineWithTheTitleBold() {
		// Line breaks, both \n and \r, in the title or message come out as spaces, and the title
		// is joined to the message by ": ".
		CharSequence ticker = AlarmNotification.buildTickerMessage("Bo\nnus", "", "Re\rady");
		assertEquals("Bo nus: Re ady", ticker.toString());
		// The bold span covers the title and its ": " separator, here 8 characters.
		assertBoldUpTo(ticker, "Bo nus: ".length());

		// A null title gives an empty title part, so only the 2-character separator is bold.
		CharSequence untitled = AlarmNotification.buildTickerMessage(null, "", "Ready");
		assertEquals(": Ready", untitled.toString());
		assertBoldUpTo(untitled, 2);
	}

	/**
	 * Passes only if the text carries exactly one StyleSpan, that span is bold, and it runs from 0
	 * to end.
	 */
	private static void assertBoldUpTo(CharSequence text, int end) {
		Spanned spanned = (Spanned) text;
		StyleSpan[] spans = spanned.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(1, spans.length);
		assertEquals(Typeface.BOLD, spans[0].getStyle());
		assertEquals(0, spanned.getSpanStart(spans[0]));
		assertEquals(end, spanned.getSpanEnd(spans[0]));
	}
}
