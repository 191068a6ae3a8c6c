// Stand-in for the Facebook SDK's AccessToken: the signed-in user of this process. A user who
// signs in becomes one of the app's users in the in-memory graph of GraphRequest.
package com.facebook;

public class AccessToken {
	private static AccessToken sCurrentAccessToken;
	private final String mUserId;

	/**
	 * The token and application id are dropped; only the user id is kept.
	 */
	public AccessToken(String accessToken, String applicationId, String userId) {
		mUserId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrentAccessToken = accessToken;
		if (accessToken != null) {
			GraphRequest.sUsers.add(accessToken.getUserId());
		}
	}

	public String getUserId() {
		return mUserId;
	}
}
