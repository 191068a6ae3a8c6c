// Stand-in for the Facebook SDK's GraphResponse.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject mJSONObject;
	private final FacebookRequestError mError;

	GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
		mJSONObject = jsonObject;
		mError = error;
	}

	public JSONObject getJSONObject() {
		return mJSONObject;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}
