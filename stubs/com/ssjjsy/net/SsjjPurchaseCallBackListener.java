// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.net;

public interface SsjjPurchaseCallBackListener {
	void onPurchaseSuccess();

	void onPurchaseFailure();
}
