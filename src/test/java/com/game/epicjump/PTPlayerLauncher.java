package com.game.epicjump;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

import webservice.WebServiceServer;

/** Starts the app (README): the web service stand-in, then PTPlayer for 20 seconds, logging to stdout. */
@RunWith(RobolectricTestRunner.class)
public class PTPlayerLauncher {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		WebServiceServer server = new WebServiceServer(WebServiceServer.PORT, Paths.get("stubs/webservice"));
		RunningApp.launch();
		RunningApp.giveLocation(40.4168, -3.7038);
		for (int i = 0; i < 200; i++)
			RunningApp.runLooper(100);
		server.stop();
	}
}
