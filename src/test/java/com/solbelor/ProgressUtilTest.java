/*
 * Checks that ProgressUtil keeps one progress dialog at a time: a second Show dismisses the first
 * dialog and shows a new one, and Hide dismisses the one that is left.
 * ShadowDialog.getLatestDialog returns the dialog shown most recently, which is how each dialog is
 * caught.
 */
package com.solbelor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.solbelor.unityuiplugin.ProgressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressUtilTest {
	@Test
	public void aSecondShowReplacesTheFirstAndHideDismissesIt() {
		UnityAndroidSystem activity = Robolectric.setupActivity(UnityAndroidSystem.class);
		ProgressUtil.Show(activity, "Loading", "Please wait");
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());

		ProgressUtil.Show(activity, "Loading", "Still");
		Dialog second = ShadowDialog.getLatestDialog();
		// The second Show builds a new dialog and does not reuse the first one.
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());

		ProgressUtil.Hide();
		assertFalse(second.isShowing());
	}
}
