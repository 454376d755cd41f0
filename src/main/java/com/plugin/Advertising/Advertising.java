/*
 * Manages a set of ad network adapters through one singleton object. It reads its settings from
 * Android resources, sorts the initialized adapters into maps by capability (interstitial, video,
 * banner, tracking), and walks configurable priority lists to show the first network that has an
 * ad ready. A daemon Timer polls connectivity. When the device connects, or the network type
 * changes, it posts a user request, initializes adapters and fetches ads on the UI thread, waits
 * for the priority web service, then notifies connection listeners. Show routines are AsyncTasks
 * that hand each attempt to the UI thread and poll volatile flags set by adapter callbacks.
 * setContext and setActivity must come before getInstance.
 */
package com.plugin.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingBanner;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Advertising.Interfaces.IAdvertisingTracking;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.Advertising.Interfaces.IBannerData;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.Utility.Connectivity;
import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestInsertUser;
import com.plugin.WebService.RequestPriority;
import com.plugin.WebService.WebService;
import com.plugin.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Advertising {
	
	/**
	 * Numeric network identifiers that fill the default priority arrays below. Routines look up
	 * each array entry as a key in the maps, which are keyed by each adapter's getId().
	 */
	public static final int OFFERWALL			= 0;
	
	public static final int FACEBOOK			= 1;
	
	public static final int HEYZAP 				= 2;
	
	public static final int ADMOBILE 			= 3;

	public static final int APPLOVIN				= 4;
	
	public static final int UNITYADS			= 5;

	public static final int STARTAPP			= 6;
	
	public static final int ADCOLONY			= 7;
	
	public static final int VUNGLE				= 8;
	
	public static final int CHARTBOOST				= 9;
	
	public static final int SUPERSONIC				= 10;
	
	public static final int APPNEXT				= 11;
	
	public static final int APPSFLYER				= 12;
	
	public static final int POLLFISH				= 13;
	
	/**
	 * SharedPreferences keys that hold the rotation offsets, so the next show starts from the
	 * network after the last one shown, even across app restarts.
	 */
	public final static String ADVERTISING_CURRENT_PRIORITY_INTERSTITIAL = "Advertising_current_priority_interstitial";
	
	public final static String ADVERTISING_CURRENT_PRIORITY_VIDEO = "Advertising_current_priority_video";
	
	public final static String ADVERTISING_SETTINGS = "Advertising_setting";
	
	/**
	 * Static so that it can be set before the singleton exists; the constructor reads resources
	 * from it, and the connectivity and location checks use it.
	 */
	private static Context m_context                           = null;
	
	/**
	 * Used for runOnUiThread, for the rotation offsets in SharedPreferences and for finishing the
	 * app on quit paths, so it must be set before the first timer tick.
	 */
	private static Activity m_activity							= null;
	
	/**
	 * Every adapter Initializate may bring up. The order here only sets the initialization order;
	 * display order comes from the priority arrays.
	 */
	private IAdvertising[] advertisings			= new IAdvertising[]{ AdvertisingStartApp.getInstance(),
																	 AdvertisingUnityAds.getInstance(),
																	 AdvertisingAudienceNetwork.getInstance(),
																	 AdvertisingAppLovin.getInstance(),
																	 AdvertisingAdMobile.getInstance(),
																	 AdvertisingHeyzap.getInstance(),
																	 AdvertisingChartboost.getInstance(),
																	 AdvertisingSupersonic.getInstance(),
																	 AdvertisingAppsFlyer.getInstance()};
	
	private static Advertising m_instance					= null;
	
	/**
	 * The defaults below are overwritten in the constructor from resources, and several are
	 * overwritten again by the priority web service response.
	 */
	public boolean                  	useWebService   	= true;	
	
	/**
	 * Timer period in seconds; the constructor multiplies it by 1000, so 2 gives a connectivity
	 * check every 2000 ms.
	 */
	public float						updateStateNetwork 	= 2;
	
	public boolean						enableOfferwall 	= true;
	
	public boolean						enableBannerGameplay 	= true;
	
	public boolean						enableInterstitalRotation 	= true;
	
	public boolean						enableVideoRotation 	= false;
	
	/**
	 * Number of ShowInterstitialPriority calls per shown ad: with 3, calls one and two only log,
	 * call three runs the routine and resets the counter.
	 */
	public int						    frequencyInterstitial = 3;
	
	/**
	 * With 0 every ShowVideoPriority call runs, because the counter is at least 1 after its
	 * increment.
	 */
	public int						    frequencyVideo = 0;
	
	/**
	 * Call counters compared against the two frequency values above; each is reset to 0 only when
	 * a routine is launched.
	 */
	private int 						m_frequencyInterstitial = 0;
	
	private int 						m_frequencyVideo = 0;
	
	/**
	 * Order tried by ShowInterstitialPriority (routine list 2); the server's PRIORIDAD value can
	 * replace it.
	 */
	public int[]						priorityInterstital			= new int[]{ FACEBOOK, HEYZAP, ADMOBILE, APPLOVIN, UNITYADS, STARTAPP, ADCOLONY, VUNGLE };
	
	/**
	 * Order tried by ShowInterstitialIn, ShowInterstitialOut and ShowInterstitialOutAndQuit
	 * (routine list 1); the server's ES value can replace it.
	 */
	public int[]						priorityInterstitalInOut    = new int[]{ FACEBOOK, HEYZAP, APPLOVIN, UNITYADS, STARTAPP, ADCOLONY, VUNGLE };
		
	public int[]						priorityVideo 			    = new int[]{ UNITYADS, HEYZAP, POLLFISH, APPLOVIN, ADCOLONY, VUNGLE };
	
	/**
	 * Only assigned from the server's comma-separated BGVS value, after which its length follows
	 * that string instead of staying 2.
	 */
	public int[]                        bannerVisibility            = new int[2];
	
	/**
	 * Network type and connected state seen on the previous timer tick; the timer compares against
	 * them to detect connect, disconnect and type changes.
	 */
	private int                         m_connectionType        = 0;
	
	private boolean                     m_connection            = false;
	
	/**
	 * Set once by Initializate so the adapter maps are built only once per process.
	 */
	private boolean						m_initializate			= false;
	
	/**
	 * True after a priority response parsed without an exception. A disconnect or a parse error
	 * clears it, and while it is false each connect fetches ads and sends the request again.
	 */
	private boolean						m_request				= false;
	
	/**
	 * Created by Initializate only when useWebService is true; when it stays null, the connect
	 * path skips both AutomaticAllFetch and the request.
	 */
	private RequestPriority             m_requestPriority       = null;
	
	/**
	 * Keyed by adapter id. The general map holds only adapters whose Initializate call succeeded,
	 * and m_banners is keyed by caller-chosen tags.
	 */
	private Map<Integer, IAdvertising>				 m_advertisings			= null;
	
	private Map<Integer, IAdvertisingVideo>			 m_advertisingsVideo	= null;
	
	private Map<Integer, IAdvertisingInterstitial>	 m_advertisingsInterstitial		= null;
	
	private Map<Integer, IAdvertisingBanner>		 m_advertisingsBanner			= null;
	
	private Map<Integer, IAdvertisingTracking>		 m_advertisingsTracking			= null;
	
	private Map<String, IBannerData>                 m_banners                    = null;
	
	/**
	 * Caller listeners for the current show; each show call replaces the one before, so only the
	 * latest caller receives results.
	 */
	private IAdvertisingEvent m_eventShowInterstitial				= null;
	
	private IAdvertisingEvent m_eventShowVideo						= null;
	
	private RoutineShowIntertitial 	 m_routineShowIntertitial	= null;
	
	private RoutineShowVideo 	     m_routineShowVideo			= null;
	
	/**
	 * Single-thread executors, one per ad kind, recreated for each show so a new routine never
	 * queues behind an older one that is still polling.
	 */
	private ExecutorService m_excecutorServiceInterstitial;
	
	private ExecutorService m_excecutorServiceVideo;
	
	private Timer                       timer                   = new Timer();
	
	/**
	 * Set after the first connect pass on the UI thread; until then addConnectionEvent registers
	 * listeners without notifying them at once.
	 */
	private boolean                     m_connectionUpdate      = false;
	
	/**
	 * Copy-on-write so the timer and UI threads can iterate while other threads add or remove
	 * listeners, without ConcurrentModificationException.
	 */
	protected List<IConnectionEvent> connectionEvent = new CopyOnWriteArrayList<IConnectionEvent>();
	
	/**
	 * Registers a listener. Once a connect pass has completed, it also tells the listener the
	 * current state at once on the caller's thread, so a late subscriber does not wait for the
	 * next network change.
	 */
	public void addConnectionEvent(IConnectionEvent event)
	{
		connectionEvent.add(event);
		
		if(m_connectionUpdate)
		{
			 if(isConnectedNetwork())
			 { 
			     Log.d("Advertising", "Advertising::addConnectionEvent() > Notify Connected/Change Network");
			     event.onConnected();
			 }
			 else
			 {
				 Log.d("Advertising", "Advertising::addConnectionEvent() > Notify Disconnect Network");  
				 event.onDiconnected();
			 }
		}
	}
	
	public void removeConnectionEvent(IConnectionEvent event)
	{
		connectionEvent.remove(event);
	}
	
	/**
	 * Needs setContext to have been called, since every setting is read through getContext().
	 * Values not read here keep their field defaults.
	 */
	private Advertising()
	{
		 useWebService      = getContext().getResources().getBoolean(R.bool.Advertising_UseWebService);	
		 
		 enableOfferwall      = getContext().getResources().getBoolean(R.bool.Advertising_EnableOfferwall);	
		 
		 enableBannerGameplay      = getContext().getResources().getBoolean(R.bool.Advertising_EnableBannerGamePlay);	
		 
		 enableInterstitalRotation      = getContext().getResources().getBoolean(R.bool.Advertising_EnableInterstitialRotation);	
		 
		 enableVideoRotation      = getContext().getResources().getBoolean(R.bool.Advertising_EnableVideoRotation);	
		 
		 updateStateNetwork = getContext().getResources().getInteger(R.integer.Advertising_UpdateStateNetworke);
		 
		 frequencyInterstitial = getContext().getResources().getInteger(R.integer.Advertising_FrequencyInterstitial);
		 
		 frequencyVideo = getContext().getResources().getInteger(R.integer.Advertising_FrequencyVideo);
		 
		 priorityInterstital = getContext().getResources().getIntArray(R.array.Advertising_PriorityInterstital);
		 
		 priorityInterstitalInOut = getContext().getResources().getIntArray(R.array.Advertising_PriorityInterstitalInOut);
		 
		 priorityVideo =  getContext().getResources().getIntArray(R.array.Advertising_PriorityVideo);
		 
		 // A daemon timer does not keep the process alive. The first check runs with no delay, and
		 // Timer.schedule rejects a period of zero or less, so the resource must give a positive
		 // number of seconds.
		 timer = new Timer(true);
         timer.schedule(new UpdateConnectedNetwork(), 0, (long)(updateStateNetwork * 1000));
	}
	
	/**
	 * Double-checked creation; the first call builds the instance, which starts the connectivity
	 * timer.
	 */
	public static Advertising getInstance()
	{
		if (m_instance == null)
		 {
		      synchronized(Advertising.class)
		      {
			  	if (m_instance == null)
			  	{
			  		m_instance = new Advertising();
			  	}
		  	
		        return m_instance;
		      }
		 }
		
		return m_instance;
	}
	
	public static void setContext(Context context)
	{  
		m_context = context;
	}
	
	public static Context getContext()
	{  
		return  m_context;
	}
	
	public static void setActivity(Activity activity)
	{  
		m_activity = activity;
	}
	
	public static Activity getAcivity()
	{  
		return  m_activity;
	}
	
	/**
	 * Reads the stored rotation offset, 0 when never written. Needs m_activity to be set.
	 */
	public static int getCurrentPriorityInterstitial()
	{
		return m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE).getInt(ADVERTISING_CURRENT_PRIORITY_INTERSTITIAL, 0);
	}
	
	/**
	 * commit writes synchronously, so the new offset is on disk before the routine tries the next
	 * network.
	 */
	public static void setCurrentPriorityInterstitital(int value)
	{
		// save
		SharedPreferences settings = m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(ADVERTISING_CURRENT_PRIORITY_INTERSTITIAL, value);
	    editor.commit();
	}
	
	public static int getCurrentPriorityVideo()
	{
		return m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE).getInt(ADVERTISING_CURRENT_PRIORITY_VIDEO, 0);
	}
	
	public static void setCurrentPriorityVideo(int value)
	{
		// save
		SharedPreferences settings = m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(ADVERTISING_CURRENT_PRIORITY_VIDEO, value);
	    editor.commit();
	}
	
	 /**
	  * Runs on the timer's own thread once per period and fires events only on state transitions,
	  * not on every tick.
	  */
	 class UpdateConnectedNetwork extends TimerTask 
     {
          public void run() 
          {
        	  // One-element array used as an out parameter for the network type.
        	  int[] connectionType = new int[1];
        	  
        	  boolean connection = isConnectedNetworkAndType(connectionType);
        	  
        	  // Fires on a change from disconnected to connected, or on a type change while
        	  // connected. On the first tick m_connection is false, so any live connection counts
        	  // as new.
        	  if((!m_connection && connection) || (connection && connectionType[0] != m_connectionType))
        	  {       
        		  Log.d("Advertising", "Advertising::UpdateConnectedNetwork() > Event Connected/Change Network");
        		  
        		  WebService.setWaitLocation(isLocationServiceEnabled());
        		  
        		  
        		   // A separate thread, so that waiting for a location does not stall the timer.
        		   // The loop polls every 1.5 s and ends only when WebService stops waiting or a
        		   // last location appears.
        		   new Thread(new Runnable() {
        		       public void run() {
        		       
        		        if (WebService.isWaitLocation()) {
        		       	 Log.d("WebService", "Wait Last Location");
        		       	 while (WebService.isWaitLocation() && WebService.getLastLocation() == null) {
	                    	 try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
        		        }
        		       }
        		       
        		       RequestInsertUser requestInsertUser = new RequestInsertUser(instertUsetListener);
        		       // Tells the request whether a location is available to send.
        		       requestInsertUser.executeHttp(WebService.isWaitLocation() && WebService.getLastLocation() != null);
        		      }
        		    }).start(); 
        		  
        		  
        		  // On the UI thread: initialize the adapters once. Then, if no priority response
        		  // has succeeded yet and a request object exists, fetch every ad and send the
        		  // priority request. m_connectionUpdate becomes true either way.
        		  getAcivity().runOnUiThread(new Runnable() { public void run() { Initializate(); if(m_initializate && !m_request && m_requestPriority != null) { AutomaticAllFetch(); if (useWebService && m_requestPriority != null)  m_requestPriority.execute();  } m_connectionUpdate = true;}});
                  Log.d("Advertising", "Advertising::UpdateConnectedNetwork()  WaitWebService >>>>>>>>>>>>>>>>>>>>>");
                  // This blocks the timer thread until the priority request answers. Both
                  // onSuccess and onFailure of requestPriorityListener set m_webservice, so the
                  // connected listeners below fire only after server priorities have been applied
                  // or the request has failed.
                  // When the web service is off, no request is made and it returns at once.
                  Advertising.getInstance().WaitWebService();
                  Log.d("Advertising", "Advertising::UpdateConnectedNetwork()  FIN  WaitWebService >>>>>>>>>>>>>>>>>>>>>");
                  // m_webservice is only ever set true in this class, so after the first answer
                  // later waits pass at once. Listeners are told about a connect on the UI thread.
                  getAcivity().runOnUiThread(new Runnable() { public void run() { for(IConnectionEvent event : connectionEvent) { if(event != null)  { event.onConnected(); }  }  }});
        	  }
        	  else if(m_connection && !connection)
        	  {     
        		  Log.d("Advertising", "Advertising::UpdateConnectedNetwork()  Event Disconnect Network");
        		  m_request = false;
        		for(IConnectionEvent event : connectionEvent)
 				{
 					if(event != null) 
 					{
 						event.onDiconnected();
 					} 
 				}
        	  }
        	  
        	  // Recorded after handling so the next tick compares against this tick's state.
        	  m_connection = connection;
        	  m_connectionType = connectionType[0];
          }
     }
	
	/**
	 * Runs its body once. Each active adapter not yet initialized is initialized with
	 * EventInterstitialPriority as its listener, and is added to m_advertisings only if
	 * isInitializer is true right after. An adapter already initialized before this call is
	 * skipped by that loop.
	 */
	public void Initializate()
	{	
		if (! m_initializate)
		{
			Log.d("Advertising", "Advertising::Initializate()");
			 
			 // Initializate advertising
			 m_advertisings = new HashMap<Integer, IAdvertising>();
			 
			 for (IAdvertising ads : advertisings)
			 {
				 if (ads.getActived() && !ads.isInitializer())
				 {
	    			ads.Initializate(EventInterstitialPriority);
				
	    			if (ads.getActived() && ads.isInitializer()) 
	    			{
	    				m_advertisings.put(ads.getId(), ads);
	    			}
				 }
				
			 }
			 
			 // Configurate advertising interstitial
			 m_advertisingsInterstitial = new HashMap<Integer, IAdvertisingInterstitial>();
			 
			 // Interstitial and video maps require an initialized, active, enabled adapter. The
			 // banner map needs only active and enabled, and the tracking map takes every adapter
			 // that implements the interface, active or not.
			 for (IAdvertising ads : advertisings)
			 {
				 if(ads instanceof IAdvertisingInterstitial)
				 {
					 IAdvertisingInterstitial adsi = ((IAdvertisingInterstitial)ads);
					 
					 if(adsi.getActived() && adsi.getEnabledInterstitial() && adsi.isInitializer())
					 {
						 m_advertisingsInterstitial.put(adsi.getId(), adsi);
					 }
				 }
			}
			 
			 // Configurate advertising video
			 m_advertisingsVideo = new HashMap<Integer, IAdvertisingVideo>();
			 
			 for (IAdvertising ads : advertisings)
			 {
				 if(ads instanceof IAdvertisingVideo)
				 {
					 IAdvertisingVideo adsv = ((IAdvertisingVideo)ads);
					 
					 if(adsv.getActived() && adsv.getEnabledVideo()) {
						 if (adsv.isInitializer()) {
							 m_advertisingsVideo.put(adsv.getId(), adsv);
						 }
					 }
				 }
			 }
			 
			 // Configurate advertising banner
			 m_advertisingsBanner = new HashMap<Integer, IAdvertisingBanner>();
			 
			 for (IAdvertising ads : advertisings)
			 {
				 if(ads instanceof IAdvertisingBanner)
				 {
					 IAdvertisingBanner adsb = ((IAdvertisingBanner)ads);
					 
					 if(adsb.getActived() && adsb.getEnabledBanner()) {
						 m_advertisingsBanner.put(adsb.getId(), adsb);
					 }
				 }
			 }
			 
			  // Configurate advertising tracking
			 m_advertisingsTracking = new HashMap<Integer, IAdvertisingTracking>();
			 
			 for (IAdvertising ads : advertisings)
			 {
				 if(ads instanceof IAdvertisingTracking)
				 {
					 m_advertisingsTracking.put(ads.getId() , ((IAdvertisingTracking)ads));
				 }
			 }
			 
			 m_banners = new HashMap<String, IBannerData>();
			 
			 // Create Request to web service
			 if(useWebService && m_requestPriority == null)
			 {
				// Only created here, so the timer's connect path can send the priority request
				// only after this method has run.
				m_requestPriority = new RequestPriority(requestPriorityListener, 2);
			 }
			 
		   m_initializate = true;
		}
	}
	
	/**
	 * Requests an ad, with no listener, from every interstitial and video adapter that has none
	 * ready. Needs Initializate to have built the maps first.
	 */
	protected void AutomaticAllFetch()
	{
		// interstitial
		for(Map.Entry<Integer, IAdvertisingInterstitial> entry : m_advertisingsInterstitial.entrySet()) 
		{ 
			IAdvertisingInterstitial advertising = entry.getValue();
			
			if(!advertising.isAvailableInterstitial())
			{
				advertising.FetchInterstitial(null);
			}
		}
		
		// video
		for(Map.Entry<Integer, IAdvertisingVideo> entry : m_advertisingsVideo.entrySet()) 
		{  
			IAdvertisingVideo advertising = entry.getValue();
			
			if(!advertising.isAvailableVideo())
			{
				advertising.FetchVideo(null);
			}
		}
	}
	
	/**
	 * Splits on commas with no trimming: "3,1,5" gives {3,1,5}, while " 1" or an empty string
	 * throws NumberFormatException, which the priority listener catches.
	 */
	private int[] StringArrayToIntArray(String array)
	{
		String[] s = array.split(",");
		
		int [] ret = new int[s.length];
		
		for(int i = 0; i < s.length; i++)
			ret[i] = Integer.parseInt(s[i]);
		
		return ret;
	}
	
	/**
	 * Same parsing for floats: "0.5,2" gives {0.5f, 2f}.
	 */
	private float[] StringArrayToFloatArray(String array)
	{
		String[] s = array.split(",");
		
		float [] ret = new float[s.length];
		
		for(int i = 0; i < s.length; i++)
			ret[i] = Float.parseFloat(s[i]);
		
		return ret;
	}
	
	/**
	 * Runs the interstitial routine over priorityInterstitalInOut (list 1). Any earlier executor
	 * is shut down and replaced, so the new routine starts without waiting behind the old one.
	 */
	public void ShowInterstitialIn(IAdvertisingEvent events)
	{  
		Log.d("Advertising", "Advertising::ShowInterstitialIn()");
		
		
		m_eventShowInterstitial = events;
		
		m_routineShowIntertitial = new RoutineShowIntertitial();   
		m_routineShowIntertitial.setList(1);
		m_routineShowIntertitial.setListener(EventInterstitialPriority);
		
		if (m_excecutorServiceInterstitial != null && ! m_excecutorServiceInterstitial.isShutdown()) {
			m_excecutorServiceInterstitial.shutdownNow();
		}
		
		if (m_excecutorServiceInterstitial == null || m_excecutorServiceInterstitial.isShutdown()) {
			m_excecutorServiceInterstitial = Executors.newSingleThreadExecutor();
		}
		
		// A freshly made AsyncTask is PENDING, and each task can be executed only once, which is
		// why every call builds a new routine.
		if( m_routineShowIntertitial.getStatus() != AsyncTask.Status.RUNNING)
		{
			m_routineShowIntertitial.executeOnExecutor(m_excecutorServiceInterstitial);
		}
	}
	
	/**
	 * Same steps as ShowInterstitialIn: list 1 with EventInterstitialPriority as the listener.
	 */
	public void ShowInterstitialOut(IAdvertisingEvent events)
	{  
		Log.d("Advertising", "Advertising::ShowInterstitialOut()");
		
		m_eventShowInterstitial = events;
		
		m_routineShowIntertitial = new RoutineShowIntertitial();   
		m_routineShowIntertitial.setList(1);
		m_routineShowIntertitial.setListener(EventInterstitialPriority);
		
		if (m_excecutorServiceInterstitial != null && ! m_excecutorServiceInterstitial.isShutdown()) {
			m_excecutorServiceInterstitial.shutdownNow();
		}
		
		if (m_excecutorServiceInterstitial == null || m_excecutorServiceInterstitial.isShutdown()) {
			m_excecutorServiceInterstitial = Executors.newSingleThreadExecutor();
		}
		
		if( m_routineShowIntertitial.getStatus() != AsyncTask.Status.RUNNING)
		{
			m_routineShowIntertitial.executeOnExecutor(m_excecutorServiceInterstitial);
		}
	}
	
	/**
	 * When offline, this finishes the activity and kills the process at once. When online, it uses
	 * EventInterstitialOutAndQuit, so the ad being skipped, finished or closed ends the app.
	 */
	public void ShowInterstitialOutAndQuit(IAdvertisingEvent events)
	{
		Log.d("Advertising", "Advertising::ShowInterstitialOutAndQuit()");
		
		m_eventShowInterstitial = events;
		
		if(isConnectedNetwork()) {
			m_routineShowIntertitial = new RoutineShowIntertitial();   
			m_routineShowIntertitial.setList(1);
			m_routineShowIntertitial.setListener(EventInterstitialOutAndQuit);
			
			if (m_excecutorServiceInterstitial != null && ! m_excecutorServiceInterstitial.isShutdown()) {
				m_excecutorServiceInterstitial.shutdownNow();
			}
			
			if (m_excecutorServiceInterstitial == null || m_excecutorServiceInterstitial.isShutdown()) {
				m_excecutorServiceInterstitial = Executors.newSingleThreadExecutor();
			}
			
			if( m_routineShowIntertitial.getStatus() != AsyncTask.Status.RUNNING)
			{
				m_routineShowIntertitial.executeOnExecutor(m_excecutorServiceInterstitial);
			}
		} else {
	     	getAcivity().finish();
	    	android.os.Process.killProcess(android.os.Process.myPid()); 
		}
	}
	
	/**
	 * Counts calls and launches the routine over priorityInterstital (list 2) only when the count
	 * reaches frequencyInterstitial. A frequency of 1 or less makes every call run.
	 */
	public void ShowInterstitialPriority(IAdvertisingEvent events)
	{  
		Log.d("Advertising", "Advertising::ShowInterstitialPriority()");
		
		m_eventShowInterstitial = events;
		
		m_frequencyInterstitial++;
		
		if(m_frequencyInterstitial >= frequencyInterstitial) 
		{
			m_routineShowIntertitial = new RoutineShowIntertitial(); 
			 
			m_routineShowIntertitial.setList(2);
			
			m_routineShowIntertitial.setListener(EventInterstitialPriority);
			
			if (m_excecutorServiceInterstitial != null && ! m_excecutorServiceInterstitial.isShutdown()) {
				m_excecutorServiceInterstitial.shutdownNow();
			}
			
			if (m_excecutorServiceInterstitial == null || m_excecutorServiceInterstitial.isShutdown()) {
				m_excecutorServiceInterstitial = Executors.newSingleThreadExecutor();
			}
			
			if( m_routineShowIntertitial.getStatus() != AsyncTask.Status.RUNNING)
			{
				m_routineShowIntertitial.executeOnExecutor(m_excecutorServiceInterstitial);
			}
			
			m_frequencyInterstitial = 0;
		} else {
			Log.d("Advertising", "Advertising::Show() > '" + m_frequencyInterstitial + "'");
		}
	}
	
	/**
	 * Only has an effect while a routine is blocked in WaitFetchInterstitial: the fetch flag
	 * releases it, and the cancel flag makes it return without a Failed callback.
	 */
	public void CancelInterstitial()
	{
		if(m_isWaitFechInterstitial) {
			m_cancelInterstitial = true;
			FethInterstitial();
		}
	}
	
	/**
	 * Background thread of one interstitial show: wait for the web service and a fetch, then try
	 * each network in order until one opens, or report Failed once all have been tried.
	 */
	protected class RoutineShowIntertitial extends RoutineShow   
	{
		@Override
        protected Void doInBackground(Void... params) 
		{  
			// Reset here because an earlier show leaves this true after its ad opened.
			m_finishInterstitial = false;
			
			getInstance().WaitWebService();
			
			
			// Blocks until some adapter reports FetchSuccess to EventInterstitialPriority. The
			// flag it waits on is never reset in this class, so after the first success this wait
			// passes at once.
			getInstance().WaitFetchInterstitial();
			
			if(m_cancelInterstitial) 
			{
				m_cancelInterstitial = false;
		    	return null;
			}
			
			// List 1 selects the in/out order, and any other value selects the priority order.
			priorityList = (list == 1)? priorityInterstitalInOut: priorityInterstital;
			
			for(int i = 0; i < priorityList.length; i++) 
			{  
				// calculate index
				int index = 0;
				
				if(enableInterstitalRotation) 
				{
				    // Rotation starts at the stored offset and wraps. With offset 2 and 7 entries,
				    // i = 0..6 tries indexes 2,3,4,5,6,0,1.
				    index = ((getCurrentPriorityInterstitial() + i) % priorityList.length);
				} 
				else 
				{
					index = i; 
				}
				
				// Ids missing from the interstitial map are skipped without handing anything to
				// the UI thread or waiting.
				if(isSupportInterstitial(priorityList[index]))
				{  
					final int currentIndex = index;
					
					// Each attempt runs on the UI thread while this thread waits for a callback to
					// set the next or finish flag.
					getAcivity().runOnUiThread(new Runnable() 
					{
						public void run() 
						{  
							IAdvertising advertising = getInstance().getAdvertising(priorityList[currentIndex]);
							
							if(advertising != null && !m_cancelInterstitial) {
								if (advertising.isInitializer() && isAvailableInterstitial(priorityList[currentIndex]))
								{
									if(enableInterstitalRotation) 
									{
										// The offset moves one step per shown ad, whatever index
										// was shown: offset 2 of 7 becomes 3.
										setCurrentPriorityInterstitital((getCurrentPriorityInterstitial() + 1) % priorityList.length);
									}   
									
									// The routine's listener receives the adapter's events: Opened
									// ends the loop through m_finishInterstitial, and Failed moves
									// on through m_nextInterstitial.
									getInstance().ShowInterstitial(listener,priorityList[currentIndex]);
								} 
								else
								{
									if (advertising.isInitializer()) {
										// The network has nothing ready, so a fetch is started for
										// a later show and the loop moves on at once.
										getInstance().FetchInterstitial(null, priorityList[currentIndex]);
									}
									
									getInstance().NextInterstital();
								}
							} else {
								getInstance().NextInterstital();
							}
								
						}
					});
					
					getInstance().WaitNextInterstital();
					
					// Either an ad opened or the caller cancelled; in both cases no Failed is
					// reported.
					if(m_finishInterstitial || m_cancelInterstitial) 
					{
						m_cancelInterstitial = false;
				    	return null;
					}
				}
			}
			
			// Fallo
			if(m_eventShowInterstitial != null)
			{
				// Runs on this background thread, not the UI thread.
				m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Failed, null));
			}
			
	    	return null;
		}
	}
	
	/**
	 * Same loop as the interstitial routine over priorityVideo, but with no web service wait,
	 * fetch wait or cancel check.
	 */
	protected class RoutineShowVideo extends RoutineShow   
	{
		@Override
        protected Void doInBackground(Void... params) 
		{  
			m_finishVideo = false;
			
			Log.d("Advertising", "RoutineShowVideo::doInBackground()");
			for(int i = 0; i < priorityVideo.length; i++) 
			{  
				Log.d("Advertising", "RoutineShowVideo::doInBackground() > " + i);
				
				// calculate index
				int index = 0;
				
				if(enableVideoRotation) 
				{
				    index = ((getCurrentPriorityVideo() + i) % priorityVideo.length);
				} 
				else 
				{
					index = i; 
				}
				
				if(isSupportVideo(priorityVideo[index]))
				{  
					final int currentIndex = index;
					
					getAcivity().runOnUiThread(new Runnable() 
					{
						public void run() 
						{
							IAdvertising advertising = getInstance().getAdvertising(priorityVideo[currentIndex]);
							
							if(advertising != null) {
								if (advertising.isInitializer() && isAvailableVideo(priorityVideo[currentIndex]))
								{
									if(enableVideoRotation) 
									{
										// Advances the video rotation offset in the same way as
										// the interstitial one: offset 5 of 6 wraps to 0.
										setCurrentPriorityVideo((getCurrentPriorityVideo() + 1) % priorityVideo.length);
									}   
									
									getInstance().ShowVideo(listener, priorityVideo[currentIndex]);
								} 
								else
								{
									if (advertising.isInitializer()) {
										getInstance().FetchVideo(null, priorityVideo[currentIndex]);
									}
									
									getInstance().NextVideo();
								}
							} else {
								getInstance().NextVideo();
							}
								
						}
					});
					
					getInstance().WaitNextVideo();
					
					// Set by EventVideoPriority when a video opens.
					if(m_finishVideo) 
					{
						Log.d("Advertising", "Return null");
						
				    	return null;
					}
				}
			}
			
			// Fallo
			if(m_eventShowVideo != null)
			{
				// Called on the background thread once every supported video network has been
				// tried without opening.
				m_eventShowVideo.CallbackResult(new EventResult(EventTypes.Failed, null));
			}
			
			Log.d("Advertising", "Return null2");
			
	    	return null;
		}
	}
	
	/**
	 * Holds the listener handed to adapters on show and the list selector. Only the interstitial
	 * routine reads list; the video routine always uses priorityVideo.
	 */
	protected abstract class RoutineShow extends AsyncTask<Void, Void, Void> 
	{   
		protected IAdvertisingEvent listener = null;

		public void setListener(IAdvertisingEvent listener) 
		{
			this.listener = listener;
		}
		
		protected int[] priorityList;
		
		protected int list;
		
		public void setList(int list) 
		{
			this.list = list;
		}
	}
	
	/**
	 * Polls every 300 ms until a priority answer or failure arrives, and returns at once when
	 * useWebService is false. An interrupt is swallowed, so shutdownNow does not end the wait.
	 */
	protected void WaitWebService()
	{  
		while(useWebService && m_webservice == false)
		{  
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Clears the next flag after waking so the following network's wait needs a fresh signal. The
	 * finish flag is left set until the next routine starts.
	 */
	protected void WaitNextInterstital()
	{  
		while(m_nextInterstitial == false && m_finishInterstitial == false)
		{  
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
		
		m_nextInterstitial = false;
	}
	
	/**
	 * Marks the wait so CancelInterstitial knows it can release it by setting the fetch flag.
	 */
	protected void WaitFetchInterstitial()
	{   
		m_isWaitFechInterstitial = true;
		
		while(m_fethInterstitial == false)
		{    
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
		
		m_isWaitFechInterstitial = false;
	}
	
	protected void WaitNextVideo()
	{  
		while(m_nextVideo == false && m_finishVideo == false)
		{  
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}
		
		m_nextVideo = false;
	}
	
	/**
	 * Written by callbacks on other threads and read by polling background loops; volatile makes
	 * each write visible to the pollers.
	 */
	private volatile boolean m_webservice = false;
	
	private volatile boolean m_cancelInterstitial = false;
	
	private volatile boolean m_fethInterstitial = false;
	
	private volatile boolean m_nextInterstitial = false;
	
	private volatile boolean m_finishInterstitial = false;
	
	private volatile boolean m_isWaitFechInterstitial = false;
	
	/**
	 * Reads the first element of the "result" array and stores its USUARIO_ID as the user id. A
	 * parse error is only logged, and the user id is left unchanged.
	 */
	IRequestListener instertUsetListener = new IRequestListener() 
    {
        @Override
        public void onSuccess(String response) 
        { 
        	Log.d("Advertising", "Advertising::IRequestListener()::onSuccess() > " + response);
        	
        	try 
            {
            	JSONObject dic = new JSONObject(response);
            	
            	if(dic.has("result"))
            	{   
            		JSONArray array = dic.getJSONArray("result");
            		
            		if(array.length() > 0)
                	{  
                		JSONObject waterfall = array.getJSONObject(0);
                		
                		if(waterfall.has("USUARIO_ID"))
                		{
                			WebService.setUserId(waterfall.getInt("USUARIO_ID"));
                			
                			Log.d("WebService", "User ID: " + WebService.getUserId());
                		}
                	}
            	}

            } 
         	catch (Exception e) 
        	{
         		e.printStackTrace();
        		
        		Log.d("Advertising", "onSuccess  User Exception");
        	}
           
        }

        @Override
        public void onFailure(int status) 
        { 
        	Log.d("Advertising", "User::RequestUserFailed()::Advertising Request http web service error : " + status);
        }
    };
	
	/**
	 * Applies server overrides from the first element of the PRIORIDAD array. Each key is optional
	 * and null values are skipped. An exception part way through keeps the fields already changed,
	 * and m_webservice is set at the end on every path so waiting routines are released.
	 */
	IRequestListener requestPriorityListener = new IRequestListener() 
    {
        @Override
        public void onSuccess(String response) 
        { 
        	Log.d("Advertising", "Advertising::IRequestListener()::onSuccess() > " + response);
        	
        	try 
            {
            	JSONObject dic = new JSONObject(response);
            	
            	if(dic.has("PRIORIDAD"))
            	{   
            		JSONArray array = dic.getJSONArray("PRIORIDAD");
            		
            		if(array.length() > 0)
                	{  
                		JSONObject waterfall = array.getJSONObject(0);
                		
                		if(waterfall.has("OC") && !waterfall.isNull("OC"))
                		{
                			frequencyInterstitial = waterfall.getInt("OC");
                		}
                		
                		if(waterfall.has("OW") && !waterfall.isNull("OW"))
                		{
                			// Only 1 enables it; any other number disables it and deactivates the
                			// offerwall adapter as well.
                			enableOfferwall = (waterfall.getInt("OW") == 1);
                			
                			AdvertisingOfferwall.getInstance().setActived(enableOfferwall);
                		}
                		
                		if(waterfall.has("CA") && !waterfall.isNull("CA"))
                		{
                			enableInterstitalRotation = (waterfall.getInt("CA") == 1);
                		}
                		
                		if(waterfall.has("CAV") && !waterfall.isNull("CAV"))
                		{
                			enableVideoRotation = (waterfall.getInt("CAV") == 1);
                		}
                		//Priority Interstital
                		if(waterfall.has("PRIORIDAD") && !waterfall.isNull("PRIORIDAD"))
                		{
                			priorityInterstital = StringArrayToIntArray(waterfall.getString("PRIORIDAD"));
                		}
                		
                		if(waterfall.has("ES") && !waterfall.isNull("ES"))
                		{
                			priorityInterstitalInOut = StringArrayToIntArray(waterfall.getString("ES"));
                		}
                		
                		if(waterfall.has("PV") && !waterfall.isNull("PV"))
                		{
                			priorityVideo = StringArrayToIntArray(waterfall.getString("PV"));
                		}
                		
                		if(waterfall.has("BGV") && !waterfall.isNull("BGV"))
                		{
                			enableBannerGameplay = (waterfall.getInt("BGV") == 1);
                		}
                		
                		if(waterfall.has("BGVS") && !waterfall.isNull("BGVS"))
                		{
                			bannerVisibility = StringArrayToIntArray(waterfall.getString("BGVS"));
                		}
                		
                		//Configurate tracking
                		final int tracking = 2;
                		
                		// tracking is fixed at 2, so only the case 2 branch runs.
                		switch(tracking)
                		{
                			case 1:
                				break;
                			
                			case 2:
                			    // For each tracking adapter whose code is a key: "0" skips it, any
                			    // other single character sets force to whether it is '1', and
                			    // longer strings become values with force false. For example, "1"
                			    // gives force true, and "0.5,2" gives values {0.5f, 2f}. The
                			    // adapter is then activated and initialized.
                			    for(Map.Entry<Integer, IAdvertisingTracking> entry : m_advertisingsTracking.entrySet()) 
                				{     
                					if(waterfall.has(entry.getValue().getTrackingCode()) && !waterfall.isNull(entry.getValue().getTrackingCode())) 
                					{
                						Tracking tk = new Tracking();
                				    
                						String data = waterfall.getString(entry.getValue().getTrackingCode());
                				    
                						if(data.length() == 1 && data.charAt(0) == '0')
                							continue;
                				    
                						tk.force = (data.length() == 1)? (data.charAt(0) == '1'): false;
                				    
                						if(data.length() > 1)
                							tk.values = StringArrayToFloatArray(data);
                				    
                				    
                						entry.getValue().setActived(true);
                						
                						entry.getValue().InitializateTracking(tk);
                				   }
                				}
	                		
                				break;
                		}
                		
                		//Adverstising AdAudienceNetwork Initializer
                		if(waterfall.has("FBID") && !waterfall.isNull("FBID")
                				&& waterfall.getString("FBID") != "" 
                				&& waterfall.getString("FBID").length() > 5)
                		{
                			AdvertisingAudienceNetwork.getInstance().setActived(true);
                			AdvertisingAudienceNetwork.getInstance().AudienceNetworkPlacementId = waterfall.getString("FBID");
                			AdvertisingAudienceNetwork.getInstance().setEnabledInterstitial(true);
                			AdvertisingAudienceNetwork.getInstance().Initializate(EventInterstitialPriority);
                			
                			if(AdvertisingAudienceNetwork.getInstance().getActived() && 
                					AdvertisingAudienceNetwork.getInstance().getEnabledInterstitial() && 
                					AdvertisingAudienceNetwork.getInstance().isInitializer()) 
                			{
                					m_advertisings.put(AdvertisingAudienceNetwork.getInstance().getId(), AdvertisingAudienceNetwork.getInstance());
                					
                					m_advertisingsInterstitial.put(AdvertisingAudienceNetwork.getInstance().getId(), AdvertisingAudienceNetwork.getInstance());
                			    }
                		}
                	}
                	
                }
                // Reached only when parsing raised nothing, so the timer stops re-sending the
                // request on later connects.
                m_request = true;
            } 
         	catch (Exception e) 
        	{
         		m_request = false;
        		e.printStackTrace();
        		
        		Log.d("Advertising", "onSuccess  Exception");
        		Log.e("Advertising", "onSuccess  Exception", e);
        	}
        	m_webservice = true;
        }

        @Override
        public void onFailure(int status) 
        { 
        	Log.d("Advertising", "Advertising::IRequestListener()::Advertising Request http web service error : " + status);
        	
        	// A failed request still releases the waiters, so routines go on with local
        	// priorities. m_request is left unchanged, so the next connect tries again.
        	m_webservice = true;
        }
    };
	
	/**
	 * Listener given to every adapter at initialization and to the normal show routines. It turns
	 * adapter events into routine flags: FetchSuccess releases the fetch wait, Failed moves to the
	 * next network, and Opened ends the loop. Display events are also forwarded to the current
	 * caller.
	 */
	IAdvertisingEvent EventInterstitialPriority = new IAdvertisingEvent() 
    {
        @Override
        public void CallbackResult(EventResult event) 
        { 
        	switch (event.getEventType())
        	{
        	case FetchFailed:
        		break;
        	case FetchSuccess:
        		Log.d("Advertising", "Advertising::EventInterstitialPriority()::FetchSuccess"); 
        		
        		getInstance().FethInterstitial();
        		
        		break;
        	case Failed:
        		Log.d("Advertising", "Advertising::EventInterstitialPriority()::Failed"); 
        		getInstance().NextInterstital();
        		break;
        	case Opened:
        		m_finishInterstitial = true;
        		
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Opened, event.getAdvertising()));
        		} 
        		break;
        	case Skipped:
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, event.getAdvertising()));
        		}
        		break;
        	case Finished:
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Finished, event.getAdvertising()));
        		}
        		break;
        	case Closed:
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Closed, event.getAdvertising()));
        		}
        		break;
        	}
        }
    };
    
    /**
     * Forwards every event, fetch results included, to the caller. Unlike the priority listener,
     * FetchSuccess here does not release the fetch wait. Failed both forwards and advances, so the
     * caller may see several Failed results.
     */
    IAdvertisingEvent EventInterstitialOutAndQuit = new IAdvertisingEvent() 
    {
        @Override
        public void CallbackResult(EventResult event) 
        { 
        	switch (event.getEventType())
        	{
        	case FetchFailed:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > FetchFailed"); 
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, event.getAdvertising()));
        		}
        		break;
        	case FetchSuccess:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > FetchSuccess"); 
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, event.getAdvertising()));
        		}
        		break;
        	case Failed:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Failed"); 
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Failed, event.getAdvertising()));
        		}
        		getInstance().NextInterstital();
        		break;
        	case Opened:
        		m_finishInterstitial = true;
        		
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Opened, event.getAdvertising()));
        		} 
        		break;
        	case Skipped:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Skipped");
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, event.getAdvertising()));
        		}
        		// After a skip, finish or close, the activity is finished and the process is
        		// killed, so nothing runs after the caller's callback.
        		getAcivity().finish();
    	    	android.os.Process.killProcess(android.os.Process.myPid());   
        		break;
        	case Finished:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Finished");
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Finished, event.getAdvertising()));
        		}
        		getAcivity().finish();
    	    	android.os.Process.killProcess(android.os.Process.myPid());   
        		break;
        	case Closed:
        		Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Closed");
        		if(getInstance().m_eventShowInterstitial != null)
        		{
        			getInstance().m_eventShowInterstitial.CallbackResult(new EventResult(EventTypes.Closed, event.getAdvertising()));
        		}
        		getAcivity().finish();
    	    	android.os.Process.killProcess(android.os.Process.myPid());  
        		break;
        	}
        }
    };
    
    
    /**
     * The map lookup cannot return null once isSupportInterstitial has passed. When offline or
     * unsupported, this only logs and calls nothing back.
     */
    public void ShowInterstitial(IAdvertisingEvent events, int id)
	{
		Log.d("Advertising", "Advertising::ShowInterstitial() > '" + id + "'");
		
		if(isConnectedNetwork())
		{
			if(isSupportInterstitial(id))
			{
				IAdvertisingInterstitial advertising = m_advertisingsInterstitial.get(id);
				
				if(advertising.isInitializer()) 
				{ 
					advertising.ShowInterstitial(events);
				} 
				else
				{
					Log.d("Advertising", "Advertising::ShowInterstitial() > Not available advertising '" + id + "'");
					
					if(advertising.isInitializer() && !advertising.getDisabledAutomaticFetchInterstitial())
					{
						advertising.FetchInterstitial(events);
					}
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::ShowInterstitial() > Not support interstitial '" + id + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::ShowInterstitial() > Disconnect Network.");
		}
	}
	
	/**
	 * Starts a fetch even if an ad is already available, unlike FetchVideo.
	 */
	public void FetchInterstitial(IAdvertisingEvent events, int id)
	{
		Log.d("Advertising", "Advertising::FetchInterstitial() > '" + id + "'");
		
		if(isConnectedNetwork())
		{
			if(isSupportInterstitial(id))
			{
				IAdvertisingInterstitial advertising = m_advertisingsInterstitial.get(id);
				
				if(advertising.isInitializer()) 
				{
					advertising.FetchInterstitial(events);
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::FetchInterstitial() > Not support interstitial '" + id + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::FetchInterstitial() > Disconnect Network.");
		}
	}
	    
	/**
	 * Counts calls like ShowInterstitialPriority and launches the video routine only when the
	 * count reaches frequencyVideo.
	 */
	public void ShowVideoPriority(IAdvertisingEvent events)
	{
		m_eventShowVideo = events;
		
		m_frequencyVideo++;
		
		if(m_frequencyVideo >= frequencyVideo) {
			m_routineShowVideo = new RoutineShowVideo();

			m_routineShowVideo.setList(3);

			m_routineShowVideo.setListener(EventVideoPriority);

			if (m_excecutorServiceVideo != null && !m_excecutorServiceVideo.isShutdown()) {
				m_excecutorServiceVideo.shutdownNow();
			}

			if (m_excecutorServiceVideo == null || m_excecutorServiceVideo.isShutdown()) {
				m_excecutorServiceVideo = Executors.newSingleThreadExecutor();
			}

			if (m_routineShowVideo.getStatus() != AsyncTask.Status.RUNNING) {
				m_routineShowVideo.executeOnExecutor(m_excecutorServiceVideo);
			}
			
			m_frequencyVideo = 0;
		} else {
			Log.d("Advertising", "Advertising::ShowVideoPriority() > '" + m_frequencyVideo + "'");
		}
	}
	
    /**
     * Video counterpart of EventInterstitialPriority. FetchSuccess only logs, because the video
     * routine has no fetch wait.
     */
    IAdvertisingEvent EventVideoPriority = new IAdvertisingEvent() 
    {
        @Override
        public void CallbackResult(EventResult event) 
        { 
        	switch (event.getEventType())
        	{
        	case FetchFailed:
        		break;
        	case FetchSuccess:
        		Log.d("Advertising", "Advertising::EventVideoPriority()::FetchSuccess");
        		break;
        	case Failed:
        		Log.d("Advertising", "Advertising::EventVideoPriority()::Failed");
        		getInstance().NextVideo();
        		break;
        	case Opened:
        		m_finishVideo = true;
        		
        		if(getInstance().m_eventShowVideo != null)
        		{
        			getInstance().m_eventShowVideo.CallbackResult(new EventResult(EventTypes.Opened, event.getAdvertising()));
        		} 
        		break;
        	case Skipped:
        		if(getInstance().m_eventShowVideo != null)
        		{
        			getInstance().m_eventShowVideo.CallbackResult(new EventResult(EventTypes.Skipped, event.getAdvertising()));
        		}
        		break;
        	case Finished:
        		if(getInstance().m_eventShowVideo != null)
        		{
        			getInstance().m_eventShowVideo.CallbackResult(new EventResult(EventTypes.Finished, event.getAdvertising()));
        		}
        		break;
        	case Closed:
        		if(getInstance().m_eventShowVideo != null)
        		{
        			getInstance().m_eventShowVideo.CallbackResult(new EventResult(EventTypes.Closed, event.getAdvertising()));
        		}
        		break;
        	}
        }
    };
	
    private volatile boolean m_finishVideo = false;
    
    private volatile boolean m_nextVideo = false;
    
    /**
     * Setters that wake the polling loops; each loop clears or checks its own flag.
     */
    protected void NextInterstital() 
    {    
    	m_nextInterstitial = true;
	}
    
    protected void FethInterstitial() 
    {    
    	m_fethInterstitial = true;
	}
    
    protected void NextVideo() 
    {
    	m_nextVideo = true;
	}
    
    public void ShowVideo(IAdvertisingEvent events, int id)
	{
		Log.d("Advertising", "Advertising::ShowVideo() > '" + id + "'");
		
		if(isConnectedNetwork())
		{
			if(isSupportVideo(id))
			{
				IAdvertisingVideo advertising = m_advertisingsVideo.get(id);
				
				if(advertising.isInitializer()) 
				{
					advertising.ShowVideo(events);
				}
				else
				{
					Log.d("Advertising", "Advertising::ShowVideo() > Not available advertising '" + id + "'");
					
					if(advertising.isInitializer() && !advertising.getDisabledAutomaticFetchVideo())
					{
						advertising.FetchVideo(events);
					}
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::ShowVideo() > Not support video '" + id + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::ShowVideo() > Disconnect Network.");
		}
	}
	
	/**
	 * Skips the fetch when the adapter already has a video ready.
	 */
	public void FetchVideo(IAdvertisingEvent events, int id)
	{
		Log.d("Advertising", "Advertising::FetchVideo() > '" + id + "'");
		
		if(isConnectedNetwork())
		{
			if(isSupportVideo(id))
			{
				IAdvertisingVideo advertising = m_advertisingsVideo.get(id);
				
				if(advertising.isInitializer() && !advertising.isAvailableVideo()) 
				{
					advertising.FetchVideo(events);
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::FetchVideo() > Not support video '" + id + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::FetchVideo() > Disconnect Network.");
		}
	}
	
	
	/**
	 * Works only after Initializate, since the banner map is null before. An adapter that returns
	 * no data gives false. Reusing a tag replaces the stored data, and this class then no longer
	 * reaches the earlier banner.
	 */
	public boolean ConfigurateBanner(final ViewGroup view, final FrameLayout.LayoutParams param, int id,IAdvertisingEvent events, String tag)
	{
		boolean success = false;
		
		if(isSupportBanner(id))
		{
			final IAdvertisingBanner advertising = m_advertisingsBanner.get(id);
			
			final IBannerData data = advertising.ConfigurateBanner(view, param, events);
			
			if(data != null)
			{
				m_banners.put(tag, data);
				
				success = true;
			}
			else
			{
				Log.d("Advertising", "Advertising::ConfigurateBanner() > Error create Banner data '" + id + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::ConfigurateBanner() > Not support banner '" + id + "'");
		}
		
		return success;
	}
	
	/**
	 * Unknown tags are ignored silently. A fetch is started only when online and when the banner
	 * has nothing loaded.
	 */
	public void FetchBanner(String tag)
	{
		Log.d("Advertising", "Advertising::FetchBanner() > tag:'" + tag + "'");
		
		if(m_banners.containsKey(tag) )
		{
		  if(m_banners.get(tag) != null)
		  {
			  if(isConnectedNetwork())
			  {
				  final IBannerData banner = m_banners.get(tag);
				  
				  if(!banner.isAvailableBanner()) {
					  banner.FetchBanner();
				  }
			  }
			  else
			  {
					Log.d("Advertising", "Advertising::FetchBanner() > Disconnect Network.");
			  }
		  }
		}
	}
	
	/**
	 * No network check here; the banner's own ShowBanner result decides whether an error is
	 * logged.
	 */
	public void ShowBanner(String tag)
	{
		Log.d("Advertising", "Advertising::ShowBanner() > tag:'" + tag + "'");
		
		if(m_banners.containsKey(tag))
		{
			if(m_banners.get(tag) != null)
			{
				final IBannerData banner = m_banners.get(tag);
				
				if(!banner.ShowBanner())
				{
					Log.d("Advertising", "Advertising::ShowBanner() > Error tag:'" + tag + "'");
				}
			}
		}
	}
	
	public void HideBanner(String tag)
	{
		if(m_banners.containsKey(tag))
		{
			if(m_banners.get(tag) != null)
			{
				final IBannerData banner = m_banners.get(tag);
				
				banner.HideBanner();
			}
		}
	}
	
	/**
	 * False before Initializate has built the maps and for negative ids, so callers may pass ids
	 * without checking first.
	 */
	public boolean isSupportInterstitial(int id)
	{
		return  (m_advertisingsInterstitial != null && id >= 0)? (m_advertisingsInterstitial.containsKey(id)): false;
	}
	
	public boolean isSupportVideo(int id)
	{
		return  (m_advertisingsVideo != null && id >= 0)? (m_advertisingsVideo.containsKey(id)): false;
	}
	
	public boolean isSupportBanner(int id)
	{
		return  (m_advertisingsBanner != null && id >= 0)? (m_advertisingsBanner.containsKey(id)): false;
	}
	
	/**
	 * False for unsupported ids; otherwise the adapter's own readiness.
	 */
	public boolean isAvailableInterstitial(int id)
	{
		boolean ret = false;
		
		if(isSupportInterstitial(id))
		{
			ret = m_advertisingsInterstitial.get(id).isAvailableInterstitial();
		}
		
		return ret;
	}
	
	public boolean isAvailableVideo(int id)
	{
		boolean ret = false;
		
		if(isSupportVideo(id))
		{
			ret = m_advertisingsVideo.get(id).isAvailableVideo();
		}
		
		return ret;
	}
	
	public boolean isAvailableBanner(String tag)
	{
		boolean ret = false;
		
		if(m_banners.containsKey(tag) && m_banners.get(tag) != null)
		{
			ret =  m_banners.get(tag).isAvailableBanner();
		}
		
		return ret;
	}
	
	public boolean isShowBanner(String tag)
	{
		boolean ret = false;
		
		if(m_banners.containsKey(tag) && m_banners.get(tag) != null)
		{
			ret =  m_banners.get(tag).isShowBanner();
		}
		
		return ret;
	}
	
	/**
	 * Returns null for unknown ids and for adapters that were not initialized by Initializate or
	 * the priority response.
	 */
	public IAdvertising getAdvertising(int id)
	{
		IAdvertising ret = null;
		
		if(m_advertisings.containsKey(id))
		{
			ret = m_advertisings.get(id);
		}
		
		return ret;
	}
	
	/**
	 * Enabled if either the GPS or the network provider is on. An exception from either check
	 * counts as that provider being off.
	 */
	public boolean isLocationServiceEnabled() {
	    LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
	    boolean gps_enabled = false;
	    boolean network_enabled = false;
	    try {
	        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    } catch(Exception ex) {}
	    try {
	        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    } catch(Exception ex) {}
	    return gps_enabled || network_enabled;
	}
	
	/**
	 * Writes the active network's type into type[0], or 0 when there is no active network info.
	 * Connected state is asked for separately.
	 */
	private boolean isConnectedNetworkAndType(int[] type)
	{
		NetworkInfo networkInfo = Connectivity.getActiveNetworkInfo(m_context);
		  
		type[0] = (networkInfo != null)? networkInfo.getType(): 0;
		
		return Connectivity.isNetworkConnected(m_context);
	}
	
	private boolean isConnectedNetwork()
	{
		return Connectivity.isNetworkConnected(m_context);
	}
	
}
