// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.net;

public class SsjjsyTradeInfo {
	public String serverId;
	public String callbackInfo;
	public String roleLevel;
	public String sku;
	public String GWPublicKey;
	public boolean isShowMC;
}
