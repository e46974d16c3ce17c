/*
 * Builds a box of size x by y by z from four flat sprites: the front, two sides and the top, with
 * no back or bottom. Each face but the front is turned a quarter turn, the turn baked into its
 * mesh and cleared, then its origin moved half a dimension off centre; SpriteAux.addCell puts the
 * faces into res, whose origin is reset to zero.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class myPrimitives {
	public static Object3D getBox(float x, float y, float z){
		Object3D res = new Object3D(8);
        
		//frente
		Object3D frente = SpriteAux.criaSprite(x,y,false);
		SimpleVector or = frente.getOrigin();
		or.z=-z/2;
		frente.setOrigin(or);
		
		Object3D dir = SpriteAux.criaSprite(z,y, false);
		dir.rotateY((float)Math.PI/2);
		dir.rotateMesh();
		dir.clearRotation();
		or = dir.getOrigin();
		or.x-=x/2;
		dir.setOrigin(or);
		
		Object3D esq = SpriteAux.criaSprite(z,y,false);
		esq.rotateY((float)-Math.PI/2);
		esq.rotateMesh();
		esq.clearRotation();
		or = esq.getOrigin();
		or.x+=x/2;
		esq.setOrigin(or);
		
		Object3D cima = SpriteAux.criaSprite(x,z,false);
		cima.rotateX((float)Math.PI/2);
		cima.rotateMesh();
		cima.clearRotation();
		or = cima.getOrigin();
		or.y-=y/2;
		cima.setOrigin(or);
		
		
		SpriteAux.addCell(cima, res);
		SpriteAux.addCell(frente, res);
		SpriteAux.addCell(dir, res);
		SpriteAux.addCell(esq, res);
		or = res.getOrigin();
		or.x=0;or.y=0;or.z=0;
		res.setOrigin(or);
		
		return res;
	}
}
