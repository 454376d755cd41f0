/*
 * Stand-in for the Cocos2d-x engine's activity, which this project does not ship: it shows the
 * game's view and reports the engine ready, nothing more.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
		// The engine calls this once its native side is ready.
		onNativeInit();
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract void onNativeInit();
}
