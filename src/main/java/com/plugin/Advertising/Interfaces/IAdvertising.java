/*
 * Common contract for ad networks: id, on/off switch and one-time setup.
 */
package com.plugin.Advertising.Interfaces;

public interface IAdvertising {
	
	int getId();
	
	boolean getActived();
	
	void setActived(boolean param);
	
	void Initializate(IAdvertisingEvent e);
	
	boolean isInitializer();
}
