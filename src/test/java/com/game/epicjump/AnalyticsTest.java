/*
 * Starts the app under Robolectric with verbose Google Analytics logging, then counts logged
 * screenview hits for Home Screen. It expects exactly one hit after launch, with the tracker's
 * screen name set to Home Screen. It expects still only one after the activity is paused, stopped,
 * restarted and resumed, so returning to the activity must not send a second view.
 */
package com.game.epicjump;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.plugin.Advertising.AnalyticsGoogle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 3: the "Home Screen" view is sent once. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static long homeScreenHits() {
		return ShadowLog.getLogsForTag("GAv4").stream()
				.filter(item -> item.msg.startsWith("Hit delivery requested") && item.msg.contains("cd=Home Screen") && item.msg.contains("t=screenview"))
				.count();
	}

	@Test
	public void homeScreenViewIsSentOncePerActivity() throws Exception {
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		ActivityController<PTPlayer> controller = RunningApp.start();

		RunningApp.waitFor("home screen hit", () -> homeScreenHits() == 1);
		assertEquals("Home Screen", AnalyticsGoogle.getInstance().getTracker().get("&cd"));

		controller.pause().stop().restart().start().resume();
		RunningApp.runLooper(1000);
		assertEquals(1, homeScreenHits());
	}
}
