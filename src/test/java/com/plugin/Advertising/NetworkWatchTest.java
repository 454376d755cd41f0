/*
 * Gives the app a connection and a location fix, then waits for the server to hand out a user id.
 * It then checks that each key of a full settings answer has reached its Advertising field. Last,
 * it registers a connection listener and reconnects, expecting connected, disconnected and
 * connected in that order.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.epicjump.RunningApp;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.WebService.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import webservice.WebServiceServer;

/** Jobs 7 and 8: the network watch inserts the user and applies the server's settings; listeners hear the network come and go. */
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {

	private WebServiceServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void connectionInsertsUserAndAppliesServerSettings() throws Exception {
		// The assertions pair the keys with fields. OC 5 is frequencyInterstitial. OW 0 turns the
		// offerwall off, CA 0 turns interstitial rotation off and CAV 1 turns video rotation on.
		// PRIORIDAD, ES and PV give the priority lists. BGV 0 turns the gameplay banner off, and
		// BGVS gives bannerVisibility.
		server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":5,\"OW\":0,\"CA\":0,\"CAV\":1,\"PRIORIDAD\":\"3,1\",\"ES\":\"3\",\"PV\":\"5,3\",\"BGV\":0,\"BGVS\":\"1,1\"}]}");
		RunningApp.launch();
		RunningApp.giveLocation(40.4, -3.7);
		Advertising ads = Advertising.getInstance();

		RunningApp.waitFor("user id", () -> WebService.getUserId() != 0);
		// The server keys users by the ANDROID_ID that RunningApp.start writes, "device-1".
		assertEquals(server.users.get("device-1").intValue(), WebService.getUserId());
		RunningApp.waitFor("settings", () -> ads.frequencyInterstitial == 5);
		assertFalse(ads.enableOfferwall);
		assertFalse(AdvertisingOfferwall.getInstance().actived);
		assertFalse(ads.enableInterstitalRotation);
		assertTrue(ads.enableVideoRotation);
		assertArrayEquals(new int[]{3, 1}, ads.priorityInterstital);
		assertArrayEquals(new int[]{3}, ads.priorityInterstitalInOut);
		assertArrayEquals(new int[]{5, 3}, ads.priorityVideo);
		assertFalse(ads.enableBannerGameplay);
		assertArrayEquals(new int[]{1, 1}, ads.bannerVisibility);

		final List<String> heard = new ArrayList<String>();
		// The listener joins only after the first connection is logged, yet the three expected
		// entries still begin with connected.
		RunningApp.waitFor("first connection notified", () -> RunningApp.logged("Advertising", "onConnected"));
		ads.addConnectionEvent(new IConnectionEvent() {
			public void onConnected() { heard.add("connected"); }
			public void onDiconnected() { heard.add("disconnected"); }
		});
		RunningApp.reconnect();
		RunningApp.waitFor("reconnection", () -> heard.size() == 3);
		assertEquals(List.of("connected", "disconnected", "connected"), heard);
	}
}
