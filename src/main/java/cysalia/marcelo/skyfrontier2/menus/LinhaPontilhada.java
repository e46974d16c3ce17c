/*
 * Builds a dotted line of small jPCT sprites from start toward end in the XY plane, all at start's
 * depth, and keeps them in pontos for reuse. The constructor creates the dots and styles them at
 * once through setDisp. setDisp with animation only raises processando, after which the caller
 * runs processa each frame to restyle the dots one by one. setVals repositions the line, reusing
 * sprites and adding more only when needed; esconde hides them all.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.utils.SpriteAux;

import java.util.ArrayList;

public class LinhaPontilhada
{
	private float dtaux = 0;
	private int i_aux = 0;
	public boolean processando = false;
	private World w; 
	private float dotTam;
	private float dy;
	private float dx;
	private ArrayList<Object3D> pontos;
	
	public LinhaPontilhada(SimpleVector start, SimpleVector end, float dotTam, World w)
	{
		this.w = w;
		this.dotTam = dotTam;
		// Only X and Y enter the length, so a Z difference between the points is ignored.
		float len = (float) Math.sqrt( (start.x-end.x)*(start.x-end.x) + (start.y-end.y)*(start.y-end.y) );
		float senO = (start.y-end.y) / len;
		dy = senO * dotTam * 2;
		float cosO = (start.x-end.x) / len;
		dx = cosO * dotTam * 2;
		// Dots are spaced two dot sizes apart and at least one is made: length 10 with dotTam 1
		// gives 5 dots at 0, 2, 4, 6 and 8 units from start.
		int numP = (int)(len / (2 * dotTam));
		if(numP == 0) numP = 1;
		
		pontos = new ArrayList<Object3D>();
		
		float PX = start.x;
		float PY = start.y;
		float depth = start.z;
		
		for(int i=0; i<numP; i++)
		{
			Object3D ponto = SpriteAux.criaSprite(dotTam, dotTam, false);
			ponto.build(false);
			w.addObject(ponto);
			ponto.translate(PX, PY, depth);
			ponto.setSortOffset(1000);
			
			// The step is start minus end, so subtracting it moves the next dot toward end.
			PX -= dx;
			PY -= dy;
			
			pontos.add(ponto);
		}
		
		setDisp(true, false);
	}
	
	/**
	 * With anim false or disp false every dot's texture is set here; only disp and anim both true
	 * defer the work to processa.
	 */
	public void setDisp(boolean disp, boolean anim)
	{
		int numP = pontos.size();

		//setando imediatamente
		if(!anim || !disp)
		{
			for(int i=0; i<numP; i++)
			{
				Object3D ponto = pontos.get(i);
				if(!disp)
					SpriteAux.setTextureQuad(ponto, "bot_lvl", 31/32f,31/32f,31/32f,31/32f,31/32f,31/32f ,31/32f,31/32f);
				else
					SpriteAux.setTextureQuad(ponto, "bot_lvl", 29/32f,31/32f,29/32f,31/32f,29/32f,31/32f ,29/32f,31/32f);
				// touch flags the changed texture coordinates so the renderer picks them up.
				ponto.touch();
			}
		}
		else
			processando = true;
	}
	
	/**
	 * Restyles the next dot in list order once dtaux reaches 25, dropping any excess. Returns true
	 * once, on the call that reaches the last dot, then restarts at the first; it does not check
	 * processando itself.
	 */
	public boolean processa(float dt)
	{
		dtaux += dt;
		if(dtaux >= 25)
		{
			dtaux = 0;
			Object3D ponto = pontos.get(i_aux);
			SpriteAux.setTextureQuad(ponto, "bot_lvl", 29/32f,31/32f,29/32f,31/32f,29/32f,31/32f ,29/32f,31/32f);
			ponto.touch();
			
			i_aux++;
			if(i_aux >= pontos.size())
			{
				i_aux = 0;
				processando = false; 
				return true;
			}
		}
		return false;
	}
	
	public void esconde()
	{
		int numP = pontos.size();
		for(int i=0; i<numP; i++)
		{
			Object3D ponto = pontos.get(i);
			ponto.setVisibility(false);
		}
	}
	
	public void setVals(SimpleVector start, SimpleVector end)
	{
		float len = (float) Math.sqrt( (start.x-end.x)*(start.x-end.x) + (start.y-end.y)*(start.y-end.y) );
		float senO = (start.y-end.y) / len;
		dy = dotTam * senO * 2;
		float cosO = (start.x-end.x) / len;
		dx = dotTam * cosO * 2;
		int numP = (int)(len / (2 * dotTam));
		if(numP == 0) numP = 1;
		
		int oldnumP = pontos.size();
		
		float PX = start.x;
		float PY = start.y;
		float depth = start.z;
		
		//caso o novo seja maior
		if(numP > oldnumP)
		{			
			//recicla todos os antigos
			for(int i=0; i<oldnumP; i++)
			{
				Object3D ponto = pontos.get(i);
				// jPCT translations accumulate, so the old offset is cleared before placing a
				// reused dot.
				ponto.clearTranslation();
				ponto.translate(PX, PY, depth);
				ponto.setSortOffset(1000);
				// Brings back a dot hidden by esconde.
				ponto.setVisibility(true);
				
				PX -= dx;
				PY -= dy;
				
			}
			//cria os novos
			for(int i=oldnumP; i<numP; i++)
			{
				Object3D ponto = SpriteAux.criaSprite(dotTam, dotTam, false);
				ponto.build(false);
				w.addObject(ponto);
				ponto.translate(PX, PY, depth);
				ponto.setSortOffset(1000);
				
				PX -= dx;
				PY -= dy;
				
				pontos.add(ponto);
			}
		}
		else
		{
			//caso o novo seja igual ou menor vc so recicla
			for(int i=0; i<numP; i++)
			{
				Object3D ponto = pontos.get(i);
				ponto.clearTranslation();
				ponto.translate(PX, PY, depth);
				ponto.setSortOffset(1000);
				ponto.setVisibility(true);
				
				PX -= dx;
				PY -= dy;
			}
		}
	}
}
