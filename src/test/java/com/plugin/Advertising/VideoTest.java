package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.epicjump.RunningApp;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import webservice.WebServiceServer;

/** Job 12: rewarded video by priority, with rotation. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void videoIsShownAndRotationAdvances() throws Exception {
		WebServiceServer server = RunningApp.startServer("{\"PRIORIDAD\":[{\"CAV\":1,\"PV\":\"5,3\"}]}");
		RunningApp.launch();
		Advertising ads = Advertising.getInstance();
		RunningApp.waitFor("settings", () -> ads.enableVideoRotation);
		RunningApp.waitFor("video ready", () -> ads.isAvailableVideo(Advertising.UNITYADS));

		final List<EventTypes> heard = new ArrayList<EventTypes>();
		ads.ShowVideoPriority(new IAdvertisingEvent() {
			public void CallbackResult(EventResult result) {
				// An assertSame failure here throws inside a looper task that runs during waitFor.
				assertSame(AdvertisingUnityAds.getInstance(), result.getAdvertising());
				heard.add(result.getEventType());
			}
		});
		RunningApp.waitFor("video closed", () -> heard.size() == 3);
		assertEquals(List.of(EventTypes.Opened, EventTypes.Finished, EventTypes.Closed), heard);
		// After one show, the rotation over the two-entry PV list stands at index 1.
		assertEquals(1, Advertising.getCurrentPriorityVideo());
		// Waits for the priority walk to log its end before stopping the server.
		RunningApp.waitFor("walk ended", () -> RunningApp.logged("Advertising", "Return null"));
		server.stop();
	}
}
