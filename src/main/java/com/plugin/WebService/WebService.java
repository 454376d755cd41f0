/*
 * Holds static state shared by every request: the context, the service address from resources, the
 * device's last known location and the user id. setContext must run before Initializate, and
 * Initializate before any request, because getUrl returns the address Initializate loads.
 * setWaitLocation(true) must come before Initializate for location updates to start at all. Until
 * a first fix arrives, getLastLocation returns null.
 */
package com.plugin.WebService;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.plugin.android.R;

/**
 * Client side of the game's web service: its address, this device's user and its last location.
 */
public class WebService {
	
	private static Context           m_context       = null;
	
	private static String            m_url           = null;
	
	/**
	 * Volatile so that a flag set on one thread is seen by the thread that runs Initializate.
	 */
	private static volatile boolean  m_waitLocation  = false;
	
	/**
	 * Written by the location callback and read by whatever thread builds a request; volatile so
	 * that thread sees the newest fix.
	 */
	private static volatile Location m_lastLocation  = null;
	
	private static int               m_userId        = 0;
	
	public static void setContext(Context context)
	{
		m_context = context;
	}
	
	public static void setWaitLocation(boolean wait)
	{
		m_waitLocation = wait;
	}
	
	public static boolean isWaitLocation()
	{
		return m_waitLocation;
	}
	
	/**
	 * Reads the service's address from resources and, while a location is awaited, listens for
	 * the device's location on every enabled provider.
	 */
	public static void Initializate()
	{
		m_url = m_context.getResources().getString(R.string.WebService_Url);
		
		if(m_waitLocation)
		{
			LocationManager lm = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
			
			try {
				// Only providers enabled at this moment are registered; a minimum time and
				// distance of 0 ask for every update.
				for(String provider : lm.getProviders(true))
					lm.requestLocationUpdates(provider, 0, 0, locationListener);
			} catch(SecurityException e) {
				Log.d("WebService", "WebService::Initializate() > No location permission");
			}
		}
	}
	
	private static LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			m_lastLocation = location;
		}
	};
	
	public static Location getLastLocation()
	{
		return m_lastLocation;
	}
	
	public static void setUserId(int id)
	{
		m_userId = id;
	}
	
	public static int getUserId()
	{
		return m_userId;
	}
	
	static String getUrl()
	{
		return m_url;
	}
	
	static String getDeviceId()
	{
		// The same value is returned on every call, so each request identifies the same device.
		return Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
