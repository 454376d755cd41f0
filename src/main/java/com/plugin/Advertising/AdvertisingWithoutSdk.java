package com.plugin.Advertising;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;

/**
 * A network whose SDK the app does not ship. It starts inactive, Initializate does nothing and
 * isInitializer always returns false, so the waterfall skips it.
 */
public abstract class AdvertisingWithoutSdk implements IAdvertising{
	
	private 	final 	int 				m_id;
	
	protected 	boolean 				actived		= false;
	
	protected AdvertisingWithoutSdk(int id){
		m_id = id;
	}
	
	@Override
	public int getId() {
		return m_id;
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
}
