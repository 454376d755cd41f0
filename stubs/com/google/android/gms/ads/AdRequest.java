/*
 * Stand-in for the AdMob SDK (an ad service, not available here): an ad request and its builder.
 * Test devices only matter to a real ad server, so the builder does not keep them.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
