/*
 * Rating prompt with OK and Cancel side by side. Cancel calls MRenderer.vaisair at once. OK only
 * starts a countdown that blit advances with dt; when it ends, music and sound flags are switched
 * off, the dialog closes, the SAIDA screen is set and OtherStuff.rate is called.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.adaux.OtherStuff;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogRate implements Dialog {
	private Button cancel;
	private Button rate;
	private String text;
	private String text2;
	private AGLFont fonte;
	private int xtext,ytext,xtext2,ytext2;
	
	/**
	 * saindo locks out touches once either button is pressed; vaitratear and dtaux drive the
	 * delayed OK action.
	 */
	private boolean saindo = false, vaitratear = false;
	private float dtaux=0;
	
	public DialogRate(FrameBuffer fb){
		text = "If you Like this game,";
		text2 = "please rate it in the App Store!";
		
		int yini = (fb.getHeight()/2)-GameConfigs.getCorrectTam(4);
		// The buttons sit one button width either side of center, each pulled inward by
		// getCorrectTam(2), mirroring each other.
		int x2 = (fb.getWidth()/2) + GameConfigs.getLarguraBotoes(true) - GameConfigs.getCorrectTam(2);
		cancel = new Button(fb, "Cancel", x2, yini, true);
		
		int x1 = (fb.getWidth()/2)-GameConfigs.getLarguraBotoes(true);
		x1+=GameConfigs.getCorrectTam(2);
		rate = new Button(fb, "OK!", x1, yini, true);
		
		fonte = MRenderer.glFontM;
		
		Rectangle r = new Rectangle();
		r = fonte.getStringBounds(text, r);
		xtext = (fb.getWidth()/2) - (r.width/2);
		// The first line sits one text height above the second so the two lines stack.
		ytext = yini - GameConfigs.getTamBotoes()/2 - r.height;
		
		r = fonte.getStringBounds(text2, r);
		xtext2 = (fb.getWidth()/2) - (r.width/2);
		ytext2 = yini - GameConfigs.getTamBotoes()/2;
	}
	
	@Override
	public void touch(float mx, float my, boolean released) {
		if(saindo) return;
		
		if(rate.touch(mx, my, released)){
			saindo = true;
			vaitratear = true;
		}
		if(cancel.touch(mx, my, released)){
			saindo = true;
			MRenderer.vaisair();
		}
	}
	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		Dialogs.blitPadraoEscurecido(fb);
		
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		fonte.blitString(fb, text2, xtext2, ytext2, 10, RGBColor.WHITE);
        
        this.rate.blit(fb);
        cancel.blit(fb);
        
        if(vaitratear){
        	dtaux+=dt;
        	
        	// Fires once dtaux reaches 400 dt units; the flags are cleared afterwards so it runs
        	// only once.
        	if(dtaux>=400){
        		MRenderer.rateou();
        		ManejaEfeitos.playMusic = false;
        		ManejaEfeitos.playSound = false;
        		Dialogs.forceCloseDialog();
        		Telas.setTela(Telas.SAIDA);
        		OtherStuff.rate(MRenderer.ativ);
        		vaitratear = false;
        		dtaux = 0;
        	}
        }
	}

	public void reset(){
		
	}
	@Override
	public boolean isReady() {
		return true;
	}
}
