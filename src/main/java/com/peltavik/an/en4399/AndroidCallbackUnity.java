package com.peltavik.an.en4399;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The answer channel to the game: each answer goes to the game object named by Init.
 */
public class AndroidCallbackUnity {
	private static final String TAG = "SDKUnity";
	private static AndroidCallbackUnity mInstance;
	private String mObjectName;

	/**
	 * Synchronized so every caller shares one instance and one object name.
	 */
	public static synchronized AndroidCallbackUnity getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidCallbackUnity();
		}
		return mInstance;
	}

	public void Init(String objectName) {
		Log.i(TAG, "AndroidCallbackUnity Init:" + objectName);
		mObjectName = objectName;
	}

	public void Callback(String method, String message) {
		Log.i(TAG, "Callback:" + mObjectName + " " + method + " " + message);
		// Answers go to whichever name Init last set, so a later Init redirects all of them.
		UnityPlayer.UnitySendMessage(mObjectName, method, message);
	}
}
