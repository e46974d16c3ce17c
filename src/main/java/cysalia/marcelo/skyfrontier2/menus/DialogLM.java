/*
 * Shows a centered panel picked at random from the lmads texture atlas, with a frame behind it and
 * a close icon at its top-right corner. The constructor fixes every rectangle from the frame
 * buffer size, blit picks the panel on its first call, and a release inside the frame closes the
 * dialog before calling MRenderer.
 */
package cysalia.marcelo.skyfrontier2.menus;

import android.content.res.Resources;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import cysalia.marcelo.skyfrontier2.R;
import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

public class DialogLM implements Dialog {
	private Texture ads;
	
	private int destWidth = 0;
	private int destHeight = 0;
	private int destX = 0;
	private int destY = 0;
	private final int numerodeads = 5;
	private int qual = -1;
	
	private int closet;
	private int closeX;
	private int closeY;
	
	private int destWidthb = 0;
	private int destHeightb = 0;
	private int destXb = 0;
	private int destYb = 0;
	
	private int srX = 0;
	private int srY = 0;
	
	
	public DialogLM(FrameBuffer fb, Resources res){
		ads = new Texture(res.openRawResource(R.raw.lmads));
		
		destWidth = fb.getWidth()/2;
		// Keeps the atlas cell's 256:171 ratio; a 1280-wide buffer gives width 640 and height
		// 640*171/256 = 427.
		destHeight = (destWidth*171)/256;
		destX = (fb.getWidth() - destWidth )/2;
		destY = (fb.getHeight() - destHeight)/2;
		
		// The close square is 16/256 of the panel width (40 at width 640), flush with the panel's
		// top-right corner.
		closet = (destWidth*16)/256;
		closeY = destY;
		closeX = destX + destWidth - closet;
		
		// The frame is grown by getCorrectTam(2) and re-centered, so it shows as a border around
		// the panel.
		destWidthb = destWidth + GameConfigs.getCorrectTam(2);
		destHeightb = destHeight + GameConfigs.getCorrectTam(2);
		destXb = (fb.getWidth() - destWidthb )/2;
		destYb = (fb.getHeight() - destHeightb)/2;
	}
	
	@Override
	public void touch(float mx, float my, boolean released) {
		if(!released) return;
		// Only releases inside the frame act; a tap right of closeX and above the close square's
		// bottom calls sair(true), any other calls goToLM.
		if(mx>=destXb && mx<=(destXb+destWidthb) && my>=destYb && my<= (destYb + destHeightb)){
			Dialogs.exibeDialog(Dialogs.EMPTY);
			if(mx>=closeX && my<=(closeY+closet))
				MRenderer.sair(true);
			else
				MRenderer.goToLM();
		}
	}

	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		// Chosen lazily on the first blit; nothing shown sets qual back to -1, so later blits
		// reuse this panel.
		if(qual==-1){
			qual = getRandomAd();
			
			srX = 0;
			srY = 0;
			// qual 1 keeps (0,0); 2 to 5 map to (256,0), (0,171), (256,171), (0,342).
			if(qual==2){
				srX = 256;
				srY = 0;
			}
			if(qual==3){
				srX = 0;
				srY = 171;
			}
			if(qual==4){
				srX = 256;
				srY = 171;
			}
			if(qual==5){
				srX = 0;
				srY = 342;
			}
		}
        
        Dialogs.blitPadraoEscurecido(fb);
        
        fb.blit(ads, 510, 510, destXb, destYb, 1, 1, destWidthb,destHeightb, -1, false);
        fb.blit(ads, srX, srY, destX, destY, 256, 171, destWidth,destHeight, -1, false);
		
		fb.blit(ads, 476, 342, closeX, closeY, 36, 36, closet,closet, 10, false);
	}

	private int getRandomAd() {
		// Math.random() is below 1, so this yields 1 to numerodeads.
		int qual = (int)(Math.random() * numerodeads) + 1;
		if (qual>=numerodeads)
			qual = numerodeads;
		return qual;
	}
	
	public void reset(){
		
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
