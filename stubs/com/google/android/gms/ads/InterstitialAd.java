/*
 * Stand-in for the AdMob SDK (an ad service, not available here): a full-screen ad. A load
 * succeeds unless the ad unit id is empty; a show opens the loaded ad, then closes it. Every
 * listener call is posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	static final int ERROR_CODE_INVALID_REQUEST = 1;

	private final Handler m_main = new Handler(Looper.getMainLooper());

	private String m_adUnitId = "";

	private AdListener m_listener = new AdListener() {};

	private boolean m_loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		m_main.post(new Runnable() {
			public void run() {
				if (m_adUnitId == null || m_adUnitId.isEmpty()) {
					m_listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
				} else {
					m_loaded = true;
					m_listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	public void show() {
		if (!m_loaded)
			return;
		m_loaded = false;
		m_main.post(new Runnable() {
			public void run() {
				m_listener.onAdOpened();
				m_main.post(new Runnable() {
					public void run() {
						m_listener.onAdClosed();
					}
				});
			}
		});
	}
}
