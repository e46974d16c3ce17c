/*
 * Data holder for one sound: id, action, stereo volumes, loop and fire flags.
 */
package cysalia.marcelo.skyfrontier2.utils;

public class SomAux {
	
	public int id=-1;
	public int action=0;
	
	public float volEsq=0;
	public float volDir=0;
	
	public boolean loop=false;
	
	public boolean ehfire=false;

}
