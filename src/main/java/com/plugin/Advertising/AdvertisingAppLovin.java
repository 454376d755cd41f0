package com.plugin.Advertising;

/**
 * The AppLovin network: the app does not ship its SDK.
 */
public class AdvertisingAppLovin extends AdvertisingWithoutSdk{
	
	private 	static 	final AdvertisingAppLovin	m_instance	= new AdvertisingAppLovin();
	
	private  AdvertisingAppLovin(){
		super(Advertising.APPLOVIN);
	}
	
	//singleton
	public static AdvertisingAppLovin getInstance(){
		return m_instance;
	}
}
