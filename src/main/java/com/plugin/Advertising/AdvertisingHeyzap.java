package com.plugin.Advertising;

/**
 * The Heyzap network: the app does not ship its SDK.
 */
public class AdvertisingHeyzap extends AdvertisingWithoutSdk{
	
	private 	static 	final AdvertisingHeyzap	m_instance	= new AdvertisingHeyzap();
	
	private  AdvertisingHeyzap(){
		super(Advertising.HEYZAP);
	}
	
	//singleton
	public static AdvertisingHeyzap getInstance(){
		return m_instance;
	}
}
