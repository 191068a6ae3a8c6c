// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.facebook;

public interface FBLoginCallback {
	void onLoginSuccess();

	void onLoginFail();
}
