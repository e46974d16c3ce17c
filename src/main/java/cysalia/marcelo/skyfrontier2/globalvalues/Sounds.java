/*
 * Sound-set ids, one for each surface material from 0 to 7, plus SKYROADS as 8.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

public class Sounds {
	public 	static int VIDRO = 0;
	public 	static int TERROSO = 1;
	public 	static int METALICO = 2;
	public 	static int PLASTICO = 3;
	public 	static int CARPETE = 4;
	public 	static int GELO = 5;
	public 	static int CIMENTADO = 6;
	public 	static int MADEIRA = 7;
	
	public static  int SKYROADS = 8;
}
