// Stand-in for Unity's UnityPlayer: there is no game here to receive a message, so
// UnitySendMessage logs what it would hand the game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	private static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String objectName, String methodName, String message) {
		Log.i(TAG, "UnitySendMessage " + objectName + "." + methodName + "(" + message + ")");
	}
}
