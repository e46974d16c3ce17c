/*
 * Mirrors AdControl's public calls without an ad SDK. showAD queues a kind, and the next processa
 * starts the AtivAdTest activity while setting the same lasttipo and showingad state. Loading and
 * refreshing do nothing, hasDisponibel reports every kind available, and setCompletVideo marks a
 * completed video for getVideoComp until onResumeGame resets it.
 */
package cysalia.marcelo.skyfrontier2.menus.adaux;

import android.app.Activity;
import android.content.Intent;

import cysalia.marcelo.skyfrontier2.AtivAdTest;

public class AdControlOld {

	
    private static Activity activity;
	
	private static volatile boolean showingad = false;
	
	private static int lasttipo = -1;
	private static volatile int completouVideoComp = -1;
	
    private static int toshow = -1;
	
    public static void init(Activity root){
    	activity = root;
    }
    
    public static int getLastTipo(){
    	return lasttipo;
    }
    
    public static boolean isShowingAd(){
    	return showingad;
    }
    
    public static void onResumeGame(){
    	if (showingad){
    		completouVideoComp = -1;
    		showingad = false;
        	lasttipo = -1;
    	}
    	
    }
    
    /**
     * Returns true only on the call that starts the activity.
     */
    public static boolean processa(float dt){
    	boolean res = false;
    	if (toshow != -1) {
    		
        	lasttipo = toshow;
    		showingad = true;
    		Intent intent = new Intent(activity, AtivAdTest.class);
        	activity.startActivity(intent);
        	
    		toshow = -1;
    		return true;
    	}
    	return res;
    }
	
    public static int getVideoComp(){
    	return completouVideoComp; 
    }
    
    public static void refreshNotLoadeds(){}
	
    public static void setCompletVideo(){
    	completouVideoComp = 1;
    	
    }
	
	
	
    public static void loadAd(int qual){}

    public static boolean hasDisponibel(int qual){
        return true;
    }
    
    public static void showAD(int qual){
    	System.out.println("shoe!");
    	toshow = qual;
    }
    
}
