// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.net;

public interface SsjjsyVersionUpdateListener {
	void onNotNewVersion();

	void onNotSDCard();

	void onCancelForceUpdate();

	void onCancelNormalUpdate();

	void onCheckVersionFailure();

	void onForceUpdateLoading();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onSsjjsyException(SsjjsyException e);
}
