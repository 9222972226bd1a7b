/*
 * Starts the app and the game's activity as Android would. It then checks that the application is
 * CmgameApplication, that UnityPlayer.currentActivity is the activity just started, and that
 * onCreate left a purchase controller in the static field.
 */
package com.solbelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solbelor.cnpurchase.cmgame.CmgameApplication;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void applicationAndGameActivityComeUp() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		// setupActivity runs the activity through onCreate, which sets currentActivity and builds
		// the controller.
		UnityAndroidSystem activity = Robolectric.setupActivity(UnityAndroidSystem.class);
		assertSame(activity, UnityPlayer.currentActivity);
		assertNotNull(UnityAndroidSystem.purchaseController);
	}
}
