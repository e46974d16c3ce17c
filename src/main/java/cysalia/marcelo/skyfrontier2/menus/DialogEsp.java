/*
 * Shows a one-line banner that slides in from the left edge. It carries a message and, unless the
 * type is -1, a ButtonEsp with a blinking indicator beside it; the new-ship type also shows a coin
 * amount. blit runs three states: entering while chegoufim is false, shown once it is set, and
 * leaving after reset sets indoembora. While leaving, text and button keep sliding right until X
 * reaches twice the screen width, then clear rewinds everything and the dialog is closed. A touch
 * on the button closes the dialog and calls Coins.apertouWinPrize or
 * AdControlEspecial.showVideoIncentiv, depending on the type.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;
import cysalia.marcelo.skyfrontier2.utils.Stats;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogEsp implements Dialog {
    private int fbW;
	/**
	 * Set once the bar has fully arrived; together with indoembora it encodes the entering, shown
	 * and leaving states.
	 */
	private boolean chegoufim = false;
	private boolean indoembora = false;
	private int xbutton=0;
	/**
	 * Milliseconds carried between frames for the 16 ms movement steps; dtaux2 times the 300 ms
	 * blink and dtaux3 the one-second auto-dismiss of a button-less bar.
	 */
	private float dtaux = 0;
	private float dtaux2 = 0;
	private float dtaux3 = 0;
	/**
	 * Current drawn width of the bar: 0 to fbW while entering, then on towards 2*fbW while
	 * leaving.
	 */
	private int X=0;
	private boolean on=false;
	
	private int tipo=0;

	/**
	 * Copied from Coins.prize when the dialog is created, so later changes to that field are not
	 * shown.
	 */
	private int valorShip=Coins.prize;
	private boolean exibecoin=false;
	private boolean exibebutton=true;
	
	/**
	 * When true, reset counts the dismissal in Stats as an ignored offer.
	 */
	private boolean contaseignorar=true;

    private Texture gui2;
	private int destHeightLinha;
	private int yt;
	private AGLFont fonte;
	private String text;
	private int xTextFinal;
	private int ytext;
	private int xButtonFinal;
	private int ycoin;
	private int xcoin;
	private int xButtonIni;
	private int xTextIni;
	private ButtonEsp botao;
	private int xtext;
	private int pixel;
	private int destH;
	private int destW;
	private int x;
	private int y;
	
	public DialogEsp(FrameBuffer fb,int tipo,String text,int ycentro,boolean contaseignorar){
		this.contaseignorar=contaseignorar;
		this.tipo=tipo;
		int wcoin=0;
		exibebutton=true;
		if(tipo==ButtonEsp.NEWSHIP){
			exibecoin=true;
			CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
			wcoin=CoinsBlitAux.getW();
		}
		// Type -1 is a text-only bar: no coin and no button, and blit dismisses it by itself after
		// a second fully shown.
		if(tipo==-1){
			exibecoin=false;
			exibebutton=false;
		}
		
	   	gui2 = TextureManager.getInstance().getTexture("gui2");
		
		destHeightLinha=GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		yt=ycentro-destHeightLinha/2;
		fonte=MRenderer.glFontM;
		this.text=text;
		Rectangle r=new Rectangle();
		r=fonte.getStringBounds(text, r);
		// Row width is the button width plus a 6-unit gap plus the text width; the text starts
		// half of this left of the screen centre, so the whole row is centred.
		int t=GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())+
			  GameConfigs.getCorrectTam(6)+r.width;
		if(!exibebutton){
			t=r.width;
		}
		xTextFinal=fb.getWidth()/2-t/2;
		ytext=destHeightLinha/2+yt+r.height/3;
		xButtonFinal=xTextFinal+r.width+GameConfigs.getCorrectTam(6)+
				     GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
		ycoin=GameConfigs.getCorrectTam(1)+yt;
		xcoin=GameConfigs.getCorrectTam(1)+wcoin/2;
		// Start positions lie one screen width left of the final ones; X also covers one screen
		// width, so text and button land exactly when the bar reaches full width.
		xButtonIni=xButtonFinal-fb.getWidth();
		xTextIni=xTextFinal-fb.getWidth();
		xbutton=xButtonIni;
		if(exibebutton){
		    botao=new ButtonEsp(fb,xButtonIni,yt+destHeightLinha/2,tipo,GameConfigs.getAlturaBotEsp());
		}
		xtext=xTextIni;
		
		  pixel=GameConfigs.getCorrectTam(16);
		  destH=GameConfigs.getCorrectTam(12);
		  destW=GameConfigs.getCorrectTam(18);
	      // The indicator sits half a button width right of xButtonFinal and is vertically centred
	      // on the bar, 0.44 of its height above the middle.
	      x=xButtonFinal+GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
		  y=(int)(yt-destH*0.44f+destHeightLinha/2);
		
	}

	@Override
	public void blit(FrameBuffer fb,float dt) {
		// Cached so that reset, which gets no FrameBuffer, can jump to the fully shown position.
		fbW=fb.getWidth();
				
		// slides the bar in from the left, moving "pixel" pixels per 16 ms step
		if(!chegoufim){
			dtaux2=0;
			on=false;
			// Example: with pixel 16 and dt 40, dtaux becomes 40, p is 2, everything moves 32
			// pixels and 8 ms carries to the next frame; frames under 16 ms only accumulate.
			dtaux += dt;
			if(dtaux>=16f){
				int p=(int)Math.floor(dtaux/16f);
				int resto=(int)(dtaux%16f);
				int pixeladd=p*pixel;
				dtaux=resto;
				X+=pixeladd;
				xtext+=pixeladd;
				xbutton+=pixeladd;
				if(exibebutton)botao.setX(xbutton);
				// Snaps to the exact final positions so the overshoot of the last step never
				// leaves the row misaligned.
				if(X>=fbW){
					  dtaux=0;
					  X=fbW;
					  xtext=xTextFinal;
					  xbutton=xButtonFinal;
					  if(exibebutton)botao.setX(xbutton);
				     chegoufim=true;
				}
			}
		}
		if(indoembora){
			dtaux += dt;
			if(dtaux>=16f){
				int p=(int)Math.floor(dtaux/16f);
				int resto=(int)(dtaux%16f);
				int pixeladd=p*pixel;
				dtaux=resto;
				X+=pixeladd;
				xtext+=pixeladd;
				xbutton+=pixeladd;
				if(exibebutton)botao.setX(xbutton);
				// The exit continues the same motion for another screen width; the bar stays full
				// width while text and button move off the right edge.
				if(X>=2*fbW){
					  clear();
				      Dialogs.forceCloseDialog();
				}
			}
		}

		// Stretches a 22x6 texture region to X by destHeightLinha pixels from the left edge, so
		// the bar's width shows how far the animation has gone.
		fb.blit(gui2, 234, 12, 0, yt, 22, 6, X, destHeightLinha,6, false);

	    fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
	    if(exibebutton)botao.blit(fb);
	    if(chegoufim && !indoembora){
	         dtaux2 += dt;
	         // Toggles every 300 ms and picks between two sprite rows for the indicator.
	         if(dtaux2>=300f){
		        on=!on;
		        dtaux2=0;
	         }
	         if(exibecoin){
	        	CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
	        	CoinsBlitAux.blit(fb);
	         }
	         if(exibebutton){
		         if(on){
					fb.blit(gui2, 238, 37, x, y, 18,12, destW, destH,10, false);
		         }else{
					fb.blit(gui2, 238, 49, x, y, 18,12, destW, destH,10, false);
		         }
	         }else{
	        	  dtaux3 += dt;
	        	  // After one second fully shown, a button-less bar starts its own exit through
	        	  // reset.
	        	  if(dtaux3>=1000f){
	        		  reset();       		  
	        	  }
	         }
	    }
	}
	
	@Override
	public void touch(float x, float y,boolean soltou) {
		// Positions are rewound and the dialog closed before the reward action is called.
		if(exibebutton && botao.touch(x, y,soltou)){
			clear();
		    Dialogs.forceCloseDialog();
		    if(tipo==ButtonEsp.NEWSHIP) Coins.apertouWinPrize();
		    else                        AdControlEspecial.showVideoIncentiv();
		}
	}
	
	/**
	 * Returns to the entering state with a zero-width bar, ready to be shown again.
	 */
	public void clear(){
		  dtaux=0;
	      indoembora=false;
	      chegoufim=false;
	      X=0;
	      xtext=xTextIni;
	      xbutton=xButtonIni;
	      dtaux3=0;
	      if(exibebutton)botao.setX(xbutton);
	}
	
	@Override
	public void reset() {
		// Guarded so repeated calls during the exit neither restart the motion nor count the
		// dismissal twice.
		if(!indoembora){
			// The else binds to the inner if: with counting on, new-ship offers add to
			// newshipsignorados and every other type to videosignorados.
			if(contaseignorar) if(tipo==ButtonEsp.NEWSHIP) Stats.newshipsignorados+=1;
			                   else                        Stats.videosignorados+=1;
			// Jumps to the fully shown layout first, so a reset during entry still leaves from the
			// final position.
			dtaux=0;
			X=fbW;
			xtext=xTextFinal;
			xbutton=xButtonFinal;
			dtaux3=0;
			if(exibebutton)botao.setX(xbutton);
			chegoufim=true;
			indoembora=true;
		}
	}
	
	@Override
	public boolean isReady(){
		// True only while fully shown and not leaving.
		return chegoufim && !indoembora;
	}

}
