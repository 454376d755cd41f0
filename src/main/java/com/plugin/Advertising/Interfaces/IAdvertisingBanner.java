/*
 * A network that serves banners: enable and auto-fetch switches, plus ConfigurateBanner, which
 * places a banner in a view and returns its handle.
 */
package com.plugin.Advertising.Interfaces;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IAdvertisingBanner extends IAdvertising {
	
	boolean getEnabledBanner();
	
	void setEnabledBanner(boolean param);
	
	boolean getDisabledAutomaticFetchBanner();
	
	void setDisabledAutomaticFetchBanner(boolean param);
	
	IBannerData ConfigurateBanner(ViewGroup view, FrameLayout.LayoutParams param, IAdvertisingEvent e);
}
