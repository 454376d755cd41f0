package com.plugin.Advertising;

/**
 * The offerwall's switch, which the web service's OW setting turns on or off.
 */
public class AdvertisingOfferwall {
	
	private 	static 	final AdvertisingOfferwall	m_instance	= new AdvertisingOfferwall();
	
	protected 	boolean 					actived		= false;
	
	//singleton
	public static AdvertisingOfferwall getInstance(){
		return m_instance;
	}
	
	public void setActived(boolean param) {
		this.actived = param;
	}
}
