/*
 * Stand-in for the engine's game services bridge (sign-in): it logs what it is handed.
 */
package com.secrethq.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PTServicesBridge {

	private static final PTServicesBridge m_instance = new PTServicesBridge();

	public static void initBridge(Activity activity, String appId) {
		Log.d("PTServicesBridge", "initBridge() > app id: " + appId);
	}

	public static PTServicesBridge instance() {
		return m_instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PTServicesBridge", "onActivityResult() > request: " + requestCode + " result: " + resultCode);
	}
}
