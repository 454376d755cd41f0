package com.plugin.WebService;

/**
 * Tells the web service that tracking has started for this device's user, identified as
 * RequestInsertUser does it. The listener hears the answer on the main thread.
 */
public class RequestInitializateTracking {
	
	private IRequestListener m_listener = null;
	
	public RequestInitializateTracking(IRequestListener listener)
	{
		m_listener = listener;
	}
	
	public void execute()
	{
		HttpRequest.postAsync("tracking", "device=" + HttpRequest.encode(WebService.getDeviceId()), m_listener);
	}
}
