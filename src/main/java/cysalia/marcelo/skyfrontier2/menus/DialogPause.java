/*
 * Pause dialog with a centered title above two stacked buttons, one resuming play and one leaving
 * the level; all positions are fixed in the constructor from the frame buffer size.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogPause implements Dialog{
	private Button continua;
	private Button exit;
	private String text;
	private AGLFont fonte;
	private int xtext,ytext;
	
	public DialogPause(FrameBuffer fb, AGLFont fonte, String text, String b1, String b2){
		this.text = text;
		
		int yini = (fb.getHeight()/2)-GameConfigs.getCorrectTam(4);
		continua = new Button(fb, b1, fb.getWidth()/2, yini, false);
		exit = new Button(fb, b2, fb.getWidth()/2, yini+GameConfigs.getTamBotoes()-GameConfigs.getCorrectTam(7), false);
		
		this.fonte = fonte;
		
		Rectangle r = new Rectangle();
		r = fonte.getStringBounds(text, r);
		// Centers the title by its measured width and puts it half a button height above the first
		// button.
		xtext = (fb.getWidth()/2) - (r.width/2);
		ytext = yini - GameConfigs.getTamBotoes()/2;
	}
	@Override
	public void touch(float mx, float my, boolean released) {
		// Both buttons are tested on every event, not as alternatives.
		if(continua.touch(mx, my, released))
			MRenderer.pausa();
		
		if(exit.touch(mx, my, released)){
			// With the level-maker flag set, exit calls sair(true); otherwise the game is unpaused
			// before the level is abandoned.
			if(GameConfigs.DEV_LVL_MAKER){
				MRenderer.sair(true);
			}
			else{
				MRenderer.pausa();
				MRenderer.desistiuFase();
			}
		}
	}

	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
        
        continua.blit(fb);
        exit.blit(fb);
	}
	

	public void reset(){
		
	}
	@Override
	public boolean isReady() {
		return true;
	}
}
