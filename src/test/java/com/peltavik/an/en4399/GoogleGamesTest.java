/*
 * Checks the Google Play games features reached through MainActivity. These are sign-in and
 * sign-out, the achievements and leaderboards screens, the pushing of stored values, and the rules
 * GoogleServerAchievement uses to turn a value into achievement flags. As these tests show,
 * sign-in fails with an error dialog while gms.player is unset and connects once it is set.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanvelor.utils.Config;
import com.lanvelor.utils.GoogleServerAchievement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class GoogleGamesTest extends GameTestBase {
	private static final String SIGNIN_ERROR = "There was an issue with sign-in, please try again later.";

	@Test
	public void signInAnswersOrShowsTheErrorAndSignOutFails() {
		activity.onSignIn();
		// A failed sign-in sends no answer to the game. It shows the error dialog and clears the
		// auto-start and resolving flags.
		assertTrue(sent().isEmpty());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(SIGNIN_ERROR));
		assertFalse(Config.mAutoStartSignInFlow);
		assertFalse(Config.mResolvingConnectionFailure);
		System.setProperty("gms.player", "Player1");
		activity.onSignIn();
		assertEquals(Arrays.asList("Game.SdkGoogleLoginCommpleted()"), sent());
		activity.onSignOut();
		assertEquals("Game.SdkGoogleLoginFailed()", sent().get(1));
		assertFalse(activity.mGoogleServer.mGoogleApiClient.isConnected());
	}

	@Test
	public void dataIsPushedOnPauseAndOnConnect() {
		activity.SetGoogleGameServiceData(4, 3);
		System.setProperty("gms.player", "Player1");
		activity.onSignIn();
		// The value 3 for id 4 was set before sign-in and is pushed as soon as the connection
		// completes, unlocking achievement_gem_power.
		assertEquals(Arrays.asList("achievement_gem_power"), logs("Games", "unlock "));
		activity.SetGoogleGameServiceData(2, 42);
		// Pausing pushes the rest. Id 2 with 42 unlocks the three level achievements up to 40 and
		// sets the level leaderboard to 42, while power and gold, never set, are submitted as 0.
		// Afterwards nothing is left to push.
		controller.pause();
		assertEquals(Arrays.asList("achievement_gem_power", "achievement_summon_of_knight", "achievement_gods_trial",
				"achievement_gods_blessing"), logs("Games", "unlock "));
		assertEquals(Arrays.asList("leaderboard_power_rank 0", "leaderboard_level_rank 42", "leaderboard_gold_rank 0"),
				logs("Games", "submitScore "));
		assertTrue(activity.mGoogleServer.isEmpty());
	}

	@Test
	public void gamesScreensNeedASignIn() {
		activity.onShowAchievement();
		// Without a sign-in neither screen opens. After one, both are started for a result with
		// request code 5001.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		System.setProperty("gms.player", "Player1");
		activity.onSignIn();
		activity.onShowAchievement();
		ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, achievements.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
		activity.onShowLeaderboard();
		ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, leaderboards.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
	}

	@Test
	public void signInResultConnectsOrShowsTheError() {
		System.setProperty("gms.player", "Player1");
		// RESULT_CANCELED shows no dialog, 10002 shows the sign-in error, and RESULT_OK connects.
		activity.onActivityResult(GoogleServerAchievement.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onActivityResult(GoogleServerAchievement.RC_SIGN_IN, 10002, null);
		assertEquals(SIGNIN_ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		activity.onActivityResult(GoogleServerAchievement.RC_SIGN_IN, Activity.RESULT_OK, null);
		assertTrue(activity.mGoogleServer.isSignedIn());
	}

	private static GoogleServerAchievement set(int id, int value) {
		GoogleServerAchievement server = new GoogleServerAchievement();
		server.setForAchievement(id, value);
		return server;
	}

	@Test
	public void achievementRules() {
		// Id 2 has thresholds at 30, 35, 40, 45 and 50, and each flag starts at its own threshold.
		// 50 also keeps the lower flags set, and 29 sets nothing.
		assertTrue(set(2, 29).isEmpty());
		assertTrue(set(2, 30).mQishizhangAchievement && !set(2, 34).mShilianAchievement);
		assertTrue(set(2, 35).mShilianAchievement && !set(2, 39).mZhushenAchievement);
		assertTrue(set(2, 40).mZhushenAchievement && !set(2, 44).mShenzhiRongyaoAchievement);
		assertTrue(set(2, 45).mShenzhiRongyaoAchievement && !set(2, 49).mRongyaoZhanshenAchievement);
		GoogleServerAchievement level50 = set(2, 50);
		assertTrue(level50.mRongyaoZhanshenAchievement && level50.mQishizhangAchievement && level50.mShenzhiRongyaoAchievement);
		// Id 3 starts flags at 10000, 20000, 50000 and 100000, and id 5 at 10, 20 and 50, again
		// keeping the lower ones.
		assertTrue(set(3, 9999).isEmpty());
		assertTrue(set(3, 10000).mNiudaoAchievement && !set(3, 19999).mQingyingAchievement);
		assertTrue(set(3, 20000).mQingyingAchievement && !set(3, 49999).mShenenAchievement);
		assertTrue(set(3, 50000).mShenenAchievement && !set(3, 99999).mChaofanAchievement);
		assertTrue(set(3, 100000).mChaofanAchievement && set(3, 100000).mNiudaoAchievement);
		assertTrue(set(5, 9).isEmpty());
		assertTrue(set(5, 10).mPKDarenAchievement && !set(5, 19).mPKJingyingAchievement);
		assertTrue(set(5, 20).mPKJingyingAchievement && !set(5, 49).mPKZhiwangAchievement);
		assertTrue(set(5, 50).mPKZhiwangAchievement && set(5, 50).mPKDarenAchievement);
		// Id 4 matches exactly rather than by threshold: 3, 4 and 5 each set one flag, and not the
		// one before.
		assertTrue(set(4, 3).mBaoshiZhiliAchievement && !set(4, 3).mBaoshiJingyingAchievement);
		assertTrue(set(4, 4).mBaoshiJingyingAchievement && !set(4, 4).mBaoshiZhiliAchievement);
		assertTrue(set(4, 5).mRonglianAchievement && !set(4, 5).mBaoshiJingyingAchievement);
		assertTrue(set(8, 49).isEmpty() && set(8, 50).mZuoyouAchievement);
		// The later calls with 0 and -1 do not replace 42, 5000 and 700, which stay as level,
		// power and gold.
		GoogleServerAchievement kept = new GoogleServerAchievement();
		kept.setForAchievement(2, 42);
		kept.setForAchievement(3, 5000);
		kept.setForAchievement(10, 700);
		kept.setForAchievement(2, 0);
		kept.setForAchievement(3, -1);
		kept.setForAchievement(10, 0);
		assertEquals(Arrays.asList(42, 5000, 700), Arrays.asList(kept.mLevel, kept.mPower, kept.mGold));
	}
}
