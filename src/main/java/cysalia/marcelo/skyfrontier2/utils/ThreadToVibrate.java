/*
 * Runs a background loop that plays vibrations queued by other threads. Callers append durations
 * in milliseconds to vibrateToAdd and then call notify on this thread. Each pass moves the queued
 * durations into a private list, vibrates for each in order, then waits on this thread's monitor
 * while the queue is empty. Setting rodando to false ends the loop only once the thread is also
 * woken.
 */
package cysalia.marcelo.skyfrontier2.utils;

import android.content.Context;
import android.os.Vibrator;

import java.util.Vector;

public class ThreadToVibrate extends Thread{
	
	private Vector<Integer> vibrate;
	public volatile boolean rodando=true;
	public Vector<Integer> vibrateToAdd;
	/**
	 * Static, so every instance uses the service fetched by the most recent constructor.
	 */
	private static Vibrator myVibratorService;

	public ThreadToVibrate(Context contexto){
		
		myVibratorService = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
		
		vibrate = new Vector<Integer>();
		vibrateToAdd = new Vector<Integer>();
	}
	
	@Override
	public void run() {
		while(rodando){
			while(vibrateToAdd.size()>0){
				Integer  duracao = vibrateToAdd.remove(0);
				vibrate.add(duracao);
				
			}
			int tam = vibrate.size();
			int time =0;
	        for (int i = 0; i<tam; i++) {
	        	Integer s = vibrate.remove(0);
	        	time = s.intValue();
	        	myVibratorService.vibrate(time);
	        }
	        vibrate.clear();
	         
	        try
	        {
	            synchronized( this )
	            {
	                // Sleeps while the queue is empty, until notify is called on this thread; every
	                // wake drains the queue once.
	                while(rodando&&vibrateToAdd.size()==0)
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
