// Stand-in for Google Play services' Scope: names an OAuth scope that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public class Scope {
	private final String mScopeUri;

	public Scope(String scopeUri) {
		mScopeUri = scopeUri;
	}

	@Override
	public String toString() {
		return mScopeUri;
	}
}
