/*
 * Stand-in for the AppsFlyer tracking SDK: it keeps the key and logs the tracking it would send.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

	private static String m_key = null;

	public static void setAppsFlyerKey(String key) {
		m_key = key;
	}

	public static void sendTracking(Context context) {
		Log.d("AppsFlyerLib", "sendTracking() > app: " + context.getPackageName() + " key: " + m_key);
	}
}
