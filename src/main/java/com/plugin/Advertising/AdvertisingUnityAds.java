package com.plugin.Advertising;

import android.util.Log;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.android.R;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded video through Unity Ads. The SDK loads its videos by itself once set up, and tells
 * when one is ready.
 */
public class AdvertisingUnityAds implements IAdvertising, IAdvertisingVideo{
	
	// Attributes
	private 	static 	AdvertisingUnityAds	m_instance			= null;
	
	// Properties
	protected 	boolean 					actived						= false;
	protected 	String						UnityAdsGameId				= "";
	protected 	boolean 					enabledVideo				= false;
	protected 	boolean 					disabledAutomaticFetchVideo	= false;
	private 	boolean						m_initializer				= false;
	private IAdvertisingEvent m_eventVideo				= null;
	
	/**
	 * Every setting comes from resources through Advertising.getContext(), so
	 * Advertising.setContext must run before the first getInstance().
	 */
	private  AdvertisingUnityAds(){
		actived = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_Actived);
		UnityAdsGameId = Advertising.getContext().getResources().getString(R.string.UnityAds_GameId);
		enabledVideo = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_EnabledVideo);
		disabledAutomaticFetchVideo = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_DisabledAutomaticFetchVideo);
	}
	
	//singleton
	public static AdvertisingUnityAds getInstance(){
		if (m_instance == null) {
			synchronized(AdvertisingUnityAds.class) {
				if (m_instance == null)
					m_instance = new AdvertisingUnityAds();
			}
		}
		return m_instance;
	}
	
	// ---------
	// IAdvertising
	// ---------
	
	@Override
	public int getId() {
		return Advertising.UNITYADS;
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
		if(!isInitializer() && actived){
			Log.d("Advertising", "AdvertisingUnityAds::Initializate()");
			
			UnityAds.initialize(Advertising.getAcivity(), UnityAdsGameId, unityAdsListener);
			m_initializer = true;
		}
	}
	
	@Override
	public boolean isInitializer(){
		return m_initializer;
	}
	
	// The SDK's callbacks, as events to the listener of the last fetch or show.
	private UnityAds.IUnityAdsListener unityAdsListener = new UnityAds.IUnityAdsListener() {
		
		@Override
		public void onUnityAdsReady() {
			if(m_eventVideo != null)
				m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess, getInstance()));
		}
		
		@Override
		public void onUnityAdsError(String message) {
			Log.d("Advertising", "AdvertisingUnityAds::onUnityAdsError() > " + message);
			
			if(m_eventVideo != null)
				m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchFailed, getInstance()));
		}
		
		@Override
		public void onUnityAdsStart() {
			if(m_eventVideo != null)
				m_eventVideo.CallbackResult(new EventResult(EventTypes.Opened, getInstance()));
		}
		
		// Watched to the end is Finished, else Skipped; either way the video then closes.
		@Override
		public void onUnityAdsFinish(UnityAds.FinishState result) {
			if(m_eventVideo != null){
				m_eventVideo.CallbackResult(new EventResult(result == UnityAds.FinishState.COMPLETED ? EventTypes.Finished : EventTypes.Skipped, getInstance()));
				m_eventVideo.CallbackResult(new EventResult(EventTypes.Closed, getInstance()));
			}
		}
	};
	
	// ---------
	// IAdvertisingVideo
	// ---------
	
	@Override
	public boolean getEnabledVideo() {
		return enabledVideo;
	}
	
	@Override
	public boolean getDisabledAutomaticFetchVideo() {
		return disabledAutomaticFetchVideo;
	}
	
	/**
	 * A null listener keeps the previous one. When no video is ready, it reports Failed.
	 */
	@Override
	public void ShowVideo(IAdvertisingEvent e) {
		if(e != null)
			m_eventVideo = e;
		
		if(isAvailableVideo())
			UnityAds.show(Advertising.getAcivity());
		else if(m_eventVideo != null)
			m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed, this));
	}
	
	/**
	 * A ready video is reported at once; otherwise the SDK reports it when it is ready.
	 */
	@Override
	public void FetchVideo(IAdvertisingEvent e) {
		if(e != null)
			m_eventVideo = e;
		
		if(isAvailableVideo() && m_eventVideo != null)
			m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess, this));
	}
	
	@Override
	public boolean isAvailableVideo() {
		return m_initializer && UnityAds.isReady();
	}
}
