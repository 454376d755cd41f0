/*
 * Stand-in for the engine's AdMob bridge: it logs that it was set up.
 */
package com.secrethq.ads;

import android.app.Activity;
import android.util.Log;

public class PTAdAdMobBridge {

	public static void initBridge(Activity activity) {
		Log.d("PTAdAdMobBridge", "initBridge()");
	}
}
