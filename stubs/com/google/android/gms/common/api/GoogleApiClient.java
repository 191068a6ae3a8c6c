// Stand-in for Google Play services' GoogleApiClient, a sign-in service that can't be reached
// here. connect() signs in the player named by the system property gms.player; without it the
// connection fails with SIGN_IN_REQUIRED and no resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";
	private final List<ConnectionCallbacks> mConnectionCallbacks;
	private final List<OnConnectionFailedListener> mFailedListeners;
	private boolean mConnected = false;

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private GoogleApiClient(Builder builder) {
		mConnectionCallbacks = builder.mConnectionCallbacks;
		mFailedListeners = builder.mFailedListeners;
	}

	/**
	 * Unlike Play services, where connect() returns at once and the callbacks arrive later, this
	 * stub calls every listener synchronously inside connect().
	 */
	public void connect() {
		String player = System.getProperty("gms.player");
		Log.i(TAG, "connect " + player);
		if (player == null || player.isEmpty()) {
			for (OnConnectionFailedListener listener : mFailedListeners) {
				listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
			}
			return;
		}
		mConnected = true;
		for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public static class Builder {
		private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<OnConnectionFailedListener>();
		private final List<Object> mApisAndScopes = new ArrayList<Object>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mConnectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api api) {
			mApisAndScopes.add(api);
			return this;
		}

		public Builder addScope(Scope scope) {
			mApisAndScopes.add(scope);
			return this;
		}

		public GoogleApiClient build() {
			Log.i(TAG, "build " + mApisAndScopes);
			return new GoogleApiClient(this);
		}
	}
}
