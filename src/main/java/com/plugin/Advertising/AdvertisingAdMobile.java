/*
 * Wraps the Google Mobile Ads SDK as a lazily created singleton provider offering interstitials
 * and banners. The constructor reads every setting from resources, so Advertising's context must
 * be set first. Initializate then builds one shared AdRequest.Builder and, if interstitials are
 * enabled, creates the interstitial. The single interstitialListener turns SDK callbacks into
 * EventResult notifications for the general listener and the current interstitial listener, and
 * refetches after each close unless automatic fetch is off. ConfigurateBanner creates a hidden,
 * paused AdView on each call and hands it the same builder.
 */
package com.plugin.Advertising;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingBanner;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Advertising.Interfaces.IBannerData;
import com.plugin.android.R;

// Google Play services dependencia
public class AdvertisingAdMobile implements IAdvertising, IAdvertisingInterstitial, IAdvertisingBanner{
	
	// Attributes
	private 	static 	AdvertisingAdMobile	m_instance			= null;
	
	// Properties
	protected 	boolean 					actived				= false;
	protected 	String				AdMobileBannerId				= "ca-app-pub-xxxxxxxxxxxxxxxx/hhhhhhhhhh";
	protected 	String				AdMobileInterstitialId			= "ca-app-pub-xxxxxxxxxxxxxxxx/hhhhhhhhhh";
	protected 	boolean 					disabledAutomaticFetchInterstitial	= false;
	protected 	boolean 					disabledAutomaticFetchBanner		= false;
	protected 	boolean 					enabledInterstitial			= false;
	protected 	boolean 					enabledBanner							= false;
	protected 	boolean 					AdMobileEnabledTestDevice				= false;
	public 			String[]				AdMobileTestDevices						= null;
	private 	boolean						m_initializer					= false;
	private IAdvertisingEvent m_eventAdvertising				= null;
	private IAdvertisingEvent m_eventInterstitial			= null;
	private IAdvertisingEvent m_eventBanner					= null;	
	private 	boolean						m_finished				= false;
	private InterstitialAd 		 m_interstitial    		= null;
	private AdRequest.Builder	 m_adMobileBuilder		= null;
	
	/**
	 * Every setting is overwritten from resources here, so the field initialisers above only hold
	 * until construction; Advertising.getContext() must return a context or these reads fail.
	 */
	private  AdvertisingAdMobile(){
		actived = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_Actived);
		AdMobileBannerId = Advertising.getContext().getResources().getString(R.string.AdMobile_BannerId);
		AdMobileInterstitialId = Advertising.getContext().getResources().getString(R.string.AdMobile_InterstitialId);
		disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_DisabledAutomaticFetchInterstitial);
		disabledAutomaticFetchBanner = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_DisabledAutomaticFetchBanner);
		enabledInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledInterstitial);
		enabledBanner = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledBanner);
		AdMobileEnabledTestDevice = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledTestDevice);
		AdMobileTestDevices = Advertising.getContext().getResources().getStringArray(R.array.AdMobile_TestDevices);
	}
	
	//singleton
	public static AdvertisingAdMobile getInstance(){
		// Double-checked locking: the unsynchronised test skips the lock once the instance exists,
		// and the second test inside the lock stops two racing threads from each constructing one.
		if (m_instance == null) {
			synchronized(AdvertisingAdMobile.class) {
				if (m_instance == null)
					m_instance = new AdvertisingAdMobile();
			}
		}
		return m_instance;
	}
	
	// ---------
	// IAdvertising
	// ---------
	
	@Override
	public int getId() {
		return Advertising.ADMOBILE;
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
		
		// The listener is replaced on every call, even when initialisation is skipped below, so a
		// second call only swaps the event target.
		m_eventAdvertising = e;
		
		// Runs at most once and only while actived; when actived is false nothing is built, and
		// later fetches do nothing because no interstitial exists.
		if(!isInitializer() && actived){
			Log.d("Advertising", "AdvertisingAdMobile::Initializate()");			
		
			m_adMobileBuilder = new AdRequest.Builder();
			
			// In test mode the emulator is always added, plus each configured id; an empty array
			// adds only the emulator.
			if(AdMobileEnabledTestDevice){
				m_adMobileBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
				for(String device : AdMobileTestDevices){
					m_adMobileBuilder.addTestDevice(device);
				}
			}

			// Set before the interstitial is created so that FetchInterstitial and
			// isAvailableInterstitial, which check it, treat the provider as ready.
			m_initializer = true;
			
			// Initializate Interstitial
			if(enabledInterstitial)
				InitializateInterestinal();
			
		}
	}
	
	@Override
	public boolean isInitializer(){
		return m_initializer;
	}
	
	//Listeners for interestinial
	private AdListener interstitialListener = new AdListener() {
	    	
		@Override
		public void onAdClosed() {
	    	super.onAdClosed();
	    	
	        // Act on an ad closing.
	    	if(!disabledAutomaticFetchInterstitial)
	    		FetchInterstitial(null);
	    	
	    	//Listener
	    	if(m_eventInterstitial != null){
	    		//puede sulir igual al cerrar
	    		if(!m_finished)
	    			m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, getInstance()));
	    		// Noti=> Closed
	    		m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed, getInstance()));
	    	}
	    	
	    	// Reset so the next showing starts as not finished.
	    	m_finished = false;
	    	
	    }
	    	
	    @Override
	    public void onAdFailedToLoad(int errorCode){
	    	super.onAdFailedToLoad(errorCode);
		    // Act on an ad failing to load.
	    	
	    	//Listener interestinal
	    	if(m_eventInterstitial != null){
		    // Noti=> FetchFailed
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, getInstance()));
	    	}
		}
	    	
	    @Override
	    public void onAdLoaded() {
	    	super.onAdLoaded();
	    	// Act on an ad is loading.
	    	
	    	//Listener
	    	// Noti=> FetchSuccess
	    	if(m_eventAdvertising != null)
	    		m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, getInstance()));
	    	
	    	//Listener interestinal
	    	if(m_eventInterstitial != null){	
	    		m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, getInstance()));
			}
	    }
	    
	    @Override
		public void onAdOpened() {
	    	super.onAdOpened();
	    	// Act on an ad opening.
	    	
	    	//Listener interestinal
	    	if(m_eventInterstitial != null){
	    		m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened, getInstance()));
			}
		}
	    
	    @Override
		public void onAdLeftApplication() {
	    	super.onAdLeftApplication();
	    	
	    	//Listener interestinal
	    	m_finished = true;
	    	// Noti=> Finished
	    	if(m_eventInterstitial != null)
	    		m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished, getInstance()));
	    	
	    }
	};
	
	// ---------
	// IAdvertisingInterstitial
	// ---------
	
	protected void InitializateInterestinal()
	{		
		m_interstitial = new InterstitialAd(Advertising.getContext());
		m_interstitial.setAdUnitId(AdMobileInterstitialId);
		m_interstitial.setAdListener(interstitialListener);
		
		if(!disabledAutomaticFetchInterstitial)
			FetchInterstitial(null);
	}
	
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
	
	@Override
	public boolean ShowInterstitial(IAdvertisingEvent e) {
		
		// Listener
		if(e != null)
			m_eventInterstitial = e;
		
		if(isAvailableInterstitial()){
			m_interstitial.show();
			return true;
		}
		else{
			// Listener
			if(m_eventInterstitial != null)
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, this));
			return false;
		}
	}

	@Override
	public void FetchInterstitial(IAdvertisingEvent e) {
		
		//Listener
		if(e != null)
			m_eventInterstitial = e;
		
		// Request Interrtestitial.
		if(!isAvailableInterstitial()){
			if(m_interstitial != null)
				m_interstitial.loadAd(m_adMobileBuilder.build());
		}
	    else{
			//Call FetchSuccess.
			if(m_initializer && m_eventInterstitial != null){
	    		m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, this));
			}
	    }
	}

	@Override
	public boolean isAvailableInterstitial() {
		// Returns false without touching m_interstitial before initialisation, or when
		// interstitials are disabled and none was created.
		return m_initializer && m_interstitial != null && m_interstitial.isLoaded(); 
	}

	// ---------
	// IAdvertisingBanner
	// ---------
	
	@Override
	public boolean getEnabledBanner() {
		return enabledBanner;
	}

	@Override
	public void setEnabledBanner(boolean param) {
		this.enabledBanner = param;
	}

	@Override
	public boolean getDisabledAutomaticFetchBanner() {
		return disabledAutomaticFetchBanner;
	}

	@Override
	public void setDisabledAutomaticFetchBanner(boolean param) {
		this.disabledAutomaticFetchBanner = param;
	}
	
	@Override
	public IBannerData ConfigurateBanner(ViewGroup view, FrameLayout.LayoutParams param, IAdvertisingEvent e){
		
		BannerDataAdMobile banner = null;
		
		try{
			banner = new BannerDataAdMobile();
			
			if(e != null){
				m_eventBanner = e;
				banner.event = e;
			}
			
			banner.m_adMobileBuilder = m_adMobileBuilder;
			// Each banner starts hidden and paused with m_showBanner false; nothing in this method
			// makes it visible.
			banner.m_showBanner = false;
			banner.adView = new AdView(Advertising.getContext());
			banner.adView.setAdUnitId(AdMobileBannerId);
			banner.adView.setAdSize(AdSize.SMART_BANNER);
			banner.adView.setAdListener(banner.bannerListener);
			banner.adView.setLayoutParams(param);
			banner.adView.pause();
			banner.adView.setVisibility(View.INVISIBLE);
			
			// A null parent throws so the catch below logs it and the method returns null instead
			// of a banner.
			if(view != null)
				view.addView(banner.adView);
			else
				throw new Exception("view == null");
			
			if(!disabledAutomaticFetchBanner)
				banner.FetchBanner();
			
		}
	    catch(Exception ex){
	    	Log.e("Advertising", "ConfigurateBanner", ex);
			ex.printStackTrace();
			banner = null;
		}

		return banner;
	}


}
