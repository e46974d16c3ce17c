/*
 * Axis-aligned collision box stored as a center plus three half-extents. setPos puts the center at
 * the given point plus the fixed offset, so callers pass the owner's position rather than the
 * box's.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.SimpleVector;

public class Box {//representa uma caixa de colisão
	public SimpleVector center;
	public float half_larguraX;//half-larguraX
	public float half_alturaY;//half-alturaY
	public float half_comprimentoZ;//half-comprimentoZ
	public float offX=0,offY=0,offZ=0;//offset inicial
	
	public Box(){
		center=new SimpleVector();
	}
	
	/**
	 * Copies sizes and offsets but gives the copy its own zeroed center, so moving one box never
	 * moves the other.
	 */
	public Box(Box clone) {
		center=new SimpleVector();
		half_larguraX=clone.half_larguraX;
		half_alturaY=clone.half_alturaY;
		half_comprimentoZ=clone.half_comprimentoZ;
		offX=clone.offX;
		offY=clone.offY;
		offZ=clone.offZ;
	}

	public void setPos(SimpleVector pos){//atualiza localizacao
		center.set(pos.x+offX,pos.y+offY,pos.z+offZ);
	}
	
	public void setPos(float x,float y,float z){//atualiza localizacao
		center.set(x+offX,y+offY,z+offZ);
	}
}
