/*
 * Turns an alarm broadcast into a shown notification. The title, ticker and content come from the
 * intent's extras, whose keys the scheduling code shares, and touching the notification opens the
 * app's launch activity.
 */
package com.lanvelor.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Shows a notification scheduled by MogoNotificationManager; touching it opens the game.
 */
public class MogoNotificationReceiver extends BroadcastReceiver {
	private static final String TAG = "SDKNotification";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_TICKER = "ticker";
	static final String EXTRA_CONTENT = "content";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "show notification " + intent.getData());
		// getLaunchIntentForPackage gives the package's launcher activity, so the notification
		// opens the game without naming its class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setTicker(intent.getStringExtra(EXTRA_TICKER))
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_CONTENT))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the hash of the data URI, so alarms that share a URI replace one notification
		// rather than stacking.
		manager.notify(intent.getData().toString().hashCode(), notification);
	}
}
