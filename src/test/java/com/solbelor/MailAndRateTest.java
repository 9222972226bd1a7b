/*
 * Runs MailUtil and RateUtil against a running game activity and reads back, through the
 * activity's shadow, the intents they start, in the order they were started. Each test checks the
 * action, data and extras of the next started intent. The last test checks the false returns when
 * nothing can be opened.
 */
package com.solbelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.solbelor.additional.MailUtil;
import com.solbelor.additional.RateUtil;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MailAndRateTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity and an empty
	 * list of started intents.
	 */
	private final UnityAndroidSystem activity = Robolectric.setupActivity(UnityAndroidSystem.class);
	private final ShadowActivity started = shadowOf(activity);

	@Test
	public void mailToTheGmOffersMailAppsWithTheSubject() {
		MailUtil.sendMailToGM(activity, "gm@example.com");
		Intent intent = started.getNextStartedActivity();
		// Without a subject the mail goes out as SENDTO to a mailto: URI, with a fixed subject.
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:gm@example.com", intent.getDataString());
		assertEquals("暗黑风暴反馈", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void mailWithASubjectCarriesTheDeviceReport() {
		MailUtil.sendMailToGM(activity, "gm@example.com", "Bug");
		Intent chooser = started.getNextStartedActivity();
		// With a subject the mail is wrapped in a chooser; the SEND intent inside it carries one
		// recipient, no CC and the given subject.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "gm@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertNull(send.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Bug", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		// The body opens with blank lines for the player's text, then a device line of
		// manufacturer and model, and ends with the version line, expected as 1.0, followed by a
		// marker line.
		assertTrue(body, body.startsWith("\n\n\n\n\n设备: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"));
		assertTrue(body, body.endsWith("版本号: 1.0\n----请勿删除----\n"));
	}

	@Test
	public void ratingOpensTheStorePages() {
		assertTrue(RateUtil.OpenMarket(activity, "com.solbelor.sod"));
		assertEquals("market://details?id=com.solbelor.sod", started.getNextStartedActivity().getDataString());

		// The Amazon page opens with ACTION_VIEW on a web URI that carries the package name as its
		// p parameter.
		assertTrue(RateUtil.OpenMarketAmazon(activity, "com.solbelor.sod"));
		Intent amazon = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, amazon.getAction());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.solbelor.sod", amazon.getDataString());
	}

	@Test
	public void ratingWithNoStoreToOpenReturnsFalse() {
		// An empty package name starts nothing and returns false.
		assertFalse(RateUtil.OpenMarketAmazon(activity, ""));
		assertNull(started.getNextStartedActivity());

		// With activity checking on, Robolectric throws when no installed activity handles an
		// intent, so the market URI can't be opened and OpenMarket must return false.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(RateUtil.OpenMarket(activity, "com.solbelor.sod"));
	}
}
