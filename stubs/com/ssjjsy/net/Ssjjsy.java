// Stand-in for the game publisher's SDK (sign-in, billing, updates, logs), which no registry
// serves and which is not rebuilt here. The account signed in is the system property ssjjsy.user,
// the Facebook user is facebook.user; with none set the player has cancelled. Purchases answer
// unpaid unless a test calls setPaid(true). The log service and the update server are not
// rebuilt: their calls are logged.
package com.ssjjsy.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.ssjjsy.facebook.FBLoginCallback;
import com.ssjjsy.facebook.FBShareCallback;
import com.ssjjsy.facebook.FBShareDoc;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Ssjjsy {
	private static final String TAG = "Ssjjsy";
	private static Ssjjsy sInstance;
	private final String mClientId;
	private final String mClientKey;
	private String mServerId;
	private boolean mPaid = false;

	private Ssjjsy(String clientId, String clientKey) {
		mClientId = clientId;
		mClientKey = clientKey;
	}

	public static void init(Activity activity, String clientId, String clientKey, String publicKey, String language) {
		Log.i(TAG, "init " + clientId + " language " + language);
		sInstance = new Ssjjsy(clientId, clientKey);
	}

	public static Ssjjsy getInstance() {
		return sInstance;
	}

	/** A test's own call: the player pays. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void authorize(Activity activity, SsjjsyDialogListener listener) {
		String user = System.getProperty("ssjjsy.user");
		Log.i(TAG, "authorize " + user);
		if (user == null || user.isEmpty()) {
			listener.onCancel();
			return;
		}
		String suid = String.valueOf(user.hashCode() & 0x7fffffff);
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		Bundle values = new Bundle();
		values.putString("username", user);
		values.putString("suid", suid);
		values.putString("timestamp", timestamp);
		values.putString("suidSignStr", md5(suid + timestamp + mClientKey));
		listener.onComplete(values);
	}

	public void switchUser(Activity activity, SsjjsyDialogListener listener) {
		authorize(activity, listener);
	}

	/** Shows the pay panel, then answers; the player closing the panel dismisses it. */
	public void pay(Activity activity, SsjjsyTradeInfo trade, SsjjPurchaseCallBackListener listener, DialogInterface.OnDismissListener dismissListener) {
		Log.i(TAG, "pay " + trade.sku + " server " + trade.serverId + " paid " + mPaid);
		Dialog panel = new Dialog(activity);
		panel.setTitle(trade.sku);
		panel.setOnDismissListener(dismissListener);
		panel.show();
		// Answers at once, while the panel still shows, so the dismiss listener fires after the
		// result.
		if (mPaid) {
			listener.onPurchaseSuccess();
		} else {
			listener.onPurchaseFailure();
		}
	}

	public void setPluginListener(SsjjsyPluginListener listener) {
		listener.onSuccess();
	}

	public void authLogout(Activity activity, SsjjsyLogoutListener listener) {
		listener.onLogout();
	}

	public void versionUpdate(Activity activity, SsjjsyVersionUpdateListener listener) {
		listener.onNotNewVersion();
	}

	public void userLoginFB(Activity activity, CallbackManager callbackManager, FBLoginCallback callback) {
		if (loginFB()) {
			callback.onLoginSuccess();
		} else {
			callback.onLoginFail();
		}
	}

	public void shareToFB(Activity activity, FBShareDoc doc, CallbackManager callbackManager, FBShareCallback callback) {
		Log.i(TAG, "shareToFB " + doc.name + " " + doc.link);
		if (AccessToken.getCurrentAccessToken() != null || loginFB()) {
			callback.onShareSuccess();
		} else {
			callback.onShareFail();
		}
	}

	private boolean loginFB() {
		String user = System.getProperty("facebook.user");
		Log.i(TAG, "userLoginFB " + user);
		if (user == null || user.isEmpty()) {
			return false;
		}
		AccessToken.setCurrentAccessToken(new AccessToken(md5(user + mClientId), mClientId, user));
		return true;
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setServerId(String serverId) {
		mServerId = serverId;
		Log.i(TAG, "setServerId " + serverId);
	}

	public void selectLanguage(Activity activity, String language) {
		Log.i(TAG, "selectLanguage " + language);
	}

	public void activityOpenLog(Activity activity) {
		Log.i(TAG, "activityOpenLog");
	}

	public void activityBeforeLoginLog(Activity activity) {
		Log.i(TAG, "activityBeforeLoginLog");
	}

	public void invokePlugin(Activity activity, int type, String name, boolean value) {
		Log.i(TAG, "invokePlugin " + type + " " + name + " " + value);
	}

	public void loginServerLog(Activity activity, String serverId) {
		Log.i(TAG, "loginServerLog " + serverId);
	}

	public void createRoleLog(Activity activity, String roleName) {
		Log.i(TAG, "createRoleLog " + roleName + " server " + mServerId);
	}

	public void roleLevelLog(Activity activity, int level) {
		Log.i(TAG, "roleLevelLog " + level + " server " + mServerId);
	}

	public void checkNetWork(Activity activity, String biId) {
		Log.i(TAG, "checkNetWork " + biId);
	}

	public void sendNetWorkLog(Activity activity, String logtest, String logtype, String logdetail) {
		Log.i(TAG, "sendNetWorkLog " + logtest + " " + logtype + " " + logdetail);
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "doOnActivityResult " + requestCode + " " + resultCode);
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
