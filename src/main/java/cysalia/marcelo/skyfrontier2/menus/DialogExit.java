/*
 * Confirmation dialog over a darkened background, with centred text above two buttons: the first
 * (b1) right of centre and the second (b2) left of centre. Touching the first calls
 * MRenderer.pausa. Touching the second calls MRenderer.vaisair or, when rating was enabled at
 * creation, opens the RATE dialog instead.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogExit implements Dialog {
    private boolean exiberate=false;
	private boolean saindo=false;

	private String text;
	private Button continua;
	private Button exit;

	private AGLFont fonte;
	private int xtext;
	private int ytext;

	public DialogExit(FrameBuffer fb,AGLFont font,String text,String b1,String b2){
		this.text=text;
		int yini=fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		continua=new Button(fb,b1,fb.getWidth()/2+GameConfigs.getLarguraBotoes(true)-GameConfigs.getCorrectTam(2),yini,true);
		exit=new Button(fb,b2,fb.getWidth()/2-GameConfigs.getLarguraBotoes(true)+GameConfigs.getCorrectTam(2),yini,true);
		fonte=font;
		Rectangle r=new Rectangle();
		r=font.getStringBounds(this.text, r);
		xtext=fb.getWidth()/2-r.width/2;
		ytext=yini-GameConfigs.getTamBotoes()/2;
		  // Read once at construction; later changes to MRenderer.exibeRate do not affect this
		  // dialog.
		  exiberate=MRenderer.exibeRate;
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		  Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		continua.blit(fb);
		exit.blit(fb);
	}

	@Override
	public void touch(float x, float y,boolean soltou) {
		if(!saindo){
			if(continua.touch(x, y,soltou)){
				MRenderer.pausa();
			}
			if(exit.touch(x, y,soltou)){
				// Latched so that once leaving starts, every later touch is ignored and the exit
				// path runs only once.
				saindo=true;
				if(!exiberate) MRenderer.vaisair();
				else           Dialogs.exibeDialog(Dialogs.RATE);
			}
		}
	}
	
	
	@Override
	public void reset() {
		
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
