/*
 * Draws a square toggle box with a white label to its right and flips its ON state through a
 * two-step touch sequence. has_touch records whether a touch landed on the box. One of the soltou
 * methods, called on release, toggles ON only if that record is set, then clears it.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CheckBox {

/**
 * The box is a square with side scale_width, and the label starts a quarter of the text height to
 * its right. width spans the box, that gap and the label.
 */
public CheckBox(String text,AGLFont glFont , int x, int y, int scale_width) {
		
		this.text = text;
		
		destWidth = scale_width;
		destHeight = scale_width;
		
		x_ini = x;	x_f = destWidth + x;
		y_ini = y;	y_f = y_ini + destHeight;
		
		tex_inix = 0;
		tex_iniy = 12;
		tex_inixP = 0;
		tex_iniyP = 23;
		
		Rectangle r = new Rectangle();
		r = glFont.getStringBounds(text, r);
		texto_X = x_ini + destWidth + r.height/4;
		
		
		int sh = (int) (r.height*0.75f) ;
		// Centres the label vertically on the box using three quarters of the text height: a
		// 40-pixel box and 20-pixel text give sh 15 and texto_Y = y + 27.
		texto_Y = y_ini + (destWidth   +sh)/2;
        
		
		this.glFont = glFont;
		
		width =  destWidth + r.width + r.height/4;
	}
	/**
	 * Repositions the box and label for the existing text; width needs no update because the text
	 * is unchanged.
	 */
	public void setValues(int x, int y){
		
		
		
		x_ini = x;	x_f = destWidth + x;
		y_ini = y;	y_f = y_ini + destHeight;
		
		Rectangle r = new Rectangle();
		r = glFont.getStringBounds(text, r);
		texto_X = x_ini + destWidth + r.height/4;
		
		
		int sh = (int) (r.height*0.75f) ;
		texto_Y = y_ini + (destWidth   +sh)/2;
		
	}
private  boolean pressed = false;

private   int texto_X = 0;
private   int texto_Y = 0;

public boolean ON = true;   //ON

 private Texture  guis= TextureManager.getInstance().getTexture("bot_lvl");

private String text;

private  int destWidth,destHeight;
 int x_ini, x_f, y_ini,y_f;
private  int tex_inix, tex_iniy, tex_inixP, tex_iniyP;

private AGLFont glFont; 
public int width;


/**
 * Toggles the state without playing any effect.
 */
public boolean soltouNOSound(){
	if(pressed)
	{
		ON = !ON;
		pressed = false;
		return true;
	}
	else
	{
		return false;
	}
}


public boolean soltouNOVib(){
	if(pressed)
	{
		ManejaEfeitos.miniclickNoVib();
		ON = !ON;
		pressed = false;
		return true;
	}
	else
	{
		return false;
	}
}


public boolean soltou(){
	if(pressed)
	{
		ManejaEfeitos.miniclick();

		ON = !ON;
		pressed = false;
		return true;
	}
	else
	{
		return false;
	}
}	


/**
 * Bounds are inclusive and cover only the box, not the label. A miss clears any earlier press, so
 * a later release does not toggle.
 */
public boolean has_touch(float x, float y){
	if (x >= x_ini && x <= x_f  && y >= y_ini && y <= y_f )
	{   
		pressed = true;
		return true;
	}
	else {
		pressed = false;
		return false;
	}
	
}

public void blit(FrameBuffer buffer){
	
    if (ON){
    	buffer.blit(guis,tex_inixP, tex_iniyP, x_ini, y_ini, 11,11, destWidth, destHeight, 10   , false);
    }
    else  {
    	buffer.blit(guis, tex_inix, tex_iniy, x_ini, y_ini, 11,11, destWidth, destHeight, 10   , false);
    }
    glFont.blitString(buffer, text, texto_X, texto_Y, 10, RGBColor.WHITE);
}








}
