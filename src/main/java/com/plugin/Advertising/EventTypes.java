/*
 * The kinds of ad event that networks report to their listeners.
 */
package com.plugin.Advertising;

public enum EventTypes {
	FetchSuccess,
	FetchFailed,
	Failed,
	Opened,
	Skipped,
	Finished,
	Closed
}
