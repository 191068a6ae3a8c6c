/*
 * Checks the Facebook calls that MainActivity exposes to the game: the login check, posting and
 * reading scores, and the friend list. Each test reads the game's answers from the log that
 * GameTestBase collects, and idle runs the queued Graph callbacks before an answer is checked.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FacebookScoreTest extends GameTestBase {
	/** Signs in to Facebook as user through the publisher SDK, as facebookPraise does. */
	private void signIn(String user) {
		System.setProperty("facebook.user", user);
		AccessToken.setCurrentAccessToken(null);
		activity.facebookPraise("");
	}

	private static String answer(String callback) {
		List<String> sent = sent();
		String last = sent.get(sent.size() - 1);
		assertTrue(last, last.startsWith("Game." + callback + "("));
		// Cuts "Game.", the callback name and "(" from the front and ")" from the end. For
		// "Game.FBSetScoreCallBack(1)" that is 5 + 18 + 1 = 24 characters, which is
		// callback.length() + 6, leaving "1".
		return last.substring(callback.length() + 6, last.length() - 1);
	}

	@Test
	public void isLoginAnswersAfterAFacebookLogin() {
		activity.FBIsLogin();
		signIn("fb_alice");
		activity.FBIsLogin();
		assertEquals(Arrays.asList("Game.FBIsLoginCallBack(0)", "Game.FBIsLoginCallBack(1)"), sent());
	}

	@Test
	public void scoresComeBestFirstAndFriendsAreTheOtherUsers() throws Exception {
		signIn("fb_low");
		activity.FBSetScore("10");
		idle();
		assertEquals("1", answer("FBSetScoreCallBack"));
		signIn("fb_high");
		activity.FBSetScore("30");
		activity.FBGetScore();
		idle();
		JSONArray scores = new JSONArray(answer("FBGetScoreCallBack"));
		assertEquals("fb_high", scores.getJSONObject(0).getJSONObject("user").getString("name"));
		assertEquals(30, scores.getJSONObject(0).getLong("score"));
		assertEquals("fb_low", scores.getJSONObject(1).getJSONObject("user").getString("id"));
		assertEquals(10, scores.getJSONObject(1).getLong("score"));
		activity.FBGetFriendListWithAppInstall();
		idle();
		String friends = answer("FBGetFriendListCallBack");
		assertTrue(friends, friends.contains("\"fb_low\"") && !friends.contains("\"fb_high\""));
	}

	@Test
	public void setScoreFailsWithoutLoginOrNumberAndSkipsEmpty() {
		activity.FBSetScore("");
		idle();
		// An empty score gets no answer at all, while "12" without a login and "many" after one
		// each answer "0".
		assertTrue(sent().isEmpty());
		activity.FBSetScore("12");
		idle();
		signIn("fb_alice");
		activity.FBSetScore("many");
		idle();
		assertEquals(Arrays.asList("Game.FBSetScoreCallBack(0)", "Game.FBSetScoreCallBack(0)"), sent());
	}
}
