/*
 * A network that serves interstitials: enable and auto-fetch switches, plus fetch, show and a
 * readiness check.
 */
package com.plugin.Advertising.Interfaces;

public interface IAdvertisingInterstitial extends IAdvertising {
	
	boolean getEnabledInterstitial();
	
	void setEnabledInterstitial(boolean param);
	
	boolean getDisabledAutomaticFetchInterstitial();
	
	void setDisabledAutomaticFetchInterstitial(boolean param);
	
	boolean ShowInterstitial(IAdvertisingEvent e);
	
	void FetchInterstitial(IAdvertisingEvent e);
	
	boolean isAvailableInterstitial();
}
