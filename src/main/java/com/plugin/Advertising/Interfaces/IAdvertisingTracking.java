/*
 * A tracking source with its code, minimum Android SDK level and on/off switch.
 */
package com.plugin.Advertising.Interfaces;

import com.plugin.Advertising.Tracking;

public interface IAdvertisingTracking {
	
	String getTrackingCode();
	
	int getTrackingSdkLevel();
	
	void InitializateTracking(Tracking tracking);
	
	void setActived(boolean param);
}
