package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Play services sign-in client: connect() signs the local player in at once and
 * tells the callbacks, with no connection hint.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static class Builder {

		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}

	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		if (callbacks != null)
			callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}

}
