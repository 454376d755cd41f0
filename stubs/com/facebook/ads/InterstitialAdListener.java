/*
 * Stand-in for the Audience Network SDK (an ad service, not available here): the listener of an
 * interstitial.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

	void onAdLoaded();

	void onError(String message);

	void onInterstitialDisplayed();

	void onInterstitialDismissed();
}
