package cysalia.marcelo.skyfrontier2.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Vector;

/*
 * Essa thread eh utilizada para tocar sons. Fiz dessa forma para poder rodar sons em um tempo proprio, sem usar recursos da thread principal.
 */

public class ThreadToSound extends Thread {
	
	public SoundPool mSoundPool;
	private long lastdt=0;
	public volatile boolean rodando=true;
	public Vector<SomAux> freeSomAux;
	public Vector<SomAux> soundToadd;
	public volatile float volfire = .5f;
	public int idFire = 0;
	

	private Vector<SomAux> soundids;
	public ThreadToSound(Context contexto, int ntracks){
		mSoundPool = new SoundPool(ntracks, AudioManager.STREAM_MUSIC, 0);
		soundids = new Vector<SomAux>();
		freeSomAux = new Vector<SomAux>();
		soundToadd = new Vector<SomAux>();
	}
	
	private long dtaux=0;
	private int idsilent=0;
	public void setSilentid(int idsil){
		idsilent=idsil;
	}
	@Override
	public void run() {
		while(rodando){
			// lastdt starts at 0, so the first pass sees a huge dt and plays the silent sound at
			// once.
			long dt = System.currentTimeMillis()-lastdt;
			dtaux+=dt;
			lastdt=System.currentTimeMillis();
			// toca o som silencioso a cada segundo
			if(dtaux >= 1000){
				dtaux=0;
				mSoundPool.stop(idsilent);
				mSoundPool.play(idsilent, .1f, .1f, 0, 0, 1);
			}
			
			while(soundToadd.size()>0){
				SomAux so = soundToadd.remove(0);
				soundids.add(so);
				
			}
			int tam = soundids.size();
			int _id=0;
	        for (int i = 0; i<tam; i++) {
	        	SomAux s = soundids.get(i);
	        	// -10 pausa e -20 retoma todos os sons
	        	if(s.action!=-10&&s.action!=-20){
	        		_id = mSoundPool.play(s.id, s.volEsq, s.volDir, 1, s.loop?-1:0, 1f);
	        		if(s.ehfire)
	        			idFire = _id;
	        	}
	        	else if(s.action==-10){
	        		mSoundPool.autoPause();
	        	}else{
	        		mSoundPool.autoResume();
	        	}
	        	// Reset before recycling into freeSomAux so a reused object does not repeat a
	        	// pause, resume or fire tag.
	        	s.action=0;
	        	s.ehfire = false;
	        	freeSomAux.add(s);
	        }
	        soundids.clear();
	        // Zero or negative volfire stops the fire stream and forgets its id.
	        if(volfire>0){
	        	mSoundPool.setVolume(idFire,volfire,volfire);
	        }else{
	        	mSoundPool.stop(idFire);
	        	idFire = 0;
	        }
	        
	         
	        try
	        {
	            synchronized( this )
	            {
	                // A sound queued while this pass ran is played at once, since its notify found
	                // no one waiting.
	                if(rodando&&soundToadd.size()==0)
	                    this.wait();
	            }
	        }
	        catch( InterruptedException e )
	        {
	            e.printStackTrace();
	        }
		}
	}
	
}
