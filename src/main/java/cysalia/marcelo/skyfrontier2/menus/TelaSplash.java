/*
 * Shows the "gui1" splash image centred and scaled, then switches to the SPLASHTITLE screen and
 * starts the title music after 3 seconds, or after 300 ms once a tap has come in.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class TelaSplash implements Screen{
	private long dtaux = 0;
	private Texture gui1;
	private  int destWidth;
	private  int destHeight;
	/**
	 * Static, so a tap recorded here outlasts reset, which only zeroes the timer.
	 */
	private static boolean intecao = false;
	public static boolean puloutela = false;
	
	public TelaSplash(FrameBuffer fb){
		gui1 = TextureManager.getInstance().getTexture("gui1");
		destWidth = GameConfigs.getCorrectTam(116);
		// Keeps the source region's 227:78 aspect ratio.
		destHeight = destWidth*78/227;
	}
	

	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		dtaux+=dt;
		fb.blit(gui1, 0, 0, fb.getWidth()/2-destWidth/2, fb.getHeight()/2-destHeight/2, 227, 78, destWidth, destHeight,10,false);
		
		// nextTel sets intecao after the switch, so later frames still meet the 300 ms condition.
		if(dtaux >= 3000 || (intecao && dtaux >= 300)){
			Telas.setTela(Telas.SPLASHTITLE);
			ManejaEfeitos.playMusicTitle();
			nextTel();
		}
	}
	
	public void touch(float x, float y, boolean soltou) {
		if(soltou)intecao = true;	
	}
	
	public static void nextTel(){
		System.out.println("pulou");
		if(!puloutela){
			puloutela = true;
			intecao = true;
		}
	}

	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id) {
		touch(x1,y1,(!apertou && !moveu));
	}

	@Override
	public void reset() {
		dtaux = 0;
	}




}
