/*
 * Plain holder pairing a jPCT Object3D with the oas array and altura.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

public class myObject3D {

	public Object3D obj;
	public float[] oas;
	public int altura = 0;
}
