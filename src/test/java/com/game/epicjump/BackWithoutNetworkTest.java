package com.game.epicjump;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 5 with no network: back quits at once. Apart from BackTest, so that the network watch this app
 * leaves running does not find the network again between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BackWithoutNetworkTest {

	@Test
	public void backWithoutNetworkQuitsAtOnce() {
		RunningApp.setNetwork(null);
		PTPlayer player = RunningApp.launch();

		player.onBackPressed();
		assertTrue(player.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
