// Stand-in for Google Play Games' Player.
package com.google.android.gms.games;

/**
 * A class here. In Play Games, Player is an interface.
 */
public class Player {
	private final String mDisplayName;

	Player(String displayName) {
		mDisplayName = displayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
