/*
 * Stand-in for the Unity engine's UnityPlayer, not the engine: it holds the current activity and
 * writes each message for the game's scripts to the Android log under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + " " + methodName + " " + message);
	}
}
