package com.plugin.Advertising;

import android.os.Build;

import com.plugin.Advertising.Interfaces.IAdvertisingTracking;

import java.util.Random;

/**
 * What the server says of one tracking code: force, or a share between 0 and 1 in values[0].
 */
public class Tracking {
	
	public boolean force  = false;
	
	public float[] values = null;
	
	public boolean IsTracking(IAdvertisingTracking tracking)
	{
		if(Build.VERSION.SDK_INT < tracking.getTrackingSdkLevel())
			return false;
		
		if(force)
			return true;
		
		return values != null && values.length > 0 && new Random().nextFloat() < values[0];
	}
}
