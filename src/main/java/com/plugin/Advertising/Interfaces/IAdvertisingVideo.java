/*
 * A network that serves videos: read-only enable and auto-fetch settings, plus fetch, show and
 * readiness.
 */
package com.plugin.Advertising.Interfaces;

public interface IAdvertisingVideo extends IAdvertising {
	
	boolean getEnabledVideo();
	
	boolean getDisabledAutomaticFetchVideo();
	
	void ShowVideo(IAdvertisingEvent e);
	
	void FetchVideo(IAdvertisingEvent e);
	
	boolean isAvailableVideo();
}
