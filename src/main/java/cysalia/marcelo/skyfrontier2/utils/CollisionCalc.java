/*
 * Static overlap and sweep tests between the first box of a moving RigidBody and the first tam
 * boxes of another. Each test measures a per-axis gap as the distance between centers minus both
 * half-extents, so a negative gap means overlap on that axis. Most tests snap gaps within 1e-5 of
 * zero to exactly zero, so touching faces count as contact rather than overlap. The step functions
 * shrink a desired move to the nearest gap among boxes overlapping on the other axes, or return a
 * push-out when the boxes already intersect.
 */
package cysalia.marcelo.skyfrontier2.utils;

public class CollisionCalc {
	
	/**
	 * Returns the most negative X gap among boxes overlapping in Y, or 1000 when stopedrb is null
	 * or nothing overlaps; Z is not checked.
	 */
	public static float getOverlappingX(RigidBody moving,RigidBody stopedrb){
		float distX=1000;
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distY=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
				if(distY>-(float)1e-5&&distY<(float)1e-5)distY=0;
				if(distY<0){
					float distAux=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
					if(distAux<0){
						if(distAux<distX){
							distX=distAux;
						}
					}
				}
			}
			return distX;
		}else return distX;
	}
	
	/**
	 * Considers only boxes overlapping in X whose center y is at least the mover's; returns the
	 * smallest unsnapped Y gap, 1000 if none qualifies and -1000 for a null stopedrb.
	 */
	public static float getDistYAbaixo(RigidBody moving,RigidBody stopedrb){
		float distY=1000;
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distX=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
				if(distX<0&&stoped.center.y>=movY){
					float distAux=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
					if(distAux<distY)distY=distAux;
				}
			}
			return distY;
		}else return -1000;
	}
	
	/**
	 * verifica skips boxes whose near face the mover's leading face has passed by more than 0.1.
	 * An existing X overlap returns signal*distX, a move against the step; otherwise the step
	 * shrinks to the smallest gap, e.g. step 0.5 with gap 0.2 returns 0.2. A zero step returns 0.
	 */
	public static float stepX(RigidBody moving,RigidBody stopedrb,float step){
		float stepaux=Math.abs(step);
		float signal=Math.signum(step);
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			float movZ=moving.boxes[0].center.z;
			float halfZ=moving.boxes[0].half_comprimentoZ;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distY=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
				float distZ=Math.abs(movZ-stoped.center.z)-(stoped.half_comprimentoZ+halfZ);
				if(distY>-(float)1e-5&&distY<(float)1e-5)distY=0;
				if(distZ>-(float)1e-5&&distZ<(float)1e-5)distZ=0;
				boolean verifica=true;
				if(signal>0){
					float biggestX=stoped.center.x-stoped.half_larguraX+0.1f;
					if(movX+halfX>biggestX)verifica=false;
				}else{
					float smallestX=stoped.center.x+stoped.half_larguraX-0.1f;
					if(movX-halfX<smallestX)verifica=false;
				}
				if((distY<0&&distZ<0)&&verifica){
					float distX=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
					if(distX>-(float)1e-5&&distX<(float)1e-5)distX=0;
					if(distX<0)return signal*distX;
					else if(distX<Math.abs(stepaux)){
						stepaux=distX;
					}
				}
			}
		}
		return signal*stepaux;
	}
	
	/**
	 * Checks only X overlap, where gaps within 0.01 count as contact, and ignores Z. An existing Y
	 * overlap returns the negative gap as is, and only boxes on the side the step heads toward can
	 * shorten it.
	 */
	public static float distY(RigidBody moving,RigidBody stopedrb,float step){
		float distY,stepaux=Math.abs(step);
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distX=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
				if(distX>=-0.01&&distX<=0.01)distX=0;
				if(distX<0){
					distY=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
					if(distY<0)return distY;
					else if(
							((movY>stoped.center.y&&step<0)||
							(movY<stoped.center.y&&step>0))&&
							distY<Math.abs(stepaux)){
						stepaux=distY;
					}
				}
			}
		}
		distY=Math.signum(step)*stepaux;
		return distY;
	}
	
	/**
	 * Filters boxes as stepX does, on Y with the 0.1 margin. An existing overlap returns a push
	 * away from the box whatever the step's sign, e.g. gap -0.3 with the mover's center at or
	 * above the box's y gives 0.3.
	 */
	public static float stepY(RigidBody moving,RigidBody stopedrb,float step){
		float stepaux=Math.abs(step);
		float signal=Math.signum(step);
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			float movZ=moving.boxes[0].center.z;
			float halfZ=moving.boxes[0].half_comprimentoZ;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distX=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
				float distZ=Math.abs(movZ-stoped.center.z)-(stoped.half_comprimentoZ+halfZ);
				if(distX>-(float)1e-5&&distX<(float)1e-5)distX=0;
				if(distZ>-(float)1e-5&&distZ<(float)1e-5)distZ=0;
				boolean verifica=true;
				if(signal>0){
					float biggestY=stoped.center.y+stoped.half_alturaY-0.1f;
					if(movY-halfY>biggestY)verifica=false;
				}else{
					float smallestY=stoped.center.y-stoped.half_alturaY+0.1f;
					if(movY+halfY<smallestY)verifica=false;
				}
				if((distX<0&&distZ<0)&&verifica){
					float distY=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
					if(distY>-(float)1e-5&&distY<(float)1e-5)distY=0;
					if(distY<0){
						float signalaux=1;
						if(movY>=stoped.center.y)signalaux=-1;
						else signalaux=1;
						return signalaux*distY;
					}else if(distY<Math.abs(stepaux))stepaux=distY;
				}
			}
		}
		return signal*stepaux;
	}
	
	/**
	 * res needs at least 3 entries: X and Y gaps of the limiting box in 0 and 1, allowed Z step in
	 * 2, which is 0 on overlap, or on contact unless the step leads away.
	 */
	public static float[] stepZ(RigidBody moving,RigidBody stopedrb,float step,float[] res){
		float stepaux=Math.abs(step);
		if(stopedrb!=null){
			float movX=moving.boxes[0].center.x;
			float halfX=moving.boxes[0].half_larguraX;
			float movY=moving.boxes[0].center.y;
			float halfY=moving.boxes[0].half_alturaY;
			float movZ=moving.boxes[0].center.z;
			float halfZ=moving.boxes[0].half_comprimentoZ;
			int tam=stopedrb.tam;
			for(int i=0;i<tam;i++){
				Box stoped=stopedrb.boxes[i];
				float distY=Math.abs(movY-stoped.center.y)-(stoped.half_alturaY+halfY);
				float distX=Math.abs(movX-stoped.center.x)-(stoped.half_larguraX+halfX);
				if(distX>-(float)1e-5&&distX<(float)1e-5)distX=0;
				if(distY>-(float)1e-5&&distY<(float)1e-5)distY=0;
				if(distX<0&&distY<0){
					float distZ=Math.abs(movZ-stoped.center.z)-(stoped.half_comprimentoZ+halfZ);
					if(distZ>-(float)1e-5&&distZ<(float)1e-5)distZ=0;
					// A zero gap blocks only a step toward the box.
					if(distZ<0||(distZ==0&&!((movZ>stoped.center.z&&step>0)||(movZ<stoped.center.z&&step<0)))){
						res[0]=distX;
						// Here res[1] is negated when the mover's center is higher, whereas the
						// clamping branch stores distY unchanged.
						if(movY>stoped.center.y)res[1]=-distY;
						else res[1]=distY;
						res[2]=0;
						return res;
					}else if((movZ>stoped.center.z&&step<0)||
							(movZ<stoped.center.z&&step>0)){
						// Keeps the nearest box ahead, e.g. step -0.4 toward a box 0.1 away makes
						// res[2] -0.1.
						if(Math.abs(stepaux)>distZ){
							res[0]=distX;
							res[1]=distY;
							stepaux=distZ;
						}
					}
				}
			}
		}
		// When no box limits the step, res[0] and res[1] keep whatever the caller left there.
		res[2]=Math.signum(step)*stepaux;
		return res;
	}
}
