/*
 * Static registry and dispatcher for modal dialogs. init builds each dialog once and stores it in
 * a list whose indexes become the public id fields. exibeDialog and forceCloseDialog switch qual
 * and atual and set MRenderer's GUI and pause flags; blit, touch and onBack forward only to the
 * dialog qual selects. NEWSHIP, VIDEOWIN and VIDEOESHIP cannot be closed through exibeDialog or
 * the back key.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;

import java.util.ArrayList;

public class Dialogs {
	/**
	 * Keeps the last dialog shown even after qual returns to EMPTY, so callers test qual, not
	 * atual.
	 */
	private static Dialog atual;
	
	/**
	 * qual uses -1 for "no dialog".
	 */
	public static final int EMPTY = -1;
	
	public static int qual = EMPTY;
	
	private static Texture gui1;
	
	private static ArrayList<Dialog> dialogos = new ArrayList<Dialog>();
	
	/**
	 * Every id is 0 until init runs; afterwards each is its dialog's index in dialogos.
	 */
	public static int PAUSA=0; 
	public static int EXIT=0;
	public static int INFO=0;
	public static int CHANGEDIF=0;
	public static int CHANGEDIF2=0;
	public static int NEWSHIP=0;
	public static int VIDEOWIN=0;
	public static int VIDEOESHIP=0;
	public static int LOSTMINER=0;
	public static int RATE=0;
	public static int SKIPLEVEL=0;
	public static int PREADS=0;
	public static int REF1=0;
	
	public static void init(FrameBuffer fb){
		gui1 = TextureManager.getInstance().getTexture("gui1");
		
		Dialog d1 = new DialogPause(fb, MRenderer.glFontM, "GAME PAUSED", "CONTINUE", "EXIT");
		Dialog d2 = new DialogExit(fb, MRenderer.glFontM, "ARE YOU SURE YOU WANT TO QUIT?", "NO", "YES");
		Dialog d3 = new DialogInfo(fb, MRenderer.glFontVS, MRenderer.glFontGB, MRenderer.glFontM);
		Dialog d4 = new DialogDif(fb, MRenderer.glFontM, "SELECT DIFFICULTY LEVEL", "EASY", "NORMAL");
		Dialog d5 = new DialogDif2(fb, MRenderer.glFontM, "DIFFICULTY LEVEL", "EASY", "NORMAL");
		Dialog d6 = new DialogEsp(fb, ButtonEsp.NEWSHIP, "OPEN YOUR PRIZE!", fb.getHeight()/2, true);
		Dialog d7 = new DialogEsp(fb, ButtonEsp.VIDEO, "WIN FREE COINS!", fb.getHeight()/2, true);
		Dialog d8 = new DialogEspTwo(fb, ButtonEsp.VIDEO, "WIN FREE COINS!", ButtonEsp.NEWSHIP, "OPEN YOUR PRIZE!");
		Dialog d9 = new DialogSkip(fb, MRenderer.glFontM);
		Dialog d10 = new DialogEsp(fb, -1, "RELAX AND CHECK OUT OUR ADVERTISEMENTS", fb.getHeight()/2, false);
		Dialog d11 = new DialogRefill1(fb);
		Dialog d12 = new DialogRate(fb);
		Dialog d13 = new DialogLM(fb, MRenderer.res);
		
		// Ids follow the order of the adds, so the list must start empty for the indexes to match.
		qual = EMPTY; int i = 0;
		
		PAUSA = i; dialogos.add(d1);i++;
		EXIT= i; dialogos.add(d2);i++;
		INFO= i; dialogos.add(d3);i++;
		CHANGEDIF= i; dialogos.add(d4);i++;
		CHANGEDIF2= i; dialogos.add(d5);i++;
		NEWSHIP= i; dialogos.add(d6);i++;
		VIDEOWIN= i; dialogos.add(d7);i++;
		VIDEOESHIP= i; dialogos.add(d8);i++;
		SKIPLEVEL= i; dialogos.add(d9);i++;
		PREADS= i; dialogos.add(d10);i++;
		REF1= i; dialogos.add(d11);i++;
		RATE= i; dialogos.add(d12);i++;
		LOSTMINER = i; dialogos.add(d13);i++;
	}
	
	public static int getDialogAtual(){
		return qual;
	}
	
	public static void exibeDialog(int id){
		// Closing by EMPTY is refused for NEWSHIP, VIDEOWIN and VIDEOESHIP; only forceCloseDialog
		// closes them.
		if(id==Dialogs.EMPTY && (qual==NEWSHIP || qual==VIDEOWIN || qual==VIDEOESHIP) ) return;
		
    	if(id==Dialogs.EMPTY){
    		MRenderer.temElementoGui = false;
    		// The pause flag changes only when Telas.id is -1.
    		if(Telas.id==-1)
    			MRenderer.pausado = false;
    	}
    	else{
    		if(Telas.id==-1)
    			MRenderer.pausado = true;
    		MRenderer.temElementoGui = true;
    		atual = dialogos.get(id);
    	}
    	
    	qual = id;
	}
	
	
	
	/**
	 * Closes whatever is shown, including the three guarded dialogs, and clears the pause flag
	 * unconditionally.
	 */
	public static void forceCloseDialog(){
		if(qual==PREADS)
			AdControlEspecial.showRandomAdPosMensagem();
		
		if(qual==VIDEOESHIP){
			((DialogEspTwo)atual).clear();
		}
		
		MRenderer.temElementoGui = false;
		MRenderer.pausado = false;
    	qual = EMPTY;
    
	}
	
	
	
	public static void onBack(){
		// Back is ignored for PREADS and REF1 and while the dialog is not ready; the three guarded
		// dialogs are reset but stay open.
		if(atual!=null && qual!=PREADS && qual!=REF1)
			if(atual.isReady()){
				atual.reset();
				if(qual!=NEWSHIP && qual!=VIDEOWIN && qual!=VIDEOESHIP)
					exibeDialog(Dialogs.EMPTY);
			}
	}
	
	public static void blit(FrameBuffer fb, float dt){
		// These two get the dimmed backdrop here, before they draw.
		if(qual==NEWSHIP || qual==VIDEOWIN)
			blitPadraoEscurecido(fb); 
		
		if(qual!=EMPTY)
			atual.blit(fb, dt);
	}
	
	public static void touch(float mx, float my, boolean released){
		if(qual!=EMPTY)
			atual.touch(mx, my, released);
	}
	
	
	public static void blitPadraoEscurecido(FrameBuffer fb){
		// Stretches one texel of gui1 over the full screen with transparency 4.
		fb.blit(gui1, 255, 0, 0, 0, 1, 1, fb.getWidth(),fb.getHeight(), 4, false);
	}
	
	public static boolean isReady(){
		// Only the three guarded dialogs report their own readiness; any other state counts as
		// ready.
		if(qual==NEWSHIP || qual==VIDEOWIN || qual==VIDEOESHIP)
			return atual.isReady();
		return true;
	}
	
	
}
