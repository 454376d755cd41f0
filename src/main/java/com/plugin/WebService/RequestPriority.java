package com.plugin.WebService;

/**
 * Asks the web service for the ad settings. Each execute() sends a new request; the listener
 * hears the answer {"PRIORIDAD":[{...}]} on the main thread.
 */
public class RequestPriority {
	
	private IRequestListener m_listener = null;
	
	private int              m_type     = 0;
	
	public RequestPriority(IRequestListener listener, int type)
	{
		m_listener = listener;
		m_type = type;
	}
	
	public void execute()
	{
		HttpRequest.postAsync("priority", "type=" + m_type, m_listener);
	}
}
