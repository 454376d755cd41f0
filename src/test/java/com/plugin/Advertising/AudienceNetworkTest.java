package com.plugin.Advertising;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.game.epicjump.RunningApp;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import webservice.WebServiceServer;

/** Job 10: the server's FBID brings Audience Network's interstitials into the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkTest {

	@Test
	public void longFbidJoinsTheWaterfallShortOneDoesNot() throws Exception {
		WebServiceServer server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":2,\"CA\":0,\"PRIORIDAD\":\"1,3\",\"FBID\":\"12345\"}]}");
		RunningApp.launch();
		Advertising ads = Advertising.getInstance();
		// OC 2 shows that the first answer has been applied before the FBID checks are made.
		RunningApp.waitFor("settings", () -> ads.frequencyInterstitial == 2);
		assertFalse(AdvertisingAudienceNetwork.getInstance().getActived());
		assertFalse(ads.isSupportInterstitial(Advertising.FACEBOOK));

		RunningApp.setSettings("{\"PRIORIDAD\":[{\"OC\":1,\"CA\":0,\"PRIORIDAD\":\"1,3\",\"FBID\":\"123456789\"}]}");
		// setSettings only rewrites the file. reconnect drops the network until the disconnect is
		// logged, so the new answer is asked for on the next connection.
		RunningApp.reconnect();
		RunningApp.waitFor("audience network interstitial loaded", () -> ads.isAvailableInterstitial(Advertising.FACEBOOK));

		final List<EventResult> heard = new ArrayList<EventResult>();
		ads.ShowInterstitialPriority(new IAdvertisingEvent() {
			public void CallbackResult(EventResult result) { heard.add(result); }
		});
		RunningApp.waitFor("interstitial opened", () -> heard.size() > 0);
		assertSame(EventTypes.Opened, heard.get(0).getEventType());
		assertSame(AdvertisingAudienceNetwork.getInstance(), heard.get(0).getAdvertising());
		server.stop();
	}
}
