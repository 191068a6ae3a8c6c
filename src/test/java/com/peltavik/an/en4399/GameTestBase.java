/*
 * Shared set-up for the activity tests. Each test first clears the system properties and static
 * Config flags that an earlier test may have changed, then starts MainActivity through
 * Robolectric's full create, start and resume. Answers to the game are read back from
 * Robolectric's log under the UnityPlayer tag, so tests compare plain strings such as
 * Game.OnPing(1).
 */
package com.peltavik.an.en4399;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.lanvelor.utils.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** MainActivity started as Android does, answering to the game object "Game". */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		System.clearProperty("ssjjsy.user");
		System.clearProperty("facebook.user");
		System.clearProperty("gms.player");
		AccessToken.setCurrentAccessToken(null);
		Config.mAutoStartSignInFlow = true;
		Config.mSignInClicked = false;
		Config.mResolvingConnectionFailure = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.setAndroidCallbackUnityObjectName("Game");
	}

	/** What reached UnitySendMessage, each as object.method(message). */
	protected static List<String> sent() {
		return logs("UnityPlayer", "UnitySendMessage ");
	}

	/** The messages logged under tag that start with prefix, the prefix cut off. */
	protected static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg.substring(prefix.length()));
			}
		}
		return messages;
	}

	protected static void idle() {
		// Runs every task queued on the main looper, such as asynchronous request callbacks, so
		// their answers are logged before the test checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
