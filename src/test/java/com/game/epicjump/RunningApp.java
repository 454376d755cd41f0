package com.game.epicjump;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import webservice.WebServiceServer;

/** The app as it runs under Robolectric: the web service stand-in, PTPlayer and the main looper. */
public class RunningApp {

	private static Path data;

	/** Starts the web service stand-in, serving the given settings answer. */
	public static WebServiceServer startServer(String settings) throws Exception {
		data = Files.createTempDirectory(Paths.get("target"), "webservice");
		setSettings(settings);
		return new WebServiceServer(WebServiceServer.PORT, data);
	}

	/** The settings answer of the server's next priority request. */
	public static void setSettings(String settings) throws Exception {
		Files.writeString(data.resolve("priority-2.json"), settings);
	}

	/** The device's network: connected of the given type, or none. */
	public static void setNetwork(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
	}

	/** Drops the network until the app sees it gone, then connects again: the app asks the server anew. */
	public static void reconnect() throws InterruptedException {
		setNetwork(null);
		waitFor("disconnect", () -> logged("Advertising", "Event Disconnect Network"));
		setNetwork(ConnectivityManager.TYPE_MOBILE);
	}

	/** Launches PTPlayer on a device that, as a phone does, has an id and the app's install-time permissions. */
	public static PTPlayer launch() {
		return start().get();
	}

	public static ActivityController<PTPlayer> start() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		return Robolectric.buildActivity(PTPlayer.class).setup();
	}

	/** A location fix, as a phone's GPS gives it. */
	public static void giveLocation(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
	}

	/** Runs the main looper until the condition holds, for 30 seconds at most. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("Timed out waiting for: " + what);
			runLooper(50);
		}
	}

	public static void runLooper(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				return true;
		return false;
	}
}
