package com.plugin.Advertising;

/**
 * The Chartboost network: the app does not ship its SDK.
 */
public class AdvertisingChartboost extends AdvertisingWithoutSdk{
	
	private 	static 	final AdvertisingChartboost	m_instance	= new AdvertisingChartboost();
	
	private  AdvertisingChartboost(){
		super(Advertising.CHARTBOOST);
	}
	
	//singleton
	public static AdvertisingChartboost getInstance(){
		return m_instance;
	}
}
