/*
 * Wraps one AdMob AdView. FetchBanner loads it with the request builder, and the listener records
 * whether an ad is loaded and reports AdMob callbacks as EventResults to event. ShowBanner and
 * HideBanner resume or pause the view and switch its visibility. adView and m_adMobileBuilder must
 * be set before FetchBanner or any show or hide.
 */
package com.plugin.Advertising;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IBannerData;

/**
 * One AdMob banner, made and set up by AdvertisingAdMobile.ConfigurateBanner.
 */
public class BannerDataAdMobile implements IBannerData{
	
	protected 	IAdvertisingEvent		event				= null;
	protected 	AdRequest.Builder		m_adMobileBuilder	= null;
	/**
	 * Reflects only the last ShowBanner or HideBanner call, not whether the view is actually on
	 * screen.
	 */
	protected 	boolean					m_showBanner		= false;
	protected 	AdView					adView				= null;
	/**
	 * True from a successful load until a failed one; FetchBanner does not clear it, so an earlier
	 * ad still counts as available while a new one loads.
	 */
	private 	boolean					m_loaded			= false;
	
	//Listener for the banner
	protected AdListener bannerListener = new AdListener() {
		
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			
			if(event != null)
				event.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingAdMobile.getInstance()));
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode){
			super.onAdFailedToLoad(errorCode);
			
			// Cleared so that ShowBanner refuses until a later load succeeds.
			m_loaded = false;
			
			if(event != null)
				event.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingAdMobile.getInstance()));
		}
		
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			
			m_loaded = true;
			
			if(event != null)
				event.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.getInstance()));
		}
		
		@Override
		public void onAdOpened() {
			super.onAdOpened();
			
			if(event != null)
				event.CallbackResult(new EventResult(EventTypes.Opened, AdvertisingAdMobile.getInstance()));
		}
		
		// Leaving the app through the banner counts as Finished.
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			
			if(event != null)
				event.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingAdMobile.getInstance()));
		}
	};
	
	@Override
	public void FetchBanner() {
		adView.loadAd(m_adMobileBuilder.build());
	}
	
	@Override
	public boolean ShowBanner() {
		// A banner that has not loaded is neither shown nor reported; the caller only gets false.
		if(!m_loaded)
			return false;
		
		adView.resume();
		adView.setVisibility(View.VISIBLE);
		m_showBanner = true;
		return true;
	}
	
	@Override
	public void HideBanner() {
		adView.pause();
		// INVISIBLE keeps the banner's space in the layout, unlike GONE.
		adView.setVisibility(View.INVISIBLE);
		m_showBanner = false;
	}
	
	@Override
	public boolean isAvailableBanner() {
		return m_loaded;
	}
	
	@Override
	public boolean isShowBanner() {
		return m_showBanner;
	}
}
