/*
 * Launches the app under Robolectric and checks what launch sets up and how activity results are
 * handled. The first test expects the activity as Advertising's context and activity, a Cocos2dx
 * GL view as the first child of the content view, the keep-screen-on flag and an init line logged
 * by each of three bridges. The second sends results for request 9001: OK must be logged, the two
 * failure codes must each show a toast, and cancel must show none. A result for any other request
 * code must not be forwarded.
 */
package com.game.epicjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.plugin.Advertising.Advertising;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 4 and 6: launch, engine ready, activity results. */
@RunWith(RobolectricTestRunner.class)
public class PTPlayerTest {

	@Test
	public void launchSetsUpPluginsEngineAndBridges() {
		PTPlayer player = RunningApp.launch();

		assertSame(player, Advertising.getContext());
		assertSame(player, Advertising.getAcivity());
		assertTrue(((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// A nonzero AND means the flag bit is set, whatever other flags the window has.
		assertNotEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue(RunningApp.logged("PTStoreBridge", "initBridge()"));
		assertTrue(RunningApp.logged("PTServicesBridge", "initBridge() > app id: " + player.getString(com.sydalix.epic_jump.R.string.app_id)));
		assertTrue(RunningApp.logged("PTAdAdMobBridge", "initBridge()"));
	}

	@Test
	public void signInResultIsForwardedOnOkAndToastedOnKnownFailures() {
		PTPlayer player = RunningApp.launch();

		player.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(RunningApp.logged("PTServicesBridge", "onActivityResult() > request: 9001 result: -1"));

		player.onActivityResult(9001, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, null);
		assertEquals("Google Play Services: Sign in error", ShadowToast.getTextOfLatestToast());

		player.onActivityResult(9001, GamesActivityResultCodes.RESULT_APP_MISCONFIGURED, null);
		assertEquals("Google Play Services: App misconfigured", ShadowToast.getTextOfLatestToast());

		player.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		player.onActivityResult(1234, Activity.RESULT_OK, null);
		// Two toasts in all: only the sign-in-failed and misconfigured results showed one.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(RunningApp.logged("PTServicesBridge", "request: 1234"));
	}
}
