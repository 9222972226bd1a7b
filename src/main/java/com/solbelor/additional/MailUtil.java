/*
 * Opens the device's mail apps to send feedback to a given address. The two-argument sendMailToGM
 * uses a mailto SENDTO intent with a fixed subject and no body. The three-argument one uses SEND
 * with the caller's subject and a body from body() listing the device, OS version, locale and app
 * version. Exceptions are printed, not thrown.
 */
package com.solbelor.additional;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class MailUtil {
	/**
	 * The CC extra is skipped while this stays empty.
	 */
	private static final String[] ccAddr = {};

	private static String type = "message/rfc822";

	public static void sendMailToGM(Activity context, String mailTo) {
		try {
			Uri uri = Uri.parse("mailto:" + mailTo);
			// SENDTO with a mailto URI limits handlers to email apps.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, "暗黑风暴反馈");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String body(Activity context) {
		// The leading blank lines leave room for the user's text above the device details.
		String contents = "\n\n\n\n\n";
		try {

			contents += "设备: "; // 디비이스
			contents += Build.MANUFACTURER + " " + Build.MODEL + '\n';

			contents += "系统版本: " + Build.VERSION.RELEASE + '\n';
			contents += "语言: " + Locale.getDefault().getLanguage() + '\n';
			contents += "国家: " + Locale.getDefault().getCountry() + '\n';
			contents += "版本号: "
					+ context.getPackageManager()
							.getPackageInfo(context.getPackageName(),
									0).versionName + '\n';

		} catch (Exception e) {
			// If a lookup fails, the body keeps the lines gathered before the failure.
			e.printStackTrace();
		}

		return contents + "----请勿删除----" + '\n';
	}

	public static void sendMailToGM(Activity context, String mailTo, String subject) {
		String[] recipients = { mailTo };

		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);

			if (ccAddr.length > 0) {
				intent.putExtra(Intent.EXTRA_CC, ccAddr);
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body(context));
			// The rfc822 type narrows the chooser to apps that handle mail.
			intent.setType(type);
			context.startActivity(Intent.createChooser(intent, "暗黑风暴反馈"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
