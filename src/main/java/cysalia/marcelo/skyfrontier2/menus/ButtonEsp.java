/*
 * Draws a fixed-image menu button scaled to a given height, with the source image chosen from a
 * small set of kinds. It tracks press state from touch events the same way as Button, but uses the
 * mini click sound and has no unavailable state.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class ButtonEsp {
	public static int NEWSHIP = 100;
	public static int VIDEO = 101;
	public static int CP = 102;
	public static int NO = 103;

public int centerX=0, centerY=0;

public boolean apertando = false;

private int imageX = 168;
private int imageY = 96;

private Texture gui2 = TextureManager.getInstance().getTexture("gui2");
private Texture touse = TextureManager.getInstance().getTexture("gui2");


private int destHc,destWc,tamH,tamW;
private int x,y ;

/**
 * qual picks the source rectangle and switches to the guiads texture for VIDEO, CP and NO.
 * NEWSHIP, or any other value, keeps the gui2 image at 168,96. The width comes from GameConfigs
 * for the given height.
 */
public ButtonEsp(FrameBuffer fb,int centerX,int centerY, int qual, int destH ){
	 
	if (qual == VIDEO){
		imageX = 0;
		imageY = 16;
		touse = TextureManager.getInstance().getTexture("guiads");
		
	}
	if (qual == CP){
		imageX = 0;
		imageY = 56;
		touse = TextureManager.getInstance().getTexture("guiads");
		
	}
	if (qual == NO){
		imageX = 0;
		imageY = 96;
		touse = TextureManager.getInstance().getTexture("guiads");
		
	}
	
	this.centerX=centerX; 
	this.centerY=centerY;
	// 88x40
	destHc = destH;
	destWc = GameConfigs.getLarguraBotEsp(destH);
	tamH = destHc;
	tamW = destWc;
	x = centerX - destWc/2;
	y = centerY- destHc/2;
}


/**
 * Takes the left edge from the float argument rather than the truncated centerX, so the fraction
 * is kept until the final cast.
 */
public void setX(float x){
	this.centerX=(int) x;
	this.x = (int)(x - destWc/2);
}

public void blit( FrameBuffer fb ){
	fb.blit(touse, imageX,imageY, x,y, 88,40, destWc, destHc, 10, false);
	if (apertando)	fb.blit(gui2, 168,136, x,y, 88,40, destWc, destHc, 2, false);
}


/**
 * Returns true only on a release inside the bounds. A press inside sets apertando and plays the
 * sound only if the button was not already pressed, and any touch outside clears the press.
 */
public boolean touch( float x, float y,  boolean soltou){	//devolve se BEM aperto

if (x>centerX-tamW/2 && x < centerX+tamW/2 && y > centerY-tamH/2 && y< centerY+tamH/2) {
	
	
	if (soltou) {
		if (apertando) 	ManejaEfeitos.clickMini(false);
	apertando=false;
	
	return true;
	}
	
	else {
		if (!apertando)ManejaEfeitos.clickMini(true);
	apertando=true;
	}
	
	
}
else { 
	apertando=false;
}

return false;
}



}
