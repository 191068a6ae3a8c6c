// Stand-in for the game publisher's SDK plugin (the float bar): it logs the float bar shown.
package com.ssjjsy.net;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;

public class Plugin {
	private static final String TAG = "SsjjsyPlugin";
	private static final Plugin sInstance = new Plugin();

	public static Plugin getInstance() {
		return sInstance;
	}

	public void show(Activity activity, CallbackManager callbackManager) {
		Log.i(TAG, "float bar shown on " + activity.getLocalClassName());
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
