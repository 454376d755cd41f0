/*
 * Callback told when the network connection comes up or goes down.
 */
package com.plugin.Advertising.Interfaces;

public interface IConnectionEvent {
	
	void onConnected();
	
	void onDiconnected();
}
