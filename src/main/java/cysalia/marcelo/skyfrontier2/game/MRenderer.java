/*
 * Runs the game's OpenGL ES frame loop on jPCT. The constructor sets global jPCT options and loads
 * GUI textures and fonts. onSurfaceChanged creates or recreates the FrameBuffer and, once loadAll
 * has built every World, camera and screen strip, reloads shaders after a lost context. Each
 * onDrawFrame either advances gameplay (player, pools, chunk streaming, timers) and renders the
 * layered worlds into the textTotal texture, which world2 redraws through the blur*.glsl shaders
 * before HUD, fades and messages go on top, or it draws menus. Almost all state is static and
 * shared with touch input, pause/back handling and level loading; loading runs on a background
 * ThreadToLoadLevel and is finished by the per-frame `loading` counter.
 */
package cysalia.marcelo.skyfrontier2.game;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import cysalia.marcelo.skyfrontier2.MainActivity;
import cysalia.marcelo.skyfrontier2.R;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;
import cysalia.marcelo.skyfrontier2.globalvalues.Textures;
import cysalia.marcelo.skyfrontier2.level.Level;
import cysalia.marcelo.skyfrontier2.level.ThreadToLoadLevel;
import cysalia.marcelo.skyfrontier2.menus.BotaoLvl;
import cysalia.marcelo.skyfrontier2.menus.CheckPoints;
import cysalia.marcelo.skyfrontier2.menus.Coins;
import cysalia.marcelo.skyfrontier2.menus.CoinsBlitAux;
import cysalia.marcelo.skyfrontier2.menus.Dialogs;
import cysalia.marcelo.skyfrontier2.menus.TelaLoading;
import cysalia.marcelo.skyfrontier2.menus.TelaShipSel;
import cysalia.marcelo.skyfrontier2.menus.TelaSplash;
import cysalia.marcelo.skyfrontier2.menus.Telas;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControl;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;
import cysalia.marcelo.skyfrontier2.utils.Chunk;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.MyGLSLShader;
import cysalia.marcelo.skyfrontier2.utils.Particulas;
import cysalia.marcelo.skyfrontier2.utils.PoolCaixa;
import cysalia.marcelo.skyfrontier2.utils.PoolCristais;
import cysalia.marcelo.skyfrontier2.utils.PoolMiniParticulas;
import cysalia.marcelo.skyfrontier2.utils.PoolPedacosCaixa;
import cysalia.marcelo.skyfrontier2.utils.PoolRigidBody;
import cysalia.marcelo.skyfrontier2.utils.PoolTiro;
import cysalia.marcelo.skyfrontier2.utils.SDManage;
import cysalia.marcelo.skyfrontier2.utils.Slot;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.Stats;
import cysalia.marcelo.skyfrontier2.utils.ZoneValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Only frame timing and the explosion and lava animation counters live on the instance. Everything
 * else is static so that menus, input callbacks and the loader thread can reach it without a
 * reference.
 */
public class MRenderer implements GLSurfaceView.Renderer
{
	public static MainActivity ativ;
	public static Resources res;
	public static SharedPreferences preferences;

	/**
	 * Off-screen render target for the gameplay frame. loadAll sizes it to the framebuffer, and
	 * the cima, centro and baixo strips in world2 sample horizontal bands of it.
	 */
	private static NPOTTexture textTotal;
	/**
	 * Stays null until onSurfaceChanged creates it, and becomes null again after sair or goToLM
	 * dispose it. onDrawFrame returns at once while it is null.
	 */
	private static FrameBuffer fb=null;
	public static World world,world_sombra,worldtest;
	private static World world2,world_bg,world_msgs;
	public static World worldmetalicaux,worldreflectaux;
	public static World world_poschama,world_chama,world_expls;
	public static World worldmetalic;
	public static World worldfullytransp;
	public static World world_player,world_player_rflx;
	public static World particWorld;
	public static World cristaisWorld_e,cristaisWorld_d,cristaisWorld_e_transp,cristaisWorld_d_transp;
	public static World caixaWorld_e,caixaWorld_d;
	public static World world_invbg,world_guis;
	private static World world_clouds;

	/**
	 * Far clip distance. posShaderLoader turns it into fatdiv = -1/140, and loadAll uses
	 * farPlane-1 as the depth at which the background is reprojected.
	 */
	static public float farPlane=140f;

	private static Camera cam;
	/**
	 * Pitch of the main camera, -π/20 rad (-9°). posShaderLoader multiplies its tangent by fatdiv
	 * to get the tng uniform.
	 */
	private static float cameraRotation=(float)(-Math.PI/20);
	/**
	 * Rotation captured right after the pitch is applied. restartLvl restores it, and the player
	 * and crystal cameras are given the same matrix so every layer looks in the same direction.
	 */
	private static Matrix camBackIni;
	private static SimpleVector posCamini=new SimpleVector();
	/**
	 * Sideways offset sent as the transl uniform. The _e crystal and crate worlds get its negative
	 * and the _d worlds its positive value.
	 */
	public static float distCamCristais=1.5f*SpriteAux.largurablocos;

	public static Object3D cima,centro,baixo,fundo,fundo_rflx;
	public static MyGLSLShader myShaderCima,myShaderCenter,myShaderBaixo,myFundoShader,myShaderChama;
	public static MyGLSLShader myShaderChamaBoost;
	public static MyGLSLShader myShaderExpls,myShipShader,myShipMenuShader;
	public static MyGLSLShader myParticShader,myMiniParticShader,myCrystalTransShader,myBasicStaticTransShader;
	public static MyGLSLShader myCrystalGloomTransShader,myGeloShader,myLavaShader,myMiniParticGloomShader,myBasicTransShader;
	public static MyGLSLShader myTerrainShader,myTerrainShader_rflx1,myTerrainShader_rflx2,myTestShader,myReflectShader;
	public static MyGLSLShader mySombraShadere,mySombraShaderd,myCloudShader;
	public static MyGLSLShader myGuiSombraShader,myBonusShader,myCapsuleShader,myWhiteShader,myBlackWhiteShader;
	
	public static RGBColor orange=new RGBColor(255,63,4);

	public static Texture gui1;
	private static Texture gui2,guiad;
	private static Texture buttons;
	
	private static Handler hdlr;
	
	private static ExecutorService executor;
	private static ThreadToLoadLevel lload;

	/**
	 * Button sizes in pixels come from GameConfigs.getCorrectTam(32) and (42). The fbH-/fbW-
	 * fields below cache the buttons' top and left edges for hit tests and blits, so they are only
	 * valid after initBasics has read fbW/fbH.
	 */
	private static int buttonTam,buttonJTam;//em pixels!
	public static int fbW;
	private static int fbH;
	private static int fbHmbuttonTam;
	private static int touchW,touchH;
	private static int fbWmbuttonJTam,fbHmbuttonJTam;

	public static Rectangle rectangle;
	public static AGLFont glFontG;
	public static AGLFont glFontGB;
	public static AGLFont glFontM;
	public static AGLFont glFontMB;
	public static AGLFont glFontVS;
	public static AGLFont glFontS;
	public static String zoneAtual,desc;

	/**
	 * Starts true so the first onSurfaceChanged builds a FrameBuffer. onSurfaceCreated sets it
	 * again after a context loss, and a size change sets it too.
	 */
	private static boolean recriaSurface=true;

	private static ArrayList<Chunk> lvl;

	/**
	 * Read from the "dificulty" preference in the constructor and again in loadLevel, so a change
	 * in settings applies to the next level loaded.
	 */
	public static int dificultyLvl=GameConfigs.NORMAL;
	/**
	 * Computed once in posShaderLoader and reused by atualizaShipViews. Both must be set before
	 * the ship uniforms are updated.
	 */
	private static float fatdiv,tng;

	/**
	 * Zone seed plus 127 per level number, so for seed 1000 and level 3 it is 1381. It seeds the
	 * Random that scatters clouds, so a level always gets the same cloud layout.
	 */
	private static long levelSeed;

	/**
	 * A single measured frame longer than about 33.3 ms is counted as 33.3 ms. A stall therefore
	 * advances the game at most as much as one 30 fps frame.
	 */
	private static final float MAX_FRAME_DELTA_MILIS = 66.666667f/2f;
	private static final float NANOS_PER_MILIS = 1000000f;
	/**
	 * Size of the ring buffer whose mean becomes the smoothed frame delta.
	 */
	private static final int RECENT_TIME_DELTA_COUNT = 10;
	private static final boolean FRAME_RATE_SMOOTHING = true;

	/**
	 * While true, CheckPoints.blit draws each frame until it returns false. Its ending then moves
	 * the death sequence forward.
	 */
	private static boolean showcp=false;

	private long mPrevFrameWhenNsec;
	private int mRecentTimeDeltaNext;
	public static boolean exibeRate=true;//show rate app button

	/**
	 * Level-load stage. 0 means idle; loadLevel sets 1 and each frame adds one. At 3 setLevel runs
	 * and the value becomes -1. Once loadingready and TelaLoading.pode are both true, one frame
	 * moves it to -2 and the next frame builds the level and returns it to 0, so the LOADING
	 * screen is drawn before each heavy step.
	 */
	private static int loading=0;
	/**
	 * Zone number and level number of the level being loaded. The level-maker mode uses -1 for
	 * both.
	 */
	public static int[] toload=new int[2];
	public static String preZone="";
	public static String posZone="";

	public static int statelvlAtual=0;
	/**
	 * volatile because the render thread polls it every frame. setLevel clears it just before the
	 * loader task is submitted.
	 */
	public volatile static boolean loadingready=false;
	private static boolean onback=false;

	public static String complet="LEVEL COMPLETED";
	public static String perf="you got diamond! (no checkpoint used)";
	public static boolean pausado=false;

	/**
	 * While true, gameplay updates stop, touches go to Dialogs.touch and Dialogs.blit draws over
	 * the frame.
	 */
	public static boolean temElementoGui=false;//ex: quando bloqueia os controles.

	/**
	 * podestartar shows the touch-to-start prompt, and the next finger lift in entradaXY turns it
	 * into start. tocousomready makes the ready sound play once per prompt.
	 */
	public static boolean podestartar=false,tocousomready=false;

	/**
	 * IAtual is the row the player is on, as returned by player.processa. IComecoAtual is the
	 * first of the three consecutive chunks kept visible.
	 */
	private static int IAtual=0,IComecoAtual=0;

	private static int chunktam=Level.chunktam;
	
	/**
	 * Millisecond timers. dtaux wraps at 1000 and drives the flame phase; dtaux2 counts to
	 * segundoAux before the start prompt; dtaux3 times the 200 ms boost; dtaux4 steps the
	 * explosion sheet; dtaux5 steps the lava frame every 100 ms; dtaux6 times the 3000 ms intro
	 * title.
	 */
	private static long dtaux=0,dtaux2=0,dtaux3=0,dtaux4=0,dtaux5=0,dtaux6=0;
	public static boolean start=false;
	/**
	 * True while the zone and level title is on screen. Gameplay timing does not begin until its
	 * 3000 ms run out.
	 */
	private static boolean exibindo_info_inicial=true;

	public static boolean temMenu=false;
	public static SimpleVector poscam=new SimpleVector();
	public static Player player;

	/**
	 * A nonzero value makes the next frame call passouFase, but only while gameplayaux is false.
	 */
	public static int passou_fase=0;
	public static boolean restart_fase=false;

	/**
	 * Distance the camera is pulled back for terrain, player, background, particles and fully
	 * transparent geometry. It is restored for crystals, crates and shadows. setposCamAdjust also
	 * feeds it to the terrain, particle and lava shaders.
	 */
	private static float posCamAdjust=5f;

	/**
	 * Death sequence, in order. pre_pre holds while the checkpoint cost is shown; pre fades the
	 * screen out over 120 ms and then sets restart_fase; pos fades it back in over 120 ms.
	 */
	private static boolean pre_pre_restart_por_morte=false;
	private static boolean pre_restart_por_morte=false;
	private static boolean pos_restart_por_morte=false;
	private static boolean exibeacabougems=false;
	/**
	 * Elapsed milliseconds of whichever fade is running. Each phase resets it to 0 when it begins.
	 */
	private static float dtrest=0;
	private static boolean morreu=false;
	/**
	 * True when AdControlEspecial.morreu reported that an ad was shown for this death. The
	 * fade-out then has an extra 120 ms stage in which AdControl is processed.
	 */
	private static boolean exibiuAdposMorte=false;
	private static boolean adposMorte_aux=false;

	private static boolean auxforplaymusic=false;

	private static long dtsai=0;

	private static String ofuel="TOO BAD!";
	private static String ofueldesc="YOU MISSED A GREEN GEM...";
	private static String ofueldesc2="YOU HIT A CRATE...";

	private static int metallics=0;
	private static int transps=0;
	private static int lavas=0;
	private static int gelos=0;

	public static boolean completou_level=false;
	public static boolean completou_level_perf=false;

	/**
	 * Whether a power-up is active and how many ms it has run. Its bar empties over
	 * GameConfigs.duracaopuloespecial, and the power-up is then cleared.
	 */
	private static boolean especial=false;
	private static float dt_especial=0;
	/**
	 * refill asks the next frame to check completouvideo. filling keeps the fade-out waiting until
	 * the refilled checkpoint banner finishes.
	 */
	private static boolean filling=false;
	private static boolean refill=false;

	/**
	 * Milliseconds after the intro title before the touch-to-start prompt appears.
	 */
	private float segundoAux=40f;

	/**
	 * Clears the exit and load flags left by an earlier instance, because they are static. It sets
	 * global jPCT Config before any texture or shader exists. Only GUI textures, sounds and fonts
	 * are loaded here; worlds and models wait for loadAll.
	 */
	public MRenderer(MSurfaceView view,MainActivity parent)
	{
		sai=false;
		saiu=false;
		saiuparaad=false;
		loadingready=false;
		carregouTudo=false;
		ativ=parent;
		res=view.getContext().getResources();
		preferences=ativ.getSharedPreferences("SKYFRONTIER2", 0);
			
		exibeRate=showRateButton();
		
		MyDevice.init(ativ, preferences);
		
		SDManage.init(ativ.getApplicationContext());

        dificultyLvl=preferences.getInt("dificulty", GameConfigs.NORMAL);
        
        // Textures keep their pixel data after upload, so jPCT can upload them again after the GL
        // context is recreated.
        Texture.defaultToKeepPixels(true);
		Config.glUseIgnorantBlits=true;
		Config.maxTextureLayers=3;
		Config.useVBO=false;
		Config.reuseTextureBuffers=true;
		Config.vertexBufferSize=480;
		// jPCT does not set up its built-in shaders, which is why every drawn object in this code
		// is given a MyGLSLShader explicitly.
		Config.skipDefaultShaders=true;
		
		// The Handler binds to the thread that builds the renderer. Code on the GL thread uses it
		// to run activity calls on that thread.
		hdlr=new Handler();

		Config.glTransparencyMul=0.1f;
		/*************Inicia Texturas**************/
		TextureManager.getInstance().flush();

		// The second Texture argument asks jPCT to keep an alpha channel. GUI atlases are
		// unfiltered and clamped so pixel art stays sharp and does not bleed at the edges.
		gui1 = new Texture(ativ.getResources().openRawResource(R.raw.gui1),true);
		gui1.setMipmap(false);gui1.setFiltering(false);
		gui1.setClamping(true);
		TextureManager.getInstance().addTexture("gui1", gui1);

		guiad = new Texture(ativ.getResources().openRawResource(R.raw.guiad),true);
		guiad.setMipmap(false);guiad.setFiltering(false);
		guiad.setClamping(true);
		TextureManager.getInstance().addTexture("guiads", guiad);
		
	    Texture titlebgsbgs = new Texture(ativ.getResources().openRawResource(R.raw.titlebgs),false);
		titlebgsbgs.setMipmap(true);titlebgsbgs.setFiltering(true);
		titlebgsbgs.setClamping(true);
		TextureManager.getInstance().addTexture("bgstitle", titlebgsbgs);
		
		Texture logo = new Texture(ativ.getResources().openRawResource(R.raw.sflogo),true);
		logo.setMipmap(false);logo.setFiltering(false);
		logo.setClamping(false);//(false)=repeat!
		TextureManager.getInstance().addTexture("logo", logo);

		Texture bgs = new Texture(ativ.getResources().openRawResource(R.raw.bgs),true);
		bgs.setMipmap(false);bgs.setFiltering(false);
		bgs.setClamping(true);
		TextureManager.getInstance().addTexture("bgs", bgs);

		/**********INICIO DO SOM + TELA DE LOAD ***********************/
		ManejaEfeitos.preinit(ativ.getApplicationContext());//carrega efeitos!
		loadfontes();
	}

	/**
	 * Returns whether to offer the rate button, and updates the run counter and timestamp in
	 * preferences. It never shows once "rateou" is set. Otherwise it shows on the third run with
	 * no stored time and records that time in "lastneg". After that it shows only on the third run
	 * in a row that falls 24 h or more after the recorded time, because every run inside the 24 h
	 * window hides it and resets the counter to 0. Example: runs 1 and 2 hide, run 3 shows.
	 */
	public static boolean showRateButton()
	{
		boolean res=true;
		int execstorun=3;
		res=(!preferences.getBoolean("rateou", false));

		if(res)
		{
			int execs=preferences.getInt("executes", 0);
			execs++;			
			long lasttime=preferences.getLong("lastneg",-1);
			long timeat=System.currentTimeMillis();
			
		    SharedPreferences.Editor editor = preferences.edit();			    	
		    
		    if(lasttime==-1 && execs>=execstorun)
		    {
		    	execs=0;
		    	editor.putLong("lastneg",timeat);
		    }
		    else
		    {
		    	if(lasttime!=-1)
		    	{
		    		if(timeat-lasttime>=1000*60*60*24)
		    		{
		    			if(execs>=execstorun)
		    			{
		    				execs=0;
		    				editor.putLong("lastneg",timeat);
		    			}
		    		    else
		    		    {
		    		    	res=false;
		    		    }	    			
		    		}
		    		else
		    		{
		    			res=false;
		    			execs=0;
		    		}		    		
		    	}
		    	else
		    	{
		    		res=false;
		    	}
		    }
		    
		    // The counter is written back on every path, including the reset to 0, so the next
		    // launch continues from here.
		    editor.putInt("executes", execs);
		    editor.commit();
		}		
		return res;
	}	
	/**
	 * Once stored, showRateButton returns false on every later launch.
	 */
	public static void rateou()
	{
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putBoolean("rateou", true);
	   	editor.commit();
	}
	/**
	 * The first call builds the shader from two asset text files. Later calls, made after the GL
	 * context is recreated, replace it with ms.reload(), so fields that already point at shaders
	 * stay valid.
	 */
	private static MyGLSLShader LoadShader(MyGLSLShader ms,String vec,String frag) throws Resources.NotFoundException, IOException{
		if(ms==null){
			ms = new MyGLSLShader(Loader.loadTextFile(ativ.getAssets().open(vec)),
					Loader.loadTextFile(ativ.getAssets().open(frag)));
		}
		else{
			ms=ms.reload();
		}
		return ms;
	}
	/**
	 * Picks the shader folder from GameConfigs.useOptShaders, then loads every shader in order. An
	 * asset or read error stops the remaining loads and is only printed, so later fields keep
	 * their previous value.
	 */
	private static void loadShaders(){
		String shadersdir="shaders";
		if(GameConfigs.useOptShaders){
			shadersdir="shaders_opt";
		}
				
		try {
			
			myBonusShader=LoadShader(myBonusShader,shadersdir+"/bonus_vec.glsl",shadersdir+"/bonus_frag.glsl");
			myCapsuleShader=LoadShader(myCapsuleShader,shadersdir+"/capsule_vec.glsl",shadersdir+"/capsule_frag.glsl");
			
			myShipMenuShader=LoadShader(myShipMenuShader,shadersdir+"/ship_menu_vec.glsl",shadersdir+"/ship_menu_frag.glsl");
			
			myBlackWhiteShader=LoadShader(myBlackWhiteShader,shadersdir+"/whiteblack_vec.glsl",shadersdir+"/whiteblack_frag.glsl");
			myWhiteShader=LoadShader(myWhiteShader,shadersdir+"/white_vec.glsl",shadersdir+"/white_frag.glsl");
			
			myGuiSombraShader=LoadShader(myGuiSombraShader,shadersdir+"/guisombra_vec.glsl",shadersdir+"/guisombra_frag.glsl");
			
			// useNormalTerrain is set in onSurfaceChanged from the presence of
			// GL_OES_standard_derivatives. Without that extension the terrain_test pair is used.
			if(useNormalTerrain){
				myTerrainShader = LoadShader(myTerrainShader,shadersdir+"/terrain_vec.glsl",shadersdir+"/terrain_frag.glsl");
			}
			else{
				myTerrainShader = LoadShader(myTerrainShader,shadersdir+"/terrain_test_vec.glsl",shadersdir+"/terrain_test_frag.glsl");
			}
			myTerrainShader_rflx1 = LoadShader(myTerrainShader_rflx1,shadersdir+"/terrainrlx_vec.glsl",shadersdir+"/terrainrlx_frag.glsl");
			myTerrainShader_rflx2 = LoadShader(myTerrainShader_rflx2,shadersdir+"/terrainrlx2_vec.glsl",shadersdir+"/terrainrlx2_frag.glsl");
			
			myFundoShader=LoadShader(myFundoShader,shadersdir+"/fundo_vec.glsl",shadersdir+"/fundo_frag.glsl");
			myShipShader = LoadShader(myShipShader,shadersdir+"/ship_vec.glsl",shadersdir+"/ship_frag.glsl");
			myGeloShader=LoadShader(myGeloShader,shadersdir+"/gelo_vec.glsl",shadersdir+"/gelo_frag.glsl");
			myShaderCima=LoadShader(myShaderCima,shadersdir+"/blurcima_vec.glsl",shadersdir+"/blurcimaebaixo_frag.glsl");
			myShaderBaixo=LoadShader(myShaderBaixo,shadersdir+"/blurbaixo_vec.glsl",shadersdir+"/blurcimaebaixo_frag.glsl");
			myShaderCenter=LoadShader(myShaderCenter,shadersdir+"/blurcentro_vec.glsl",shadersdir+"/blurcentro_frag.glsl");
			
			myShaderChama=LoadShader(myShaderChama,shadersdir+"/chama_vec.glsl",shadersdir+"/chama_frag.glsl");
			myShaderChamaBoost=LoadShader(myShaderChamaBoost,shadersdir+"/chama_boost_vec.glsl",shadersdir+"/chama_boost_frag.glsl");
			
			myTestShader=LoadShader(myTestShader,shadersdir+"/test_vec.glsl",shadersdir+"/test_frag.glsl");
			
			myShaderExpls=LoadShader(myShaderExpls,shadersdir+"/expls_vec.glsl",shadersdir+"/expls_frag.glsl");
			myLavaShader=LoadShader(myLavaShader,shadersdir+"/lava_vec.glsl",shadersdir+"/lava_frag.glsl");
			myParticShader=LoadShader(myParticShader,shadersdir+"/partic_vec.glsl",shadersdir+"/partic_frag.glsl");
			myMiniParticShader=LoadShader(myMiniParticShader,shadersdir+"/minipart_vec.glsl",shadersdir+"/minipart_frag.glsl");
			myMiniParticGloomShader=LoadShader(myMiniParticGloomShader,shadersdir+"/minipartg_vec.glsl",shadersdir+"/minipartg_frag.glsl");
			myCrystalTransShader=LoadShader(myCrystalTransShader,shadersdir+"/crystal_vec.glsl",shadersdir+"/crystal_frag.glsl");
			myBasicStaticTransShader=LoadShader(myBasicStaticTransShader,shadersdir+"/static_vec.glsl",shadersdir+"/static_frag.glsl");
			myCrystalGloomTransShader=LoadShader(myCrystalGloomTransShader,shadersdir+"/crystal_glow_vec.glsl",shadersdir+"/crystal_glow_frag.glsl");
			myBasicTransShader=LoadShader(myBasicTransShader,shadersdir+"/basic_wtransl_vec.glsl",shadersdir+"/basic_wtransl_frag.glsl");

			// Two separate instances are built from the same sombra sources, so uniforms set on
			// one shadow shader do not affect the other.
			mySombraShadere=LoadShader(mySombraShadere,shadersdir+"/sombra_vec.glsl",shadersdir+"/sombra_frag.glsl");
			mySombraShaderd=LoadShader(mySombraShaderd,shadersdir+"/sombra_vec.glsl",shadersdir+"/sombra_frag.glsl");

			myReflectShader=LoadShader(myReflectShader,shadersdir+"/reflect_vec.glsl",shadersdir+"/reflect_frag.glsl");
			
			myCloudShader=LoadShader(myCloudShader,shadersdir+"/cloud_vec.glsl",shadersdir+"/cloud_frag.glsl");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets the uniforms that do not change per frame, then compiles and enables uniform caching.
	 * It needs the shaders from loadShaders, cam and fb to exist, which is why it runs at the end
	 * of loadAll and again after a context loss.
	 */
	private static void posShaderLoader(){
		// Update shader uniforms
		myShaderCima.setStaticUniform("shift", 0.01f);
		myShaderBaixo.setStaticUniform("shift", 0.01f);
		float tamTexturas=256f;
		float maxauc=0.1f;
		float noise=0.05f;
		float tamTiles=1f/16f;
		float escalaNoise=0.2f;
		// Worked numbers: scale = 0.2·(1/16) = 0.0125, so heightScale is 0.00625 and heightScaleUP
		// is 0.0125. tamTexturasP is 0.05/256 ≈ 0.000195, and each maxauc entry is 256·0.1 = 25.6.
		float scale=escalaNoise*tamTiles;
		float[] noiseauc={tamTexturas*maxauc,tamTexturas*maxauc};
		myTerrainShader.setStaticUniform (    "tamTexturasP", noise/tamTexturas);
		myTerrainShader.setStaticUniform (    "tamTexturas", tamTexturas );
		myTerrainShader.setStaticUniform (    "heightScale", scale*0.5f);
		myTerrainShader.setStaticUniform (	  "heightScaleUP", scale );
		myTerrainShader.setStaticUniform (    "tamTiles", tamTiles ); 

		// 0.0078125/4 equals 1/512.
		myTerrainShader.setStaticUniform (    "meioPixel",0.0078125f/4f);
		myTerrainShader.setStaticUniform (    "maxauc", noiseauc);
		setposCamAdjust(posCamAdjust);
		// With farPlane 140, fatdiv ≈ -0.00714. tan(-π/20) ≈ -0.158, so tng ≈ 0.00113.
		fatdiv=-1f/(farPlane);
		tng=(float) (fatdiv*Math.tan(cameraRotation));
		
		Matrix m=cam.getProjectionMatrix(fb);
		// Writes 0.12 into row 2, column 1 (index 9 counted row by row) of the projection matrix
		// before it is sent to the shaders as myprojectionMatrix.
		setM(m, 9, 0.12f);
		
		initShaderDist(myTerrainShader,m,fatdiv,tng);
		initShaderDist(myTerrainShader_rflx1,m,fatdiv,tng);
		initShaderDist(myTerrainShader_rflx2,m,fatdiv,tng);
		initShaderDist(myGeloShader,m,fatdiv,tng);
		initShaderDist(mySombraShadere,m,fatdiv,tng);
		initShaderDist(mySombraShaderd,m,fatdiv,tng);
		initShaderDist(myShaderChama,m,fatdiv,tng);
		initShaderDist(myShaderChamaBoost,m,fatdiv,tng);
		initShaderDist(myShaderExpls,m,fatdiv,tng);
		initShaderDist(myTestShader,m,fatdiv,tng);
		initShaderDist(myLavaShader,m,fatdiv,tng);
		initShaderDist(myParticShader,m,fatdiv,tng);
		initShaderDist(myCrystalTransShader,m,fatdiv,tng);
		initShaderDist(myBasicStaticTransShader,m,fatdiv,tng);
		initShaderDist(myCrystalGloomTransShader,m,fatdiv,tng);
		initShaderDist(myBasicTransShader,m,fatdiv,tng);
		initShaderDist(myMiniParticShader,m,fatdiv,tng);
		initShaderDist(myMiniParticGloomShader,m,fatdiv,tng);		
		initShaderDist(myCloudShader,m,fatdiv,tng);
		
		initShaderDist(myShipShader,m,fatdiv,tng);
		initShaderDist(myReflectShader,m,fatdiv,tng);

		// Each shader is compiled before uniform caching is switched on for it.
		mySombraShadere.compile(null);
		mySombraShaderd.compile(null);
		myFundoShader.compile(null);
		myShaderExpls.compile(null);
		myLavaShader.compile(null);
		myParticShader.compile(null);
		myCrystalGloomTransShader.compile(null);
		myTerrainShader_rflx1.compile(null);
		myTerrainShader_rflx2.compile(null);
		mySombraShadere.compile(null);
		mySombraShaderd.compile(null);
		myShaderChama.compile(null);
		myShaderChamaBoost.compile(null);
		myMiniParticShader.compile(null);
		myMiniParticGloomShader.compile(null);
		myCrystalTransShader.compile(null);
		myBasicStaticTransShader.compile(null);		
		myBasicTransShader.compile(null);
		myReflectShader.compile(null);
		myGuiSombraShader.compile(null);
		myWhiteShader.compile(null);
		myCloudShader.compile(null);
		
		mySombraShadere.setUniformCache(true);
		mySombraShaderd.setUniformCache(true);
		myFundoShader.setUniformCache(true);
		myShaderExpls.setUniformCache(true);
		myLavaShader.setUniformCache(true);
		myParticShader.setUniformCache(true);
		myCrystalGloomTransShader.setUniformCache(true);
		myTerrainShader_rflx1.setUniformCache(true);
		myTerrainShader_rflx2.setUniformCache(true);
		mySombraShadere.setUniformCache(true);
		mySombraShaderd.setUniformCache(true);
		myShaderChama.setUniformCache(true);
		myShaderChamaBoost.setUniformCache(true);
		myMiniParticShader.setUniformCache(true);
		myMiniParticGloomShader.setUniformCache(true);
		myCrystalTransShader.setUniformCache(true);
		myBasicStaticTransShader.setUniformCache(true);		
		myBasicTransShader.setUniformCache(true);
		myReflectShader.setUniformCache(true);
		myGuiSombraShader.setUniformCache(true);
		myWhiteShader.setUniformCache(true);
		myCloudShader.setUniformCache(true);
	}
	/**
	 * Only records what to load and switches to the LOADING screen. The real work starts two
	 * frames later, when the `loading` counter reaches 3 and setLevel runs. fundo must already
	 * exist, so loadAll has to have run first.
	 */
	public static void loadLevel(ZoneValues fi,int faselevel,int statefaselevel)
	{
		ManejaEfeitos.stopMusic();
		CheckPoints.newLevel();
		Stats.faseAtualNuncaPassada=false;

		// A level still in the DISPONIVEL state is flagged for Stats as never passed.
		if(statefaselevel==BotaoLvl.DISPONIVEL)
		{
			Stats.faseAtualNuncaPassada=true;
		}
		
		statelvlAtual=statefaselevel;

		dificultyLvl=preferences.getInt("dificulty", GameConfigs.NORMAL);

		loading=1;//permite desenhar o load
		toload[0]=fi.zoneN;
		toload[1]=faselevel;

		Telas.setTela(Telas.LOADING);

		preZone="zone"+fi.zoneN+" ";
		zoneAtual=fi.zoneName;
		posZone=" level"+faselevel;

		// Example: a zone seed of 500 and level 2 give a levelSeed of 754.
		levelSeed=fi.seed+faselevel*127;

		desc="playing with "+TelaShipSel.shipNameSel+" on "+GameConfigs.getDifName(dificultyLvl)+" mode";
		
        /** Prepare Fundo **/		
        fundo.setTexture(ManejaModelos.getFundoName(fi.zoneN));
        // touch() makes jPCT notice the texture change on an object that is already built.
        fundo.touch();
	}	
	/**
	 * Clears every level world, lvl, the pools and the player, and zeroes the visible-chunk
	 * counters. Everything is empty before the loader task is handed to the two-thread executor,
	 * which fills the worlds and lvl passed to its constructor. The zeroed counters are rebuilt by
	 * makeVisible once loading finishes.
	 */
	private static void setLevel()
	{		
		loadingready=false;
		cristais1=0;cristais1aux=0;
		metallics=0;lavas=0;transps=0;gelos=0;
		
		world.removeAllObjects();
		worldmetalic.removeAllObjects();
		worldreflectaux.removeAllObjects();
		worldmetalicaux.removeAllObjects();
		worldfullytransp.removeAllObjects();
		lvl.clear();
		Particulas.reset();
		PoolMiniParticulas.reset();
		PoolPedacosCaixa.reset();
		PoolCristais.reset();
		PoolTiro.reset();
		player.reset();

		morreu=false;

		lload.setVars(toload[0], toload[1]);
		executor.submit(lload);
	}	
	/**
	 * Toggles pause, or acts as back on menu screens. Unpausing resumes audio and closes the
	 * dialog; in level-maker mode, back pressed on the PAUSA dialog opens CHANGEDIF instead. When
	 * not paused: in game it opens PAUSA; on splash screens it exits; on MENU1 it closes an open
	 * dialog or opens EXIT; on other screens it defers to Telas.onBack.
	 */
	public static void pausa()
	{
		if(pausado)
		{
			ManejaEfeitos.resumeMusic();
			ManejaEfeitos.resume();

			if(!GameConfigs.DEV_LVL_MAKER)
			{
				Dialogs.onBack();
				pausado=false;				
			}
			else
			{
				// onback is true only while onBack is running, so this branch tells the back key
				// apart from other callers.
				if(Dialogs.getDialogAtual()==Dialogs.PAUSA && onback)
				{					
					Dialogs.exibeDialog(Dialogs.CHANGEDIF);
					pausado=true;
				}
				else
				{		
					Dialogs.onBack();
					pausado=false;
				}
			}
		}
		else
		{
			if(!temMenu)
			{
				ManejaEfeitos.pauseMusic();
				ManejaEfeitos.pause();
				ManejaEfeitos.fullMiniClick();
				Dialogs.exibeDialog(Dialogs.PAUSA);
				pausado=true;
			}
			else
			{
				if(Telas.id==Telas.SPLASH || Telas.id==Telas.SPLASHTITLE){

					sair(true);
				}
				else
				{
					if(Telas.id==Telas.MENU1)
					{
						if(Dialogs.getDialogAtual()!=Dialogs.EMPTY)
						{
							Dialogs.onBack();
						}
						else
						{
							ManejaEfeitos.pauseMusic();
							Dialogs.exibeDialog(Dialogs.EXIT);
							pausado=true;
						}
					}	
					else
					{
						if(Telas.onBack())
						{
							ManejaEfeitos.fullMiniClick();
						}
					}
				}
			}
		}
	}
	public static void restartLvl(int I)
	{
		resetTimes();
		start=false;podestartar=false;tocousomready=false;
		cam.setBack(camBackIni);
		cam.setPosition(posCamini);
		SimpleVector p=cam.getPosition();
		p.z+=I*SpriteAux.comprimentoblocos;
		cam.setPosition(p);
		
		int iComeco=IComecoAtual;
		int iFim=iComeco+3;
		if(iFim>=lvl.size())
		{
			iFim=lvl.size();
		}		
		
		PoolCristais.reset();
		PoolCaixa.reset();
		PoolTiro.reset();
		
		// Hiding every chunk first lets makeInvisible take each visible chunk out of the metallic,
		// transparent, lava and ice counters before makeVisible adds back only the new window.
		for(int j=0;j<lvl.size();j++)
		{
			makeInvisible(j);
		}
		IAtual=I;
		IComecoAtual=(int) Math.floor((IAtual-3)/chunktam);
		iComeco=IComecoAtual;
		iFim=iComeco+3;
		for(int j=iComeco;j<iFim;j++)
		{
			makeVisible(j);
		}
		// The crystals-left counter goes back to the level total, because crystals are spawned
		// again by makeVisible.
		cristais1aux=cristais1;
	}
	
	/**
	 * Sends the depth factors and the adjusted projection matrix to one shader as static uniforms.
	 */
	private static void initShaderDist(GLSLShader shader,Matrix m,float fatdiv,float tng){		
		shader.setStaticUniform (    "fatdiv",fatdiv);		
		shader.setStaticUniform (    "tng",tng );
		shader.setStaticUniform (    "myprojectionMatrix", m );
	}
	
	/**
	 * The argument is not read. A new World is returned with ambient light 512,512,512 and fog
	 * off, and callers assign it back to the same field.
	 */
	public static World initWorld(World w)
	{
		World re=new World();
		re.setAmbientLight(512, 512, 512);
		
		re.setFogging(0);
		return re;
	}
	/**
	 * Sends one horizontal transl value to every shader that draws the ship, its flames,
	 * explosions, reflections and mini particles, so they move together.
	 */
	public static void atualizaDistortViews(float dist)
	{
		myShipShader.setUniform("transl", dist);
		myGeloShader.setUniform("transl", dist);
		
		myShaderChama.setUniform("transl", dist);
		myShaderChamaBoost.setUniform("transl", dist);
		myShaderExpls.setUniform("transl", dist);
		
		myBasicTransShader.setUniform("transl", dist);
		myReflectShader.setUniform("transl", dist);

		myMiniParticShader.setUniform("transl", dist);
		myMiniParticGloomShader.setUniform("transl", dist);
	}
	/**
	 * The ship starts at y = -4.5, so py is its offset from there, and the ship sits at z = -33.
	 * Example: posy = -4.5 gives py = 0 and fator = 1 - (-33·-1/140) ≈ 0.764.
	 */
	public static void atualizaShipViews(float posy)
	{
		float py=-4.5f-posy;//-4.5f é a posição inicial do jogador
		float pz=-33f;

		float fator=1f-(tng*py+pz*fatdiv);
		myShipShader.setUniform("posxf", fator);
		myReflectShader.setUniform("posxf", fator);
	}
	
	/**
	 * Copies the posCamAdjust field into the terrain, reflection-terrain, particle and lava
	 * shaders as a static uniform.
	 */
	public static void setposCamAdjust(float p)
	{
		myTerrainShader.setStaticUniform("posCamAdjust", posCamAdjust);
		myTerrainShader_rflx1.setStaticUniform("posCamAdjust", posCamAdjust);
		myTerrainShader_rflx2.setStaticUniform("posCamAdjust", posCamAdjust);

		myParticShader.setStaticUniform("posCamAdjust", posCamAdjust);
		myLavaShader.setStaticUniform("posCamAdjust", posCamAdjust);
	}
	/**
	 * Returns milliseconds. The first call only records the time
	 * and returns 0. Its -1 marks the ring buffer so the next call fills all ten slots with the
	 * first measured delta.
	 */
	private float calculateNextFrame() {
		if (mPrevFrameWhenNsec != 0) {
	    	long nowNsec = System.nanoTime();

	    	float curDeltaMilis = (nowNsec - mPrevFrameWhenNsec) / NANOS_PER_MILIS;

	    	// clamp very long frames (e.g. the first one)
	    	if (curDeltaMilis > MAX_FRAME_DELTA_MILIS) {
	    		curDeltaMilis = MAX_FRAME_DELTA_MILIS;
	    	}
	    	float deltaMilis;
	    	if (FRAME_RATE_SMOOTHING) {
		    	// running mean of recent frames

		    	if (mRecentTimeDeltaNext < 0) {
		    		// if it's the first run, init recent buffer
		    		for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
		    			mRecentTimeDelta[i] = curDeltaMilis;
		    		}
		    		mRecentTimeDeltaNext = 0;
		    	}

		    	// Example: with every slot at 16 ms, a 33.3 ms frame lifts the mean to
		    	// (9·16+33.3)/10 ≈ 17.7 ms, so one slow frame barely changes the game step.
		    	mRecentTimeDelta[mRecentTimeDeltaNext] = curDeltaMilis;
		    	mRecentTimeDeltaNext = (mRecentTimeDeltaNext + 1) % RECENT_TIME_DELTA_COUNT;

		    	float deltaMilisSum = 0;
		    	for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
		    		deltaMilisSum += mRecentTimeDelta[i];
		    	}

		    	// The timestamp is updated only after a delta has been measured. Any time spent
		    	// outside this method, such as menu throttling, therefore counts toward the next
		    	// delta.
		    	mPrevFrameWhenNsec = nowNsec;
		    	deltaMilis=(deltaMilisSum / RECENT_TIME_DELTA_COUNT);
	    	}
	    	else{
	    		mPrevFrameWhenNsec = nowNsec;
	    		deltaMilis=(curDeltaMilis);
	    	}
	    	return deltaMilis;
		} else {
			mPrevFrameWhenNsec = System.nanoTime();
			mRecentTimeDeltaNext = -1;
			return 0;
		}
	}
	
	/**
	 * Starts the death sequence once; later calls return until morreu is cleared by a restart.
	 * With a checkpoint held and CheckPoints.disconta() true, the checkpoint banner runs before
	 * the fade. If disconta() is false, the out-of-gems screen is shown. Without a checkpoint, the
	 * fade starts at once. A post-death ad is requested only when the out-of-gems screen is not
	 * shown.
	 */
	public static void restartPorMorte(int tipo)
	{
		if(!morreu)
		{
			AdControl.refreshNotLoadeds();

			morreu=true;

			if(!pre_restart_por_morte && !pre_pre_restart_por_morte)
			{
				Stats.morreu();

				if(player.pegouCP)
				{
					if(CheckPoints.disconta())
					{
						showcp=true;
						pre_pre_restart_por_morte=true;

					}
					else
					{
						exibeacabougems=true;
					}
				}
				else
				{
					pre_restart_por_morte=true;			
					dtrest=0;
				}

				if(!exibeacabougems)
				{
					exibiuAdposMorte=AdControlEspecial.morreu();//retorna se exibiu!
				}

			}
		}
	}
	/**
	 * Draws reflections without a stencil buffer. The mirrored background is drawn first. In
	 * advanced mode, each floor level up to 3 clears depth to 0, then draws the metallic surfaces
	 * with colour writes off, depth test ALWAYS and depth range forced to 1.0. That writes depth 1
	 * only where reflective floor is, so the following LEQUAL pass of worldreflectaux appears only
	 * inside those areas.
	 */
	private void reflectNoStencil(GL10 gl)
	{		
		int fim=IComecoAtual+3;if(fim>=lvl.size()){fim=lvl.size();}

		world_invbg.renderScene(fb);
		world_invbg.draw(fb);
		if(GameConfigs.advancedReflect)
		{			
			int andarmaxmetallico=1;
			int andarmax=1;
			Chunk k;
			// Finds the highest altura and alturametallic among the three visible chunks; each
			// starts at a floor of 1.
			for(int i=IComecoAtual;i<fim;i++)
			{
				k=lvl.get(i);
				if(k.alturametallic+1>andarmaxmetallico)andarmaxmetallico=k.alturametallic;
				if(k.altura+1>andarmax)andarmax=k.altura;
			}
			
			
			if(andarmaxmetallico>3)
			{
				andarmaxmetallico=3;
			}
			
			// When both maxima stay at 1, the per-floor passes are skipped and only the plain
			// metallic pass runs.
			if(andarmax!=1 || andarmaxmetallico!=1 )
			{		
				float andar;
				int n;
				
				for(int i=1;i<=andarmaxmetallico;i++)
				{
					for(n=IComecoAtual;n<fim;n++)
					{
						k=lvl.get(n);
	
						// On pass i, reflection geometry stays visible only in chunks taller than
						// i floors, and simple metallic geometry only in chunks whose metallic
						// height reaches i-1.
						if(k.altura+1<=i)
						k.setVisibility(GameConfigs.idReflexos,false);
						else
						k.setVisibility(GameConfigs.idReflexos,true);
	
						
						if(k.alturametallic+1<i)
						k.setVisibility(GameConfigs.idMetallicSimple,false);
						else
						k.setVisibility(GameConfigs.idMetallicSimple,true);
					}		
					andar=i;
	
					//limpa o ZBuffer com profundidade 0
					gl.glClearDepthf(0.0f);
					gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
					gl.glClearDepthf(1.0f);
					gl.glDepthFunc(GL10.GL_ALWAYS);
					gl.glDepthRangef(1.0f, 1.0f);
	
					myTerrainShader_rflx1.setUniform("qualandar", andar);
					gl.glColorMask(false,false,false,false);
					worldmetalicaux.renderScene(fb);
					worldmetalicaux.draw(fb);
					gl.glColorMask(true,true,true,true);
	
					//Agora renderiza o que acontece acima do andar reflexivo nas areas reflexivas
					gl.glDepthRangef(0.0f, 1.0f);
					gl.glDepthFunc(GL10.GL_LEQUAL);
					
					// Vertical shift of the reflected copy: 0 on the first floor, 2·alturablocos2
					// on the second, 4·alturablocos2 on the third.
					float desloc=2*SpriteAux.alturablocos2*(andar-1);
					myTerrainShader_rflx2.setUniform("clearabove", -0.5f+desloc/2f );
					myTerrainShader_rflx2.setUniform("deslocandar", desloc );
				
					worldreflectaux.renderScene(fb);
					worldreflectaux.draw(fb);
				}
			}
			// Every part is made visible again, so the normal passes that follow see complete
			// chunks.
			for(int i=IComecoAtual;i<fim;i++)
			{
				k=lvl.get(i);
				k.setVisibility(GameConfigs.idReflexos,true);
				k.setVisibility(GameConfigs.idMetallicSimple,true);
			}
		}
		// Depth is cleared so the holes written above do not hide the ordinary metallic pass.
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
			
		worldmetalic.renderScene(fb);
		worldmetalic.draw(fb);			

		if(player.reflect)
		{
			// The player's reflection is tested with GEQUAL and does not write depth, so it lands
			// only where it is behind geometry already drawn and cannot block later layers.
			gl.glDepthFunc(GL10.GL_GEQUAL);
			gl.glDepthMask(false);
//---------reflect player-----------
			world_player_rflx.renderScene(fb);
			world_player_rflx.draw(fb);
//----------------------------------			
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glDepthMask(true);
		}
	}
	@Override
	public void onDrawFrame(GL10 gl) {
		try{
			
	    	if(fb==null || saiu){return;}
	    		    	
	    	// Gameplay and the ship, loading and zone screens use the smoothed delta. Paused or
	    	// menu frames are instead throttled to at least 40 ms (about 25 fps), or 16 ms while a
	    	// dialog animates or coins are being added.
	    	if(!pausado && !temMenu || Telas.id==Telas.SHIPSORT || Telas.id==Telas.SHIPSEL || Telas.id==Telas.LOADING || Telas.id==Telas.ZONESEL){
	    		dt = calculateNextFrame();
	    	}
	    	else{
	    		if (mPrevFrameWhenNsec == 0) {
	    			mPrevFrameWhenNsec=System.nanoTime();
	    		}

	    		long nowNsec = System.nanoTime();
	    		float dt = (nowNsec - mPrevFrameWhenNsec) / NANOS_PER_MILIS;
	    		mPrevFrameWhenNsec=nowNsec;

	    		//limita a taxa de quadros nos menus
	    		float maxdelta=40f;
	    		if(Dialogs.qual!=Dialogs.EMPTY && !Dialogs.isReady()){
	    			maxdelta=16f;	    				
	    		}
	    		if(Coins.adding){
	    			maxdelta=16f;
	    		}
	    		// Example: a 10 ms frame under a 40 ms limit sleeps 30 ms, and the time actually
	    		// slept is added, so dt comes out near 40.
	    		if(dt < maxdelta){			    	
	    			float time=maxdelta-dt;
	    			int tosleep=(int)Math.floor(time);
			    	if(tosleep>=1)
			    	{
			        	try {
							Thread.sleep(tosleep);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
			    	}
			    	nowNsec = System.nanoTime();
		    		float dt3 = (nowNsec - mPrevFrameWhenNsec) / NANOS_PER_MILIS;
		    		mPrevFrameWhenNsec=nowNsec;
			    	dt=dt+dt3;
	    		}
	    		// The local dt shadows the field, so it is stored explicitly for the code below.
	    		this.dt=dt;
	    	}

			dtaux+=dt;
			// The wrap keeps the flame phase (6.28·dtaux/100) inside ten 2π cycles per second.
			if(dtaux>1000){dtaux=0;}
			gl.glDepthMask(true);

			
if (!temMenu && ! saiuparaad)
{
	// The ship explosion is a 4×4 sheet advanced every 40 ms, so it lasts 16 frames (640 ms). When
	// it ends, the sprite hides and the death sequence starts. animJ/4 and animI/4 go into the
	// texture matrix diagonal at (0,0) and (1,1).
	if(player.expls.getVisibility())
	{
		dtaux4+=dt;
		if(dtaux4>=40)
		{
			dtaux4=0;
			animJ++;
			if(animJ>=4){
				animJ=0;
				animI++;				
				if(animI>=4){
					player.expls.setVisibility(false);
					animI=0;
					restartPorMorte(0);
				}
			}
		}
		Matrix m=player.expls.getTextureMatrix();
		m.set(0, 0, (float)animJ/4f);
		m.set(1, 1, (float)animI/4f);
	}
	
	// The crate explosion uses the same 4×4, 40 ms stepping as the ship's, but ending it starts no
	// death sequence.
	if(PoolPedacosCaixa.expls.getVisibility())
	{
		PoolPedacosCaixa.dtaux4+=dt;
		if(PoolPedacosCaixa.dtaux4>=40)
		{
			PoolPedacosCaixa.dtaux4=0;
			PoolPedacosCaixa.animJ++;
			if(PoolPedacosCaixa.animJ>=4){
				PoolPedacosCaixa.animJ=0;
				PoolPedacosCaixa.animI++;				
				if(PoolPedacosCaixa.animI>=4){
					PoolPedacosCaixa.expls.setVisibility(false);
					PoolPedacosCaixa.animI=0;
				}
			}
		}
		Matrix m=PoolPedacosCaixa.expls.getTextureMatrix();
		m.set(0, 0, (float)PoolPedacosCaixa.animJ/4f);
		m.set(1, 1, (float)PoolPedacosCaixa.animI/4f);
	}
	
	// Cycles the lava frame 0–3 every 100 ms; it is sent to the lava shader as qualtext.
	dtaux5+=dt;
	if(dtaux5>=100){
		dtaux5=0;
		qualText++;
		if(qualText>=4){
			qualText=0;
		}
	}

	// These timers stop while a dialog is up, while paused, and during the fade-in after a
	// restart.
	if(!(temElementoGui || pausado || pos_restart_por_morte))
	{
		if(!exibindo_info_inicial)
		{
			if(!start)
			{
				// Before the run starts, the prompt appears after segundoAux ms. dtaux3 is held at
				// 200 so the flame term 3.14·dtaux3/200 sits at π.
				if(!podestartar)
				{
					dtaux3=200;
					dtaux2+=dt;

					if(dtaux2>segundoAux)
					{
						dtaux2=0;
						podestartar=true;
						dtaux3=0;
					}
				}
			}
			else
			{
				// A boost lasts 200 ms from when a crystal sets boost_on.
				if(player.boost_on)
				{
					dtaux3+=dt;

					if(dtaux3>200)
					{
						dtaux3=0;
						player.boost_on=false;
					}
				}
			}
		}
		else
		{
			// The intro title stays up for 3000 ms.
			dtaux3=200;
			dtaux6+=dt;

			if(dtaux6>3000)
			{
				dtaux6=0;
				exibindo_info_inicial=false;
			}
		}
	}
	
	//*******ATUALIZA
	int dir=0;
	// When both direction buttons are held, left wins.
	if(botaoL)
	{
		dir=-1;
	}
	else			
	{if(botaoR)
	{dir=1;	}}
	
	// Pool sizes are sampled before processing, so this frame's draw calls use the counts from the
	// start of the frame.
	boolean temce=PoolCristais.listaativae.size>0;
	boolean temcd=PoolCristais.listaativad.size>0;

	boolean temcaixae=PoolCaixa.listaativae.size>0;
	boolean temcaixad=PoolCaixa.listaativad.size>0;
	
	boolean temparticulas=false;
	if(!(temElementoGui || pausado))
	{
		int I1=player.processa(dt,start,dir,botaoB);
		Stats.processa(dt);
		temparticulas=Particulas.processa(dt);
		PoolMiniParticulas.processa(dt);
		PoolPedacosCaixa.processa(dt);
		PoolTiro.processa(dt);
		if(temce || temcd)PoolCristais.processa(dt,player);
		if( temcaixae || temcaixad )PoolCaixa.processa(dt,player);

		// When the player enters a new row, the first visible chunk is recomputed. When it moves
		// forward, the old first chunk is hidden and the chunk two past the new first is shown.
		// Example with a chunktam of 10: IAtual 33 gives chunk 3, so the window 2,3,4 becomes
		// 3,4,5. Index 0 is never passed here, so the first window stays as set after loading.
		if(I1!=IAtual)
		{
			IAtual=I1;
			int iComeco=(int) Math.floor((IAtual-3)/chunktam);
			int iFim=iComeco+2;

			if(iComeco>0 && IComecoAtual!=iComeco)
			{
				makeInvisible(IComecoAtual);
				IComecoAtual=iComeco;
				makeVisible(iFim);
			}
		}
		
		
		//Emite particula aleatoriamente quando tem lava ou gelo na area visivel
		if(lavas>0 || gelos>0)
		{
			int ifimaux=IAtual+chunktam*1;
			ArrayList<Slot[]> level_atual=Level.level_atual;
			for(int i=IAtual;i<ifimaux;i++)
			{
				if(i<level_atual.size())
				{
					Slot[] aux=level_atual.get(i);
					for(int j=0;j<7;j++)
					{
						if(aux[j].plat_text_id==Textures.lava || aux[j].sobre_text_id==Textures.lava )
						{
							// When the overlay layer carries the texture, its height is used
							// instead of the platform's.
							float alt=Platforms.getAltura(aux[j].plat);
							if(aux[j].sobre_text_id==Textures.lava)
							{
								alt=Platforms.getAltura(aux[j].sobre);
							}
							
							if(Math.random() <= 0.3f)
							{
								emitePart(i,j-3,alt,0);	
							}
						}
						
						if(aux[j].plat_text_id==Textures.congelante || aux[j].sobre_text_id==Textures.congelante )
						{
							float alt=Platforms.getAltura(aux[j].plat);
							if(aux[j].sobre_text_id==Textures.congelante)
							{
								alt=Platforms.getAltura(aux[j].sobre);
							}
							if(Math.random() <= 0.15f)
							{
								emitePart(i,j-3,alt,1);
							}
						}
					}
				}
			}					
		}		
		
		myLavaShader.setUniform("qualtext", (float)qualText);
		
		// timedelta sweeps 0 to 62.8 as dtaux runs 0 to 1000. timedelta2 reaches π at the end of a
		// 200 ms boost.
		myShaderChama.setUniform("timedelta", 6.28f*((float)dtaux)/100f);
		myShaderChama.setUniform("timedelta2", 3.14f*((float)dtaux3) /200f);
		if(player.turbo)
		{
			myShaderChama.setUniform("turbo", 10f);
		}
		else
		{
			myShaderChama.setUniform("turbo", 1f);
		}
	}
	//***********RENDERIZA TUDO
	poscam.set(player.poscamfinal);
	poscam.z=poscam.z-posCamAdjust;
	cam.setPosition(poscam);
	
	
	// Everything until removeRenderTarget is drawn into textTotal, not onto the screen.
	fb.setRenderTarget(textTotal);
	fb.clear();

	// Reflections are drawn only while at least one visible chunk has a reflective texture, as
	// counted by makeVisible and makeInvisible.
	if(metallics>0)
	{
		reflectNoStencil(gl);
	}

	gl.glDepthMask(true);
	world.renderScene(fb);
	world.draw(fb);
	gl.glDepthMask(true);
	world_player.renderScene(fb);
	world_player.draw(fb);
	
	// The far background is drawn after opaque geometry without writing depth, so it fills only
	// the pixels left at far depth.
	gl.glDepthMask(false);
	world_bg.renderScene(fb);
	world_bg.draw(fb);
	gl.glDepthMask(true);
	
	poscam.z=poscam.z+posCamAdjust;
	cam.setPosition(poscam);


	//RENDERIZA CRISTAIS COLETAVEIS
	if(temcaixae)
	{
		myBasicStaticTransShader.setUniform("transl",-distCamCristais);
		caixaWorld_e.renderScene(fb);
		caixaWorld_e.draw(fb);
	}
	if(temcaixad)
	{
		myBasicStaticTransShader.setUniform("transl",distCamCristais);
		caixaWorld_d.renderScene(fb);
		caixaWorld_d.draw(fb);
	}
	
	if(temce)
	{
		myCrystalTransShader.setUniform("transl",-distCamCristais);
		cristaisWorld_e.renderScene(fb);
		cristaisWorld_e.draw(fb);
	}
	
	if(temcd)
	{
		myCrystalTransShader.setUniform("transl",distCamCristais);
		cristaisWorld_d.renderScene(fb);
		cristaisWorld_d.draw(fb);
	}
	
	// The boost flame phase reaches π/2 over the 200 ms boost.
	if(player.boost_on && start)
	{
		gl.glDepthMask(false);
		myShaderChamaBoost.setUniform("timedelta", (1.57f*((float)dtaux3) /200f) );
		world_poschama.renderScene(fb);
		world_poschama.draw(fb);
	}

	if(temce)
	{
		myCrystalGloomTransShader.setUniform("transl",-distCamCristais);
		gl.glDepthMask(false);
		cristaisWorld_e_transp.renderScene(fb);
		cristaisWorld_e_transp.draw(fb);
	}
	
	if(temcd)
	{
		myCrystalGloomTransShader.setUniform("transl",distCamCristais);
		gl.glDepthMask(false);
		cristaisWorld_d_transp.renderScene(fb);
		cristaisWorld_d_transp.draw(fb);
	}
	
	// Shadows and every layer after them are blended without writing depth, so they cannot hide
	// one another.
	gl.glDepthMask(false);

	world_sombra.renderScene(fb);
	world_sombra.draw(fb);

	poscam.z=poscam.z-posCamAdjust;
	cam.setPosition(poscam);
	
	if(temparticulas)
	{
		gl.glDepthMask(false);
		particWorld.renderScene(fb);
		particWorld.draw(fb);
	}

	if(transps>0)
	{
		gl.glDepthMask(false);
		worldfullytransp.renderScene(fb);
		worldfullytransp.draw(fb);
	}
	poscam.z=poscam.z+posCamAdjust;
	cam.setPosition(poscam);
	
	//SISTEMA EXPLOSÃO
	if(player.expls.getVisibility() || PoolPedacosCaixa.expls.getVisibility())
	{
		gl.glDepthFunc(GL10.GL_ALWAYS);
		gl.glDepthMask(false);
		world_expls.renderScene(fb);
		world_expls.draw(fb);
		gl.glDepthFunc(GL10.GL_LEQUAL);
	}
	
	if(tem_cloud!=0 || tem_cloud2!=0)
	{
		gl.glDepthMask(false);
		world_clouds.renderScene(fb);
		world_clouds.draw(fb);
		gl.glDepthMask(true);
	}
	gl.glDepthMask(false);
	
	world_chama.renderScene(fb);
	world_chama.draw(fb);
	
	// display flushes the off-screen pass. After removeRenderTarget, the screen is cleared and
	// world2 draws the three textTotal strips with their shaders.
	fb.display();
	fb.removeRenderTarget();

	
	fb.clear();
	
	//renderiza a textura final com os shaders de blur
	gl.glDepthMask(false);
	world2.renderScene(fb);
	world2.draw(fb);
	
	gl.glDepthMask(true);
	if(refill){//checa se assistiu o video
		System.out.println("confirmando se assitiu video!");
		// A watched video refills checkpoints and restarts from the last checkpoint through the
		// banner and fade. Otherwise the checkpoint is dropped and the level restarts from its
		// beginning.
		if(completouvideo)//assistiu
		{
			CheckPoints.fill();
			showcp=true;
			dtrest=0;
			pre_restart_por_morte=true;
			filling=true;
		}
		else
		{
			start=false;podestartar=false;tocousomready=false;
			exibindo_info_inicial=true;

			resetCP();
			dtrest=0;
			pre_restart_por_morte=false;
			restart_fase=true;	
		}
		completouvideo=false;
		refill=false;
	}
	//restart the level
	if(restart_fase && !pausado)
	{
		dtrest=0;
		pre_restart_por_morte=false;					
		restart_fase=false;
		player.restart(player.ITORestartAtual,player.JTORestartAtual,player.altura_atual);
		int I1=player.processa(dt,false,0,false);
		if(IAtual!=I1)IAtual=I1;
		System.gc();
		pos_restart_por_morte=true;
		morreu=false;
	}
	
	// Fade-out before a restart: a one-texel region of gui1 is stretched over the full width,
	// growing in height with dtrest. Example: 720 px height at dtrest 60 gives 360 px.
	if(pre_restart_por_morte && !pausado && !filling){
		// With a post-death ad, the fade completes in 120 ms and AdControl then runs for another
		// 120 ms. dtrest is then set back to 120, so on the next frame the branch below draws a
		// full screen and sets restart_fase.
		if(exibiuAdposMorte){
			
			dtrest+=dt;			
			int destHFade=(int) (fb.getHeight()*dtrest/120f);
			
			if(destHFade>=fb.getHeight()){
				destHFade=fb.getHeight();
			}			
			fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), destHFade, -1,false);
			
			if(dtrest>=120f)
			{				
				if(!adposMorte_aux){
					ManejaEfeitos.ready();
					adposMorte_aux=true;
				}
				AdControl.processa(dt);
			}

			if(dtrest>=120f+120f)
			{
				dtrest=120f;
				exibiuAdposMorte=false;
				adposMorte_aux=false;
			}
		}
		
		if(!exibiuAdposMorte){
			int destHFade=(int) (fb.getHeight()*dtrest / 120f);
			fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), destHFade, -1,false);
			dtrest+=dt;
	
			if(dtrest>=120f){
				fb.clear();
				restart_fase=true;
				dtrest=0f;
			}	
		}	
	}

	// Fade-in: the covered height shrinks from full to zero over 120 ms.
	if(pos_restart_por_morte){
		dtrest+=dt;			
		int destHFade=(int) (fb.getHeight()*(120f-dtrest) / 120f);
		fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), destHFade, -1,false);
		
		if(dtrest>=120f)
		{
			dtrest=0f;
			pos_restart_por_morte=false;
		}
	}
	
//RENDER MSG - exibe por um tempo e depois gira ate sumir
	if(tem_msg && !pre_restart_por_morte && !restart_fase)
	{
		dt_msg+=dt;
		
		trans_dt=(int) (dt_msg/10f);
		if(trans_dt>=10){trans_dt=10;}				
		cp_msg.setTransparency(trans_dt);
		
		fb.clearZBufferOnly();
		world_msgs.renderScene(fb);
		world_msgs.draw(fb);
		
		if(dt_msg>800)//Tempo para ficar visivel
		{
			float ang=(float) (dt*Math.PI/600.);
			cp_msg.rotateX(ang);
			cp_ang+=ang;
			
			if(cp_ang>=Math.PI)
			{
				cp_ang=0;
				tem_msg=false;
				cp_msg.clearRotation();
				
				cp_msg.setTransparency(0);
				trans_dt=0;
				dt_msg=0;

			}
		}
	}
	//RENDER ESPECIAL - barra de duracao do poder especial
	if(especial && !pausado)
	{
		dt_especial+=dt;
		
		fb.blit(gui2, 234, 6, destBX, destBY, 22, 6, destBW, destBH, 10,false);
		
		float p=(  (GameConfigs.duracaopuloespecial-dt_especial)/(GameConfigs.duracaopuloespecial)  );
		if(p<=0){p=0;}
		fb.blit(gui2, 234, 12, destBX, destBY, 22, 6, (int) (destBW*p), destBH, 10,false);
			
		fb.blit(gui2, 234, 0, destBX, destBY, 22, 6, destBW, destBH, 10,false);
		
		if(dt_especial>=GameConfigs.duracaopuloespecial)
		{
			player.setPuloType(Player.PULO_NORMAL);
			player.setTurbo(false);
			player.setAtirador(false,0);
			especial=false;					
			dt_especial=0;
		}
	}
	//Desenha botoes
	fb.blit(buttons, 0, 0, 0, fbHmbuttonTam, 64, 64, buttonTam, buttonTam, 4,false);
	fb.blit(buttons, 64, 0, buttonTam, fbHmbuttonTam, 64, 64, buttonTam, buttonTam, 4,false);

	fb.blit(buttons, 0, 64, fbWmbuttonJTam, fbHmbuttonJTam, 64, 64, buttonJTam, buttonJTam, 4,false);
	if(!temElementoGui && !pausado)
	{
		if(botaoL)//marcado
		fb.blit(buttons, 64, 64, 0, fbHmbuttonTam, 64, 64, buttonTam, buttonTam, 1,false);
		
		if(botaoR)//marcado
		fb.blit(buttons, 64, 64, buttonTam, fbHmbuttonTam, 64, 64, buttonTam, buttonTam, 1,false);			
		
		if(botaoB)//marcado
		fb.blit(buttons, 64, 64, fbWmbuttonJTam, fbH-buttonJTam, 64, 64, buttonJTam, buttonJTam, 1,false);
	}
	
	// When the out-of-gems screen finishes and AdControlEspecial.acabouCPgems() is false, the
	// level restarts from the beginning.
	if(exibeacabougems){
		exibeacabougems=CheckPoints.blitOutOfGems(fb,dt);
		if(!exibeacabougems && !AdControlEspecial.acabouCPgems()){
			posAcabouCP(true);
			AdControlEspecial.morreuSemCPGemsEsemVideoParaExibir();
		}
	}
	// When the checkpoint banner ends, either after a death with a checkpoint or after a refill,
	// the fade-out phase begins.
	if(showcp){
		showcp=CheckPoints.blit(fb,dt);
		if(!showcp && pre_pre_restart_por_morte){
			pre_pre_restart_por_morte=false;
			pre_restart_por_morte=true;
			dtrest=0;
		}
		if(!showcp && filling){
			pre_pre_restart_por_morte=false;
			pre_restart_por_morte=true;
			dtrest=0;
			filling=false;
		}
	}	
	if(completou_level)
	{
		Coins.blit(fb,dt);
		
		// Each line is centred by measuring it first. The diamond line is drawn one text height
		// below the first.
		glFontGB.getStringBounds(complet, rectangle);//recupera os limites do texto

		glFontGB.blitString(fb, complet, (fbW-rectangle.width)/2,
				fbH/2, 10, RGBColor.WHITE);
		
		if(completou_level_perf)
		{
			glFontS.getStringBounds(perf, rectangle);//recupera os limites do texto

			glFontS.blitString(fb, perf, (fbW-rectangle.width)/2,
					fbH/2+rectangle.height/2+rectangle.height/2, 10, RGBColor.WHITE);
			
		}
	}
	else
	{
		// Messages are shown only once the run has ended for lack of fuel, and not during a fade.
		// msg 1 selects the missed-gem text and any other nonzero value the crate text.
		if(player.out_of_fuel_finaly && !pre_restart_por_morte && !restart_fase && player.msg!=0)
		{
			glFontGB.getStringBounds(ofuel, rectangle);//recupera os limites do texto
			glFontGB.blitString(fb, ofuel, (fbW-rectangle.width)/2,
					fbH/2, 10, RGBColor.WHITE); //render the text

			if(player.msg==1)
			{
				glFontS.getStringBounds(ofueldesc, rectangle);//recupera os limites do texto
				glFontS.blitString(fb, ofueldesc, (fbW-rectangle.width)/2,
						fbH/2+rectangle.height/2+rectangle.height/2, 10, RGBColor.WHITE); //render the text
			}
			else
			{
				glFontS.getStringBounds(ofueldesc2, rectangle);//recupera os limites do texto
				glFontS.blitString(fb, ofueldesc2, (fbW-rectangle.width)/2,
						fbH/2+rectangle.height/2+rectangle.height/2, 10, RGBColor.WHITE); //render the text
			}			
		}
	}

	//nome da zona e do level no inicio da fase
	if(exibindo_info_inicial && !pos_restart_por_morte && !pre_restart_por_morte)
	{
		glFontMB.getStringBounds(preZone, rectangle);
		int w1=rectangle.width;
		glFontGB.getStringBounds(zoneAtual, rectangle);
		int w2=rectangle.width;
		glFontMB.getStringBounds(posZone, rectangle);
		int w3=rectangle.width;
		int h2=rectangle.height;
		int ini=(fbW-(w1+w2+w3))/2;
		int iniY=fbH/2-h2/2;
		glFontMB.blitString(fb, preZone, ini, iniY, 10, RGBColor.WHITE);
		ini+=w1;
		glFontGB.blitString(fb, zoneAtual, ini, iniY, 10, RGBColor.WHITE);
		ini+=w2;
		glFontMB.blitString(fb, posZone, ini, iniY, 10, RGBColor.WHITE);
		glFontS.getStringBounds(desc, rectangle);
		glFontS.blitString(fb, desc, (fbW-rectangle.width)/2, iniY+rectangle.height, 10,
				RGBColor.WHITE);
	}
	if(voltoudead)
	{
		System.out.println("here 2");
	}
	// The touch prompt is two overlapping guiad blits centred on the screen; the ready sound plays
	// once per prompt.
	if(podestartar)
    {
		fb.blit(guiad, 99, 204,(fbW-touchW)/2,(fbH-touchH)/2,99,52, touchW, touchH, 4,false);

		fb.blit(guiad, 0, 204,(fbW-touchW)/2,(fbH-touchH)/2,99,52, touchW, touchH, 10,false);
		if(!tocousomready)
		{
			ManejaEfeitos.ready();
			tocousomready=true;
		}
    }
	}
	else//is menu
	{
		fb.setRenderTarget(textTotal);
		fb.clear();
		fb.display();
		fb.removeRenderTarget();
		fb.clear();
			
		if(!saiuparaad)
		{
			Telas.blit(fb, dt);
		}
		else
		{
			//exibe o menu anterior até voltar:
			if(voltoudead)
			{	
				System.out.println("here");
				voltoudeadaux++;
				if(voltoudeadaux>=2)
				{
					voltoudeadaux=0;
					posVoltoudeAd();
				}
			}
		}
	}
	
	/**HUD*/
	if(temElementoGui)
	{
		Dialogs.blit(fb,dt);
	}
	
	// Music for the loaded zone starts one frame after the level is finished, outside the heavy
	// setup frame.
	if(auxforplaymusic){
		ManejaEfeitos.playMusicLoop(toload[0],true);
		auxforplaymusic=false;
	}
	
	if(!gameplayaux && passou_fase!=0)
	{
		passouFase();
		player.passou_fase();
	}
	
	// Drives the load stages described at `loading`. Once the loader is ready and TelaLoading
	// allows it, the first three chunks are shown, clouds are placed, every world is built, the
	// ship is chosen and the player is put at the start.
	if(loading!=0)
	{
		if(loading>0)
		{
			loading=loading+1;
		}

		if(loading==3)
		{
			loading=-1;
			setLevel();
		}
		else
		{
			if(loadingready && loading<=-1 && TelaLoading.pode)
			{
				if(loading<=-2){
					loadingready=false;
					loading=0;
					IComecoAtual=0;															
					int iComeco=IComecoAtual;
					int iFim=iComeco+3;
					for(int j=iComeco;j<iFim;j++)
					{
						makeVisible(j);
					}

					//NUVENS**
					if(tem_cloud!=0 || tem_cloud2!=0){
						
						int transp=2;
						float espacamento=15;
						int n=tem_cloud-ATT_CLOUD;
						String qualcloud="clouds";
						
						if(tem_cloud2!=0){
							qualcloud="clouds2";
							n=tem_cloud2-ATT_CLOUD2;
						}
						
						if(n>3)n=3;

						if(n==0){transp=1;espacamento=25;}
						if(n==1){transp=2;espacamento=20;}
						if(n==2){transp=2;espacamento=15;}
						if(n==3){transp=2;espacamento=12;}
						
						world_clouds.removeAll();
						
						float tam=chunktam*lvl.size()*SpriteAux.comprimentoblocos;
						int t=(int) (tam/espacamento);

						// Seeding with levelSeed repeats the same layout every time the level
						// loads.
						Random rnd=new Random(levelSeed);

						// Per-cloud z jitter stays within ±var/2. With a spacing of 15, var is 4
						// and the jitter is ±2.
						float var=espacamento/3f;
						var=var-1;
						
						for(int i=0;i<=t;i++)
						{	
							Object3D cloud=SpriteAux.criaSpriteTradicional(50,25,rnd.nextFloat()>0.5);
							// Each cloud takes one atlas tile: linha 0–4 steps v by 0.25 and col
							// 0–1 steps u by 0.5. It is placed within ±30 in x and between -15 and
							// 5 in y.
							int linha=(int) Math.floor( 5*rnd.nextFloat() );
							int col=(int) Math.floor( 2*rnd.nextFloat() );
							
							SpriteAux.setTextureQuad(cloud, qualcloud, 0.0f+col*0.5f, 0.0f+0.25f*linha,
									0.5f+col*0.5f, 0.0f+0.25f*linha, 0.5f+col*0.5f, 0.25f+0.25f*linha,
									0.0f+col*0.5f, 0.25f+0.25f*linha);
							
							cloud.translate(60*(0.5f-rnd.nextFloat()),-5-20*(0.5f-rnd.nextFloat()),
									i*espacamento+(0.5f-rnd.nextFloat())*var);			
							
							cloud.setTransparency(transp);
							cloud.setShader(myCloudShader);
							
							world_clouds.addObject(cloud);
						}
						world_clouds.buildAllObjects();
					}
					
					
					// The worlds are built and each layer runs renderScene once while the loading
					// screen is still up, ahead of the first gameplay frame.
					world.buildAllObjects();
					worldmetalic.buildAllObjects();
					worldreflectaux.buildAllObjects();
					worldmetalicaux.buildAllObjects();
					worldfullytransp.buildAllObjects();
					
					cristaisWorld_e.buildAllObjects();
					cristaisWorld_d.buildAllObjects();

					cristaisWorld_e_transp.buildAllObjects();
					cristaisWorld_d_transp.buildAllObjects();

					caixaWorld_e.buildAllObjects();
					caixaWorld_d.buildAllObjects();

					particWorld.buildAllObjects();
					
					worldreflectaux.renderScene(fb);
					worldmetalic.renderScene(fb);
					
					worldmetalicaux.renderScene(fb);
					world_invbg.renderScene(fb);
					world.renderScene(fb);

					world_player_rflx.renderScene(fb);
					world_bg.renderScene(fb);
					particWorld.renderScene(fb);

					world_player.renderScene(fb);
					world_sombra.renderScene(fb);
					world_poschama.renderScene(fb);
					cristaisWorld_e.renderScene(fb);
					cristaisWorld_d.renderScene(fb);
					cristaisWorld_e_transp.renderScene(fb);
					cristaisWorld_d_transp.renderScene(fb);
					caixaWorld_e.renderScene(fb);
					caixaWorld_d.renderScene(fb);
					
					worldfullytransp.renderScene(fb);
					world_expls.renderScene(fb);
					world2.renderScene(fb);
					world_msgs.renderScene(fb);
					
					restart_fase=false;
					
					// The selected ship is used only if its unlock flag is stored under its name;
					// otherwise ship 0 is used.
					int nv=TelaShipSel.shipn;
					if(MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(nv).name,false)){
						player.setNave(ManejaModelos.naves.get(nv));
					}
					else{
						player.setNave(ManejaModelos.naves.get(0));
					}
					
					player.setIJToRestart(ItoStart, JtoStart,altura);
					player.restart(ItoStart,JtoStart,altura);
					morreu=false;					
					Telas.setTela(-1);//-1 é o in game
					TelaLoading.pode=false;
					MemoryHelper.compact();
					auxforplaymusic=true;					
				}
				else
				{
					loading=-2;
				}
			}
		}
	}		
	ManejaEfeitos.posRender(dt);

	// Ads are processed each frame except while a post-death ad runs inside the fade. After exit,
	// the process ends only when no ad was shown and showAppLift is false.
	if(!exibiuAdposMorte){
		boolean exibiu=AdControl.processa(dt);
		if(saiu){
			if(!exibiu && !AdControlEspecial.showAppLift)
			{
				System.out.println("hererr!");
				System.exit(0);
			}
			else
			{
				System.out.println("hererr1!");
			}
		}
	}

	// Exit sequence: fade over 0–120 ms, plain cleared frames until 400 ms, then quit or show
	// AdControlEspecial's final item.
	if(sai && !saiu){

		if(dtsai<120){
			int destHFade=(int) (fb.getHeight()*dtsai / 120L);
			fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), destHFade, -1,false);			
		}
		else	
		{
			if(dtsai<=400){//até 400
				fb.clear();
			}
		}
		fb.display();
		dtsai+=dt;

		if( dtsai>=400 )
		{
			if(!AdControlEspecial.temAlgoProFinal)
			{
				System.out.println("saindo1");
				saiu=true;
				sair(true);
			}
			else
			{
				System.out.println("saindo2");
				AdControlEspecial.showAlgoFinal();
			}
		}
	}else{
		fb.display();
	}

} catch (Exception e) {
	System.out.println(e);
	e.printStackTrace();
}
}
	/**
	 * Hides chunk qual and, only if its visibility actually changed, takes it out of each feature
	 * counter. A chunk counts at most once per feature however many slots have it. The counters
	 * therefore equal the number of visible chunks with reflective, fully transparent, lava or ice
	 * slots, which gates the extra passes in onDrawFrame.
	 */
	private static void makeInvisible(int qual)
	{
		if(qual<lvl.size())
		{
			Chunk k=lvl.get(qual);
			boolean on=k.setVisibility(false);
			
			if(on)
			{
				ArrayList<Slot[]> level_atual=Level.level_atual;
				boolean achou_transp=false;
				boolean achou_metallic=false;
				boolean achou_lava=false;
				boolean achou_gelo=false;
				for(int i=qual*chunktam;i<(chunktam*qual+chunktam);i++)
				{
					if(i<level_atual.size())
					{
						Slot[] aux=level_atual.get(i);
						for(int j=0;j<7;j++)
						{
							if(!achou_transp && (Textures.fullytransp(aux[j].plat_text_id) ||
									Textures.fullytransp(aux[j].sobre_text_id)))
							{
								transps--;
								achou_transp=true;
							}

							if(!achou_metallic && (Textures.reflects(aux[j].plat_text_id) ||
									Textures.reflects(aux[j].sobre_text_id))
									)
							{
								achou_metallic=true;
								metallics--;
							}			

							if(!achou_lava && (aux[j].plat_text_id==Textures.lava ||
									aux[j].sobre_text_id==Textures.lava) )
							{
								achou_lava=true;
								lavas--;
							}			
							
							if(!achou_gelo && (aux[j].plat_text_id==Textures.congelante ||
									aux[j].sobre_text_id==Textures.congelante) )
							{
								achou_gelo=true;
								gelos--;
							}			
						}
					}
				}
			}
		}
	}
	/**
	 * Mirror of makeInvisible that raises the same counters. It also spawns the items in the
	 * chunk's slots into PoolCaixa or PoolCristais, so crystals removed by a pool reset come back
	 * whenever a chunk is shown again.
	 */
	private static void makeVisible(int qual)
	{		
		if(qual<lvl.size())
		{
			Chunk k=lvl.get(qual);
			boolean on=k.setVisibility(true);


			if(on)
			{
				ArrayList<Slot[]> level_atual=Level.level_atual;
				boolean achou_transp=false;
				boolean achou_metallic=false;
				boolean achou_lava=false;
				boolean achou_gelo=false;
				
				for(int i=qual*chunktam;i<(chunktam*qual+chunktam);i++)
				{
					if(i<level_atual.size())
					{

						Slot[] aux=level_atual.get(i);
						for(int j=0;j<7;j++)
						{
							if(!achou_metallic && (Textures.reflects(aux[j].plat_text_id) ||
									Textures.reflects(aux[j].sobre_text_id)
									)
									)
							{
								metallics++;
								achou_metallic=true;
							}							
							if(!achou_transp && (Textures.fullytransp(aux[j].plat_text_id) ||
									Textures.fullytransp(aux[j].sobre_text_id)))
							{
								transps++;
								achou_transp=true;
							}
							
							if(!achou_lava && (aux[j].plat_text_id==Textures.lava ||
									aux[j].sobre_text_id==Textures.lava) )
							{
								lavas++;
								achou_lava=true;
							}	

							if(!achou_gelo && (aux[j].plat_text_id==Textures.congelante ||
									aux[j].sobre_text_id==Textures.congelante) )
							{
								gelos++;
								achou_gelo=true;
							}																																

							int item_id=aux[j].item;
							if(item_id!=0)
							{
								float y=0;
								float altura=Platforms.getAltura(aux[j].plat);
								float altura2=Platforms.getAltura(aux[j].sobre);
								// Columns 0–6 become offsets -3..3. The outer step is 0.84 block
								// width and each further step a full width. Example: j=5 gives
								// desl 1 and desl2 1, so x = 0.84·L + L; j=3 gives 0.
								float desl=j-3;
								float desl2=0;

								if(desl!=0){
									if(desl>0){
										desl2=desl-1;
										desl=1;
									}
									else{
										desl2=desl+1;
										desl=-1;
									}
								}
								
								if(Cristais.isCaixa(item_id))
								{
									// For items over a tunnel, the overlay height is rounded up
									// and used only if it exceeds the platform height; otherwise y
									// stays 0.
									if(Cristais.sobreTunnel(aux[j].item))
									{
										altura2=(float) Math.ceil(altura2);
										if(altura2>altura) y=-altura2*SpriteAux.alturablocos2;
									}
									else
									{
										y=-altura*SpriteAux.alturablocos2;
									}

									PoolCaixa.putCaixa(
											SpriteAux.largurablocos*desl*0.84f+SpriteAux.largurablocos*desl2,y,//AJUSTE NA BORDA POS x
											i*SpriteAux.comprimentoblocos,item_id);
								}
								else{								
									if(Cristais.sobreTunnel(aux[j].item))
									{
										altura2=(float) Math.ceil(altura2);
										if(altura2>altura) y=-altura2*SpriteAux.alturablocos2;
									}
									else
									{
										y=-altura*SpriteAux.alturablocos2;
									}
									PoolCristais.putCristal(
											SpriteAux.largurablocos*desl*0.84f+SpriteAux.largurablocos*desl2,y,//AJUSTE NA BORDA POS x
											i*SpriteAux.comprimentoblocos,aux[j].item);
								}
							}						
						}
					}
				}
			}
		}
	}
	/**
	 * Picks a random point within the block at row i, column j: x jitter within
	 * ±(largurablocos-2)/2 and z anywhere along the row. ManejaEfeitos.fire gets the distance
	 * along z from the player, and a particle of the given type is emitted there.
	 */
	private static void emitePart(int i,int j,float altura,int tipo)
	{
		float z=i*SpriteAux.comprimentoblocos;
		float x=j*SpriteAux.largurablocos;
		float y;
		y=-altura*SpriteAux.alturablocos2;
		x=(float) (x+(Math.random()-0.5)*(SpriteAux.largurablocos-2f));
		z=(float) (z+(Math.random())*SpriteAux.comprimentoblocos);

		ManejaEfeitos.fire(  Math.abs (player.posjPCT.z-z)  );
		Particulas.emite(x, y, z,tipo);
	}

	/**
	 * Loads the six fonts used by the HUD and menus: bold pixelb at 24 and 16, and regular pixel
	 * at 20, 16, 24 and 12.
	 */
	private static void loadfontes()
	{
		glFontGB=null;
		glFontGB = GameConfigs.getFonte(24,res, "fonts/pixelb.ttf");

		glFontMB=null;
		glFontMB = GameConfigs.getFonte(16,res, "fonts/pixelb.ttf");
		
		glFontM=null;
		glFontM = GameConfigs.getFonte(20,res, "fonts/pixel.ttf");
		
		glFontS=null;
		glFontS = GameConfigs.getFonte(16,res, "fonts/pixel.ttf");
		
		glFontG=null;
		glFontG = GameConfigs.getFonte(24,res, "fonts/pixel.ttf");
		
		glFontVS=null;
		glFontVS = GameConfigs.getFonte(12,res, "fonts/pixel.ttf");
	}
	
	/**
	 * Builds all worlds, cameras, pools, shaders and the player. It reads fbW/fbH for button
	 * geometry, so onSurfaceChanged must have run. Models must load before ships are added, and
	 * shaders before the player refreshes its own.
	 */
	private static void initBasics()
	{
				ManejaEfeitos.init();
				try {
					ManejaModelos.init(ativ.getResources());
				} catch (IOException e) {
					e.printStackTrace();
				}
			    
			world_guis=initWorld(world_guis);		
			world=initWorld(world);
			worldreflectaux=initWorld(worldreflectaux);
			worldmetalic=initWorld(worldmetalic);
			worldmetalicaux=initWorld(worldmetalicaux);			
			worldfullytransp=initWorld(worldfullytransp);
			world_bg=initWorld(world_bg);
			world_msgs=initWorld(world_msgs);
				
				world_player=initWorld(world_player);
				world_player_rflx=initWorld(world_player_rflx);
				world_chama=initWorld(world_chama);
				world_poschama=initWorld(world_poschama);
				world_sombra=initWorld(world_sombra);
				worldtest=initWorld(worldtest);
				world_expls=initWorld(world_expls);
				
				particWorld=initWorld(particWorld);
				cristaisWorld_d=initWorld(cristaisWorld_d);
				cristaisWorld_e=initWorld(cristaisWorld_e);
				
				cristaisWorld_d_transp=initWorld(cristaisWorld_d_transp);
				cristaisWorld_e_transp=initWorld(cristaisWorld_e_transp);
				world_invbg=initWorld(world_invbg);

				world_clouds=initWorld(world_clouds);
				
				caixaWorld_d=initWorld(caixaWorld_d);
				caixaWorld_e=initWorld(caixaWorld_e);
			    
				// Worlds that call setCameraTo(cam) share this camera, so moving it in onDrawFrame
				// moves all of them.
				cam=world.getCamera();
				
				worldmetalic.setCameraTo(cam);
				worldreflectaux.setCameraTo(cam);
				worldmetalicaux.setCameraTo(cam);
				worldfullytransp.setCameraTo(cam);
				world_clouds.setCameraTo(cam);
				
				world2=new World();
				
				// Config.farPlane ends as farPlane-10, i.e. 130, which is the value loadAll later
				// uses to place the background.
				Config.nearPlane=0.3f;
				Config.farPlane=farPlane;
				Config.farPlane=farPlane-10;
				
				float distMinCamZ=32f;
				world2.setAmbientLight(512, 512, 512);
				world2.setFogging(0);

				posCamini.set(0,-12,-distMinCamZ);//determina LONGE E ALTURA
				cam.setPosition(posCamini);
				cam.rotateX(cameraRotation);

				// The player, flame and explosion layers use a second camera that starts with the
				// same rotation as cam.
				Camera camera2=world_player.getCamera();
				
				world_player_rflx.setCameraTo(camera2);
				
				camBackIni=cam.getBack();
				camera2.setBack(camBackIni);
				
				world_sombra.setCameraTo(cam);
				world_chama.setCameraTo(camera2);
				world_expls.setCameraTo(camera2);
				world_poschama.setCameraTo(camera2);
				worldtest.setCameraTo(cam);

				particWorld.setCameraTo(cam);
				
				// Crystal and crate worlds share two cameras, one per side, both with the main
				// camera's rotation.
				Camera camerae=cristaisWorld_e.getCamera();
				Camera camerad=cristaisWorld_d.getCamera();
				camerae.setBack(camBackIni);
				camerad.setBack(camBackIni);

				cristaisWorld_e_transp.setCameraTo(camerae);
				cristaisWorld_d_transp.setCameraTo(camerad);
				
				//caixas
				Camera cams_cristais[]={camerae,camerad};
				
				caixaWorld_e.setCameraTo(camerae);
				caixaWorld_d.setCameraTo(camerad);
				
				// A single message sprite is reused for checkpoint and power-up notices.
				// setAndShowMsg swaps its texture rows.
				cp_msg=SpriteAux.criaSprite(10,1,true);
				cp_msg.setOrigin(new SimpleVector(-5,-2.5f,16));
				cp_msg.build(false);
				
				cp_msg.setTransparency(10);
				world_msgs.addObject(cp_msg);	
				
				lvl=new ArrayList<Chunk>();
				
				buttons=TextureManager.getInstance().getTexture("buttons");
				buttonTam=GameConfigs.getCorrectTam(32);
				
				buttonJTam=GameConfigs.getCorrectTam(42);
				fbHmbuttonTam=fbH-buttonTam;

				fbWmbuttonJTam=fbW-buttonJTam;
				fbHmbuttonJTam=fbH-buttonJTam;
				
				// The touch prompt is half the screen high and keeps the 99:52 ratio of its atlas
				// region. Example: 720 px high gives 360×685.
				touchH=fbH/2;
				touchW=(int) (99f*touchH/52f);
				rectangle=new Rectangle();
				
				// Two worker threads, though setLevel submits one loader task per level.
				executor=Executors.newFixedThreadPool(2);
				lload=new ThreadToLoadLevel(world,worldreflectaux,worldmetalic,worldmetalicaux,worldfullytransp,lvl);
				
				gui2=TextureManager.getInstance().getTexture("gui2");
				
				PoolRigidBody.init();
				
				loadShaders();
				
				//Adiciona as naves nos mundos de renderização
				Nave nav;
				// Every ship, with its flames and reflection, is added to the worlds once and
				// hidden. Switching ships later only changes which one the player shows.
				for(int i=0;i<ManejaModelos.naves.size();i++){
					nav=ManejaModelos.naves.get(i);
					
					if(nav.chamas!=null){
						for(int j=0;j<nav.chamas.length;j++){
							world_chama.addObject(nav.chamas[j]);
						}
					}

					if(nav.chamas_boost!=null){
						for(int j=0;j<nav.chamas_boost.length;j++){
							world_poschama.addObject(nav.chamas_boost[j]);
						}
					}

					world_player.addObject(nav.ship);
					world_player_rflx.addObject(nav.ship_reflx);
					
					nav.hide();
				}
				
				player = new Player(ManejaModelos.naves.get(0),ManejaModelos.expls,ManejaModelos.sombrae,ManejaModelos.sombrad,ManejaModelos.doublejump,cam,camera2,cams_cristais);
				player.refreshShaders();
				
				Particulas.init();
				PoolCristais.init();
				PoolMiniParticulas.init();
				PoolPedacosCaixa.init();
				PoolTiro.init();
				
				world.buildAllObjects();
				
				worldreflectaux.buildAllObjects();

				worldmetalic.buildAllObjects();
				worldmetalicaux.buildAllObjects();
				worldfullytransp.buildAllObjects();
				world2.buildAllObjects();

				world_player.buildAllObjects();

				world_bg.buildAllObjects();	
				world_msgs.buildAllObjects();
				
				world_sombra.buildAllObjects();
				world_poschama.buildAllObjects();
				
				particWorld.buildAllObjects();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		System.out.println("recreating onSurfaceCreated");
		recriaSurface=true;
	}
	private static boolean useNormalTerrain=true;
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
	System.out.println("onSurfaceChanged");
	if(!saiu)
	{		
		if(h<=w && (fbH!=h || fbW!=w) || recriaSurface)
		{   
			if(!(  fbH==h && fbW==w ))
			{
				recriaSurface=true;
			}
			fbH=h;fbW=w;			
			boolean first=true;
			
			if(recriaSurface)
			{
				System.out.println("recreating opengl context");

				recriaSurface=false;
				if(fb != null) {
					
					first=false;
					fb.dispose();
				}
				
				fb=null;
				fb =new FrameBuffer(fbW,fbH);
				if(first)
				{
					String version = gl.glGetString(GL10.GL_VERSION);
					System.out.println(version);								
					String n = gl.glGetString(GL10.GL_EXTENSIONS);
					if(n != null) {
						if(n.contains("GL_OES_standard_derivatives")) {
							System.out.println("YES");
							useNormalTerrain=true;
						}
						else
						{
							System.out.println("NO");
							useNormalTerrain=false;
						}
					}
					else
					{
						System.out.println("DEU NULO!");
						useNormalTerrain=false;						
					}

				}

				if(first)
				{
					// The bar height keeps the 22:6 ratio of its atlas region. Example: a width of
					// 88 gives 24. The bar is centred horizontally.
					destBW=GameConfigs.getCorrectTam(22);
					destBH=(destBW*6)/22;
					destBX=(fb.getWidth()-destBW)/2;
					destBY=GameConfigs.getBordaPadrao();	
				}

				// After a context loss, shaders are reloaded and passed to every owner. The
				// posShaderLoader call must come last because it compiles them and sets their
				// static uniforms.
				if(carregouTudo || GameConfigs.DEV_LVL_MAKER)
				{
					if(!first )
					{
						//recria os shaders apos perder o contexto
						loadShaders();
						player.refreshShaders();
						Particulas.refreshShader();
						PoolCristais.refreshShader();
						PoolMiniParticulas.refreshShader();
						PoolPedacosCaixa.refreshShader();
						PoolTiro.refreshShader();
						
						cima.setShader(myShaderCima);
						centro.setShader(myShaderCenter);
						baixo.setShader(myShaderBaixo);
						myShaderCima.setStaticUniform("top",middleV);
						fundo.setShader(myFundoShader);
						fundo_rflx.setShader(myFundoShader);
						
						Telas.refreshShaders();
						lload.refreshShaders();
						posShaderLoader();						
					}
					else if(GameConfigs.DEV_LVL_MAKER){
						Telas.pre_init(fb);
						loadAll();
						
						TelaSplash.puloutela=true;

						loading=1;//permite desenhar o load
						toload[0]=-1;
						toload[1]=-1;
						Telas.setTela(Telas.LOADING);

						zoneAtual="NEW LEVEL";
						desc=GameConfigs.getDifName(dificultyLvl);
						fundo.setTexture(ManejaModelos.getFundoName(GameConfigs.useFundoFromEP));
						fundo.touch();
					}
				}
				else
				{
					Telas.pre_init(fb);
					if(first && !GameConfigs.DEV_LVL_MAKER)
					{
						Telas.setTela(Telas.SPLASH);
					}
				}
			}			
		}
		// Music paused by onBack when leaving the app resumes here, unless loading, the EXIT or
		// LOSTMINER dialog, or a finished activity rule it out.
		if(deixoutela){
			if(Telas.id!=Telas.LOADING && Dialogs.getDialogAtual()!=Dialogs.EXIT
					&& Dialogs.getDialogAtual()!=Dialogs.LOSTMINER && !ativ.finished)
			{
				ManejaEfeitos.resumeMusic();
			}
			deixoutela=false;
		}
		
		hdlr.post(new Runnable() {
	        @Override
	        public void run() {
	        	ativ.carregou();
	        }
		});
	}
	}
	public static void wholemovie(){
		hdlr.post(new Runnable() {
	        @Override
	        public void run() {
	        	ativ.youNeedToWatch();
	        }
		});
	}
	/**
	 * Builds the post-process and background objects and must run after initBasics creates world2.
	 * The screen is split into three textTotal bands for world2: cima 60%, centro 10%, baixo 30%.
	 * It ends by setting static shader uniforms and pre-warming textures, and only then sets
	 * carregouTudo.
	 */
	public static void loadAll()
	{
		int w=fbW;
		int h=fbH;		
		initBasics();

		textTotal=new NPOTTexture(w,h,null);
		textTotal.setFiltering(false);
		textTotal.setMipmap(false);
		TextureManager.getInstance().addTexture("textTotal",textTotal);			

		float cimap=0.60f;
		float baixop=0.3f;
		float centrop=1-cimap-baixop;

		float wt=w/8f;
		
		// tan(atan(x)) is x, so Z = wt/FOV. A strip w/8 units wide at that depth spans the
		// camera's view horizontally.
		float angle=(float) Math.atan(world2.getCamera().getFOV()/2f);
		float Z=(float) ((wt/2f)/Math.tan(angle));

		world2.setClippingPlanes(0.3f, 10+Z);					
		world2.setAmbientLight(512, 512, 512);
		world2.setFogging(0);

		cima=SpriteAux.criaSpriteTradicional(w/8f,h*cimap/8f,true);
		cima.translate(0, 0, Z);
		SpriteAux.setTextureTradicional(cima, "textTotal", 0, cimap);
		cima.setTexture("textTotal");
		world2.addObject(cima);

		// The offsets stack the strips edge to edge from -h/16 to h/16 with cima on top. Example
		// h=800: cima spans -50..10, centro 10..20 and baixo 20..50.
		cima.translate(0, h/16f-(h*baixop/8f)-(h*centrop/8)-h*cimap/16f, 0);
		cima.setShader(myShaderCima);
		myShaderCima.setStaticUniform("top",middleV);
		
		centro=SpriteAux.criaSpriteTradicional(w/8f,h*centrop/8f,true);
		centro.translate(0, 0, Z);
		
		SpriteAux.setTextureTradicional(centro, "textTotal", cimap, cimap+centrop);
		
		centro.setTexture("textTotal");
		world2.addObject(centro);
		centro.translate(0, h/16f-(h*baixop/8f)-(h*centrop/16)-0,0 );
		centro.setShader(myShaderCenter);
    
		baixo=SpriteAux.criaSpriteTradicional(w/8f,h*baixop/8f,true);
		baixo.translate(0, 0, Z);

		SpriteAux.setTextureTradicional(baixo, "textTotal", cimap+centrop, 1f);
		baixo.setTexture("textTotal");
		world2.addObject(baixo);				
		baixo.translate(0,h/16f-((h*baixop)/16f), 0);
		baixo.setShader(myShaderBaixo);
		
		float prop2=(float)w/h;
		float propImg=256f/512f;
		float diffX=0,diffY=0;
		float tamX,tamY;
		float tamXU,tamYU;
		w=fbW;
		h=fbH;
		
		int depth=(int) (farPlane-1);
		fundo=null;
		
		int upperLeftX;
		int upperLeftY;
		int lowerRightX;
		int lowerRightY;
		
		
		// Crops the background to cover the screen with the 256:128 image ratio. Example 1280×720:
		// the scaled width is 720/128·256 = 1440, so 80 px fall off each side.
		if(prop2<=propImg)
		{
			//TELA MAIS ESTREITA QUE A IMAGEM: CORTA EM CIMA E EM BAIXO
			int newh=(int)((w/256f)*128f);
			int dif=(newh-h)/2;		
			upperLeftX=0;
			upperLeftY=-dif;
			lowerRightX=w;
			lowerRightY=h+dif;
		}
		else
		{
			//CORTA OS LADOS
			int neww=(int)((h/128f)*256f);
			int dif=(neww-w)/2;		
			upperLeftX=-dif;
			upperLeftY=0;
			lowerRightX=w+dif;
			lowerRightY=h;
		}
		

		// Both the cropped rectangle and the plain screen are reprojected to the background depth.
		// Half their size difference (diffX, diffY) recentres the oversized sprite on the screen.
		SimpleVector upperLeft=Interact2D.reproject2D3D(world_bg.getCamera(), fb, upperLeftX, upperLeftY, depth);
		SimpleVector upperLeftU=Interact2D.reproject2D3D(world_bg.getCamera(), fb, 0, 0, depth);
		SimpleVector lowerRight=Interact2D.reproject2D3D(world_bg.getCamera(), fb, lowerRightX, lowerRightY, depth);
		SimpleVector lowerRightU=Interact2D.reproject2D3D(world_bg.getCamera(), fb, w, h, depth);
		
		tamX=lowerRight.x-upperLeft.x;
		tamY=lowerRight.y-upperLeft.y;
		tamXU=lowerRightU.x-upperLeftU.x;
		tamYU=lowerRightU.y-upperLeftU.y;
				
		diffX=(tamX-tamXU)/2;
		diffY=(tamY-tamYU)/2;

		fundo=SpriteAux.criaSprite(tamX,tamY,true);
		fundo.build(false);
		fundo.translate(-diffX, -diffY, Config.farPlane-1);
		fundo.setShader(myFundoShader);
		fundo.setTransparency(-1);
		world_bg.addObject(fundo);
		
		fundo_rflx=SpriteAux.criaSprite(tamX,tamY,true);
		// The mirrored copy is rotated π about Z and drawn in world_invbg as the first layer of
		// reflections.
		fundo_rflx.rotateZ((float) (Math.PI));
		fundo_rflx.build(true);
		fundo_rflx.translate(-diffX, -diffY, Config.farPlane-1);
		fundo_rflx.setShader(myFundoShader);
		fundo_rflx.setTransparency(-1);
		fundo_rflx.setTexture("fundorflx");
		world_invbg.addObject(fundo_rflx);
		
		CheckPoints.init(fb);
		CoinsBlitAux.init(fb);
		Coins.init(fb);
		Dialogs.init(fb);
		Telas.init(fb);
		
		posShaderLoader();
		TextureManager.getInstance().preWarm(fb);
		carregouTudo=true;
	}
	/**
	 * Treats pos as a row-major index into a 4×4 matrix. Example: 9 is row 2, column 1.
	 */
	private static void setM(Matrix m, int pos, float value) {
		int c=pos % 4;
		int l=pos / 4 ;
		m.set(l, c,value);
	}
	public static boolean deixoutela=false;
	/**
	 * Back-key and leave handling. Leaving from a menu pauses music and sets deixoutela, so
	 * onSurfaceChanged resumes it on return. Otherwise, outside loading and splash, back with
	 * MENU1's EXIT dialog open starts the exit, back while paused elsewhere toggles pause, and the
	 * REF1 dialog or an exit in progress ignores it. onback is true for the duration of the call,
	 * for pausa.
	 */
	public static void onBack(boolean leaving)
	{
		onback=true;
		if(leaving && temMenu){
			ManejaEfeitos.pauseMusic();
			deixoutela=true;
		}else{//in game
			if(Telas.id!=Telas.LOADING){
				if(Telas.id!=Telas.SPLASH && Telas.id!=Telas.SPLASHTITLE){
					if (Telas.id == Telas.MENU1 && !pausado) {
						ManejaEfeitos.fullMiniClick();
					}
		if(carregouTudo && ! sai && Dialogs.qual!=Dialogs.REF1) {
			boolean saindo = false;
			if (pausado && Telas.id != Telas.MENU1) {
				ManejaEfeitos.fullMiniClick();
			} else {
				if (pausado && Telas.id == Telas.MENU1) {
					saindo = true;
					ManejaEfeitos.click(false);
					vaisair();
				}
			}

			if (!saindo) {
				pausa();
			}
		}
				}else{//Está na tela SPLASH
					if(Telas.id==Telas.SPLASHTITLE || Telas.id==Telas.SPLASH){
					Telas.onBack();
					}
				}
			}
		}
		onback=false;
	}
	/**
	 * In game, pauses if not already paused. On a splash screen it exits instead.
	 */
	public static void onPause() {
		if(!temMenu){
			if(!pausado){pausa();}
		}else{
			if(Telas.id==Telas.SPLASH || Telas.id==Telas.SPLASHTITLE)
			{
				sair(true);	
			}
		}
	}
	/**
	 * Either replaces the current dialog with LOSTMINER, or mutes audio and sets sai so
	 * onDrawFrame runs the 400 ms exit fade.
	 */
	public static void vaisair(){
		if(AdControlEspecial.showLostMinerad)
		{
			Dialogs.forceCloseDialog();
			Dialogs.exibeDialog(Dialogs.LOSTMINER);
		}else{
			AdControlEspecial.vaiSair();
			ManejaEfeitos.playMusic=false;
			ManejaEfeitos.playSound=false;
			
			sai=true;
		}
	}
	/**
	 * volatile because both are set from callbacks and read by the render thread; saiu also stops
	 * onDrawFrame and onSurfaceChanged.
	 */
	private volatile static boolean sai=false;
	public  volatile static boolean saiu=false;
	/**
	 * Releases audio and the FrameBuffer on the calling thread. ativ.desistiu then runs through
	 * the handler, and the null fb stops any further frames.
	 */
	public static void sair(boolean force)
	{		
		ManejaEfeitos.release();
		
		if(fb!=null)
		{
			fb.dispose();	
		}
		fb=null;
		
		hdlr.post(new Runnable() {
	        @Override
	        public void run() {
	        	ativ.desistiu(force);
	        }
		});
	}
	
	/**
	 * Same teardown as sair, ending with ativ.goTo instead.
	 */
	public static void goToLM()
	{		
		ManejaEfeitos.release();
		
		if(fb!=null)
		{
			fb.dispose();	
		}
		fb=null;
		
		hdlr.post(new Runnable() {
	        @Override
	        public void run() {
	        	ativ.goTo();
	        }
		});
	}

	
	//*******CONTROLES
	private static boolean botaoB=false,botaoL=false,botaoR=false;
	/**
	 * cristais1 is the level's crystal total. cristais1aux counts down as counted crystals are
	 * taken and is restored on restart.
	 */
	public static int cristais1=0,cristais1aux=0;
	
	public static int ItoStart=0,JtoStart=0;
	public static float altura=0f;

	/**
	 * Hit test for the jump square in the bottom-right corner. The second pointer is checked only
	 * when pointer_on.
	 */
	private static boolean apertouBotaoB(float x1,float y1,float x2,float y2,boolean pointer_on)
	{
		return (y1>=fbHmbuttonJTam && x1>=fbWmbuttonJTam)||(pointer_on && y2>=fbHmbuttonJTam && x2>=fbWmbuttonJTam);
	}
	/**
	 * Left button hit: the bottom-left square. Example: buttonTam 64 on a 720 px screen needs y ≥
	 * 656 and x < 64.
	 */
	private static boolean apertouBotaoL(float x1,float y1,float x2,float y2,boolean pointer_on)
	{
		return (y1>=fbHmbuttonTam && x1<buttonTam)||(pointer_on && y2>=fbHmbuttonTam && x2<buttonTam);
	}
	/**
	 * Right button hit: the next square, buttonTam < x ≤ 2·buttonTam, at the same height.
	 */
	private static boolean apertouBotaoR(float x1,float y1,float x2,float y2,boolean pointer_on)
	{
		return (y1>=fbHmbuttonTam && x1>buttonTam && x1<=buttonTam*2)||(pointer_on && y2>=fbHmbuttonTam && x2>buttonTam && x2<=buttonTam*2);
	}
	/**
	 * On a finger lift, returns which held button the point belongs to, checking jump (1), left
	 * (2) and right (3) in that order, or -1 for none.
	 */
	private static int qualBotao(float x1,float y1)
	{
		int res=-1;
		if(botaoB && apertouBotaoB(x1, y1,-1,-1,false))
		{
			res=1;
		}
		else
		{
			if(botaoL && apertouBotaoL(x1, y1,-1,-1,false))
			{
				res=2;
			}
			else
			{
				if(botaoR && apertouBotaoR(x1, y1,-1,-1,false))
				{
					res=3;
				}
			}
		}
		return res;
	}
	/**
	 * Routes touches and tracks held buttons. A lift while the prompt shows starts the run.
	 * Presses and moves recompute jump from either pointer. Left and right are updated only when
	 * not both are hit, so two fingers across both keep the previous direction.
	 */
	public static void entradaXY(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2,boolean pointer_on,int id) 
	{
			if(!pausado){
				if(podestartar && !apertou && !moveu){podestartar=false;start=true;

				}
			}

			if(temElementoGui)
			{
				Dialogs.touch(x1,y1,!apertou&&!moveu);
			}
			else
			{
				if(temMenu){
					Telas.touch(apertou,moveu, x1, y1,x2,y2,pointer_on,id);
				}
			}

		if(!apertou && !moveu)
		{
			int res=qualBotao(x1, y1);
			if(res==1) botaoB = false;
			else if(res==2) botaoL = false;
			else if(res==3) botaoR = false;
		}else{
			botaoB =apertouBotaoB(x1, y1,x2,y2,pointer_on);

			boolean r= apertouBotaoR(x1, y1,x2,y2,pointer_on);
			boolean l =apertouBotaoL(x1, y1,x2,y2,pointer_on);
			if(!l || !r)
			{
				botaoL =l;
				botaoR=r;
			}
		}
	}
	/**
	 * Handles a collected crystal by id. A checkpoint crystal only gives feedback if it sets a new
	 * checkpoint. Power-up crystals switch the player mode, show their message and restart the bar
	 * timer. When feedback is given, the sound plays, the 200 ms boost starts and six mini
	 * particles are emitted.
	 */
	public static void getCrystal(int id,float x,float y,float z) {
		boolean emite=true;
		
		if(Cristais.isToGetCrystal(id))
		cristais1aux--;
		
		if(id==Cristais.crystalCP || id==Cristais.crystalCPs)
		{
			AdControl.refreshNotLoadeds();
			emite=setCheckPoint(x,y,z);
			if(emite)
			{
				CheckPoints.fill();
				showcp=true;				
				Stats.pegouCP();
			}
		}
		if(id==Cristais.crystalDJ || id==Cristais.crystalDJs)
		{
			player.setPuloType(Player.PULO_DUPLO);
			setAndShowMsg(1);
			especial=true;
			dt_especial=0;
		}
		if(id==Cristais.crystalFJ || id==Cristais.crystalFJs)
		{
			player.setPuloType(Player.PULO_FLAP);
			setAndShowMsg(2);
			especial=true;
			dt_especial=0;
		}
		if(id==Cristais.crystalTURBO || id==Cristais.crystalTURBOs)
		{
			player.setTurbo(true);			
			setAndShowMsg(3);
			especial=true;
			dt_especial=0;
		}
		if(id==Cristais.crystalTIRO1 || id==Cristais.crystalTIRO1s)
		{
			player.setAtirador(true,1);
			setAndShowMsg(4);
			especial=true;
			dt_especial=0;
		}
		if(emite)
		{
			ManejaEfeitos.getCrystal(id);
			player.boost_on=true;
			for(int i=0;i<6;i++)PoolMiniParticulas.emite(x, y, z, id);
		}
	}
	public static void setNCristais1(int cristais)
	{
		cristais1=cristais;
		cristais1aux=cristais1;
	}
	public static void setStart(int i,int j,float alt){
		ItoStart=i;JtoStart=j;altura=alt;
	}
	private static float cp_ang=0;
	/**
	 * Row i of gui2 holds the message image: 17 px per row, 186×18 px. Example: i=2 maps v from
	 * 34/256 to 52/256. Row 0 plays the checkpoint sound and the others the power-up sound.
	 */
	private static void setAndShowMsg(int i){
		if(i==0){
			ManejaEfeitos.checkpoint();
		}
		else{
			ManejaEfeitos.powerup();
		}
		dt_msg=0;

		tem_msg=true;			
		cp_ang=0;
		cp_msg.clearRotation();

		cp_msg.setTransparency(0);
		trans_dt=0;
		dt_msg=0;

		float y=17f*i;//area de 256x256
		SpriteAux.setTextureQuad(cp_msg, "gui2", 0, y/256f, 186f/256f, y/256f, 186f/256f, (y+18f)/256f, 0, (y+18f)/256f);
		cp_msg.touch();
	}
	/**
	 * Converts the crystal position to a cell. Example: x = 0 gives J = floor(0.5)+3 = 3, and x =
	 * largurablocos gives 4. A second pickup in the same cell returns false, so getCrystal neither
	 * refills nor shows the banner again.
	 */
	public static boolean setCheckPoint(float x,float y,float z)
	{
		boolean res=false;
		int I=(int)Math.floor(z/SpriteAux.comprimentoblocos);
		int J=(int)Math.floor( (SpriteAux.largurablocos/2f+x)  /SpriteAux.largurablocos)+3;
		player.pegouCP=true;
		
		if(ICP!=I || JCP!=J)//SE JÁ É O MESMO CP NEM FAZ NADA
		{
			player.setIJToRestart(I, J,y);
			ICP=I;
			JCP=J;	

			setAndShowMsg(0);
			res=true;
		}
		return res;
	}
	/**
	 * Sends the next restart back to the level start and forgets the checkpoint cell.
	 */
	public static void resetCP()
	{
		player.pegouCP=false;
		player.setIJToRestart(ItoStart, JtoStart,altura);
		
		ICP=0;
		JCP=0;
	}
	/**
	 * reset = true restarts the level from its beginning with the intro. Otherwise refill is set,
	 * and the next frame reads completouvideo to choose between refilling and restarting.
	 */
	public static void posAcabouCP(boolean reset){
		System.out.println("pos acabou cp");
		if(reset){
			pre_restart_por_morte=true;
			dtrest=0;
			
			start=false;
			podestartar=false;
			tocousomready=false;
			exibindo_info_inicial=true;
			
			resetCP();
		}else{
			refill=true;
		}
	}

	/**
	 * Zeroes every timer and death-phase flag, so no fade or sequence carries over into the next
	 * attempt or level.
	 */
	private static void resetTimes(){
		adposMorte_aux=false;
		restart_fase=false;				
		dtaux=0;
		dtaux2=0;
		dtaux3=0;
		dtaux4=0;
		dtaux5=0;
		dtaux6=0;
		morreu=false;
		pre_pre_restart_por_morte=false;
		pre_restart_por_morte=false;
		pos_restart_por_morte=false;
		dtrest=0;
	}
	
	/**
	 * In level-maker mode, reshows the first chunks and restarts the same level in place.
	 * Otherwise it records the pass, clears power-ups, checkpoint and timers, returns to level
	 * select and frees the level. gameplayaux blocks this from running again on following frames.
	 */
	public static void passouFase()
	{
		if(GameConfigs.DEV_LVL_MAKER){
			passou_fase=0;
			start=false;
			podestartar=false;tocousomready=false;
			exibindo_info_inicial=true;
			loadingready=false;
			loading=0;
			IComecoAtual=0;					
			int iComeco=IComecoAtual;
			int iFim=iComeco+3;
			for(int j=iComeco;j<iFim;j++)
			{
				makeVisible(j);
			}
			resetCP();
			player.setIJToRestart(ItoStart, JtoStart,altura);
			player.restart(ItoStart,JtoStart,altura);
			resetTimes();
			return;
		}
		
		AdControl.refreshNotLoadeds();
		gameplayaux=true;
		
		Stats.passoudefase(toload[0], toload[1]);
		resetSpecials();
		Telas.setTela(Telas.LVLSEL);

		exibindo_info_inicial=true;
		
		resetCP();//Reseta o CP
		resetTimes();
		
		freeFase();
		AdControlEspecial.pre_passouFase();
	}	
	/**
	 * Same exit path as passouFase but records a give-up and also clears the load state and the
	 * player's run.
	 */
	public static void desistiuFase()
	{
		AdControl.refreshNotLoadeds();
		gameplayaux=true;
		Stats.desistiudefase(toload[0], toload[1]);
		resetSpecials();
		Telas.setTela(Telas.LVLSEL);
		restart_fase=false;
		passou_fase=0;
		start=false;
		podestartar=false;tocousomready=false;
		exibindo_info_inicial=true;
		loadingready=false;loading=0;

		resetCP();//Reseta o CP
		resetTimes();

		player.desistiu_fase();

		freeFase();
		AdControlEspecial.pre_desistiuFase();
	}
	/**
	 * Empties the level worlds and pools and clears per-level attributes. Ships, cameras and
	 * shaders stay for the next level.
	 */
	private static void freeFase(){
		world_clouds.removeAll();
		world.removeAll();
		worldreflectaux.removeAll();

		worldmetalic.removeAll();
		worldmetalicaux.removeAll();
		worldfullytransp.removeAll();
		
		Particulas.reset();
		PoolMiniParticulas.reset();
		PoolPedacosCaixa.reset();
		PoolCristais.reset();
		PoolTiro.reset();
		
		resetLevelAtt();
	}
	public static void resetLevelAtt(){
		tem_cloud=0;
		tem_cloud2=0;
		player.setGravidade(Player.GRAVI_NORMAL);
	}
	/**
	 * The cloud level is stored as id+optional, so onDrawFrame recovers optional by subtracting
	 * the id. Example: ATT_CLOUD2 with optional 2 stores 102, which gives 15-unit spacing. For
	 * gravity, optional 0 selects low and any other value high.
	 */
	public static void setNextLevelAtt(int id,int optional){
		if(id==ATT_CLOUD)tem_cloud=id+optional;
		if(id==ATT_CLOUD2)tem_cloud2=id+optional;
		if(id==ATT_GRAVI){
			if(optional==0){
				player.setGravidade(Player.GRAVI_BAIXA);//menor
			}
			else{
				player.setGravidade(Player.GRAVI_ALTA);
			}
		}
		
	}

	/**
	 * Does nothing before the player exists. Otherwise it ends any power-up and resets all timers.
	 */
	public static void resetSpecials()
	{		
		if(player!=null)
		{
			player.setPuloType(Player.PULO_NORMAL);
			player.setTurbo(false);
			player.setAtirador(false,0);
			especial=false;
			dt_especial=0;
			resetTimes();
		}		
	}	
	public static void retornouMenu()
	{
		restart_fase=true;
		ManejaEfeitos.playMusicLoop(ManejaEfeitos.menu,true);
	}
	
	/**
	 * A breakable crate bursts into six pieces, with the sound scaled by its signed z distance
	 * from the player. An unbreakable one explodes the ship.
	 */
	public static void bateuCaixa(float x,float y,float z,boolean duro){
		if(!duro)
		{
			PoolPedacosCaixa.explode(x, y, z);
			for(int i=0;i<6;i++)PoolPedacosCaixa.emite(x, y, z);
			
			ManejaEfeitos.explodeBox(z-player.posjPCT.z);
		}
		else
		{
			player.explode(1);
		}
	}
	
	public static void destruiuCaixa(float x,float y,float z)
	{
		PoolPedacosCaixa.explode(x, y, z);
		for(int i=0;i<6;i++)PoolPedacosCaixa.emite(x, y, z);

		ManejaEfeitos.explodeBox(z-player.posjPCT.z);
	}
	public static void atira(float x,float y,float z,int qual)
	{
		PoolTiro.atira(x, y, z,qual);
	}

		private static boolean tem_msg=false;
		private static int trans_dt=0;
		private static float dt_msg=0;
	
	private static boolean voltoudead=false;
	private static int completouVideo=-1;
	private static int voltoudeadaux=0;
	
	/**
	 * Only records the ad result. onDrawFrame calls posVoltoudeAd two frames later, on the render
	 * thread.
	 */
	public static void voltoudeAd(int cv)
	{
		System.out.println("voltoudeAd "+cv);
		voltoudead=true;
		completouVideo=cv;
	}
	/**
	 * Leaves the ad state and unpauses. A result of 1 counts the rewarded video as completed, any
	 * other value except -1 as not completed. Music and ads then resume.
	 */
	private static void posVoltoudeAd()
	{
		System.out.println("posVoltoudeAd "+ completouVideo);		
		saiuparaad=false;
		pausado=false;

		if(completouVideo!=-1){
			if(completouVideo==1){
				AdControlEspecial.completouVideoRecompensado();
			}else{
				AdControlEspecial.naocompletouVideoRecompensado();
			}
		}
		
		ManejaEfeitos.resumeMusic();
		
		voltoudead=false;
		completouVideo=-1;
		AdControl.onResumeGame();
	}
	public volatile static boolean saiuparaad=false;

	/**
	 * Set every frame before use; the initial -1 is never read as a delta.
	 */
	private float dt = -1;
	private int animI=0,animJ=0;
	private int qualText=0;
	
	private float[] mRecentTimeDelta = new float[RECENT_TIME_DELTA_COUNT];

	/**
	 * Sent to the top-strip shader as its "top" uniform, at load and after every context loss.
	 */
	public static float middleV=0.5f;
	/**
	 * Set only at the end of loadAll. onSurfaceChanged reads it to decide whether a new context
	 * needs shaders reloaded.
	 */
	public volatile static boolean carregouTudo=false;
	
	private static int ICP=0,JCP=0;//posicao do ultimo checkpoint pego
	
	private static Object3D cp_msg;
	private static int destBX,destBY,destBW,destBH;
	/**
	 * Set by passouFase and desistiuFase; while it is true, the per-frame passou_fase check does
	 * not run.
	 */
	public static boolean gameplayaux=false;

	/**
	 * Attribute ids given to setNextLevelAtt. ATT_CLOUD and ATT_CLOUD2 are also subtracted back
	 * out to get cloud levels.
	 */
	public static int ATT_CLOUD=1;
	public static int ATT_CLOUD2=100;
	public static int ATT_GRAVI=2;
	
	public static boolean completouvideo=false;
	private static int tem_cloud=0;
	private static int tem_cloud2=0;
}
