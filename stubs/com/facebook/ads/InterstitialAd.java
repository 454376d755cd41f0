/*
 * Stand-in for the Audience Network SDK (an ad service, not available here): a full-screen ad for
 * one placement. A load succeeds unless the placement id is empty; a show displays the loaded ad,
 * then dismisses it. Every listener call is posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler m_main = new Handler(Looper.getMainLooper());

	private final String m_placementId;

	private InterstitialAdListener m_listener = null;

	private boolean m_loaded = false;

	public InterstitialAd(Context context, String placementId) {
		m_placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		m_listener = listener;
	}

	public void loadAd() {
		m_main.post(new Runnable() {
			public void run() {
				if (m_placementId == null || m_placementId.isEmpty()) {
					m_listener.onError("No placement id");
				} else {
					m_loaded = true;
					m_listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return m_loaded;
	}

	public void show() {
		if (!m_loaded)
			return;
		m_loaded = false;
		m_main.post(new Runnable() {
			public void run() {
				m_listener.onInterstitialDisplayed();
				m_main.post(new Runnable() {
					public void run() {
						m_listener.onInterstitialDismissed();
					}
				});
			}
		});
	}
}
