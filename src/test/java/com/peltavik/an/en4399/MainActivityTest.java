/*
 * Checks MainActivity's device and start-up features: the SDK start and resume calls logged at
 * launch, where answers go, vibration, opening a store URL or the settings screen, and the
 * running-process list. Each check reads Robolectric shadows or the collected log instead of a
 * real device.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

public class MainActivityTest extends GameTestBase {
	@Test
	public void startSetsUpTheSdksAndResumes() {
		assertFalse(activity.isFinishing());
		assertNotNull(activity.mGoogleServer.mGoogleApiClient);
		// Launching logs the start call and then the resume call, once each, both under SDKUnity
		// and from Ssjjsy.
		assertEquals(Arrays.asList("Start()", "Resume()"), logs("SDKUnity", "fnsdk: on"));
		assertEquals(Arrays.asList("Start", "Resume"), logs("Ssjjsy", "on"));
	}

	@Test
	public void callbackReachesTheNamedGameObject() {
		AndroidCallbackUnity.getInstance().Callback("OnPing", "1");
		activity.setUpdateCallBack("Updater");
		AndroidCallbackUnity.getInstance().Callback("OnPing", "2");
		// setUpdateCallBack changes the target object, so the same callback goes to Game before
		// the call and to Updater after it.
		assertEquals(Arrays.asList("Game.OnPing(1)", "Updater.OnPing(2)"), sent());
	}

	@Test
	public void shakeVibratesUntilStopped() {
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		activity.Shake(300);
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
		activity.StopShake();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void gradeOpensTheUrlUnlessEmpty() {
		// An empty URL opens nothing. Any other URL is opened as an ACTION_VIEW intent carrying
		// that URL as its data.
		activity.Grade("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.Grade("market://details?id=game");
		Intent grade = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, grade.getAction());
		assertEquals("market://details?id=game", grade.getDataString());
	}

	@Test
	public void networkSettingOpensTheSettings() {
		activity.gotoNetworkSetting();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void gethackerListsTheRunningProcesses() {
		ActivityManager.RunningAppProcessInfo a = new ActivityManager.RunningAppProcessInfo();
		a.processName = "a";
		ActivityManager.RunningAppProcessInfo b = new ActivityManager.RunningAppProcessInfo();
		b.processName = "b";
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(a, b));
		// Each process name is followed by %, so the two processes a and b give "a%b%".
		assertEquals("a%b%", activity.gethacker());
	}
}
