/*
 * Runs the app with OC 3 and the priority list 1,3. It expects AdMob's interstitial (3) to be
 * shown on start and loaded again, with the rotation index left at 1. Three priority calls then
 * follow: the first two produce no events, and the third opens, skips and closes an AdMob
 * interstitial and moves the index on. The server is stopped in @After, so it stops even when an
 * assertion fails.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.game.epicjump.RunningApp;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import webservice.WebServiceServer;

/** Jobs 2 and 11: the interstitial on start, then interstitials by priority every third call. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	private WebServiceServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startInterstitialThenEveryThirdCallShowsAndRotates() throws Exception {
		server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":3,\"CA\":1,\"PRIORIDAD\":\"1,3\",\"ES\":\"1,3\"}]}");
		RunningApp.launch();
		Advertising ads = Advertising.getInstance();

		// Job 2: the start routine walks 1,3 and shows AdMob's (3) interstitial, which then loads again.
		RunningApp.waitFor("interstitial on start", () -> RunningApp.logged("Advertising", "Advertising::ShowInterstitial() > '3'"));
		RunningApp.waitFor("next interstitial loaded", () -> ads.isAvailableInterstitial(Advertising.ADMOBILE));
		assertFalse(RunningApp.logged("Advertising", "EventInterstitialPriority()::Failed"));
		// offset is the rotation index left by the start interstitial, and it must be 1.
		int offset = Advertising.getCurrentPriorityInterstitial();
		assertEquals(1, offset);

		// Job 11
		final List<EventResult> heard = new ArrayList<EventResult>();
		IAdvertisingEvent listener = new IAdvertisingEvent() {
			public void CallbackResult(EventResult result) { heard.add(result); }
		};
		ads.ShowInterstitialPriority(listener);
		ads.ShowInterstitialPriority(listener);
		// runLooper drains every posted task, sleeps a second and drains again, so an empty list
		// afterwards means the first two calls really produced nothing.
		RunningApp.runLooper(1000);
		assertEquals(0, heard.size());

		ads.ShowInterstitialPriority(listener);
		RunningApp.waitFor("third call shown and closed", () -> heard.size() == 3);
		// The order is asserted exactly: Skipped comes between Opened and Closed.
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), List.of(heard.get(0).getEventType(), heard.get(1).getEventType(), heard.get(2).getEventType()));
		assertSame(AdvertisingAdMobile.getInstance(), heard.get(0).getAdvertising());
		// With two entries in PRIORIDAD the index wraps: from 1 it goes to (1 + 1) % 2 = 0.
		assertEquals((offset + 1) % 2, Advertising.getCurrentPriorityInterstitial());
	}
}
