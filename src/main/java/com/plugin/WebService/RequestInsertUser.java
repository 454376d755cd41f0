package com.plugin.WebService;

import android.location.Location;

/**
 * Sends this device's user to the web service, on the calling thread. The answer is
 * {"result":[{"USUARIO_ID":n}]}.
 */
public class RequestInsertUser {
	
	private IRequestListener m_listener = null;
	
	public RequestInsertUser(IRequestListener listener)
	{
		m_listener = listener;
	}
	
	public void executeHttp(boolean withLocation)
	{
		String params = "device=" + HttpRequest.encode(WebService.getDeviceId());
		
		Location location = WebService.getLastLocation();
		
		if(withLocation && location != null)
			params += "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude();
		
		HttpRequest.post("user", params, m_listener);
	}
}
