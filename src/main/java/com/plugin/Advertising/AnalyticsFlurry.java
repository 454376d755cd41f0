package com.plugin.Advertising;

import com.flurry.android.FlurryAgent;
import com.plugin.android.R;

/**
 * Flurry analytics, started with the API key from resources on the first getInstance().
 */
public class AnalyticsFlurry {
	
	// Attributes
	private 	static 	AnalyticsFlurry	m_instance			= null;
	
	private  AnalyticsFlurry(){
		new FlurryAgent.Builder().build(Advertising.getContext(), Advertising.getContext().getResources().getString(R.string.Flurry_ApiKey));
	}
	
	//singleton
	public static AnalyticsFlurry getInstance(){
		if (m_instance == null) {
			synchronized(AnalyticsFlurry.class) {
				if (m_instance == null)
					m_instance = new AnalyticsFlurry();
			}
		}
		return m_instance;
	}
}
