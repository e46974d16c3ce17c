/*
 * Draws a horizontally stretchable menu button from three texture slices (left cap, stretched
 * middle, right cap) centred on a point, with its label in the font taken from MRenderer, and
 * tracks press state from touch events. The constructor computes every screen rectangle once. setX
 * and setAlternativeText recompute only the values they change. blit draws from those cached
 * values, and touch drives apertando, which blit reads to add the pressed overlay.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button {
private int centerX=0, centerY=0;
private RGBColor cor = new RGBColor(87,37,41);
public boolean apertando = false;
private Rectangle r = new Rectangle();
/**
 * When false, the button is drawn with the gui2 slices and white text, and touch ignores all input
 * and returns false.
 */
private boolean aval = true;
private AGLFont font = MRenderer.glFontM;
private Texture gui1 = TextureManager.getInstance().getTexture("gui1");
private Texture gui2 = TextureManager.getInstance().getTexture("gui2");
private String text;

private int destWc,destHc,destWb,destHb;
public int tamH, tamW;
private int xtext,ytext,x1,x2,x3,y;

public Button(FrameBuffer fb, String text,int centerX,int centerY, boolean small){
	
	this.centerX=centerX; 
	this.centerY=centerY;
	this.text = text;
	int desth = GameConfigs.getTamBotoes();		
	r = font.getStringBounds(text, r);
	int destw = r.width;

	// The middle slice is never narrower than the configured button width, so short labels still
	// get full-size buttons.
	if (destw < GameConfigs.getLarguraBotoes(small))
		destw = GameConfigs.getLarguraBotoes(small);
	
	 destWc = destw;
	 destHc = desth;
	 // Caps keep the 39:78 source aspect ratio, so a height of 60 gives caps 30 wide; tamW is then
	 // the middle width plus both caps.
	 destWb = (int) ((destHc*39f)/78f);
	 destHb = destHc;
	
	 
	 tamH = destHc;
	 tamW = destWc + 2*destWb;
	 xtext=  centerX-r.width/2;
	 // The text y is pushed below the centre by 38% of the string height, so a 50-pixel-high label
	 // gets a y 19 pixels below centerY.
	 ytext = (int) (centerY + (0.38)*r.height);
	 float wc = destWc*0.5f;
	 float x1aux = wc + destWb;
	 x1 = (int)Math.floor(centerX-x1aux);
	 x2 = (int)Math.floor(centerX-wc);
	 x3 = (int)Math.floor(centerX+wc);
	 y = centerY - destHc/2;
}



/**
 * Moves the button horizontally only; y and ytext stay as built. It halves with integer division,
 * so for an odd middle width the edges can differ by one pixel from the floored float maths in the
 * constructor.
 */
public void setX(float x){
	 centerX=(int) x;
	 xtext=  centerX-r.width/2;
	 x1 = centerX-destWc/2-destWb;
	 x2 = centerX-destWc/2;
	 x3 = centerX+destWc/2;
}


/**
 * Swaps the text only when aval actually changes, so a call with the same aval keeps the old text
 * even if the string differs. Going unavailable also cancels any press in progress.
 */
public void setAlternativeText(String text, boolean aval){
	if (this.aval != aval){
		r = font.getStringBounds(text, r);
		xtext=  centerX-r.width/2;
		ytext = (int) (centerY + (0.38)*r.height);
		this.text = text;
		this.aval=aval;
		if (!aval) apertando = false;
	}
}

public void blit( FrameBuffer fb ){
	
	 if (aval){
	 fb.blit(gui1, 159,177,  x1,  y,39, 78, destWb, destHb, 10, false);
	 fb.blit(gui1, 199,177,  x2,  y,  8 , 78, destWc, destHc, 10, false);
	 fb.blit(gui1, 208,177,  x3,  y, 39, 78, destWb, destHb, 10, false);
	 font.blitString(fb, text,xtext,ytext, 10,cor, false);
	 }
	 else{
	 fb.blit(gui2, 1,177,  x1,  y,39, 78, destWb, destHb, 10, false);
	 fb.blit(gui2, 41,177,  x2,  y,  8 , 78, destWc, destHc, 10, false);
	 fb.blit(gui2, 50,177,  x3,  y, 39, 78, destWb, destHb, 10, false);
	 font.blitString(fb, text,xtext,ytext, 10,RGBColor.WHITE, false);
	 }
	 
	 // The pressed overlay is drawn with transparency 2 on top of the normal slices, only while
	 // the button is available and held.
	 if (aval){
	 if (apertando){	
		 fb.blit(gui1, 159,98,  x1,  y,39, 78, destWb, destHb, 2, false);
		 fb.blit(gui1, 199,98,  x2,  y,  8 , 78, destWc, destHc, 2, false);
		 fb.blit(gui1, 208,98,  x3,  y, 39, 78, destWb, destHb, 2, false);
	 }
}
}


/**
 * Call this for press or move events (soltou false) and for release events (soltou true). It
 * returns true only for a release inside the strict bounds. A press inside plays the click sound
 * once, on the change into the pressed state, and a touch outside cancels the press.
 */
public boolean touch( float x, float y,  boolean soltou){	//devolve se BEM aperto

if (aval){
if (x>centerX-tamW/2 && x < centerX+tamW/2 && y > centerY-tamH/2 && y< centerY+tamH/2) {
	
	
	if (soltou) {
		if (apertando) ManejaEfeitos.click(false);
	apertando=false;
	
	return true;
	}
	
	else {
		if (!apertando) 	ManejaEfeitos.click(true);
			
		apertando=true;
	}
	
	
}
else { 
	apertando=false;
}
}
return false;
}



}
