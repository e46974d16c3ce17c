/*
 * Exit screen: each blit clears the frame, and from the fourth blit on it sets MRenderer.saiu and
 * calls MRenderer.sair(false). Input and reset do nothing.
 */
package cysalia.marcelo.skyfrontier2.menus.adaux;

import com.threed.jpct.FrameBuffer;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.menus.Screen;

public class TelaSaidaAux implements Screen{

	public int chegou = 0;
	
	@Override
	public void reset() {
		
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		fb.clear();
		
		chegou++;
		// leave after a few blank frames
		if (chegou >= 4) {
			MRenderer.saiu = true;
			MRenderer.sair(false);
		}
	}

	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id) {
		
	}

}
