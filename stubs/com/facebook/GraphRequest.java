// Stand-in for the Facebook SDK's GraphRequest. The Graph API can't be reached here, so the graph
// lives in memory for the process: the app's users are those who have signed in, each with the
// score posted to me/scores. It answers POST me/scores, GET app/scores and GET me/friends.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphRequest {
	private static final String TAG = "GraphRequest";
	static final Set<String> sUsers = new LinkedHashSet<String>();
	private static final Map<String, Long> sScores = new HashMap<String, Long>();

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken mAccessToken;
	private final String mGraphPath;
	private final JSONObject mGraphObject;
	private final Callback mCallback;

	private GraphRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
		mAccessToken = accessToken;
		mGraphPath = graphPath;
		mGraphObject = graphObject;
		mCallback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, callback);
	}

	public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
		return new GraphRequest(accessToken, graphPath, graphObject, callback);
	}

	/** Answers on the main thread, as the SDK does. */
	public void executeAsync() {
		// Returns nothing, unlike the SDK's executeAsync, which returns the task it starts.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.onCompleted(execute());
			}
		});
	}

	private GraphResponse execute() {
		Log.i(TAG, (mGraphObject == null ? "GET " : "POST ") + mGraphPath);
		if (mAccessToken == null) {
			return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
		}
		String me = mAccessToken.getUserId();
		try {
			JSONArray data = new JSONArray();
			if (mGraphObject != null && "me/scores".equals(mGraphPath)) {
				sScores.put(me, mGraphObject.getLong("score"));
				return new GraphResponse(new JSONObject().put("success", true), null);
			} else if (mGraphObject == null && "app/scores".equals(mGraphPath)) {
				List<String> ranked = new ArrayList<String>(sScores.keySet());
				Collections.sort(ranked, new Comparator<String>() {
					@Override
					public int compare(String a, String b) {
						return Long.compare(sScores.get(b), sScores.get(a));
					}
				});
				for (String id : ranked) {
					data.put(new JSONObject().put("user", user(id)).put("score", sScores.get(id)));
				}
			} else if (mGraphObject == null && "me/friends".equals(mGraphPath)) {
				for (String id : sUsers) {
					if (!id.equals(me)) {
						data.put(user(id));
					}
				}
			} else {
				// Any other path or method gets an error, where the Graph API serves many.
				return new GraphResponse(null, new FacebookRequestError("Unknown path " + mGraphPath));
			}
			return new GraphResponse(new JSONObject().put("data", data), null);
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
	}

	/** The stand-in's users sign in under their name, so the name is also their id. */
	private static JSONObject user(String id) throws JSONException {
		return new JSONObject().put("id", id).put("name", id);
	}
}
