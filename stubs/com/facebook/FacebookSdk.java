// Stand-in for the Facebook SDK, which can't be reached here: only the members this project calls.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
	private static final String TAG = "FacebookSdk";

	public static void sdkInitialize(Context context) {
		// Only logs and sets nothing up, unlike the SDK.
		Log.i(TAG, "sdkInitialize " + context.getPackageName());
	}
}
