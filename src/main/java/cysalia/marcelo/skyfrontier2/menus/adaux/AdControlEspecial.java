/*
 * Decides, from play statistics, cached ad availability and random draws, when to offer
 * reward-video or new-ship dialogs and when to ask AdControl for an interstitial or video. The
 * three tem flags mirror AdControl.hasDisponibel and are refreshed by atualizaValores whenever
 * AdControl's listener reports an ad available. Each ad request stamps lastad, and vaiSair later
 * uses it to decide whether something shows on exit. showAlgoFinal then switches to the exit
 * screen and picks either the AppBrain flag or an AdControl interstitial, at most once while
 * mostrouAlgoFinal stays set.
 */
package cysalia.marcelo.skyfrontier2.menus.adaux;

import com.appbrain.AppBrain;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.menus.Coins;
import cysalia.marcelo.skyfrontier2.menus.DialogSkip;
import cysalia.marcelo.skyfrontier2.menus.Dialogs;
import cysalia.marcelo.skyfrontier2.menus.Telas;
import cysalia.marcelo.skyfrontier2.utils.Stats;

public class AdControlEspecial {

	
    /**
     * Start as true and are overwritten by atualizaValores.
     */
    public static volatile boolean temVideoRecompensa = true;
    public static volatile boolean temVideo = true;
    public static volatile boolean temInter = true;
    public static volatile boolean temAlgoProFinal = false;
    public static volatile boolean mostrouAlgoFinal = false;
	public static volatile boolean showAppLift = false;
	public static boolean showLostMinerad = false;
	public static boolean maybeshowLostMinerad = false;
    
    /**
     * Time of the last ad request in milliseconds, or -1 before the first one; vaiSair reads it.
     */
    private static long lastad = -1;
    private static boolean forceapplift = false;
    public volatile static boolean saindo = false;
    
	
    public static void atualizaValores(){
    	temVideoRecompensa = AdControl.hasDisponibel(AdControl.REWVIDEO);
    	temVideo = AdControl.hasDisponibel(AdControl.VIDEO);
    	temInter = AdControl.hasDisponibel(AdControl.INTERSTIDIAL);
    }

    
    /**
     * Stamps lastad even when neither kind is available and nothing is requested.
     */
    private static void showVideo(boolean showalternative){
    	lastad = System.currentTimeMillis();
    	if (temVideo) {
    		AdControl.showAD(AdControl.VIDEO);
    	}
    	else if(temInter && showalternative) AdControl.showAD(AdControl.INTERSTIDIAL);
    }

    private static void showInter(boolean showalternative){
    	lastad = System.currentTimeMillis();
    	if (temInter) {
    		AdControl.showAD(AdControl.INTERSTIDIAL);
    	}
    	else if(temVideo && showalternative) AdControl.showAD(AdControl.VIDEO);
    }

    /**
     * Requests the rewarded video without checking temVideoRecompensa.
     */
    public static void showVideoIncentiv(){
    	lastad = System.currentTimeMillis();
		AdControl.showAD(AdControl.REWVIDEO);
    }

    
    
    public static void naocompletouVideoRecompensado(){
		MRenderer.wholemovie();
		if (Telas.id == -1) {
			MRenderer.pausado = false;
			MRenderer.completouvideo = false;
			MRenderer.posAcabouCP(false);
		}
    }
    
    
    /**
     * Counts the reward. When Telas.id is -1 the renderer is told the video completed and is
     * unpaused; otherwise Coins handles the reward.
     */
    public static void completouVideoRecompensado(){
		System.out.println("completou video!");
		Stats.videosclicados++;
		if (Telas.id == -1) {
			MRenderer.completouvideo = true;
			MRenderer.posAcabouCP(false);
			MRenderer.pausado = false;
		}
		else {
			Coins.completouVideo();
		}
    }
    
    
	private static void exibebotaodevideo(boolean paraMaisCP){
		if (paraMaisCP) Dialogs.exibeDialog(Dialogs.REF1);
		else {
			Stats.exibiudialogvideo = true;
			Dialogs.exibeDialog(Dialogs.VIDEOWIN);
		}
		Stats.segundosSinceLastBotaoVideo = 0;
	}
	
	
	public static void vaiSair(){
		// A pending maybeshowLostMinerad is resolved only once: showLostMinerad becomes the
		// opposite of AppBrain's interstitial decision.
		if (maybeshowLostMinerad){
			if (!AppBrain.getAds().shouldShowInterstitial(MRenderer.ativ)){
				showLostMinerad = true;
			}
			else showLostMinerad = false;
			maybeshowLostMinerad = false;
		}
		if (showLostMinerad) {
			temAlgoProFinal = false;
		}
		else if (lastad == -1) {
			forceapplift = true;
			temAlgoProFinal = true;
		}
		else{
			long time = System.currentTimeMillis()-lastad;
			if (time >= 30000) temAlgoProFinal = true;
			else if (time >= 20000){
				if (Math.random()<=0.6f) temAlgoProFinal = true;
			}
		}
	}
	
	
	public static void entrouEmFase(){
	}
	
	
	public static void pre_passouFase(){
		// After more than 120 counted seconds the counter restarts and an ad follows with 30%
		// chance. So about 15% of such calls request an interstitial first and 15% a video first.
		if (Stats.secondsjogadosauxtoad > 120) {
			Stats.secondsjogadosauxtoad = 0;
			if (Math.random() <= 0.3f){
				getAnAd();
			}
		}
	}
	
	public static void pre_desistiuFase(){
		// Same as pre_passouFase, with a 160 second threshold.
		if (Stats.secondsjogadosauxtoad > 160) {
			Stats.secondsjogadosauxtoad = 0;
			if (Math.random() <= 0.3f){
				getAnAd();
			}
		}
	}
	
	public static void getAnAd(){
		if (Math.random() <= 0.5f){
			showInter(true);
		}
		else {
			showVideo(true);
		}
	}
	
	
	public static void showAlgoFinal(){
		// Later calls only set saindo.
		if (!mostrouAlgoFinal) {
			mostrouAlgoFinal = true;
			
			Dialogs.forceCloseDialog();
			Telas.setTela(Telas.SAIDA);
			// AppBrain's own decision, or forceapplift from vaiSair, selects the AppBrain path;
			// otherwise an interstitial is requested with no video fallback.
			if (AppBrain.getAds().shouldShowInterstitial(MRenderer.ativ) || forceapplift){
				showAppLift = true;
			}
			else {
				showInter(false);
			}
		}
		saindo = true;
	}
	
	
	public static boolean acabouCPgems(){
		if (temVideoRecompensa) {
			exibebotaodevideo(true);
			return true;
		}
		return false;
	}

	public static void morreuSemCPGemsEsemVideoParaExibir() {
		getInGameRandomAd();
	}

	public static boolean morreu(){
		// The skip offer is checked first and returns true as soon as it shows. Otherwise an ad
		// needs at least 5 deaths and 25 seconds, or at least 2 deaths and 60 seconds. For
		// example, 3 deaths at 70 seconds passes the second test, resets the counters and returns
		// whether an ad was requested.
		if (Stats.faseAtualNuncaPassada && Stats.mortesAuxToSkip >= 14
				&& Coins.temDinheiro(DialogSkip.valordeskip)) {
			Stats.mortesAuxToSkip = 0;
			Dialogs.exibeDialog(Dialogs.SKIPLEVEL);
			return true;
		}
		boolean cond1 = false;
		boolean cond2 = false;
		if (Stats.mortesaux >= 5 && Stats.secondsmorteaux >= 25) {
			cond1 = true;
		}
		if (Stats.mortesaux >= 2 && Stats.secondsmorteaux >= 60) {
			cond2 = true;
		}
		if (cond1 || cond2) {
			Stats.resetMorteAux(25);
			return getInGameRandomAd();
		}
		else return false;
	}
	
	private static boolean getInGameRandomAd(){
		boolean res = false;
		float p = (float)Math.random();
		// Only this second draw is used. With 35% chance an available video is offered through the
		// PREADS dialog, falling back to an interstitial; otherwise only an interstitial is tried.
		p = (float)Math.random();
		if (p<=0.35f) {
			if(temVideo){
				Dialogs.exibeDialog(Dialogs.PREADS);
				res = true;
			}
			else if(temInter){
				showInter(false);
				res = true;
			}
		}
		else{
			if(temInter){
				showInter(false);
				res = true;
			}
		}
		return res;
	}
	
	
	public static void showRandomAdPosMensagem(){
		showVideo(true);
	}
	
	
	public static void desistiuFase(){
		boolean exibiualgo = false;
		// The skip dialog takes priority; without it, a level played for 30 seconds or more offers
		// the reward-video button with 50% chance.
		if (Stats.faseAtualNuncaPassada && 
				Stats.mortesfaseatual >= 15 && Coins.temDinheiro(DialogSkip.valordeskip)){
				Dialogs.exibeDialog(Dialogs.SKIPLEVEL);
				exibiualgo = true;
		}
		if (Stats.secondsFaseAtual>=30 && temVideoRecompensa && !exibiualgo){
			if (Math.random()<=0.5f) exibebotaodevideo(false);
		}
	}
	
	
	
	public static void passouFase(){
		if (Coins.temDinheiroPraNewShip()){
			boolean exibiualgo = false;
			float p;
			// With new-ship money and no new ship clicked yet, 80% of calls may offer the combined
			// video-and-ship dialog. p stays 1 unless the video dialog was shown but never used;
			// then it is random and passes at 0.25 or above, or once 240 seconds have passed since
			// the last video button.
			if (Math.random()<=0.8f && Stats.newshipsclicados == 0) {
				if (temVideoRecompensa && (Stats.videosclicados == 0 || Stats.fasespassadasvideoaux >= 3)) {
					p = 1;
					if (Stats.videosclicados == 0 && Stats.exibiudialogvideo) {
						p = (float)Math.random(); 
					}
					if (p >= 0.25f || Stats.segundosSinceLastBotaoVideo >= 60*4) {
						Stats.exibiudialogvideo = true;
						Dialogs.exibeDialog(Dialogs.VIDEOESHIP);
						Stats.fasespassadasvideoaux = 0;
						exibiualgo = true;
					}
				}
			}
			// Without that offer, the new-ship dialog always shows while no ship was ignored, and
			// otherwise with 60% chance.
			if (!exibiualgo) {
				p = (float)Math.random();
				if (Stats.newshipsignorados == 0 || p<=0.6) {
					Dialogs.exibeDialog(Dialogs.NEWSHIP);
				}
			}
		}
		else {
			if (temVideoRecompensa && (Stats.videosclicados == 0 || Stats.fasespassadasvideoaux >= 3)) {
				float p =1;
				if (Stats.videosclicados == 0 && Stats.exibiudialogvideo) { 
					p = (float)Math.random(); 
				}
				// && binds tighter than ||, so the button shows when p is at least 0.25 and 25
				// seconds have passed, or after 360 seconds whatever p is. For example, p 0.1 at
				// 400 seconds still shows it.
				if (p >= 0.25f && Stats.segundosSinceLastBotaoVideo >= 25 || Stats.segundosSinceLastBotaoVideo >= 60*6) {
					exibebotaodevideo(false);
					Stats.fasespassadasvideoaux = 0;
				}
			}
		} 
	}
	
	
	public static void completouZona(int qual){
		if (Coins.temDinheiroPraNewShip()){
			Dialogs.exibeDialog(Dialogs.NEWSHIP);
		}
	}
	
}
