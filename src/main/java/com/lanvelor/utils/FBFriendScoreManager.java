/*
 * Bridges the game to the Facebook Graph API. A score is posted to me/scores, and the app's scores
 * and the player's friends are read, each request running asynchronously under the current access
 * token. Every result goes back through AndroidCallbackUnity under a fixed callback name, so the
 * game learns outcomes only through those callbacks and never through return values.
 */
package com.lanvelor.utils;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.peltavik.an.en4399.AndroidCallbackUnity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook scores and friends through the Graph API. Each answer goes to the game when the
 * request completes.
 */
public class FBFriendScoreManager {
	private static final String TAG = "SDKFBFriendScore";
	private Activity mActivity;
	private CallbackManager mCallbackManager;

	/**
	 * Only keeps the activity and the callback manager, and always returns true.
	 */
	public boolean onCreate(Activity activity, CallbackManager callbackManager) {
		mActivity = activity;
		mCallbackManager = callbackManager;
		Log.i(TAG, "FBFriendScoreManager 初始化完成");
		return true;
	}

	//保存自己的得分, "1" 成功 "0" 失败
	public void OnSetScore(String score) {
		JSONObject params = new JSONObject();
		try {
			// The score must parse as a long. "12" posts 12, while "many" throws
			// NumberFormatException and answers "0" at once, without sending any request.
			params.put("score", Long.parseLong(score));
		} catch (NumberFormatException | JSONException e) {
			Log.i(TAG, "OnSetScore 得分不是整数:" + score);
			AndroidCallbackUnity.getInstance().Callback("FBSetScoreCallBack", "0");
			return;
		}
		GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "me/scores", params, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				// A Graph error answers "0", and any response without one answers "1".
				if (response.getError() != null) {
					Log.i(TAG, "OnSetScore 失败:" + response.getError().getErrorMessage());
					AndroidCallbackUnity.getInstance().Callback("FBSetScoreCallBack", "0");
				} else {
					AndroidCallbackUnity.getInstance().Callback("FBSetScoreCallBack", "1");
				}
			}
		}).executeAsync();
	}

	//取得玩了这个游戏的朋友的得分
	public void OnGetScore() {
		getData("app/scores", "FBGetScoreCallBack");
	}

	public void OnGetFriendWithAppInstall() {
		getData("me/friends", "FBGetFriendListCallBack");
	}

	/** Sends the response's data array to the game as JSON text, or "" on an error. */
	private void getData(final String graphPath, final String callbackName) {
		GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), graphPath, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				if (response.getError() != null) {
					Log.i(TAG, graphPath + " 失败:" + response.getError().getErrorMessage());
					AndroidCallbackUnity.getInstance().Callback(callbackName, "");
				} else {
					// Only the "data" array is forwarded, as JSON text, so the game gets a list of
					// entries rather than the whole response object.
					AndroidCallbackUnity.getInstance().Callback(callbackName, response.getJSONObject().optJSONArray("data").toString());
				}
			}
		}).executeAsync();
	}
}
