/*
 * Shows full-screen interstitials through Audience Network from a single lazily made instance. The
 * switches are set first; then Initializate builds the ad object with the placement id once, and
 * may start the first load. The shared listener turns each SDK callback into an EventResult for
 * the listener last passed to Show or Fetch. A dismissal starts the next load unless automatic
 * fetch is off.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;

/**
 * Interstitials through Audience Network. It stays inactive until the web service gives a
 * placement id (FBID).
 */
public class AdvertisingAudienceNetwork implements IAdvertising, IAdvertisingInterstitial{
	
	// Attributes
	private 	static 	AdvertisingAudienceNetwork	m_instance		= null;
	
	// Properties
	protected 	boolean 					actived								= false;
	/**
	 * Read only when Initializate builds the ad object, so changing it afterwards does not affect
	 * the existing one.
	 */
	public 		String						AudienceNetworkPlacementId			= "";
	protected 	boolean 					disabledAutomaticFetchInterstitial	= false;
	protected 	boolean 					enabledInterstitial					= false;
	/**
	 * Becomes true once Initializate has built m_interstitial; until then m_interstitial is null.
	 */
	private 	boolean						m_initializer						= false;
	/**
	 * The listener given to Initializate; it hears only successful loads.
	 */
	private IAdvertisingEvent m_eventAdvertising				= null;
	/**
	 * The last non-null listener given to ShowInterstitial or FetchInterstitial; it hears every
	 * interstitial event.
	 */
	private IAdvertisingEvent m_eventInterstitial			= null;
	private InterstitialAd 		 m_interstitial    		= null;
	
	private  AdvertisingAudienceNetwork(){
	}
	
	//singleton
	public static AdvertisingAudienceNetwork getInstance(){
		if (m_instance == null) {
			synchronized(AdvertisingAudienceNetwork.class) {
				if (m_instance == null)
					m_instance = new AdvertisingAudienceNetwork();
			}
		}
		return m_instance;
	}
	
	// ---------
	// IAdvertising
	// ---------
	
	@Override
	public int getId() {
		return Advertising.FACEBOOK;
	}

	@Override
	public boolean getActived() {
		return actived;
	}

	@Override
	public void setActived(boolean param) {
		this.actived = param;
	}
	
	@Override
	public void Initializate(IAdvertisingEvent e) {
		m_eventAdvertising = e;
		
		// A call while inactive only stores the listener, so a later call after setActived(true)
		// can still build the ad; once built, calls only replace the listener.
		if(!isInitializer() && actived){
			Log.d("Advertising", "AdvertisingAudienceNetwork::Initializate()");
			
			m_interstitial = new InterstitialAd(Advertising.getContext(), AudienceNetworkPlacementId);
			m_interstitial.setAdListener(interstitialListener);
			m_initializer = true;
			
			// With automatic fetch off, nothing loads until FetchInterstitial is called
			// explicitly.
			if(enabledInterstitial && !disabledAutomaticFetchInterstitial)
				FetchInterstitial(null);
		}
	}
	
	@Override
	public boolean isInitializer(){
		return m_initializer;
	}
	
	//Listener for the interstitial
	private InterstitialAdListener interstitialListener = new InterstitialAdListener() {
		
		// A successful load goes to both the initialisation listener and the interstitial
		// listener.
		@Override
		public void onAdLoaded() {
			if(m_eventAdvertising != null)
				m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, getInstance()));
			
			if(m_eventInterstitial != null)
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, getInstance()));
		}
		
		@Override
		public void onError(String message) {
			Log.d("Advertising", "AdvertisingAudienceNetwork::onError() > " + message);
			
			// A failed load reaches only this listener, not the one given to Initializate.
			if(m_eventInterstitial != null)
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, getInstance()));
		}
		
		@Override
		public void onInterstitialDisplayed() {
			if(m_eventInterstitial != null)
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened, getInstance()));
		}
		
		// Re-requests unless automatic fetch is off, then reports Closed.
		@Override
		public void onInterstitialDismissed() {
			// The next request starts before listeners hear Closed.
			if(!disabledAutomaticFetchInterstitial)
				FetchInterstitial(null);
			
			if(m_eventInterstitial != null)
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed, getInstance()));
		}
	};
	
	// ---------
	// IAdvertisingInterstitial
	// ---------
	
	@Override
	public boolean getEnabledInterstitial() {
		return enabledInterstitial;
	}

	@Override
	public void setEnabledInterstitial(boolean param) {
		this.enabledInterstitial = param;
	}

	@Override
	public boolean getDisabledAutomaticFetchInterstitial() {
		return disabledAutomaticFetchInterstitial;
	}

	@Override
	public void setDisabledAutomaticFetchInterstitial(boolean param) {
		this.disabledAutomaticFetchInterstitial = param;
	}
	
	/**
	 * A null listener keeps the previous one. When no ad is ready, it reports Failed.
	 */
	@Override
	public boolean ShowInterstitial(IAdvertisingEvent e) {
		if(e != null)
			m_eventInterstitial = e;
		
		// Before Initializate this is false, so the call reports Failed and never touches the null
		// ad object.
		if(isAvailableInterstitial()){
			m_interstitial.show();
			return true;
		}
		
		if(m_eventInterstitial != null)
			m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, this));
		return false;
	}
	
	/**
	 * Requests only when no ad is loaded; a loaded one is reported at once.
	 */
	@Override
	public void FetchInterstitial(IAdvertisingEvent e) {
		if(e != null)
			m_eventInterstitial = e;
		
		// Before Initializate m_interstitial is null, so nothing is requested and nothing is
		// reported.
		if(!isAvailableInterstitial()){
			if(m_interstitial != null)
				m_interstitial.loadAd();
		}
		else if(m_eventInterstitial != null)
			m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, this));
	}
	
	@Override
	public boolean isAvailableInterstitial() {
		// The && stops before m_interstitial is read while it is still null.
		return m_initializer && m_interstitial.isAdLoaded();
	}
}
