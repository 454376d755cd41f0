/*
 * Serves an ad setting with OC set to 3 from a local web service and launches the app. It waits
 * until the interstitial shown at start is logged and a new AdMob interstitial is loaded. Back
 * must then leave the activity running at first, and only later finish it and kill the process.
 */
package com.game.epicjump;

import static org.junit.Assert.assertFalse;

import android.os.Process;

import com.plugin.Advertising.Advertising;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import webservice.WebServiceServer;

/** Job 5: back shows an interstitial, then quits. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

	@Test
	public void backShowsInterstitialThenQuits() throws Exception {
		WebServiceServer server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":3}]}");
		PTPlayer player = RunningApp.launch();
		RunningApp.waitFor("interstitial on start", () -> RunningApp.logged("Advertising", "Advertising::ShowInterstitial() > '3'"));
		RunningApp.waitFor("next interstitial loaded", () -> Advertising.getInstance().isAvailableInterstitial(Advertising.ADMOBILE));

		player.onBackPressed();
		assertFalse(player.isFinishing());
		RunningApp.waitFor("quit after the interstitial", () -> player.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		server.stop();
	}
}
