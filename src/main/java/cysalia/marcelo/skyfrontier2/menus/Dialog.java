/*
 * Contract for a modal dialog that is drawn each frame, fed touches with a released flag, polled
 * for readiness and reset.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;

public interface Dialog {
	public void blit(FrameBuffer fb, float dt);
	public void touch(float x, float y, boolean soltou);
	public boolean isReady();
	public void reset();
}
