/*
 * Sends form-encoded POSTs to the service address plus a path and hands the body or the status to
 * the listener. post blocks the calling thread. postAsync runs post on a new thread and moves both
 * callbacks to the main looper. encode makes single values fit for the form string.
 */
package com.plugin.WebService;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The form POST that every request sends to the web service. Each call ends in exactly one
 * onSuccess (a 2xx answer) or onFailure (any other status, or 0 when no answer came).
 */
class HttpRequest {
	
	static void post(String path, String params, IRequestListener listener)
	{
		int status = 0;
		String response = null;
		
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(WebService.getUrl() + path).openConnection();
			// A timeout throws, so the call ends in onFailure with status 0, or with the status
			// already read if the timeout hit while reading the body.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			OutputStream out = connection.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			
			status = connection.getResponseCode();
			
			// Only a 2xx status reads the body; any other status keeps response null and goes to
			// onFailure with that status, so 404 gives onFailure(404).
			if(status >= 200 && status < 300)
			{
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// read returns -1 at end of stream, which ends the loop; decoding waits until all
				// bytes are in, so a character split across two buffers stays whole.
				for(int n = in.read(buffer); n > 0; n = in.read(buffer))
					body.write(buffer, 0, n);
				in.close();
				response = body.toString("UTF-8");
			}
			connection.disconnect();
		} catch(Exception e) {
			Log.d("WebService", "HttpRequest::post() > " + path + " : " + e);
		}
		
		// An empty 2xx body still gives onSuccess with an empty string, since only null means
		// failure.
		if(response != null)
			listener.onSuccess(response);
		else
			listener.onFailure(status);
	}
	
	/**
	 * Sends on a new thread each time, and calls the listener on the main thread.
	 */
	static void postAsync(final String path, final String params, final IRequestListener listener)
	{
		// Created on the calling thread but bound to the main looper, so both callbacks run on the
		// main thread whichever thread called postAsync.
		final Handler main = new Handler(Looper.getMainLooper());
		
		new Thread(new Runnable() {
			public void run() {
				post(path, params, new IRequestListener() {
					@Override
					public void onSuccess(final String response) {
						main.post(new Runnable() { public void run() { listener.onSuccess(response); } });
					}
					
					@Override
					public void onFailure(final int status) {
						main.post(new Runnable() { public void run() { listener.onFailure(status); } });
					}
				});
			}
		}).start();
	}
	
	/**
	 * String.valueOf turns null into the text "null" before encoding; if encoding fails, the value
	 * becomes empty.
	 */
	static String encode(Object value)
	{
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch(Exception e) {
			return "";
		}
	}
}
