// Stand-in for Google Play Games, a game service that can't be reached here: unlocks and scores
// are logged, and the Games screens are plain intents.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public class Games {
	private static final String TAG = "Games";
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/**
	 * Returns nothing, unlike Games.signOut, which returns a pending result.
	 */
	public static void signOut(GoogleApiClient client) {
		Log.i(TAG, "signOut");
		client.disconnect();
	}

	public static class Players {
		/** The player signed in with gms.player, or null while the client is not connected. */
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player(System.getProperty("gms.player")) : null;
		}
	}

	public static class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}
}
