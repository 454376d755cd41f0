/*
 * The first launch runs with no server, so the settings request fails and is logged, and
 * PTPlayer's connection listener must still be notified. A server then starts with a list holding
 * a space ("1, 4"), and a change of network makes the app read it. A second answer, read after
 * another change of network, shows that the request is made again and parsed.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.game.epicjump.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceServer;

/** Job 7's error paths: a server that is down, and a settings answer with a bad list. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceFailureTest {

	@Test
	public void failuresReleaseTheWaitAndLeaveTheRequestToBeRetried() throws Exception {
		// No server is started before launch, so nothing answers on the port.
		RunningApp.launch();
		Advertising ads = Advertising.getInstance();
		RunningApp.waitFor("listeners released with the server down", () -> RunningApp.logged("Advertising", "onConnected"));
		assertTrue(RunningApp.logged("Advertising", "Advertising Request http web service error"));

		WebServiceServer server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":7,\"PRIORIDAD\":\"1, 4\"}]}");
		// Changing from the default network to Wi-Fi, with no drop in between, is enough to make
		// the app ask again.
		RunningApp.setNetwork(ConnectivityManager.TYPE_WIFI);
		RunningApp.waitFor("bad settings read", () -> ads.frequencyInterstitial == 7);

		RunningApp.setSettings("{\"PRIORIDAD\":[{\"OC\":8,\"PRIORIDAD\":\"3,1\"}]}");
		RunningApp.setNetwork(ConnectivityManager.TYPE_MOBILE);
		RunningApp.waitFor("settings asked again", () -> ads.frequencyInterstitial == 8);
		// Only the clean list is checked; the test leaves the result of the spaced list
		// unasserted.
		assertArrayEquals(new int[]{3, 1}, ads.priorityInterstital);
		server.stop();
	}
}
