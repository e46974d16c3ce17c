/*
 * Wraps the Heyzap SDK for three ad kinds: plain video, rewarded video and interstitial. Each kind
 * is an index that selects its slot in the per-kind arrays and its placement tag. init starts the
 * SDK, registers the listeners and fetches all three kinds. From then on the SDK callbacks keep
 * the availability, retry counters and music in step: a failed fetch is retried at once up to
 * three times, and after that on a timer that processa drives. Showing is deferred: showAD only
 * records the kind, and the next processa call displays it. Rewarded-video results go into
 * completouVideoComp and are passed to MainActivity on the UI thread.
 */
package cysalia.marcelo.skyfrontier2.menus.adaux;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;

import cysalia.marcelo.skyfrontier2.MainActivity;
import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class AdControl {

	
    private static Activity activity;
    private final static boolean ativado = true;
    public final static boolean testsuit = false;
	private static String PublisherID = "YOUR_PUBLISHER_ID";
	public final static boolean amazon = false;
	
	
	private static float[] dtaux;
	/**
	 * Set for a kind once its immediate refetches are used up. processa then counts time toward a
	 * delayed retry, and refreshNotLoadeds retries at once and clears the flag.
	 */
	private static volatile boolean hasToRetryLater[];
	private static long[] lastfetched;
	private static volatile boolean available[];
    private static int[] tries;
    private static String[] name;
	
	private static volatile boolean showingad = false;
	/**
	 * Number of ad kinds; VIDEO, REWVIDEO and INTERSTIDIAL are indices 0 to 2 into every per-kind
	 * array.
	 */
	private static int n = 3; 
	public static int VIDEO = 0;
	public static int REWVIDEO = 1;
	public static int INTERSTIDIAL = 2;
	
	private static int lasttipo = -1;
	/**
	 * -1 until a rewarded video reports back, then 1 for completed or 0 for not completed.
	 */
	private static volatile int completouVideoComp = -1;
	
    /**
     * Kind queued by showAD for the next processa call, or -1 when nothing is queued.
     */
    private static int toshow = -1;
	
    /**
     * The arrays must exist before setupCallbacks and the first fetches, because the listeners
     * index them as soon as the SDK reports back.
     */
    public static void init(Activity root){
    	activity = root;
    	name = new String[n];
    	name[VIDEO] = "video";
    	name[REWVIDEO] = "rewvideo";
    	name[INTERSTIDIAL] = "interstitial";

    	lastfetched = new long[n];
    	available = new boolean[n];
    	hasToRetryLater = new boolean[n];
    	for (int i = 0; i < n; i++) {
    		available[i] = false;
		}
    	tries = new int[n];
    	for (int i = 0; i < n; i++) {
        	tries[i] = 0;
		}
    	dtaux = new float[n];
    	for (int i = 0; i < n; i++) {
    		dtaux[i] = 0;
		}
        HeyzapAds.start(PublisherID, activity, 1);
        setupCallbacks();
        for (int i = 0; i < n; i++) {
        	loadAd(i);
		}
    }
    
    
    public static int getVideoComp(){
    	return completouVideoComp; 
    }
    
    public static int getLastTipo(){
    	return lasttipo;
    }
    
    public static boolean isShowingAd(){
    	return showingad;
    }
    
    public static void onResumeGame(){
    	// Resets the result and kind only when an ad was being shown; otherwise the values are
    	// kept.
    	if (showingad){
    		completouVideoComp = -1;
    		showingad = false;
        	lasttipo = -1;
    	}
    	
    }
    
    public static boolean processa(float dt){
    	// retry failed fetches after a 30 second pause
    	for (int i = 0; i < n; i++) {
    		if (hasToRetryLater[i]) {
    			dtaux[i] += dt;
    			// dt is summed per kind, and once the sum passes 30000 the counters reset and a
    			// fresh fetch starts. For example, with dt of 16 per call the retry fires on the
    			// 1876th call.
    			if (dtaux[i] > 30*1000) {
					dtaux[i] = 0;
    				hasToRetryLater[i] = false;
    				tries[i] = 0;
    				loadAd(i);
				}
    		}
		}
    	
    	boolean res = false;
    	// Returns true only when the queued kind is one of the three known ones. An unknown value
    	// still sets lasttipo and showingad, is cleared, and returns false.
    	if (toshow != -1) {
    		
        	lasttipo = toshow;
    		showingad = true;
    		
 
        	if (toshow == AdControl.VIDEO) {
        		showVideo();
        		res = true;
        	}
        	if (toshow == AdControl.INTERSTIDIAL){
        		showIntersdial();
        		res = true;
        	}
        	if (toshow == AdControl.REWVIDEO) {
        		showRewardVideo();
        		res = true;
        	}
    		toshow = -1;
    	}
    	return res;
    }
    
	/**
	 * For each kind the SDK reports as unavailable, refetches if more than 5 seconds have passed
	 * since its last fetch or a delayed retry is pending. Clearing the pending flag keeps processa
	 * from fetching it again.
	 */
	public static void refreshNotLoadeds(){
		
		if (!InterstitialAd.isAvailable()) {
            float dt = (float)(System.currentTimeMillis()-lastfetched[INTERSTIDIAL]);
            if (dt > 5*1000 || hasToRetryLater[INTERSTIDIAL]) {
            	hasToRetryLater[INTERSTIDIAL] = false;
                loadAd(INTERSTIDIAL);
            }    					
		}
        if (!VideoAd.isAvailable()) {
            if (System.currentTimeMillis()-lastfetched[VIDEO] > 5*1000 || hasToRetryLater[VIDEO]) {
            	hasToRetryLater[VIDEO] = false;
                loadAd(VIDEO);
            }    					
		}
        if (!IncentivizedAd.isAvailable()) {
            if (System.currentTimeMillis()-lastfetched[REWVIDEO] > 5*1000 || hasToRetryLater[REWVIDEO]) {
            	hasToRetryLater[REWVIDEO] = false;
            	loadAd(REWVIDEO);
            }    					
		}
	}
	
	
    /**
     * Stamps lastfetched, which refreshNotLoadeds uses to throttle refetches; an unknown kind does
     * nothing.
     */
    public static void loadAd(int qual){
		if (qual == VIDEO) {
			VideoAd.fetch(name[VIDEO]);
			lastfetched[VIDEO] = System.currentTimeMillis(); 
		}
		if (qual == INTERSTIDIAL) {
            InterstitialAd.fetch(name[INTERSTIDIAL]);
            lastfetched[INTERSTIDIAL] = System.currentTimeMillis(); 
		}
		if (qual == REWVIDEO) {
			IncentivizedAd.fetch(name[REWVIDEO]);
			lastfetched[REWVIDEO] = System.currentTimeMillis(); 
		}
    }

    
    /**
     * Asks the SDK directly rather than the available array, and returns false for an unknown
     * kind.
     */
    public static boolean hasDisponibel(int qual){
    	if (qual == VIDEO) return VideoAd.isAvailable();
    	if (qual == INTERSTIDIAL) return InterstitialAd.isAvailable();
    	if (qual == REWVIDEO) return IncentivizedAd.isAvailable();
        return false;
    }
    
    /**
     * Only queues the kind for the next processa call; a second call before then replaces the
     * first.
     */
    public static void showAD(int qual){
    	System.out.println("shoe!");
    	toshow = qual;
    }
    
    
    private static void showIntersdial(){
        InterstitialAd.display(activity,name[INTERSTIDIAL]);
    }
    
    
    private static void showVideo(){
    	VideoAd.display(activity,name[VIDEO]);
    }
    
    private static void showRewardVideo(){
        IncentivizedAd.display(activity,name[REWVIDEO]);
    }
    
    
    /**
     * Maps a placement tag back to its kind index; a tag that matches none maps to 0, the VIDEO
     * slot.
     */
    private static int getTagInt(String tag){
    	if (tag.equals(name[VIDEO])) return VIDEO;
    	if (tag.equals(name[REWVIDEO])) return REWVIDEO;
    	if (tag.equals(name[INTERSTIDIAL])) return INTERSTIDIAL;
    	return 0;
    }
    
    
    protected static void setupCallbacks() {
        HeyzapAds.OnStatusListener statusListener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onAvailable(String tag) {
            	// Resets that kind's failure count and refreshes the cached availability flags in
            	// AdControlEspecial.
            	available[getTagInt(tag)] = true;
            	tries[getTagInt(tag)] = 0;
            	AdControlEspecial.atualizaValores();
        		
            }

            @Override
            public void onShow(String tag) {
            	ManejaEfeitos.pauseMusic();
            }

            @Override
            public void onClick(String tag) {
            }

            @Override
            public void onHide(String tag) {
            	// Fetches a replacement once the shown ad closes; music resumes only if the
            	// renderer is not paused.
            	loadAd(getTagInt(tag));
            	
        		if (!MRenderer.pausado) ManejaEfeitos.resumeMusic();
            }

            @Override
            public void onFailedToFetch(String tag) {
            	int qual = getTagInt(tag);
            	// Counts 0, 1 and 2 each trigger an immediate refetch, so the fourth failure in a
            	// row switches to the delayed retry in processa.
            	if (tries[qual] <=2) {
            		loadAd(qual);
            		tries[qual] ++;
            	}
            	else hasToRetryLater[qual] = true;
            }

            @Override
            public void onFailedToShow(String tag) {
            	System.out.println("onFailedToShow!");

            	loadAd(getTagInt(tag));
            	// Clears showingad here, so isShowingAd reports false without waiting for
            	// onResumeGame.
            	showingad = false;
            	
            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        };

        InterstitialAd.setOnStatusListener(statusListener);
        VideoAd.setOnStatusListener(statusListener);
        IncentivizedAd.setOnStatusListener(statusListener);

        HeyzapAds.OnIncentiveResultListener incentiveResultListener = new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String tag) {
            	System.out.println("COMPLETOU VIDEO");
                // The result is stored before the UI-thread hand-off, so MainActivity can read it
                // through getVideoComp.
                completouVideoComp = 1;
                voltoudevideo();
            }

            @Override
            public void onIncomplete(String tag) {
            	System.out.println("Ñ COMPLETOU VIDEO :(");
                completouVideoComp = 0;
                voltoudevideo();
            }
        };
        IncentivizedAd.setOnIncentiveResultListener(incentiveResultListener);
    }
	
    public static void voltoudevideo(){
    	System.out.println(name[REWVIDEO]);
        // Posts to the UI thread and casts the stored activity, which therefore must be a
        // MainActivity.
        activity.runOnUiThread(new Runnable() {
	         public void run() {
	        		((MainActivity)activity).voltoudevideo();
	         }
	     });
    }
	
    
	/**
	 * Restarts the SDK and opens its test activity, both on the UI thread.
	 */
	public static void testsuit(){
		activity.runOnUiThread(new Runnable() {
	         public void run() {
	 	    	HeyzapAds.start(PublisherID, activity, 1);
	 	    	HeyzapAds.startTestActivity(activity);
	         }
	     });
	}

}
