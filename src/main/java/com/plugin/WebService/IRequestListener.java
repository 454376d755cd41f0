/*
 * Receives one request's outcome: the response body on success, or the status on failure.
 */
package com.plugin.WebService;

public interface IRequestListener {
	
	void onSuccess(String response);
	
	void onFailure(int status);
}
