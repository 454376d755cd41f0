/*
 * Hosts the game's Cocos2d-x activity and connects it to the ad, web service, analytics, store and
 * game-services plugins. onCreate sets up WebService and Advertising before the engine's own
 * setup, then registers a connection listener. When the ad system connects, that listener builds a
 * bottom AdMob banner, and the banner's fetch callback shows it. Once the native side is ready it
 * calls onNativeInit, which starts the store, services and AdMob bridges. Activity results go
 * first to the billing helper and then to the services bridge.
 */
package com.game.epicjump;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sydalix.epic_jump.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.plugin.Advertising.Advertising;
import com.plugin.Advertising.AnalyticsFlurry;
import com.plugin.Advertising.AnalyticsGoogle;
import com.plugin.Advertising.EventResult;
import com.plugin.Advertising.EventTypes;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.WebService.WebService;
import com.secrethq.ads.PTAdAdMobBridge;
import com.secrethq.store.PTStoreBridge;
import com.secrethq.utils.PTServicesBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PTPlayer extends Cocos2dxActivity {
	
	IConnectionEvent connectionEvent = new IConnectionEvent() {
		@Override
		public void onConnected(){
			Log.e("Advertising", "onConnected");
			
			// Full-width banner anchored to the bottom edge; the "BOTTOM" tag passed with it is
			// the key bannerEvent later uses to query and show this same banner.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			Advertising.getInstance().ConfigurateBanner(findViewById(android.R.id.content), params, Advertising.ADMOBILE, bannerEvent, "BOTTOM");
			// Unregisters itself so a later reconnect does not add a second banner to the content
			// view.
			Advertising.getInstance().removeConnectionEvent(connectionEvent);
		}
		
		@Override 
		public void onDiconnected(){

		}
	};
	
	IAdvertisingEvent bannerEvent = new IAdvertisingEvent() {
		@Override
		public void CallbackResult(EventResult param) {
			switch (param.getEventType()) {
				case FetchSuccess:
				{
					// Show the bottom banner once an ad has been fetched
					if(!Advertising.getInstance().isShowBanner("BOTTOM"))
						Advertising.getInstance().ShowBanner("BOTTOM");
					
	                break;
				}
			}
		}
    };
    
	boolean init = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    Log.v( "----------", "onActivityResult: request: " + requestCode + " result: " + resultCode);

	    // The billing helper gets first refusal; when it claims the result nothing else runs, so a
	    // purchase result never reaches the request-code branch.
	    if ( PTStoreBridge.iabHelper().handleActivityResult( requestCode, resultCode, data)) {
	        Log.v( "-----------", "handled by IABHelper");
	    } else if(requestCode == 9001) {
	    	
	        // Only a successful result is forwarded to the services bridge; failures show a short
	        // toast for two specific codes and are otherwise dropped without notice.
	        if(resultCode == RESULT_OK)
	            PTServicesBridge.instance().onActivityResult(requestCode, resultCode, data);
	        else {
	            int duration = Toast.LENGTH_SHORT;
	            
	            if(resultCode == GamesActivityResultCodes.RESULT_SIGN_IN_FAILED){
	                Toast toast = Toast.makeText(this, "Google Play Services: Sign in error", duration);
	                toast.show();
	            }
	            else if(resultCode == GamesActivityResultCodes.RESULT_APP_MISCONFIGURED){
	                Toast toast = Toast.makeText(this, "Google Play Services: App misconfigured", duration);
	                toast.show();
	            }
	        }
	    }
	}

	static {
		// Loads the native "player" library when the class is first loaded, before any activity
		// method or native declaration here can run.
		System.loadLibrary("player");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){

		// WebService and Advertising are given this activity as context before super.onCreate, so
		// the plugins are set up before the engine builds its view and native side.
		WebService.setContext(this);
		WebService.setWaitLocation(true);
		WebService.Initializate();
		
		Advertising.setActivity(this);
		Advertising.setContext(this);
		Advertising.getInstance().Initializate();
		
		Advertising.getInstance().ShowInterstitialIn(null);

		//Init Flurry analytics
		AnalyticsFlurry.getInstance();

		super.onCreate(savedInstanceState);
		
		Advertising.getInstance().addConnectionEvent(connectionEvent);
		
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
    };
	
	@Override 
	protected void onResume() {
		super.onResume();
	}
	
	@Override 
	protected void onStart() {
		super.onStart();
	    
	    // The flag lives on the instance, so the Home Screen view is sent on the first onStart of
	    // each activity instance, not on every return from the background.
	    if(!init){
	    	Log.d("AnalyticsGoogle", "Analytics::Send Home Screen()");
	       
	        AnalyticsGoogle.getInstance().getTracker().setScreenName("Home Screen");
	        AnalyticsGoogle.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
	        
	        init = true;
	    }

	}
	
	@Override
	protected void onStop() {
		super.onStop();
    }
	
    @Override
    protected void onDestroy(){
        super.onDestroy();
    };
    
    @Override 
    public void onNativeInit()
    {
    	initBridges(); 
    }
	
	private void initBridges(){
		PTStoreBridge.initBridge(this);
		PTServicesBridge.initBridge(this, getString(R.string.app_id));
		PTAdAdMobBridge.initBridge(this);
	}
	
    private static native void loadModelController();

	@Override
	public void onBackPressed(){
		// super is not called, so back never closes the activity directly; leaving always goes
		// through the interstitial-and-quit path.
		Advertising.getInstance().ShowInterstitialOutAndQuit(null);
	}

    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Red, green and blue at 8 bits each, with no alpha, depth or stencil buffer.
    	glSurfaceView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
    	
    	return glSurfaceView;
    }
    
}
