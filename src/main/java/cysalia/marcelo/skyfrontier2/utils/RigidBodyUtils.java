/*
 * Static builder for compound rigid bodies. addBox appends a box mesh moved to its offset, plus a
 * matching Box. getRBAtual merges the meshes into one Object3D and wraps new Box objects copied
 * from the stored ones. getRBAtual leaves the lists filled, so reset must run before the next body
 * or earlier boxes carry over.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

import java.util.ArrayList;

public class RigidBodyUtils {
	
	private static ArrayList<Object3D> objs=new ArrayList<Object3D>();
	private static ArrayList<Box> boxes=new ArrayList<Box>();
	
	public static void reset(){
		objs.clear();
		boxes.clear();
	}
	
	public static void addBox(float larguraX,float alturaY,float comprimentoZ,float offX,float offY,float offZ){
		Object3D obj=myPrimitives.getBox(larguraX,alturaY,comprimentoZ);
		Box box=new Box();
		box.half_larguraX=larguraX/2f;
		box.half_alturaY=alturaY/2f;
		box.half_comprimentoZ=comprimentoZ/2f;
		box.offX=offX;
		box.offY=offY;
		box.offZ=offZ;
		obj.translate(offX,offY,offZ);
		objs.add(obj);
		boxes.add(box);
	}
	
	public static RigidBody getRBAtual(){
		Box[] boxesa=new Box[boxes.size()];
		int i;
		for(i=0;i<boxes.size();i++) boxesa[i]=new Box(boxes.get(i));
		
		Object3D obj=new Object3D(objs.size()*8);
		
		for(i=0;i<objs.size();i++) SpriteAux.addCell(objs.get(i),obj);
		
		return new RigidBody(boxesa,obj);
	}

}
