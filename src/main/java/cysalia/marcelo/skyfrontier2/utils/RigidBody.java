/*
 * Pairs one Object3D in the test world with one or more collision boxes and keeps their positions
 * in step. setPos places the mesh and every box absolutely, while translate moves both by the same
 * delta. next and id let bodies be chained into a list.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import cysalia.marcelo.skyfrontier2.game.MRenderer;

public class RigidBody {
	
	public RigidBody next;
	public int id;

	public Object3D obj;
	public Box[] boxes;
	public int tam=0;
	/**
	 * Single-box body: the mesh and the box use the same extents, which the box stores as halves.
	 */
	public RigidBody(float larguraX,float alturaY,float comprimentoZ){
		obj=myPrimitives.getBox(larguraX,alturaY,comprimentoZ);
		tam=1;
		boxes=new Box[1];
		boxes[0]=new Box();
		boxes[0].half_larguraX=larguraX/2f;
		boxes[0].half_alturaY=alturaY/2f;
		boxes[0].half_comprimentoZ=comprimentoZ/2f;
		obj.setShader(MRenderer.myTestShader);
		MRenderer.worldtest.addObject(obj);
	}
	
	public RigidBody(Box[] boxes,Object3D obj){
		this.obj=obj;
		this.boxes=boxes;
		tam=boxes.length;
		obj.setShader(MRenderer.myTestShader);
		MRenderer.worldtest.addObject(obj);
	}
	
	public void setPos(SimpleVector pos){
		obj.clearTranslation();
		obj.translate(pos.x,pos.y,pos.z);
		// Loops up to tam, which both constructors set to the number of boxes.
		for(int i=0;i<tam;i++){
			boxes[i].setPos(pos);
		}
	}
	
	public void setPos(float x,float y,float z){
		obj.clearTranslation();
		obj.translate(x,y,z);
		for(int i=0;i<tam;i++){
			boxes[i].setPos(x,y,z);
		}
	}
	
	public void translate(float x,float y,float z){
		obj.translate(x,y,z);
		for(int i=0;i<tam;i++){
			boxes[i].center.x+=x;
			boxes[i].center.y+=y;
			boxes[i].center.z+=z;
		}
	}

}
