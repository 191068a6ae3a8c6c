/*
 * Checks MainActivity's calls into the Ssjjsy SDK: login and user switch, payment, server and
 * level logging with the float bar, exit and restart, the version check, and the Facebook share
 * and praise. In these tests the ssjjsy.user property and Ssjjsy's paid flag choose each outcome.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.lanvelor.utils.Config;
import com.ssjjsy.net.Ssjjsy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class PublisherSdkTest extends GameTestBase {
	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void loginFillsConfigOrReportsCancel() {
		activity.login();
		// With no user set, login reports LoginError. With a user set, it answers OnComplete and
		// fills Config.
		assertEquals(Arrays.asList("Game.LoginError()"), sent());
		System.setProperty("ssjjsy.user", "alice");
		activity.login();
		assertEquals("Game.OnComplete()", last(sent()));
		assertEquals("alice", Config.username);
		// suid is the user name's hashCode with the sign bit masked off, so it is never negative.
		assertEquals(String.valueOf("alice".hashCode() & 0x7fffffff), Config.suid);
		// timestamp is in seconds, so it is compared with currentTimeMillis / 1000, allowing up to
		// a minute of difference.
		assertTrue(Math.abs(Long.parseLong(Config.timestamp) - System.currentTimeMillis() / 1000) < 60);
		System.setProperty("ssjjsy.user", "bob");
		activity.switchUser();
		assertEquals("bob", Config.username);
	}

	private void pay() {
		activity.pay("u1", "Gems", "60 gems", "0.99", "1", 1, "gems_60", "Gem", "s1", "Hero", "r1", "42", "order-1");
	}

	@Test
	public void payAnswersUnpaidPaidAndCancelled() {
		// An unpaid SDK answers FnSdkPayFailed. Once paid, the answer is FnSdkPaySuccess, and
		// dismissing the dialog left open then answers FnSdkPayCancel after the looper runs.
		pay();
		assertEquals("Game.FnSdkPayFailed()", last(sent()));
		Ssjjsy.getInstance().setPaid(true);
		pay();
		assertEquals("Game.FnSdkPaySuccess()", last(sent()));
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals("Game.FnSdkPayCancel()", last(sent()));
	}

	@Test
	public void logsKeepServerAndLevelAndTheFloatBarShows() {
		activity.logSelectServer("1", "alice", "s7");
		activity.logRoleLevel("42", "s7");
		activity.showFloatBar();
		assertEquals("s7", Config.serverId);
		assertEquals(42, Config.roleLevel);
		assertEquals(Arrays.asList("MainActivity"), logs("SsjjsyPlugin", "float bar shown on "));
	}

	@Test
	public void exitFinishesAndRestartSchedulesMainActivity() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		activity.showExitDialog();
		assertTrue(activity.isFinishing());
		// Exiting finishes the activity without scheduling anything. restartGame schedules an
		// alarm that relaunches MainActivity and leaves bRestartGame false.
		assertNull(alarms.peekNextScheduledAlarm());
		activity.restartGame();
		Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("com.peltavik.an.en4399.MainActivity", restart.getComponent().getClassName());
		assertFalse(activity.bRestartGame);
	}

	@Test
	public void versionCheckAnswersOrExitsOnNetworkError() {
		activity.updateVersion();
		assertEquals(Arrays.asList("Game.OnNotNewVersion(未发现新版本)"), sent());
		assertFalse(activity.isFinishing());
		// A network error during the version check finishes the activity.
		activity.new VersionUpdateListener().onNetWorkError();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookShareAndPraiseNeedAFacebookLogin() {
		activity.facebookShare("Come", "Play", "https://example.com", "INVITE", "pic");
		activity.facebookPraise("https://example.com/page");
		assertEquals(Arrays.asList("Game.ShareCallBack(0)", "Game.PraiseCallBack(0)"), sent());
		assertNull(shadowOf(activity).getNextStartedActivity());
		System.setProperty("facebook.user", "alice");
		activity.facebookShare("Come", "Play", "https://example.com", "INVITE", "pic");
		activity.facebookPraise("https://example.com/page");
		// The answers after the login are entries 2 and 3, following the two "0" answers. Praise
		// then opens its URL and clears Config.praiseUrl.
		assertEquals(Arrays.asList("Game.ShareCallBack(1)", "Game.PraiseCallBack(1)"), sent().subList(2, 4));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://example.com/page", page.getDataString());
		assertEquals("", Config.praiseUrl);
	}
}
