/*
 * Stand-in for the Unity Ads SDK (an ad service, not available here). It becomes ready once set
 * up with a game id; a show starts the video, then finishes it, watched to the end. Every
 * listener call is posted to the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

	public enum FinishState { COMPLETED, SKIPPED }

	public interface IUnityAdsListener {
		void onUnityAdsReady();

		void onUnityAdsStart();

		void onUnityAdsFinish(FinishState result);

		void onUnityAdsError(String message);
	}

	private static final Handler m_main = new Handler(Looper.getMainLooper());

	private static IUnityAdsListener m_listener = null;

	private static boolean m_ready = false;

	public static void initialize(Activity activity, final String gameId, IUnityAdsListener listener) {
		m_listener = listener;
		m_main.post(new Runnable() {
			public void run() {
				if (gameId == null || gameId.isEmpty()) {
					m_listener.onUnityAdsError("No game id");
				} else {
					m_ready = true;
					m_listener.onUnityAdsReady();
				}
			}
		});
	}

	public static boolean isReady() {
		return m_ready;
	}

	public static void show(Activity activity) {
		if (!m_ready)
			return;
		m_ready = false;
		m_main.post(new Runnable() {
			public void run() {
				m_listener.onUnityAdsStart();
				m_main.post(new Runnable() {
					public void run() {
						m_listener.onUnityAdsFinish(FinishState.COMPLETED);
						// The next video is ready after this one.
						m_ready = true;
						m_listener.onUnityAdsReady();
					}
				});
			}
		});
	}
}
