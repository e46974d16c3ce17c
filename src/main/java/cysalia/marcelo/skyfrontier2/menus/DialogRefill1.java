/*
 * Full-screen prompt shown when checkpoint gems run out, offering a video button to refill them
 * and a smaller button to restart. The constructor measures the three text lines and stacks text,
 * button, text, button inside a block of height H centered on screen; each button closes the
 * dialog before starting its action.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogRefill1 implements Dialog {
	private String text = "YOU RAN OUT OF CHECKPOINT GEMS!";
	private String text2 = "WATCH A SHORT VIDEO TO REFILL IT AND CONTINUE";
	private String text3 = "OR RESTART FROM THE BEGINNING";
	
	private Texture gui2;
	
	private AGLFont fonte;
	private AGLFont fonte2;
	private AGLFont fonte3;
	private int xtext, ytext,xtext2, ytext2,xtext3, ytext3,H;

	private ButtonEsp botao, no;
	
	public DialogRefill1(FrameBuffer fb){
		gui2 = TextureManager.getInstance().getTexture("gui2");
		fonte = MRenderer.glFontM;
		fonte2 = MRenderer.glFontS;
		fonte3 = MRenderer.glFontVS;
		
		// The restart button is 80% of the video button's height, e.g. 100 becomes 80.
		int altura2 = (int) (GameConfigs.getAlturaBotEsp()*0.8);
		
		Rectangle r = new Rectangle();
		r = fonte.getStringBounds(text, r);
		int ht1 = r.height;
		r = fonte2.getStringBounds(text2, r);
		int ht2 = r.height;
		r = fonte3.getStringBounds(text3, r);
		int ht3 = r.height;
		
		 // Sums measured line heights, both button heights and fixed gaps; only H/2 is used, to
		 // center the block vertically.
		 H = ht2*3 + ht1 + GameConfigs.getAlturaBotEsp() + GameConfigs.getCorrectTam(2) + 
				 ht3*2 + GameConfigs.getCorrectTam(4) + altura2;
		
		r = fonte.getStringBounds(text, r);
		xtext = (fb.getWidth()/2) - (r.width/2);
		// The top line starts H/2 above screen center, moved down by its own height.
		ytext = (fb.getHeight()/2) - H/2 + r.height;
		
		r = fonte2.getStringBounds(text2, r);
		xtext2 = (fb.getWidth()/2) - (r.width/2);
		ytext2 = ytext + r.height*2;
		
		// Video button center: half its height plus a gap below the second line.
		int yini = ytext2 + GameConfigs.getAlturaBotEsp()/2 + GameConfigs.getCorrectTam(2);
		botao = new ButtonEsp(fb, fb.getWidth() / 2, yini, ButtonEsp.CP, GameConfigs.getAlturaBotEsp());
		
		r = fonte3.getStringBounds(text3, r);
		xtext3 = (fb.getWidth()/2) - (r.width/2);
		ytext3 = yini + r.height*2 + GameConfigs.getAlturaBotEsp()/2 + GameConfigs.getCorrectTam(4);
		
		// Restart button center: half its height plus a gap below the third line.
		yini = ytext3 + altura2/2 + GameConfigs.getCorrectTam(2);
		no = new ButtonEsp(fb, fb.getWidth() / 2, yini, ButtonEsp.NO, altura2);
	}

	@Override
	public void touch(float mx, float my, boolean released) {
		if(botao.touch(mx, my, released)){
			reset();
			// Clears the GUI and pause flags before the video or the restart begins.
			Dialogs.forceCloseDialog();
			AdControlEspecial.showVideoIncentiv();
		}
		if(no.touch(mx, my, released)){
			reset();
			Dialogs.forceCloseDialog();
			MRenderer.posAcabouCP(true);
		}
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		// Stretches a 4x4 region of gui2 over the whole screen with transparency 6 as the
		// backdrop, instead of the shared dimming.
		fb.blit(gui2, 221, 1, 0, 0, 4, 4, fb.getWidth(),fb.getHeight(), 6, false);
        
		CheckPoints.blitStatic(fb, dt);
		
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		fonte2.blitString(fb, text2, xtext2, ytext2, 10, RGBColor.WHITE);
		fonte3.blitString(fb, text3, xtext3, ytext3, 10, RGBColor.WHITE);
        
		botao.blit(fb);
		no.blit(fb);
	}
	
	public void clear(){
		
	}
	
	public void reset(){
		
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
