/*
 * Holds one pending touch event and forwards it to MRenderer.entradaXY when run. setParams fills
 * the slot only while livre is set and returns false otherwise, so the caller can tell that the
 * event was not taken. run sets livre back after dispatching, which makes the instance reusable.
 */
package cysalia.marcelo.skyfrontier2.utils;

import cysalia.marcelo.skyfrontier2.game.MRenderer;

public class MyTouchRunnable implements Runnable
{

	public volatile boolean livre = true;

	private boolean apertou;
	private boolean moveu;
	private float x1;
	private float y1;
	private float x2;
	private float y2;
	private boolean pointer;
	private int id;

	public synchronized boolean setParams(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2, boolean pointer, int id)
	{
		boolean res = false;
		if (livre)
		{
			livre = false;
			this.apertou = apertou;
			this.moveu = moveu;
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.pointer = pointer;
			this.id = id;
			res = true;
		}
		return res;
	}

	@Override
	public void run()
	{
		MRenderer.entradaXY(apertou, moveu, x1, y1, x2, y2, pointer, id);
		livre = true;
	}

}
