package com.lanvelor.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.peltavik.an.en4399.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Calendar;
import java.util.Map;

/**
 * Local notifications: the game records daily ones under a tag and a one-time energy-full one;
 * they are scheduled while the game is away and cancelled when it is back in front. The records
 * are kept in SharedPreferences, so they outlive the process.
 */
public class MogoNotificationManager {
	private static final String TAG = "SDKNotification";
	private static final String PREFS = "mogo_notification";
	private static final String DAILY = "daily_";
	private static final String CANCELLED = "cancelled_";
	private static final String ENERGY_AT = "energy_at";

	/** Records a daily notification at time, "HH:mm" local time. */
	public static void setupDailyNotification(Context context, String time, String type, String tag, String title, String titleBanner, String content) {
		Log.i(TAG, "setupDailyNotification tag=" + tag + " type=" + type + " time=" + time);
		// The record is [time, title, titleBanner, content], and onSetupDone reads them back by
		// these indexes. The type is logged but not kept, and a later call with the same tag
		// replaces the record.
		String record = new JSONArray().put(time).put(title).put(titleBanner).put(content).toString();
		prefs(context).edit().putString(DAILY + tag, record).apply();
	}

	/** Records a one-time notification, time seconds from now, that energy is full. */
	public static void addEnergyFullNotification(Context context, long time) {
		Log.i(TAG, "addEnergyFullNotification " + time);
		// The time is given in seconds, so 60 gives now + 60000 ms. Only one energy time is kept,
		// so each call replaces the last.
		prefs(context).edit().putLong(ENERGY_AT, System.currentTimeMillis() + time * 1000).apply();
	}

	/** value 1 cancels the record's notification, 0 allows it again. */
	public static void updateConfig(Context context, int tag, int value) {
		Log.i(TAG, "updateConfig tag=" + tag + " value=" + value);
		// The int tag meets the string tag as the same key, so updateConfig(1, 1) silences the
		// record set up with tag "1".
		prefs(context).edit().putBoolean(CANCELLED + tag, value == 1).apply();
	}

	/** Schedules every allowed daily record, and the energy-full one while it is still ahead. */
	public static void onSetupDone(Context context, String data) {
		SharedPreferences prefs = prefs(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The same preferences also hold the cancelled_ and energy_at keys, so only daily_ keys
		// count as records.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (!entry.getKey().startsWith(DAILY)) {
				continue;
			}
			String tag = entry.getKey().substring(DAILY.length());
			if (prefs.getBoolean(CANCELLED + tag, false)) {
				continue;
			}
			// A bad record (no colon, a non-number, or a missing field) skips only itself; the
			// other records are still scheduled.
			try {
				JSONArray record = new JSONArray((String) entry.getValue());
				String[] time = record.getString(0).split(":");
				Calendar next = Calendar.getInstance();
				next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0].trim()));
				next.set(Calendar.MINUTE, Integer.parseInt(time[1].trim()));
				next.set(Calendar.SECOND, 0);
				next.set(Calendar.MILLISECOND, 0);
				// A time not later than now moves to tomorrow. For example, 08:30 asked for at
				// 09:00 first fires at 08:30 the next day.
				if (next.getTimeInMillis() <= System.currentTimeMillis()) {
					next.add(Calendar.DAY_OF_MONTH, 1);
				}
				Log.i(TAG, "schedule daily " + tag + " at " + next.getTime());
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
						pendingIntent(context, tag, record.getString(1), record.getString(2), record.getString(3)));
			} catch (JSONException | RuntimeException e) {
				Log.i(TAG, "bad record " + tag + ": " + e);
			}
		}
		long energyAt = prefs.getLong(ENERGY_AT, 0);
		// With no energy time set, energyAt is 0 and nothing is scheduled. A past time is skipped
		// but stays stored.
		if (energyAt > System.currentTimeMillis()) {
			String appName = context.getString(R.string.app_name);
			String text = context.getString(R.string.energy_full);
			Log.i(TAG, "schedule energy full at " + energyAt);
			alarmManager.set(AlarmManager.RTC_WAKEUP, energyAt, pendingIntent(context, "energy", appName, text, text));
		}
	}

	/** The game is in front: cancels the alarms and clears the notifications shown. */
	public static void stopNotification(Context context) {
		Log.i(TAG, "stopNotification");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (String key : prefs(context).getAll().keySet()) {
			if (key.startsWith(DAILY)) {
				// An alarm is matched by its intent's data URI, not its extras, so null texts
				// still cancel the one that was scheduled.
				alarmManager.cancel(pendingIntent(context, key.substring(DAILY.length()), null, null, null));
			}
		}
		// This is cancelled whether or not an energy alarm was set.
		alarmManager.cancel(pendingIntent(context, "energy", null, null, null));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Every alarm uses request code 0, so only the tag in the data URI keeps them apart. A daily
	 * tag "energy" would share the energy alarm. FLAG_UPDATE_CURRENT puts the newest texts on a
	 * matching intent.
	 */
	private static PendingIntent pendingIntent(Context context, String tag, String title, String ticker, String content) {
		Intent intent = new Intent(context, MogoNotificationReceiver.class);
		intent.setData(Uri.parse("mogo://notification/" + tag));
		intent.putExtra(MogoNotificationReceiver.EXTRA_TITLE, title);
		intent.putExtra(MogoNotificationReceiver.EXTRA_TICKER, ticker);
		intent.putExtra(MogoNotificationReceiver.EXTRA_CONTENT, content);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
