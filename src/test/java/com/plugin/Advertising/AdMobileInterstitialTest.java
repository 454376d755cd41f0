/*
 * Checks that AdMob's interstitial calls, made before setup and again with interstitials switched
 * off, end in a false show and a single Failed event instead of an exception; Audience Network
 * also gets a fetch with a null listener.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.plugin.Advertising.Interfaces.IAdvertisingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 11's AdMob network (and job 10's Audience Network), asked for an interstitial before it is set up or with interstitials off. */
@RunWith(RobolectricTestRunner.class)
public class AdMobileInterstitialTest {

	@Test
	public void fetchAndShowWithoutInterstitialReportFailureInsteadOfCrashing() {
		Advertising.setContext(RuntimeEnvironment.getApplication());
		AdvertisingAdMobile admob = AdvertisingAdMobile.getInstance();
		// Event types are kept in the order heard, so the final assertion also checks the count.
		final List<EventTypes> heard = new ArrayList<EventTypes>();
		IAdvertisingEvent listener = new IAdvertisingEvent() {
			public void CallbackResult(EventResult result) { heard.add(result.getEventType()); }
		};

		admob.FetchInterstitial(listener);
		// A null listener: the test only needs this call not to throw.
		AdvertisingAudienceNetwork.getInstance().FetchInterstitial(null);
		admob.setEnabledInterstitial(false);
		admob.Initializate(null);
		admob.FetchInterstitial(listener);
		assertFalse(admob.ShowInterstitial(listener));
		// Of the two fetches and the show, exactly one call reaches the listener, and it reports
		// Failed; the test does not fix which call it is.
		assertEquals(List.of(EventTypes.Failed), heard);
	}
}
