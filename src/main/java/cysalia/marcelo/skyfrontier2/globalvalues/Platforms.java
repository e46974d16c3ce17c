/*
 * Integer ids for platform and tunnel pieces. Helpers give each piece's height and say whether it
 * is a tunnel.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

public class Platforms {
	public static int NO_OBJ = 0;
	public static int plat1 = 1;
	public static int plat_alto1 = 2;
	public static int plat_alto2 = 3;
	public static int tunnel1 = 4;
	public static int tunnel2 = 5;
	public static int tunnel3 = 6;
	public static int tunnel4 = 7;
	public static int tunnel_merged_e = 8; //merge para esquerda
	public static int tunnel_merged_d = 9; //merge para direita
	public static int tunnel_merged_c = 10;
	public static int tunnel_merged = 11;
	
	
	/**
	 * Height in levels. tunnel1 gives 0.5, tunnel2 to tunnel4 give 1 to 3, the four merged tunnels
	 * give 1, and plat1 and unknown ids give 0.
	 */
	public static float getAltura(int T){
		float av=0;

		if (T==plat_alto1) av=1f;
		if (T==plat_alto2) av=2f;
		
		if (T==tunnel2) av=1f;
		
		if (T==tunnel3) av=2f;
		
		if (T==tunnel4) av=3f;
		if (T==tunnel1) av=0.5f;

		if (T==tunnel_merged_e || T==tunnel_merged_c || T==tunnel_merged_d || T==tunnel_merged) av=1f;
		
		
		return av;
	}
	
	public static boolean isTunnel(int T){
		if (T==tunnel1 || T==tunnel2 || T==tunnel3 || T==tunnel4 || T==tunnel_merged_e || T==tunnel_merged_c || T==tunnel_merged_d || T==tunnel_merged) return true;
		return false;
	}
}
