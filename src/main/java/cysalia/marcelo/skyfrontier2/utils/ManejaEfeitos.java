/*
 * Plays the game's sound effects, vibration and music from static state shared by every caller.
 * Bundled OGG effects are decoded once into mono 16-bit WAV files at the device output rate. Those
 * files are loaded into the pool of a sound thread, and each event method queues a request for
 * that thread or a duration for a vibration thread. Music streams through two player objects: one
 * for the menu and one for the title and episode tracks. preinit must run before init, posRender
 * is meant to run once per frame to drive the fire loop and ambient sounds and to wake both
 * threads, and release stops the threads and clears the loading flags.
 */
package cysalia.marcelo.skyfrontier2.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;

import com.badlogic.gdx.audio.io.VorbisDecoder;
import com.musicg.dsp.Resampler;
import com.musicg.wave.Wave;
import com.musicg.wave.WaveFileManager;
import com.musicg.wave.WaveHeader;

import cysalia.marcelo.skyfrontier2.MainActivity;
import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.Textures;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class ManejaEfeitos 
{
		/**
		 * Set by preinit and used later by init and addSound, so init fails if preinit has not
		 * run.
		 */
		private static Context contexto=null;
		/**
		 * Passed to the sound thread's constructor as its limit on concurrent sounds.
		 */
		private static int maxSonsConcorrentes=8;
		public static boolean playMusic=true;
		public static boolean playSound=true;
		public static boolean playVibrate=true;
		/**
		 * Output sample rate that the WAV files are resampled to. It keeps 44100 unless
		 * atualizaRate reads a value from the AudioManager.
		 */
		private static int devicePROPERTYrate=44100;
		/**
		 * Negative markers for the menu and title tracks, so they never match the episode numbers
		 * 1 to 3 that getEpMusic also accepts.
		 */
		public static int menu=-10;
		public static int title=-100;
		private static String musicatitle="/msc_intro.ogg";
		private static String musicamenu="/msc_base.ogg";
		private static String musica1="/music1.ogg";
		private static String musica2="/music2.ogg";
		private static String musica3="/music3.ogg";
		public static int lastzone=-1;//==menu ou title ou alguma zona
		public static boolean dentrodeep=false;
		/**
		 * Episode whose track is loaded in musicdevice_ingp. The value -1 forces the next
		 * in-episode playMusicLoop to load its track.
		 */
		private static int qualepig=-1;
		/**
		 * Lets playMusicLoop set the menu track only once, until release clears it.
		 */
		private static boolean jahcarregoumenu=false;
		private static VorbisDecoder reader = new VorbisDecoder();
		private static int SAMPLE_SIZE = 2048;
		private static boolean jahCarregou=false;
		/**
		 * Next free slot in mSoundPoolMap2, advanced by each addSound call in soundInit. It is
		 * reset to 0 by release.
		 */
		private static int index = 0; 
		/**
		 * Pool handle for each loaded effect, indexed by the slot numbers below. soundInit fills
		 * slots 0 to 48 of the 200.
		 */
		private static int[] mSoundPoolMap2; 
		private static ThreadToSound tsom;
		private static ThreadToVibrate tvib;
		/**
		 * Each of these holds the first slot of an effect group. Variants sit in the following
		 * slots, so an effect is played as mSoundPoolMap2[base + offset].
		 */
		private static int explosion=0;
		private static int jump=0;
		private static int crystal=0;
		private static int floor=0;
		private static int lateral=0;
		private static int lateral_frente=0;
		private static int prop=0;
		private static int caiu=0;
		private static int oof=0;
		private static int shot=0;
		private static int boxes=0;
		private static int eol=0;
		private static int fire=0;
		private static int mag=0;
		private static int cp=0;
		private static int powerup=0;
		private static int diamond=0;
		private static int space=0;
		private static int tunnel=0;
		private static int click=0;
		private static int miniclick=0;
		private static int fullminiclick=0;
		private static int dinheiro=0;
		private static int breakbox=0;
		private static int pick=0;
		private static int cpbreak=0;
		private static int silent=0;
		private static int ready=0;
		private static MyOggAudioDevice musicdevice_menu;
		private static MyOggAudioDevice musicdevice_ingp;
		private static long lastFire=0;
		private static float dtauxfundo=0;
		/**
		 * Time left until the next ambient space sound, compared with dtauxfundo. -1 means a new
		 * random interval must be drawn.
		 */
		private static float nextsound=-1;
		/**
		 * Loudest fire request since posRender last consumed one. An id of -1 means there is no
		 * pending request.
		 */
		private static SomAux soundfire=new SomAux();
		/**
		 * Press time shared by click and clickMini, used to delay the release sound.
		 */
		private static long time_pressed;
		private static AssetManager aMan;
		
		@SuppressLint({ "InlinedApi", "NewApi" }) 
		private static void atualizaRate(AudioManager am)
		{
			// Usefull methods
			/*
			 * According to my research we have the following methods in the AudioManager which could be useful to achive good results on low latency:
			 * 		PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED
			 * 		PROPERTY_OUTPUT_SAMPLE_RATE
			 * 		PROPERTY_OUTPUT_FRAMES_PER_BUFFER
			 * 		PROPERTY_SUPPORT_LOW_LATENCY
			 * 		PROPERTY_SUPPORT_PRO_AUDIO
			 */

			// Getter for Properties
			if(MainActivity.currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				// PROPERTY_OUTPUT_SAMPLE_RATE exists from API 17 (JELLY_BEAN_MR1) on, hence the
				// version check. The property comes back as a decimal string.
				String yourPropertyGetter = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
				// On null the previous rate (44100 by default) is kept.
				if(yourPropertyGetter!=null)
				{
					devicePROPERTYrate=Integer.parseInt(yourPropertyGetter);
					System.out.println(devicePROPERTYrate);
				}
			}
		}
		/**
		 * Must run before init. It reads the three on/off preferences, raises the music stream to
		 * its maximum volume and picks up the output rate. It then creates both music devices and
		 * unpacks only the title track, so the title can play before init unpacks the rest.
		 */
		public static void preinit(Context contex)
		{
			SharedPreferences preferences= MRenderer.preferences;
			playMusic=preferences.getBoolean("musichab", true);
			playSound=preferences.getBoolean("soundhab", true);
			playVibrate=preferences.getBoolean("vibhab", true);
			contexto=contex;
			aMan= contexto.getAssets();
			//Control volume to ensure it is playing at 100%
			AudioManager am=(AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0); 
			atualizaRate(am);
			musicdevice_menu=new MyOggAudioDevice();
			musicdevice_ingp=new MyOggAudioDevice();
			// The title track is copied only when music is enabled at this point.
			if(playMusic)
			{
				//descompacta musica title!
				GameConfigs.copyFileFromAssets(contexto,GameConfigs.getMusicDirAssets()+ManejaEfeitos.musicatitle, GameConfigs.getMusicDir(), ManejaEfeitos.musicatitle);
			}			
		}		
				
		/**
		 * Starts the sound and vibration threads before soundInit, because addSound loads each WAV
		 * through tsom. Afterwards it copies every music asset except the title track, which
		 * preinit already handled.
		 */
		public static void init()
		{
			mSoundPoolMap2 = new int[200];			
			tsom=new ThreadToSound(contexto,maxSonsConcorrentes);
			tsom.start();
			tvib=new ThreadToVibrate(contexto);
			tvib.start();
			soundInit();
			//descompacta todas musicas, exceto a do title
			try {
				String[] musiclist = aMan.list(GameConfigs.getMusicDirAssets());
				if(musiclist.length>0)
				{
					for(String musica : musiclist)
					{
						String ms="/"+musica;
						// Asset names are compared with a leading slash because the track fields
						// are stored as "/name.ogg".
						if(!ms.equals(musicatitle))
						{
							GameConfigs.copyFileFromAssets(contexto,GameConfigs.getMusicDirAssets()+ms, GameConfigs.getMusicDir(), ms);
						}
					}
				}
			} catch (IOException e) {e.printStackTrace();}			
		}
		
		/**
		 * Maps title, menu and the episodes 1 to 3 to their file names. Any other value returns
		 * null.
		 */
		private static String getEpMusic(int qual_ep)
		{
			return (qual_ep==title)?(musicatitle):(qual_ep==menu)?(musicamenu):(qual_ep==1)?(musica1):(qual_ep==2)?(musica2):(qual_ep==3)?(musica3):(null);
		}
		public synchronized static void pauseMusic()
		{
			musicdevice_menu.pause(true);	
			musicdevice_ingp.pause(true);	
		}

		/**
		 * The player is chosen by dentrodeep: the menu device outside an episode and the
		 * in-episode device inside one.
		 */
		public synchronized static void resumeMusic()
		{	
			if(playMusic)
			{
				if(!dentrodeep)
				{
					musicdevice_menu.start(false);
				}else
				{
					musicdevice_ingp.start(false);
				}
			}
		}
		public synchronized static void stopMusic()
		{
			musicdevice_menu.pause(true);			
			musicdevice_ingp.pause(true);
		}
		
		/**
		 * The title track plays on the in-episode device. A later in-episode playMusicLoop call
		 * therefore reloads its own track whenever qualepig differs.
		 */
		public static void playMusicTitle()
		{
			if(playMusic)
			{
				musicdevice_ingp.setOgg(GameConfigs.getMusicDir()+getEpMusic(title));
				musicdevice_ingp.start(false);
			}
		}
		
		public static void stopMusicTitle()
		{
			if(playMusic)
			{
				musicdevice_ingp.pause(true);
			}
		}
		/**
		 * Outside an episode it pauses the in-episode device and starts the menu loop, and qual_ep
		 * is ignored. Inside one it pauses the menu device and starts the episode track. The track
		 * is reloaded only when qual_ep differs from qualepig.
		 */
		public static void playMusicLoop(int qual_ep, boolean fade)
		{
			if(playMusic)
			{
				if(!dentrodeep)
				{
					if(!jahcarregoumenu)
					{
						musicdevice_menu.setOgg(GameConfigs.getMusicDir()+getEpMusic(menu));
						jahcarregoumenu=true;
					}
					musicdevice_ingp.pause(true);
					musicdevice_menu.start(fade);
				}else
				{
					musicdevice_menu.pause(true);
					boolean retomar=true;
					if(qualepig!=qual_ep)
					{
						musicdevice_ingp.pause(true);
						musicdevice_menu.pause(true);
						musicdevice_ingp.setOgg(GameConfigs.getMusicDir()+getEpMusic(qual_ep));
						qualepig=qual_ep;
						// start gets false right after a new track is set, and true when the same
						// episode's track continues.
						retomar=false;
					}
					musicdevice_ingp.start(retomar);
				}
			}
		}
		
		/**
		 * Stores the pool handle of one effect in slot i. The OGG asset is copied out, and a WAV
		 * beside it is regenerated when missing or when the copy call returns true. Otherwise the
		 * WAV from an earlier run is reused. The WAV name replaces every "ogg" in the file name
		 * with "wav", for example box1.ogg becomes box1.wav.
		 */
		private static void addSound(int i, String dir, String strSound2)
		{
			boolean novacopia=false;
			if(GameConfigs.copyFileFromAssets(contexto, dir+"/"+strSound2, GameConfigs.getExternal()+"/"+GameConfigs.getDir()+"/"+dir, "/"+strSound2))novacopia=true;
			String dirin=GameConfigs.getExternal()+ "/"+GameConfigs.getDir()+"/"+dir+"/"+strSound2;
			String strSoundwav=strSound2.replace("ogg", "wav");
			String dirout=GameConfigs.getExternal()+ "/"+GameConfigs.getDir()+"/"+dir+"/"+strSoundwav;			
			
			File arquivo = new File(dirout);
			int bitspersample=16;
			// The source rate is fixed at 44100 and 16 bits per sample; the decoded samples are
			// not checked against it.
			int sourceRate=44100;
			int targetRate=devicePROPERTYrate;	
			if(!arquivo.exists()|| novacopia)
			{
				System.out.println("criando WAV!");
				reader.setInputStream(dirin);
				reader.reset(0);
				// Samples are read in blocks of SAMPLE_SIZE until readSamples returns 0 or less.
				// They are gathered in a list because the total length is only known at the end.
				ArrayList<Short> amostras=new ArrayList<Short>();
				short[] samples = new short[SAMPLE_SIZE];
				int nsamples = reader.readSamples(samples);
				while (nsamples > 0) 
				{					
					for(int is=0;is<nsamples;is++)
					{	
						amostras.add(samples[is]);
					}
					// A fresh buffer is taken for each block.
					samples = new short[SAMPLE_SIZE];
					nsamples = reader.readSamples(samples);
				}
				int tam=amostras.size();
				samples = new short[tam];
				for(int iio=0;iio<tam;iio++)
				{
					samples[iio]=amostras.get(iio).shortValue();
				}
				//PCM 16 bits little endian
				byte[] bytes = new byte[samples.length * 2];
	            // Each short becomes two bytes in little-endian order, the order WAV PCM data
	            // uses, so the byte array is twice the sample count.
	            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
	            byte[] resampledWaveData;
	            // Resampling is skipped when the device already runs at 44100.
	            if(targetRate!=sourceRate)
	            {
	            	Resampler resampler=new Resampler();
	            	resampledWaveData=resampler.reSample(bytes, bitspersample, sourceRate, targetRate);
	            }else
	            {
	            	resampledWaveData=bytes;
	            }	            
	            
	            WaveHeader resampledWaveHeader=new WaveHeader();
	            resampledWaveHeader.setSampleRate(targetRate);
	          
	            //Manual wave header update
				long mySubChunk1Size = 16;
				long myChannels = 1L;
				int myBitsPerSample = bitspersample;
				// Example at 48000 Hz: byte rate is 48000 × 1 × 16 / 8 = 96000 and block align is
				// 2. A data size of 1000 bytes gives a chunk size of 1036.
				long myByteRate = targetRate * myChannels * myBitsPerSample / 8;
				int myBlockAlign = (int) (myChannels * myBitsPerSample / 8);
				long myDataSize = resampledWaveData.length;
				// resampledWaveData.length is already a byte count. The RIFF chunk holds the 36
				// header bytes after its size field, then the data.
				long myChunk2Size = myDataSize;
				
				resampledWaveHeader.setChunkSize(36 + myChunk2Size);
				resampledWaveHeader.setBitsPerSample(myBitsPerSample);
				resampledWaveHeader.setByteRate(myByteRate);
				resampledWaveHeader.setSubChunk1Size(mySubChunk1Size);
				resampledWaveHeader.setSubChunk2Size(myChunk2Size);
				resampledWaveHeader.setBlockAlign(myBlockAlign);
				resampledWaveHeader.setSampleRate(targetRate);
	            
	            
				Wave resampledWave = new Wave(resampledWaveHeader, resampledWaveData);
	            //salva em arquivo
	            WaveFileManager wfm=new WaveFileManager(resampledWave);	           
				wfm.saveWaveAsFile(dirout);	    
			}
				// Runs whether or not a WAV was written, so every slot gets a handle from the file
				// at dirout.
				mSoundPoolMap2[i] = tsom.mSoundPool.load(dirout, 1);	
		}
				
		/**
		 * The jahCarregou guard makes repeated calls load nothing until release clears it. Slot
		 * order matters: the variant methods rely on groups sitting in consecutive slots, for
		 * example the nine floor sounds in floor to floor+8.
		 */
		private static void soundInit()
		{
			if(!jahCarregou)
			{
				click=index;		addSound(index++, "sounds/gui", "pre_click.ogg");
									addSound(index++, "sounds/gui", "pos_click.ogg");
				miniclick=index;	addSound(index++, "sounds/gui", "pos_miniclick.ogg");
									addSound(index++, "sounds/gui", "pre_miniclick.ogg");
				fullminiclick=index;addSound(index++, "sounds/gui", "full_miniclick.ogg");
				explosion=index;	addSound(index++, "sounds/player", "expl1.ogg");
									addSound(index++, "sounds/player", "expl2.ogg");					
				jump=index;			addSound(index++, "sounds/player", "jump1.ogg");
				prop=index;			addSound(index++, "sounds/player", "propulsao1.ogg");
				oof=index;			addSound(index++, "sounds/player", "oof1.ogg");
				crystal=index;		addSound(index++, "sounds/other", "crystal1.ogg");
				caiu=index;			addSound(index++, "sounds/player", "fadeout.ogg");
				lateral=index;		addSound(index++, "sounds/floor", "lateral1.ogg");
				lateral_frente=index;addSound(index++, "sounds/floor", "lateral_frente1.ogg");
				shot=index;			addSound(index++, "sounds/player", "shot1.ogg");
									addSound(index++, "sounds/player", "shot2.ogg");
				floor=index;		addSound(index++, "sounds/floor", "floor1.ogg");
									addSound(index++, "sounds/floor", "floor2.ogg");
					                addSound(index++, "sounds/floor", "floor3.ogg");
					                addSound(index++, "sounds/floor", "floor4.ogg");					                
									addSound(index++, "sounds/floor", "floor5.ogg");
									addSound(index++, "sounds/floor", "floor6.ogg");
									addSound(index++, "sounds/floor", "floor7.ogg");
									addSound(index++, "sounds/floor", "floor8.ogg");
									addSound(index++, "sounds/floor", "floor9.ogg");
				boxes=index;		addSound(index++, "sounds/other", "box1.ogg");
									addSound(index++, "sounds/other", "box2.ogg");
				eol=index;			addSound(index++, "sounds/player", "endoflevel.ogg");
				fire=index;			addSound(index++, "sounds/other", "fire1.ogg");
				mag=index;			addSound(index++, "sounds/player", "magnetic.ogg");
				cp=index;			addSound(index++, "sounds/other", "checkpoint.ogg");
				powerup=index;		addSound(index++, "sounds/other", "powerup.ogg");
				diamond=index;		addSound(index++, "sounds/other", "perfect.ogg");
				space=index;		addSound(index++, "sounds/space", "space1.ogg");
					                addSound(index++, "sounds/space", "space2.ogg");
					                addSound(index++, "sounds/space", "space3.ogg");
					                addSound(index++, "sounds/space", "space4.ogg");
					                addSound(index++, "sounds/space", "space5.ogg");
				tunnel=index;		addSound(index++, "sounds/player", "tunnelin.ogg");
				dinheiro=index;		addSound(index++, "sounds/other", "coin1.ogg");
									addSound(index++, "sounds/other", "coin2.ogg");
					                addSound(index++, "sounds/other", "coin3.ogg");
					                addSound(index++, "sounds/other", "coinfull.ogg");
				breakbox=index;		addSound(index++, "sounds/other", "hand1.ogg");
					                addSound(index++, "sounds/other", "hand2.ogg");
				pick=index;			addSound(index++, "sounds/other", "pick.ogg");
				cpbreak=index;		addSound(index++, "sounds/other", "crystalfast.ogg");
				silent=index;		addSound(index++, "sounds/space", "silent.ogg");
				ready=index;		addSound(index++, "sounds/other", "ready.ogg");
				// The sound thread is given the handle of the silent effect before jahCarregou is
				// set.
				tsom.setSilentid(mSoundPoolMap2[silent]);
				jahCarregou=true;
			}			
		}

		public static void setPlaySound(boolean oN)
		{
			playSound=oN;
		}

		public static void setPlayVib(boolean oN)
		{
			playVibrate=oN;			
		}

		/**
		 * playMusicLoop returns at once while playMusic is false, so the flag is set before that
		 * call when music is turned on.
		 */
		public static void setPlayMusic(boolean oN)
		{
			{
				if(playMusic&&!oN)
					stopMusic();
				if(!playMusic&&oN)
				{
					playMusic=oN;
					playMusicLoop(menu,false);
				}
				playMusic=oN;
			}			
		}
		
		/**
		 * Limits a volume to 0..1. For example, 1.4 becomes 1 and -0.2 becomes 0.
		 */
		public static float clampVol(float val)
		{
			return Math.max(0, Math.min(1,val));
		}
		
		/**
		 * Only queues the duration. The vibration thread is woken later, when posRender sees a
		 * non-empty queue.
		 */
		private static void myVibratorServicevibrate(int vibtime)
		{
			tvib.vibrateToAdd.add(vibtime);
		}
		
		private static SomAux mSoundPoolplay(int id, float esqp, float dirp, int priority, int loop, float rate)
		{
			return mSoundPoolplay(id, esqp, dirp, priority, loop, rate, false);
		}
		/**
		 * Takes a request object from the sound thread's free list when one is there, otherwise
		 * creates one. It fills the request and queues it. A loop of -1 marks a looping sound. The
		 * request is returned to the caller.
		 */
		private static SomAux mSoundPoolplay(int id, float esqp, float dirp, int priority, int loop, float rate, boolean fire)
		{
			{
				SomAux som;
				if(tsom.freeSomAux.size()>0)
				{
					som=tsom.freeSomAux.remove(0);
				}else
				{
					som=new SomAux();
				}	
				som.id=id;
				som.loop=loop==-1?true:false;
				som.volEsq=esqp;
				som.volDir=dirp;
				som.ehfire=fire;
				tsom.soundToadd.add(som);
				return som;
			}
		}

		/**
		 * Stops both threads by clearing rodando and then notifying. Java requires holding the
		 * monitor to call notify, hence the synchronized blocks. The sound pool is released after
		 * the sound thread is told to stop.
		 */
		public static void release()
		{
			if(tsom!=null)
			{
				tsom.rodando=false;
				synchronized (tsom) 
				{
					tsom.notify();
				}
				tsom.mSoundPool.release();
			}
			if(tvib!=null)
			{
				tvib.rodando=false;
				synchronized(tvib)
				 {
					 tvib.notify();
				 }				
			}
			// Cleared so the next init reloads the sounds from slot 0, and the menu and episode
			// tracks.
			jahcarregoumenu=false;
			qualepig=-1;
			dentrodeep=false;
			jahCarregou=false;
			index=0;
		}

		/**
		 * Drops any pending fire request and sets the fire loop's volume to 0.
		 */
		public static void restart()
		{
			if(tsom!=null)
			{
				soundfire.id=-1;
				soundfire.volDir=0;
				soundfire.volEsq=0;
				tsom.volfire=0;
			}
		}
		/**
		 * Fire sound: at most once every 10 ms, a pending request either starts the looping fire
		 * sound (while idFire is 0) or updates its volume, and the request is then cleared.
		 * Without a request, the volume falls by 0.01 per tick, so 0.3 reaches 0 after 30 ticks,
		 * at least 300 ms. The sound thread is notified on every call once sounds are loaded.
		 */
		public static void posRender(float dt) 
		{
			if(tsom!=null&&jahCarregou)
			{
				synchronized (tsom) 
				{
					if(soundfire.id!=-1)
					{
						if(System.currentTimeMillis()-lastFire>=10)
						{
							lastFire=System.currentTimeMillis();
							if(tsom.idFire==0)
							{
								tsom.idFire=1;
								// idFire is set to 1 before queuing, so later ticks only change
								// tsom.volfire and no second loop starts.
								mSoundPoolplay(soundfire.id, soundfire.volEsq, soundfire.volDir, 0, -1, 1f, true);
								tsom.volfire=soundfire.volEsq;
							}else
							{
								tsom.volfire=soundfire.volEsq;
							}
							soundfire.id=-1;
							soundfire.volEsq=0;
							soundfire.volDir=0;
						}
					}else
					{
						//sem fogo por perto: o volume do fogo vai diminuindo
						if(System.currentTimeMillis()-lastFire>=10)
						{
							lastFire=System.currentTimeMillis();
							if(tsom.idFire!=0)
							{
								tsom.volfire-=0.01f;
								if(tsom.volfire<=0)
								{
									tsom.volfire=0;
								}
							}
						}
					}
					tsom.notify();
				}
			}
			if(tvib!=null)
			{
				synchronized(tvib)
				 {
					// The vibration thread is woken only when durations are waiting.
					if(tvib.vibrateToAdd.size()>0)
						tvib.notify();
				 }				
			}
			if(playSound&&!MRenderer.pausado)
			{
				if(ManejaEfeitos.dentrodeep)
				{
					// Draws the next interval as (8 + 16 × random) × 1000, which falls between
					// 8000 and 24000 in the units of dt.
					if(nextsound<=0)
					{
						nextsound=(float) (8+2*8*Math.random());
						nextsound*=1000;
					}
					dtauxfundo+=dt;
					if(dtauxfundo>=nextsound)
					{
						dtauxfundo=0;
						nextsound=-1;
						// qual falls in 0..4, one of the five space sounds in slots space to
						// space+4. The clamp keeps it below 5.
						int qual=(int) (5*Math.random());
						if(qual>=4)qual=4;
						// The ambient volume is random between 0.4 and 0.8.
						float vol=(float) (0.4f+0.4f*Math.random());
						int qid=space+qual;
						mSoundPoolplay(mSoundPoolMap2[qid], vol, vol, 1, 0, 1f);
					}
				}
			}
		}
		private static void mSoundPoolautoPause() 
		{
			// Pause and resume travel through the same queue as sounds, tagged by action -10 and
			// -20, so the sound thread handles them in order with pending plays. The tag is set
			// before the request is queued.
			SomAux som=new SomAux();
			som.action=-10;
			tsom.soundToadd.add(som);
			if(tsom!=null&&jahCarregou)
			{
				synchronized (tsom) 
				{
					tsom.notify();
				}
			}			
		}

		/**
		 * Unlike the pause request, nothing is notified here. The request waits until a later
		 * notify, such as the one posRender sends each frame.
		 */
		private static void mSoundPoolautoResume() 
		{
			SomAux som=new SomAux();
			som.action=-20;
			tsom.soundToadd.add(som);
		}
		
		public static void pause() 
		{
			if(playSound)
			{			
				mSoundPoolautoPause();
			}
		}

		public static void resume() 
		{
			if(playSound)
			{
				mSoundPoolautoResume();
			}
		}

		/**
		 * Keeps only the loudest fire seen since posRender last consumed one. Volume falls
		 * linearly to 0 at distance 60 and is scaled by 0.3. For example, distance 30 gives 0.5 ×
		 * 0.3 = 0.15.
		 */
		public static void fire(float dist) 
		{
			if(playSound)
			{
				float p=1f-dist/60f;
				p=clampVol(p);
				p*=0.3f;
				if(p>soundfire.volEsq)
				{
					soundfire.id=mSoundPoolMap2[fire];
					soundfire.loop=false;
					soundfire.volEsq=p;
					soundfire.volDir=p;
				}
			}
		}

		/**
		 * Speed up to 10 maps to at most 0.2 volume with a 16 ms vibration. Above 10 the speed is
		 * capped at 20, giving up to 0.6 volume with 32 ms. Examples: 5 gives 0.1, 15 gives 0.45
		 * and 30 gives 0.6.
		 */
		public static void quicouChao(float velocidadealtura, int idChao) 
		{
			float vol;
			int vibtime;
			if (velocidadealtura<=10f) 
			{
				vol = (velocidadealtura) / 10f;
				vol *= 0.2f;
				vibtime=16;
			} else 
			{
				vol = (velocidadealtura >= 20) ? 20 : velocidadealtura;
				vol = (vol) / 20f;			
				vibtime=32;
				vol *= 0.6f;
			}			
			if(playVibrate)myVibratorServicevibrate(vibtime);
			if(playSound)
			{
				// Textures.getSound gives an offset into the nine floor slots, so it must be 0 to
				// 8 to stay inside the floor group.
				int qid = Textures.getSound(idChao);
				qid+=floor;
				mSoundPoolplay(mSoundPoolMap2[qid], vol, vol, 1, 0, 1f);
			}
		}

		public static void bateuLado(float velocidade) 
		{				
			if(playVibrate)myVibratorServicevibrate(16);
			if(playSound)
			{
				// The sign of the speed is ignored. For example, -10 gives 0.6 × 10 / 20 = 0.3,
				// and speeds above about 33.3 clamp to 1.
				float p=0.6f*Math.abs(velocidade)/20f;
				p=clampVol(p);
				mSoundPoolplay(mSoundPoolMap2[lateral], p, p, 1, 0, 1f);
			}
		}
		
		/**
		 * qual picks expl1 or expl2, so only 0 or 1 stay inside the explosion group.
		 */
		public static void explode(int qual)
		{					
			if(playVibrate)myVibratorServicevibrate(100);
			if(playSound)
			{				
				mSoundPoolplay(mSoundPoolMap2[explosion+qual], 1f, 1f, 1, 0, 1f);
			}
		}
		
		public static void jump()
		{		
			if(playSound)
			{			
				mSoundPoolplay(mSoundPoolMap2[jump], 0.4f, 0.4f, 1, 0, 1f);
			}
		}

		public static void getCrystal(int id) 
		{
			if(playVibrate)myVibratorServicevibrate(32);
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[crystal], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void bateuLadoFrente() 
		{
			if(playVibrate)myVibratorServicevibrate(16);
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[lateral_frente], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void propulsao() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[prop], 0.6f, 0.6f, 1, 0, 1f);
			}
		}

		public static void caiu() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[caiu], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void finishlevel() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[eol], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void oof() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[oof], 0.6f, 0.6f, 1, 0, 1f);
			}
		}

		public static void atira() 
		{
			if(playSound)
			{
				// Picks shot1 or shot2 with equal chance. The clamp keeps the offset at 1 at most.
				int qid=(int) (Math.random()*2);
				if(qid>=1)qid=1;
				qid+=shot;
				mSoundPoolplay(mSoundPoolMap2[qid], 1f, 1f, 1, 0, 1f);
			}
		}

		/**
		 * Distance is held to 1..80 and volume is 1 − dist/40, clamped and capped at 0.6. For
		 * example, 20 gives 0.5, anything up to 16 gives 0.6 and 40 or more gives 0.
		 */
		public static void explodeBox(float dist) 
		{
			if(playSound)
			{
				if(dist<=1)dist=1;
				dist=dist>=80?80:dist;
				float p=dist/40f;
				p=clampVol(1f-p);
				if(p>=0.6f)p=0.6f;
				int qid=(int) (Math.random()*2);
				if(qid>=1)qid=1;
				qid+=boxes;
				mSoundPoolplay(mSoundPoolMap2[qid], p, p, 1, 0, 1f);
			}
		}		
		
		/**
		 * A press plays pre_click (slot click) and records the time. A release plays pos_click
		 * (slot click+1) at least 120 ms after the press. If released 50 ms after the press, the
		 * caller's thread sleeps 70 ms before queuing.
		 */
		public static void click(boolean in)
		{
			if(playVibrate)
			{
				if(in)
				{
					myVibratorServicevibrate(16);
				}else
				{
					myVibratorServicevibrate(8);
				}
			}
			if(playSound)
			{
				if(in)
				{
					time_pressed=System.currentTimeMillis();
					mSoundPoolplay(mSoundPoolMap2[click], 1f, 1f, 1, 0, 1f);
				}else
				{
					long t=System.currentTimeMillis()-time_pressed;			
					//o som de soltar toca no minimo 120ms depois do de apertar
					if(t>=120)
					{
						mSoundPoolplay(mSoundPoolMap2[click+1], 1f, 1f, 1, 0, 1f);
					}else
					{
						long time=120-t;			
						if(time<0)time=0;
						else
							if(time>120)time=120;
						// The sleep blocks the calling thread itself.
						try {Thread.sleep(time);}catch (InterruptedException e) {e.printStackTrace();}				
						mSoundPoolplay(mSoundPoolMap2[click+1], 1f, 1f, 1, 0, 1f);
					}
				}
			}
		}
		/**
		 * Same timing as click, but with miniclick slots, a quieter press and vibration only on
		 * release.
		 */
		public static void clickMini(boolean in)
		{
			if(playVibrate)
			{
				if(!in)myVibratorServicevibrate(8);
			}
			if(playSound)
			{
				if(in)
				{
					time_pressed=System.currentTimeMillis();
					mSoundPoolplay(mSoundPoolMap2[miniclick], 0.6f, 0.6f, 1, 0, 1f);
				}else
				{
					long t=System.currentTimeMillis()-time_pressed;			
					if(t>=120)
					{
						mSoundPoolplay(mSoundPoolMap2[miniclick+1], 1f, 1f, 1, 0, 1f);
					}else
					{
						long time=120-t;			
						if(time<0)time=0;
						else
							if(time>120)time=120;
						try {Thread.sleep(time);}catch (InterruptedException e) {e.printStackTrace();}
						mSoundPoolplay(mSoundPoolMap2[miniclick+1], 1f, 1f, 1, 0, 1f);
					}
				}
			}
		}

		public static void miniclickNoVib() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[miniclick], 1f, 1f, 1, 0, 1f);
			}
		}
		
		public static void minivib() {
			if(playVibrate) myVibratorServicevibrate(12);
		}
		
		/**
		 * Plays the press sound of the mini click at full volume, with a 12 ms vibration.
		 */
		public static void miniclick()
		{
			if(playVibrate)
			{
				myVibratorServicevibrate(12);
			}
			if(playSound)
			{					
				mSoundPoolplay(mSoundPoolMap2[miniclick], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void fullMiniClick() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[fullminiclick], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void magneticField() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[mag], 0.6f, 0.6f, 1, 0, 1f);
			}
		}

		public static void checkpoint() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[cp], 0.5f, 0.5f, 1, 0, 1f);
			}
		}

		public static void powerup() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[powerup], 0.5f, 0.5f, 1, 0, 1f);
			}
		}

		public static void perfectscore() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[diamond], 0.5f, 0.5f, 1, 0, 1f);
			}
		}

		public static void tunnel() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[tunnel], 0.5f, 0.5f, 1, 0, 1f);
			}
		}
		
		/**
		 * The four coin slots are three random pickup sounds at offsets 0..2 and coinfull at
		 * offset 3, which is played when fim is true. Vibration is skipped when fim is true.
		 */
		public static void dinheiroIn(boolean fim) 
		{
			if(playVibrate)
			{
				if(!fim)myVibratorServicevibrate(8);
			}
			if(playSound)
			{
				if(fim)
				{
					mSoundPoolplay(mSoundPoolMap2[dinheiro+3], 0.6f, 0.6f, 1, 0, 1f);
				}else
				{					
					int qid=(int) (Math.random()*3);
					if(qid>=2)qid=2;
					qid+=dinheiro;
					mSoundPoolplay(mSoundPoolMap2[qid], 0.6f, 0.6f, 1, 0, 1f);
				}
			}
		}

		/**
		 * breakb selects hand2 (breakbox+1) at full volume with 24 ms of vibration. Otherwise
		 * hand1 plays at 0.6 with 12 ms.
		 */
		public static void box(boolean breakb) 
		{
			if(playVibrate)
			{
				if(breakb)
				{
					myVibratorServicevibrate(24);
				}else
				{
					myVibratorServicevibrate(12);
				}
			}
			if(playSound)
			{
				if(breakb)
				{
					mSoundPoolplay(mSoundPoolMap2[breakbox+1], 1f, 1f, 1, 0, 1f);
				}else
				{
					mSoundPoolplay(mSoundPoolMap2[breakbox], 0.6f, 0.6f, 1, 0, 1f);
				}
			}
		}

		public static void pick()
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[pick], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void cpbreak() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[cpbreak], 1f, 1f, 1, 0, 1f);
			}
		}

		public static void ready() 
		{
			if(playSound)
			{
				mSoundPoolplay(mSoundPoolMap2[ready], 0.5f, 0.5f, 1, 0, 1f);
			}
		}
}
