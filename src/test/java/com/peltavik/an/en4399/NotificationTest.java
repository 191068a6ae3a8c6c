/*
 * Checks the local notifications end to end. Records set through MainActivity become alarms when
 * the activity pauses and are cancelled when it resumes. An alarm's broadcast, fed to
 * MogoNotificationReceiver, shows the expected notification.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvelor.notification.MogoNotificationReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationTest extends GameTestBase {
	private List<Long> alarmTimes() {
		List<Long> times = new ArrayList<Long>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			times.add(alarm.triggerAtTime);
		}
		return times;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Gives the next wall-clock time at hour:minute with seconds cleared, moving to tomorrow when
	 * today's time is not ahead. At 21:00, next(20, 15) is 20:15 on the following day.
	 */
	private static long next(int hour, int minute) {
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, hour);
		next.set(Calendar.MINUTE, minute);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		if (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		return next.getTimeInMillis();
	}

	@Test
	public void dailyRecordsAreScheduledOnPauseUnlessCancelled() {
		activity.setupDailyNotification("08:30", "1", "1", "Breakfast", "Breakfast rewards", "Come for breakfast");
		activity.setupDailyNotification("20:15", "1", "2", "Dinner", "Dinner rewards", "Come for dinner");
		controller.pause();
		assertEquals(2, alarmTimes().size());
		assertTrue(alarmTimes().contains(next(8, 30)) && alarmTimes().contains(next(20, 15)));
		controller.resume();
		assertTrue(alarmTimes().isEmpty());
		// Cancelling record 1 leaves only the 20:15 alarm at the next pause. Adding it back brings
		// both alarms again.
		activity.cancelRecord(1);
		controller.pause();
		assertEquals(List.of(next(20, 15)), alarmTimes());
		controller.resume();
		activity.addRecord(1);
		controller.pause();
		assertEquals(2, alarmTimes().size());
	}

	@Test
	public void energyFullIsScheduledAheadAndShownByTheReceiver() {
		long before = System.currentTimeMillis();
		activity.addNotification(60);
		activity.onSetupNotificationDone("");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// The trigger is 60 s after addNotification ran, so it lies between before + 60000 and now
		// + 60000.
		assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
		// The broadcast the alarm would send is handed straight to the receiver. Its notification
		// has the app name as title and the energy-full text as content, and it opens
		// MainActivity.
		new MogoNotificationReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals(activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(activity.getString(R.string.energy_full), shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("com.peltavik.an.en4399.MainActivity", shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
