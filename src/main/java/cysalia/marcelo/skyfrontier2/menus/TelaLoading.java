/*
 * Loading screen that draws a centred label and a small sprite from bot_lvl sliding across below
 * it, advanced by elapsed dt in blit. Once MRenderer.loadingready is set, the sprite stops after
 * its next wrap and the static flag pode stays true. Static fields are shared by every instance;
 * reset restores them except qualNave.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaLoading implements Screen {

	/**
	 * Holds 3 while x is at or below zero, which hides the sprite.
	 */
	private static int qual = 0;
	public static boolean qualNave = false; 
	public static boolean pode = false; 
	
	private String l0 = "LOADING";
	private String l3 = "LOADING...";
	
	private float dt_aux2 = 0;
	private float dt_aux3 = 0;
	
	private AGLFont font = MRenderer.glFontGB;
	private Rectangle r = new Rectangle();

	private Texture img; // bot_lvl
	
	
	private int fw,fh, dw1,dh1, dw2, deltax, x, centroX, centroY;
		
	public TelaLoading(FrameBuffer fb)
	{
		font.getStringBounds(l0, r);
		fw = r.width;
		fh = r.height;
		
		img = TextureManager.getInstance().getTexture("bot_lvl");

		float mult = 1.2f;
		dw1 = GameConfigs.getCorrectTam((int)(26*mult)); //dimensoes brutas (relativas a fonte ainda)
		dh1 = GameConfigs.getCorrectTam((int)(6*mult));
		dw2 = GameConfigs.getCorrectTam((int)(9*mult));
		deltax = GameConfigs.getCorrectTam(1); // quanto mexe por passo
				
		x = 0;
		
		centroX = (int)(fb.getWidth()/2.0f);
		centroY = (int)(fb.getHeight()/2.0f)-r.height;
	}
	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		
		dt_aux2 += dt;
		if(dt_aux2 >= 100)
		{
			// Flips the source row between 1 and 7 every 100 units of dt.
			qualNave = !qualNave;
			dt_aux2 = 0;
		}
		
		dt_aux3 += dt;
		float toChange = 22;
		boolean breca_no_3 = false;
		if(MRenderer.loadingready)
			breca_no_3 = true;
		
		int t = GameConfigs.getCorrectTam(10);
		float p = 1;
		
		if(dt_aux3 >= toChange)
		{
			x+=deltax;
			if(x >= dw1+dw2)
			{
				// Restarts four steps left of the origin, so the sprite stays hidden until x is
				// positive again.
				x = deltax*-4;
			}
			// With loadingready, qual is never set back to 0, so the sprite stays hidden from its
			// next wrap on.
			if(x <=0)
				qual = 3;
			else
				if(breca_no_3==false)
				qual = 0;
			
			// Subtracting rather than zeroing keeps leftover time for the next step.
			dt_aux3-=toChange;
		}
		
		int pix=0, pixG=0;
		
		if(x>=dw1)
		{
			// Leaving the right end, p falls from 1 to 0 as x goes from dw1 to dw1+dw2 and pixG
			// shifts the slice right.
			p = ((float)(dw2-(x-dw1)))/dw2;
			t = GameConfigs.getCorrectTam((int)(10.8f*p)); //10*1.08=10.8, ou seja a base que era 10 agora vai +8%
			pix = (int)(9-9*p);
			pixG = GameConfigs.getCorrectTam(pix); 
		}
		if(x>=0 && x<=dw2)
		{
			// Entering, p grows with x: if dw2 is 10 and x is 5, p is 0.5, the slice is 4 pixels
			// wide and starts 4 pixels in.
			p = ((float)x)/dw2;
			t = GameConfigs.getCorrectTam((int)(10.8f*p));
			pix = (int)(9-9*p);
			pixG = GameConfigs.getCorrectTam(pix); 
			pixG=0;
		}
				
		font.blitString(fb, l3, (fb.getWidth()-fw)/2, fb.getHeight()/2+fh/2, 10, RGBColor.WHITE, false);
	
		int y = 1;
		if(qualNave)
			y = 7;
		
		if(qual != 3)
		{
			pode = false;
			fb.blit(img, 29+pix, y, (int)(centroX-dw1/2.0f-dw2) + x + pixG, centroY, (int)(9*p), 6 ,t , dh1, 10, false);
		}
		else
		{
			pode = true;
		}
		
	}

	@Override
	public void touch(boolean apertou, boolean moveu, float x_move,
			float y_move, float abs_x, float abs_y, boolean pointer_on, int id) {
		//nao eh interativo
		
	}

	@Override
	public void reset() {
		dt_aux2 = 0;
		dt_aux3 = 0;
		qual = 0;
		x = 0;
		pode = false;
	}
}
