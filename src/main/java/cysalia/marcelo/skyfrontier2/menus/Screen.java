package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;

//interface pra funcionar como uma teleinha do jogo, tem o touch e o blit
public interface Screen {

	/**
	 * dt is elapsed time, used to drive animations.
	 */
	public void blit(FrameBuffer fb, float dt);
	public void touch(boolean apertou, boolean moveu, float x_move, float y_move, float abs_x, float abs_y, boolean pointer_on, int id);
	public void reset();
}
