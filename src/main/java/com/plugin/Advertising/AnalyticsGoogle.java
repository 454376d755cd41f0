/*
 * Builds one Google Analytics Tracker on the first getInstance() and hands that same Tracker to
 * every caller; Advertising.setContext must already have run.
 */
package com.plugin.Advertising;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.plugin.android.R;

/**
 * Google Analytics: the app's one Tracker.
 */
public class AnalyticsGoogle {
	
	// Attributes
	private 	static 	AnalyticsGoogle	m_instance			= null;
	
	/**
	 * Assigned only in the constructor, so getTracker always returns the same object.
	 */
	private 	Tracker 				m_tracker			= null;
	
	/**
	 * The tracking id comes from resources through Advertising.getContext().
	 */
	private  AnalyticsGoogle(){
		m_tracker = GoogleAnalytics.getInstance(Advertising.getContext()).newTracker(Advertising.getContext().getResources().getString(R.string.GoogleAnalytics_TrackingId));
	}
	
	//singleton
	public static AnalyticsGoogle getInstance(){
		if (m_instance == null) {
			synchronized(AnalyticsGoogle.class) {
				if (m_instance == null)
					m_instance = new AnalyticsGoogle();
			}
		}
		return m_instance;
	}
	
	public Tracker getTracker(){
		return m_tracker;
	}
}
