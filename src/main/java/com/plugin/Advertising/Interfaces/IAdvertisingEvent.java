/*
 * Callback through which a network reports each ad event as an EventResult.
 */
package com.plugin.Advertising.Interfaces;

import com.plugin.Advertising.EventResult;

public interface IAdvertisingEvent {
	
	void CallbackResult(EventResult param);
}
