/*
 * Hosts the game. onCreate starts the ad SDK and reads two remote settings that decide whether,
 * and when, a house ad is shown. onStart builds the OpenGL surface view and its renderer once. The
 * lifecycle, back and leave-hint callbacks are passed to that view, which queues them for the
 * renderer. The finished flag, set by desistiu, stops the view from being rebuilt and makes
 * onResume end the process. Ad handling is coordinated through static flags on AdControl,
 * AdControlEspecial and MRenderer, so onPause and onResume behave differently while an ad covers
 * the activity.
 */
package cysalia.marcelo.skyfrontier2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AdOptions;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialListener;
import com.heyzap.sdk.ads.HeyzapAds;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.MSurfaceView;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.Telas;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControl;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class MainActivity extends Activity {
 	public static int currentapiVersion = Build.VERSION.SDK_INT;
    private AdOptions adoptions;
    private MSurfaceView mGLView=null;
    private MRenderer renderer=null;  
    private RelativeLayout masterView;
    /**
     * Set only by desistiu. Once it is true, onStart builds no renderer, onUserLeaveHint does
     * nothing and the next onResume exits the process.
     */
    public boolean finished=false;
    public static int bannerW;
    public static int bannerH;
    
    private boolean amazon=false;
    /**
     * Counts back presses on the splash title before loading finishes; the second press finishes
     * the activity.
     */
    private int saidaespecial=0;
    
    
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    
        int comoagir=0;
        float chancehouse=-10f;
        
    	amazon=false;
    	if (amazon)
    	{
    		
    		AdControlEspecial.showLostMinerad=false;
    		
    		
    		
        }  
        else
        {
        	// The SDK must be initialised before its settings are read below, and before desistiu
        	// shows an interstitial with these options.
        	AppBrain.init(this);
        	
        	adoptions = new AdOptions();
            adoptions.setListener(appbrainListener);
        	
        	// Remote setting that picks the house ad mode, defaulting to 0 (never shown); a value
        	// that is not an integer makes Integer.valueOf throw here.
        	String comoagirstr=AppBrain.getSettings().get("comoagir", "0");
    		comoagir=Integer.valueOf(comoagirstr);
    		
    		// Probability that the house ad is shown directly, compared against a random number in
    		// [0,1); the default 1.0 always passes.
    		String chancehousestr=AppBrain.getSettings().get("houseads", "1.0");
    		chancehouse=Float.valueOf(chancehousestr);
        	
        	
        }
        
        
        //seta configuraçoes
        AdControl.init(this);
        
        
        // Mode 0 hides the house ad and -1 marks it to maybe show at the end. Any other value
        // rolls against chancehouse, and -2 forces it on regardless of the roll; e.g. mode 3 with
        // houseads 0.25 shows it when the roll is below 0.25.
        if (comoagir==0)
    	{
    		//não mostra lostminer
    		AdControlEspecial.showLostMinerad=false;
    		
    	}
    	else 
    	{
    		 
    		
    	   	if (comoagir==-1)
        	{
        		//mostra no final
				AdControlEspecial.maybeshowLostMinerad=true;
    		
        	}
        	else
        	{
        		//a chance de ser direto ou no final
        		
        		float p=(float) Math.random();
        		if (p<chancehouse)
        		{
        			AdControlEspecial.showLostMinerad=true;
        		}
        		if (comoagir==-2)
        		{
        			AdControlEspecial.showLostMinerad=true;
        		}
        		
        	}
    	
    		
    	}
        
        
    }
    
  	public void goTo()
  	{
  		
  		Uri uri=null;
 		Intent goToMarket = null;
 		
   		// Opens the store listing through a market URI; if no app can handle it, the exception is
   		// ignored and the method still goes on to quit.
   		uri = Uri.parse("market://details?id=com.example.lostminer");
   		goToMarket = new Intent(Intent.ACTION_VIEW, uri);
   		 try {
   		     startActivity(goToMarket);
   		 } catch (ActivityNotFoundException e) {
   		     
   		 }
   		// Passing force as true ends the process right after finish().
   		desistiu(true);
  		
  	}
    
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    	// Only the first start builds the view; later starts reuse it, and after desistiu none is
    	// rebuilt.
    	if (!finished && renderer==null)
    	{
    		criaRenderer();
    	}
    }
    
    private void criaRenderer()
    {
    	DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        GameConfigs.density=metrics.density;
        GameConfigs.originaldensity=metrics.density;
        
        mGLView = new MSurfaceView(this);
        
        int newMaxWidth = metrics.widthPixels;
        int newMaxHeight = metrics.heightPixels;
        
        System.out.println(""+newMaxWidth+" , "+newMaxHeight); 
        
        // Screens taller than 720 pixels render to a smaller fixed-size buffer with the same
        // aspect ratio. E.g. 1080x1920 gives 1080*720/1920 = 405 by 720 (integer division), with
        // xaux = yaux = 0.375 so touch coordinates can be scaled into that buffer.
        if (newMaxHeight>720)
        {
        	//limita a altura a 720 mantendo a proporcao
        	newMaxWidth=newMaxWidth*720/newMaxHeight;
        	newMaxHeight=720;
        	
        	mGLView.getHolder().setFixedSize(newMaxWidth, newMaxHeight);
        	mGLView.xaux=(float)newMaxWidth/metrics.widthPixels;
        	mGLView.yaux=(float)newMaxHeight/metrics.heightPixels;
        	mGLView.ajustoualt=true;
        }
      
        // If a 202-unit element at the current density would be wider than the surface, density is
        // lowered so it just fits; e.g. tam 606 at density 3 gives fator 202, and a width of 405
        // sets density to 405/202 ≈ 2.0.
        int tam=GameConfigs.getCorrectTam(202);
        if (tam>newMaxWidth)
        {
        	float fator=tam/GameConfigs.density;
        	GameConfigs.density=newMaxWidth/fator;
        }
        
        // The renderer is set before setRenderMode, because GLSurfaceView accepts a render mode
        // only after it has a renderer.
        renderer=new MRenderer(mGLView,this);
        mGLView.setRender(renderer);
           
       mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
       // Asks GLSurfaceView to keep the EGL context across pauses, an option that exists only from
       // API 11.
       if (currentapiVersion >= 11) {
    	   mGLView.setPreserveEGLContextOnPause(true);
  		}
       
       
       
       masterView=new RelativeLayout(this);
       
       this.setContentView(masterView,new RelativeLayout.LayoutParams(
   	            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
       masterView.addView(mGLView, new ViewGroup.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
       
    }
    
    /**
     * Ends the game: marks it finished, drops the view and finishes the activity. If an exit ad is
     * pending and showAppLift is set, one interstitial is shown, and closing it exits the process
     * through appbrainListener. With force true the process exits at once.
     */
    public void desistiu(boolean force)
    {
    	finished=true;
    	mGLView=null;
       	finish();
       	if (AdControlEspecial.saindo)
    	{
    		AdControlEspecial.saindo=false;
    		
    		if (AdControlEspecial.showAppLift && !amazon)
    		{
    	        AdControlEspecial.showAppLift=false;
				AppBrain.getAds().showInterstitial(this, adoptions) ;
    		}
    		
    	}
       	if (force)
       	{
       		System.exit(0);
       	}
    }
    
	/**
	 * Only dismissal acts here: closing the exit interstitial ends the process.
	 */
	InterstitialListener appbrainListener = new InterstitialListener() {
        @Override
        public void onPresented() {
            // An interstitial ad was shown in front of the activity.
        }

        @Override
        public void onClick() {
            // An interstitial ad was clicked and will now show the advertised app.
        }

        
        
        @Override
        public void onDismissed(boolean fromUser) {
        	System.out.println("bye!");
        	System.exit(0);
        }
    };
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
        	// Undoes the hiding done in onPause once the window regains focus.
        	if (mGLView.getVisibility()==View.GONE)
        	{
        		mGLView.setVisibility(View.VISIBLE);
        	}
        }
    }


    @Override
    protected void onPause() {
    	System.out.println("onPause!");
    	
    	if (mGLView!=null)
    	{
    		mGLView.setVisibility(View.GONE);
    	}
    	
    	// While an ad covers the activity the GL view is not paused. Instead the renderer is
    	// flagged as paused for an ad and the music stops, so that onResume reports the ad result
    	// rather than doing a plain resume.
    	if (AdControl.isShowingAd())
    	{
    		System.out.println("estah pausando para mostrar um ad");
    		MRenderer.saiuparaad=true;
    		MRenderer.pausado=true;
    		ManejaEfeitos.pauseMusic();
    	}
    	else
    	{
    		if (mGLView!=null)
        		mGLView.onPause();
    	}
    	
         super.onPause();      
        
    } 
    
    
    @Override
    public void onBackPressed()
    {
    	// The ad SDK gets the first chance to consume the back press.
    	if (HeyzapAds.onBackPressed())
    		return;
    	
    	// A null view means desistiu already ran, so back does nothing.
    	if (mGLView==null)
    		return;
    	
    	// Before loading finishes on the splash title, the second press finishes the activity.
    	// The counter is never reset, and onBack below still runs.
    	if (!MRenderer.carregouTudo && Telas.id==Telas.SPLASHTITLE)
    	{
    		//monta mensagem
    		saidaespecial++;
    		CharSequence text = "PRESS BACK AGAIN TO QUIT THE GAME";
    		int duration = Toast.LENGTH_SHORT;

    		Toast toast = Toast.makeText(getApplicationContext(), text, duration);
    		toast.show();
    		
    		if (saidaespecial==2)
    		{
    			finish();
    		}
    		//depois de 2 apertadas no back sai direto sem perda de tempo!
    		
    	}
    	
    	// Every press that gets this far, splash ones included, reaches the renderer thread as a
    	// back with leaving set to false.
    	mGLView.onBack(false);
    }
    
    public void youNeedToWatch()
    {
		CharSequence text = "SORRY.. YOU NEED TO WATCH THE WHOLE VIDEO TO BE AWARDED";
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(getApplicationContext(), text, duration);
		toast.show();
    }
    
    
	@Override
    public void onUserLeaveHint() {
		// Leaving for an ad, or after quitting, is not treated as a back; any other leave, e.g.
		// pressing home, sends onBack(true) to the renderer.
		if (AdControl.isShowingAd())
    	{
    		return;
    	}
    	if (finished)
    	{
    		return;
    	}
    	
    	if (mGLView!=null)
    	{
    		mGLView.onBack(true);
    	}
    }
    
    @Override
    public boolean onSearchRequested() 
    {
      // Returning false blocks the search UI.
      return false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Returning from an ad (flagged in onPause) with no final ad shown: any ad type other than
    	// a rewarded video is reported to the renderer as -1, and rewarded videos send nothing
    	// here.
    	if (MRenderer.saiuparaad && !AdControlEspecial.mostrouAlgoFinal)
        {
        	System.out.println("estah voltando de um ad!");
        	
        	
        	if (AdControl.getLastTipo()!=AdControl.REWVIDEO)
        	{
        		mGLView.voltoudead(-1);
        	}
        	
        }
        else
        {
        	System.out.println("onResume!");
    	
    	// A finished game, or one that showed a final ad, is torn down and the process exits
    	// instead of resuming.
    	if (!finished && !AdControlEspecial.mostrouAlgoFinal)
    	{
    		mGLView.onResume();
    	}
    	else
    	{
    		System.out.println("bye bye!");
    		mGLView=null;
    		renderer=null;
    		System.gc();
    		finish();
    		System.exit(0);
    	}
        }
    	
    }
    
    public void voltoudevideo()
    {
    	
    	//ok, pega o statuus e da pro.. enderer.
    	
    	System.out.println("voltou de video compensado!");
    	
    	int cv;
    	// A completion state of 1 is passed on as 1; 0 and any other value become 0, so only a
    	// fully watched video counts as complete.
    	if (AdControl.getVideoComp()==1)
    	{
        	System.out.println("video rewardado o qual completou!"); 
        	cv=1;
    	}
    	else if (AdControl.getVideoComp()==0)
        {
        	System.out.println("video rewardado o qual NÃO completou!"); 
        	cv=0;
        }
        else
        {
        	System.out.println("video rewardado erro?!");
        	cv=0;
        }
    	mGLView.voltoudead(cv);
    }
    
    @Override
    protected void onStop() {
    	System.out.println("onStop!");
        super.onStop();
    }
    
    @Override 
    protected void onDestroy() {
        super.onDestroy();
        
      
      finish();
    }

    
    public void carregou()
	{
		
	}    
    
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  
	}
    
}
