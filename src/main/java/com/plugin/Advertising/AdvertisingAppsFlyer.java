/*
 * Provides AppsFlyer install tracking as a lazily created singleton whose active flag and
 * developer key come from resources. It takes no part in ad initialisation: Initializate does
 * nothing and isInitializer always reports false. Tracking starts only through
 * InitializateTracking. When the given Tracking object accepts this provider, that method
 * configures the SDK, sends the tracking call and then runs a web-service request whose outcome is
 * only logged.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingTracking;
import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestInitializateTracking;
import com.plugin.android.R;

public class AdvertisingAppsFlyer implements IAdvertising, IAdvertisingTracking{
	
	// Attributes
	private 	static 	AdvertisingAppsFlyer	m_instance		    		= null;
	
	// Properties
	protected 	boolean 				   			actived									= false;
	protected  String								AppsFlyer_devKey						= "";
	
	private  AdvertisingAppsFlyer(){
		actived = Advertising.getContext().getResources().getBoolean(R.bool.AppsFlyer_Actived);
		AppsFlyer_devKey = Advertising.getContext().getResources().getString(R.string.AppsFlyer_DevKey);
	}
	
	//singleton
	public static AdvertisingAppsFlyer getInstance(){
		if (m_instance == null) {
			synchronized(AdvertisingAppsFlyer.class) {
				if (m_instance == null)
					m_instance = new AdvertisingAppsFlyer();
			}
		}
		return m_instance;
	}
	
	// ---------
	// IAdvertising
	// ---------

	@Override
	public int getId() {
		return Advertising.APPSFLYER;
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
	public void Initializate(IAdvertisingEvent e){
		
	}
	
	@Override
	public boolean isInitializer(){
		return false;
	}
	
	// ---------
	// IAdvertisingTracking
	// ---------
	
	@Override
	public String getTrackingCode() {
		return "AF";
	}
	
	@Override
	public int getTrackingSdkLevel(){
		return 17;
	}
	
	@Override
	public void InitializateTracking(Tracking tracking){
		
		// The Tracking object alone decides whether tracking runs; actived is not read on this
		// path.
		if(tracking.IsTracking(this)){

			 // The key is set before sendTracking so the call carries this app's developer key.
			 AppsFlyerLib.setAppsFlyerKey(AppsFlyer_devKey);
		     AppsFlyerLib.sendTracking(Advertising.getContext());
			
			Log.d("Advertising", "AdvertisingAppsFlyer::InitializateTracking()");
			
			// The request runs after the SDK call; its result only reaches the log through
			// listener, and a failure does not undo the tracking already sent.
			RequestInitializateTracking request = new RequestInitializateTracking(listener);
			request.execute();
		}
		
	}

	IRequestListener listener = new IRequestListener() {
		
		@Override
		public void onSuccess(String response) {
			Log.d("Advertising", "AdvertisingAppsFlyer::RequestTracking()::onSuccess() > " + response);
		}
		
		@Override
		public void onFailure(int errorCode) {
			Log.d("Advertising", "AdvertisingAppsFlyer::RequestTracking() > http web service error : " + errorCode);
		}
	
	};
	

}
