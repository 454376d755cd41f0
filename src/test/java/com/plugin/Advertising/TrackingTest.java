package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.game.epicjump.RunningApp;
import com.plugin.Advertising.Interfaces.IAdvertisingTracking;
import com.plugin.WebService.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceServer;

/** Job 9 and the rule that decides whether a provider tracks. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	/**
	 * Only the SDK level varies. The tracking code is fixed, and the setup and activation methods
	 * do nothing.
	 */
	private static IAdvertisingTracking provider(final int sdkLevel) {
		return new IAdvertisingTracking() {
			public String getTrackingCode() { return "XX"; }
			public int getTrackingSdkLevel() { return sdkLevel; }
			public void InitializateTracking(Tracking tracking) { }
			public void setActived(boolean param) { }
		};
	}

	/**
	 * Fields are set directly. Because values is varargs, tracking(true) has an empty array, not
	 * null.
	 */
	private static Tracking tracking(boolean force, float... values) {
		Tracking tracking = new Tracking();
		tracking.force = force;
		tracking.values = values;
		return tracking;
	}

	@Test
	public void isTrackingFollowsForceShareAndDeviceLevel() {
		IAdvertisingTracking provider = provider(Build.VERSION.SDK_INT);
		// Force passes at the device's own level. Without force, an empty array or 0 fails and 1
		// passes. A provider that needs one level above the device fails even with force.
		assertTrue(tracking(true).IsTracking(provider));
		assertFalse(tracking(false).IsTracking(provider));
		assertFalse(tracking(false, 0f).IsTracking(provider));
		assertTrue(tracking(false, 1f).IsTracking(provider));
		assertFalse(tracking(true).IsTracking(provider(Build.VERSION.SDK_INT + 1)));
	}

	@Test
	public void serverCodeAfStartsAppsFlyerTrackingForTheDevicesUser() throws Exception {
		WebServiceServer server = RunningApp.startServer("{\"PRIORIDAD\":[{\"OC\":4,\"AF\":\"1\"}]}");
		RunningApp.launch();
		RunningApp.waitFor("settings", () -> Advertising.getInstance().frequencyInterstitial == 4);
		// The fix comes after the settings are applied, and the user id is awaited next.
		RunningApp.giveLocation(40.4, -3.7);
		RunningApp.waitFor("user id", () -> WebService.getUserId() != 0);
		// The single recorded tracking must equal the user id that the server stored for device-1.
		RunningApp.waitFor("tracking recorded", () -> server.trackings.size() == 1);
		assertTrue(AdvertisingAppsFlyer.getInstance().getActived());
		assertEquals(server.users.get("device-1"), server.trackings.get(0));
		assertTrue(RunningApp.logged("AppsFlyerLib", "sendTracking()"));
		server.stop();
	}
}
