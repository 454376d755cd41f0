package com.plugin.Advertising;

/**
 * The StartApp network: the app does not ship its SDK.
 */
public class AdvertisingStartApp extends AdvertisingWithoutSdk{
	
	private 	static 	final AdvertisingStartApp	m_instance	= new AdvertisingStartApp();
	
	private  AdvertisingStartApp(){
		super(Advertising.STARTAPP);
	}
	
	//singleton
	public static AdvertisingStartApp getInstance(){
		return m_instance;
	}
}
