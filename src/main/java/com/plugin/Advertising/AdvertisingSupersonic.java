package com.plugin.Advertising;

/**
 * The Supersonic network: the app does not ship its SDK.
 */
public class AdvertisingSupersonic extends AdvertisingWithoutSdk{
	
	private 	static 	final AdvertisingSupersonic	m_instance	= new AdvertisingSupersonic();
	
	private  AdvertisingSupersonic(){
		super(Advertising.SUPERSONIC);
	}
	
	//singleton
	public static AdvertisingSupersonic getInstance(){
		return m_instance;
	}
}
