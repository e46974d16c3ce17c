/*
 * Draws a square mini button cut from a texture atlas and tracks a press on it. The constructor
 * picks the source cell from qual and sizes the button from GameConfigs; blit draws it, plus a
 * pressed overlay while apertando is set, and touch updates apertando and reports a click.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class MiniButton
{	
	//macros
	public static int SHIPSEL = 100;
	public static int SHARE = 101;

	//public
	public int centerX = 0;
	public int centerY = 0;
	
	//privados 
	private int imageX, imageY;
	private Texture gui1;
	private Texture touse;
	
	private int destWc, destHc;
	private int tamH, tamW; //dimensoes da sua area de clique.
	private int x,y; //blit positions.
	
	public boolean apertando = false;
	
	public MiniButton(FrameBuffer fb, int centerX, int centerY, int qual)
	{
		// Cells sit 79 pixels apart in one row, so qual 1 gives x 80; qual 2 and the two constants
		// override the cell.
		imageX = (qual)*79 +1;
		imageY = 177;
		
		if(qual == 2)
		{
			imageX = 80;
			imageY = 98;
		}
		
		gui1 = TextureManager.getInstance().getTexture("gui1");
		touse = gui1;
		
		if(qual == SHIPSEL)
		{
			imageX = 177;
			imageY = 177;	
			touse = TextureManager.getInstance().getTexture("gui2");
		}
		if(qual == SHARE)
		{
			imageX = 98;
			imageY = 177;	
			touse = TextureManager.getInstance().getTexture("gui2");
		}
		
		this.centerX = centerX;
		this.centerY = centerY;
		
		int destw = GameConfigs.getTamMiniBotoes();
		int desth = GameConfigs.getTamMiniBotoes();
		destWc = destw;
		destHc = desth;
		
		tamH = destHc;
		tamW = destWc;
		x = centerX - (destWc/2);
		y = centerY - (destHc/2);
	}
	
	public void setX(float x)
	{
		centerX = (int)x; 
		// Only the horizontal position moves; y keeps its constructor value.
		this.x = (int)(x - (destWc/2));
	}
	
	public void blit(FrameBuffer fb)
	{
		// Scales a 78 by 78 source cell to the configured size.
		fb.blit(touse, imageX, imageY, x, y, 78, 78, destWc, destHc, 10, false);
		if(apertando)
		{
			fb.blit(gui1, 1, 98, x, y, 78, 78, destWc, destHc, 2, false);
		}
	}
	
	/**
	 * A press inside sets apertando, playing the sound only on the first such event; a release
	 * inside clears it and returns true. Any event outside clears it, so dragging off cancels the
	 * click, and points exactly on the edge miss.
	 */
	public boolean touch(float x, float y, boolean soltou)
	{
		if(x>centerX-(tamW/2) && x<centerX+(tamW/2) && y>centerY-(tamH/2) && y<centerY+(tamH/2))
		{
			if(soltou)
			{
				if(apertando)
					ManejaEfeitos.clickMini(false);
				
				apertando = false;
				return true;
			}
			else
			{
				if(!apertando)
					ManejaEfeitos.clickMini(true);
				
				apertando = true;
			}
		}
		else
		{
			apertando = false;	
		}
		return false;
	}
}
