package com.plugin.Advertising;

import android.net.ConnectivityManager;

import com.game.epicjump.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 with the web service off: the network watch does not wait for an answer that is never asked for. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceOffTest {

	@Test
	public void listenersHearTheConnectionWithoutWebService() throws Exception {
		RunningApp.setNetwork(null);
		RunningApp.launch();
		Advertising.getInstance().useWebService = false;
		RunningApp.setNetwork(ConnectivityManager.TYPE_MOBILE);
		RunningApp.waitFor("PTPlayer's listener notified", () -> RunningApp.logged("Advertising", "onConnected"));
	}
}
