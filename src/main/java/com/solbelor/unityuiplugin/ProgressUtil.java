/*
 * Keeps one shared progress dialog, shown or dismissed through static calls.
 */
package com.solbelor.unityuiplugin;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

	private static ProgressDialog dialog = null;
	
	public static void Show(Context ctx, String title, String message) {
		// Dismisses any earlier dialog first, so only one stays on screen.
		Hide();
		dialog = ProgressDialog.show(ctx, title, message, true);
	}
	
	public static void Hide() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
