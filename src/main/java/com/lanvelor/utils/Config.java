/*
 * Holds process-wide mutable static state: login session fields set together by SetupConfig,
 * server and role data, and the Google sign-in flags that GoogleServerAchievement reads and
 * changes while resolving connection failures.
 */
package com.lanvelor.utils;

public class Config {
	public static String CLIENT_ID = "YOUR_CLIENT_ID";
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";
	public static String googlepublicKey = "YOUR_GOOGLE_PUBLIC_KEY";
	public static String fbAppID = "YOUR_FACEBOOK_APP_ID";

	public static boolean bLoginUi = true;
	public static String actualUsername = "";
	public static boolean isLoginDone = false;
	public static String platformName = "4399an_en";

	public static String username, suid, signStr, timestamp, token;

	public static String serverId;
	public static String targetServerId;
	public static String praiseUrl;
	public static int roleLevel;	
	
	public static boolean isVoice=true;
	
	public static boolean isGoogleServer=true;
	
	public static boolean isSignedInGoogleServer = false;										
	/**
	 * These sign-in flags gate onConnectionFailed in GoogleServerAchievement; mAutoStartSignInFlow
	 * starts true, so the first failure is resolved automatically and then the flag is cleared.
	 */
	public static boolean mResolvingConnectionFailure = false;	
	public static boolean mSignInClicked = false;			
	public static boolean mAutoStartSignInFlow = true;
	public static boolean isShowMC = true;											
	
	public static void SetupConfig(String un, String uid, String info,	String time, String token1) {
		username = un;
		suid = uid;
		signStr = info;
		timestamp = time;
		token = token1;
	}
}
