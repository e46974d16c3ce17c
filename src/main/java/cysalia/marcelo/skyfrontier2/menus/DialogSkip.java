/*
 * Offers to skip the current level for a coin price, with YES and NO buttons that slide in from
 * opposite screen edges. blit advances the slide in fixed steps of dt and sets ready on arrival;
 * touch ignores input until then. YES pays, closes the dialog, abandons the level and marks it
 * skipped; reset returns the buttons off-screen so each opening replays the slide.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogSkip implements Dialog {
	/**
	 * Copied from Coins.valordeskip when this class is initialized.
	 */
	public static int valordeskip = Coins.valordeskip;
	private float dtaux = 0;
	
	private String text1 = "YOU SEEM TO HAVE TROUBLE!";
	private String text2 = "DO YOU WANT TO SKIP THIS LEVEL?";
	
	private AGLFont fonte;
	private int xtext1,ytext1,xtext2,ytext2,ycoin,xcoin;
	
	private int Xbutton1f,Xbutton2f,Xbutton1i,Xbutton2i,Xbutton1,Xbutton2;
	private Button yes;
	private Button no;
	
	private int pixel;
	
	private boolean ready = false;
	private boolean saindo = false;
	
	public DialogSkip(FrameBuffer fb, AGLFont fonte){
		int yini = (fb.getHeight()/2)-GameConfigs.getCorrectTam(4);
		
		this.fonte = fonte;
		
		Rectangle r = new Rectangle();
		r = fonte.getStringBounds(text1, r);
		xtext1 = (fb.getWidth()/2) - (r.width/2);
		ytext1 = yini - GameConfigs.getTamBotoes()/2 - r.height;
		
		r = fonte.getStringBounds(text2, r);
		xtext2 = (fb.getWidth()/2) - (r.width/2);
		ytext2 = ytext1 + r.height;
		
		ycoin = ytext2 + GameConfigs.getCorrectTam(2);
		xcoin = fb.getWidth()/2;
		// Places the price display centered below the second line; its height then sets the button
		// row.
		CoinsBlitAux.setVals(16, valordeskip, xcoin, ycoin);
		
		yini = ycoin + CoinsBlitAux.getH() + GameConfigs.getTamBotoes()/2 - GameConfigs.getCorrectTam(3);

		Xbutton1f = (fb.getWidth()/2) - GameConfigs.getLarguraBotoes(true) + GameConfigs.getCorrectTam(2);
		
		// Starts fully past the left edge; Xbutton2i mirrors it past the right edge.
		Xbutton1i = - GameConfigs.getLarguraBotoes(true) - GameConfigs.getCorrectTam(2);
		
		Xbutton1 = Xbutton1i;
		yes = new Button(fb, "YES", Xbutton1, yini, true);
		
		Xbutton2f = (fb.getWidth()/2) + GameConfigs.getLarguraBotoes(true) - GameConfigs.getCorrectTam(2);
		
		Xbutton2i = fb.getWidth() + GameConfigs.getLarguraBotoes(true) + GameConfigs.getCorrectTam(2);
		
		Xbutton2 = Xbutton2i;
		no = new Button(fb, "NO", Xbutton2, yini, true);
		
		// Distance each button moves per 16-unit step.
		pixel = GameConfigs.getCorrectTam(16);
	}
	
	@Override
	public void touch(float mx, float my, boolean released) {
		if(!ready || saindo) return;
		
		if(no.touch(mx, my, released)){
			reset();
			Dialogs.exibeDialog(Dialogs.EMPTY);
		}
		
		if(yes.touch(mx, my, released)){
			Coins.subDin(valordeskip);
			reset();
			Dialogs.exibeDialog(Dialogs.EMPTY);
			MRenderer.desistiuFase();
			MRenderer.passou_fase = BotaoLvl.SKIPADO;
		}
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		Dialogs.blitPadraoEscurecido(fb);
		
		Coins.blit(fb, dt);
		
		if(!ready){
			dtaux+=dt;
			
			// Movement is quantized: dtaux 40 gives p = 2, moves each button 2*pixel and keeps 8
			// for the next frame.
			if(dtaux>=16){
				int p = (int)Math.floor(dtaux/16f);
				int resto = (int)(dtaux%16f);
				int pixeladd = p*pixel;
				dtaux = resto;
				
				Xbutton1+=pixeladd;
				Xbutton2-=pixeladd;
				
				// When either button reaches its target both snap to their final X, so a large
				// step cannot overshoot, and input is enabled.
				if(Xbutton1>=Xbutton1f || Xbutton2<=Xbutton2f){
					Xbutton1 = Xbutton1f;
					Xbutton2 = Xbutton2f;
					dtaux = 0;
					ready = true;
				}
			}
			
			yes.setX(Xbutton1);
			no.setX(Xbutton2);
		}
		
		no.blit(fb);
		yes.blit(fb);
		
		fonte.blitString(fb, text1, xtext1, ytext1, 10, RGBColor.WHITE);
		fonte.blitString(fb, text2, xtext2, ytext2, 10, RGBColor.WHITE);
		
		// The display values are set again before each draw rather than relying on the
		// constructor's call.
		CoinsBlitAux.setVals(16, valordeskip, xcoin, ycoin);
		CoinsBlitAux.blit(fb);
	}
	
	public void reset(){
		ready = false;
		dtaux = 0;
		
		Xbutton1 = Xbutton1i;
		Xbutton2 = Xbutton2i;
		
		yes.setX(Xbutton1);
		no.setX(Xbutton2);
	}
	

	@Override
	public boolean isReady(){
		return ready;
	}

}
