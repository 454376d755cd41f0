/*
 * Handle to one placed banner: load, show, hide and query its state.
 */
package com.plugin.Advertising.Interfaces;

public interface IBannerData {
	
	void FetchBanner();
	
	boolean ShowBanner();
	
	void HideBanner();
	
	boolean isAvailableBanner();
	
	boolean isShowBanner();
}
