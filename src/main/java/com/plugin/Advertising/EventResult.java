/*
 * Carries one ad event to an IAdvertisingEvent listener: the kind of event and the network
 * instance that sent it, both fixed at construction.
 */
package com.plugin.Advertising;

import com.plugin.Advertising.Interfaces.IAdvertising;

public class EventResult {
	
	private EventTypes   m_eventType    = null;
	
	private IAdvertising m_advertising  = null;
	
	public EventResult(EventTypes eventType, IAdvertising advertising)
	{
		m_eventType = eventType;
		m_advertising = advertising;
	}
	
	public EventTypes getEventType()
	{
		return m_eventType;
	}
	
	public IAdvertising getAdvertising()
	{
		return m_advertising;
	}
}
