// Stand-in for the Play Games sample helper BaseGameUtils, which no registry serves: it starts a
// connection failure's resolution, or shows an error dialog.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
	private static final String TAG = "BaseGameUtils";

	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				Log.i(TAG, "resolution failed, connecting again");
				client.connect();
				return false;
			}
		}
		// The sample helper first tries Play services' own error dialog for the code; this stub
		// always shows the fallback text with the code appended.
		showAlert(activity, fallbackErrorMessage + " (" + result.getErrorCode() + ")");
		return false;
	}

	public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
		Log.i(TAG, "activity result error " + requestCode + " " + actResp);
		showAlert(activity, activity.getString(errorDescription));
	}

	private static void showAlert(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
