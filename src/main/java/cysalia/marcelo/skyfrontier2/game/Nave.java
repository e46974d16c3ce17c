/*
 * Groups a ship model, its mirrored reflection and optional arrays of normal and boost flame
 * objects, so the renderer can switch their visibility, shaders and flame rotation together.
 * Either flame array may be null, and each loop checks for that.
 */
package cysalia.marcelo.skyfrontier2.game;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;

public class Nave {

	
	public Object3D ship;
	public Object3D ship_reflx;
	
	public Object3D[] chamas;
	public Object3D[] chamas_boost;
	
	public boolean mole=false;
	
	public Nave(Object3D shipa, Object3D ship_reflx_)
	{
		ship=shipa;
		ship_reflx=ship_reflx_;
		
		// The reflection shares the ship texture, is turned half a turn about Z to mirror it, and
		// is drawn transparent.
		ship_reflx.setTexture("ship");
		ship_reflx.rotateZ((float)Math.PI);
        ship_reflx.setTransparency(3);
	}
	
	/**
	 * Picks up whatever shaders MRenderer holds at the time of the call, so it has to run after
	 * those shaders are set.
	 */
	public void refreshShaders()
	{
		 ship.setShader(MRenderer.myShipShader);
		 ship_reflx.setShader(MRenderer.myReflectShader);
		 setShaderChama(MRenderer.myShaderChama);
         setShaderChamaBoost(MRenderer.myShaderChamaBoost);
         setShaderChamaBoost(MRenderer.myShaderChamaBoost);
	}
	
	public void hide()
	{
		// Only the ship's translation is cleared; the reflection and flames keep theirs.
		ship.clearTranslation();
		ship.setVisibility(false);
		ship_reflx.setVisibility(false);
		if (chamas!=null)
			for (int q=0;q<chamas.length;q++)
				chamas[q].setVisibility(false);
		if (chamas_boost!=null)
			for (int q=0;q<chamas_boost.length;q++)
				chamas_boost[q].setVisibility(false);
	}
	
	
	/**
	 * Shows the ship and the boost flames, but neither the reflection nor the normal flames.
	 */
	public void setOn()
	{
		ship.setVisibility(true);
		if (chamas_boost!=null)
			for (int q=0;q<chamas_boost.length;q++)
				chamas_boost[q].setVisibility(true);
	}
	
	public void setVisibility(boolean b)
	{
		ship.setVisibility(b);
		if (chamas!=null)
			for (int q=0;q<chamas.length;q++)
				chamas[q].setVisibility(b);
	}
	
	public void setVisibilityChama(boolean b)
	{
		if (chamas!=null)
			for (int q=0;q<chamas.length;q++)
				chamas[q].setVisibility(b);
	}
	
	public void setShaderChama(GLSLShader shade)
	{
		if (chamas!=null)
			for (int q=0;q<chamas.length;q++)
				chamas[q].setShader(shade);
	}
	
	public void setShaderChamaBoost(GLSLShader shade)
	{
		if (chamas_boost!=null)
			for (int q=0;q<chamas_boost.length;q++)
				chamas_boost[q].setShader(shade);
	}
	
	
	public void ajustaChamas(float grau, float dxaux, boolean boost)
	{
		if (chamas!=null)
			for (int j=0;j<chamas.length;j++)
			{
				chamas[j].clearRotation();
				// Each flame's rotation is rebuilt from zero as dxaux*0.008π minus grau; e.g.
				// dxaux 10 and grau 0.1 give about 0.251 - 0.1 = 0.151 rad.
				chamas[j].rotateZ((float) (dxaux*0.008*Math.PI));
				chamas[j].rotateZ(-grau);
			}
			// Boost flames are re-rotated only when boost is true, and this check runs even when
			// chamas is null.
			if (boost && chamas_boost!=null)
			for (int j=0;j<chamas_boost.length;j++)
			{
				chamas_boost[j].clearRotation();
				chamas_boost[j].rotateZ((float) (dxaux*0.008*Math.PI));
				chamas_boost[j].rotateZ(-grau);
			}
	}
	
}
