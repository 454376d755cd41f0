/*
 * Stand-in for the engine's store bridge and its billing helper. Billing is not available here:
 * the helper answers unpaid, so it claims no activity result.
 */
package com.secrethq.store;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PTStoreBridge {

	private static final IabHelper m_iabHelper = new IabHelper();

	public static void initBridge(Activity activity) {
		Log.d("PTStoreBridge", "initBridge()");
	}

	public static IabHelper iabHelper() {
		return m_iabHelper;
	}

	public static class IabHelper {
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			return false;
		}
	}
}
