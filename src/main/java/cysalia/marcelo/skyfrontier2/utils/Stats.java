/*
 * Static play statistics: counters of deaths, passed and abandoned levels, clicked and ignored
 * prompts, and elapsed seconds.
 */
package cysalia.marcelo.skyfrontier2.utils;

public class Stats {
	
	
	public static boolean primerajogatina=false;
	
	public static long secondsGamePlay=0;
	public static long secondsFaseAtual=0;

	public static long secondsmorteaux=0;
	public static long secondsjogadosauxtoad=0;
	
	public static int mortesAuxToSkip=0;
	public static int mortesfaseatual=0;
	public static int mortesTotal=0;
	
	public static int desistidas=0;
	public static int passadas=0;
	
	public static int videosclicados=0;
	public static int newshipsclicados=0;
	
	public static int videosignorados=0;
	public static int newshipsignorados=0;
	
	public static int mortesaux=0;
	public static int fasespassadasvideoaux=0;
	
	public static boolean exibiudialogvideo=false;
	public static boolean faseAtualNuncaPassada=true;
	
	public static int segundosSinceLastBotaoVideo=0;
	
	private static boolean reseta=false;
	
	public static void resetMorteAux(int secondsini){
		mortesaux=0;
		secondsmorteaux=secondsini;
	}
	
	/**
	 * Reaching a checkpoint zeroes only the deaths counted toward skipping.
	 */
	public static void pegouCP(){
		mortesAuxToSkip=0;
	}
	
	public static void morreu(){
		mortesAuxToSkip++;
		mortesfaseatual++;
		mortesTotal++;
		mortesaux++;
	}
	
	/**
	 * Only sets reseta; the per-level counters are cleared on the next processa call.
	 */
	public static void passoudefase(int zone,int lvl){
		reseta=true;
		passadas++;
		
		fasespassadasvideoaux++;
	}
	
	public static void desistiudefase(int zone,int lvl){
		reseta=true;
		desistidas++;
	}
	
	private static float dtaux=0;
	
	/**
	 * dt builds up until it reaches 1000. Then every seconds counter gains one and the accumulator
	 * drops to 0, discarding the excess: six steps of 170 reach 1020, count one second and lose
	 * 20.
	 */
	public static void processa(float dt){
		dtaux+=dt;
		if(dtaux>=1000){
			secondsGamePlay++;
			secondsFaseAtual++;
			
			secondsmorteaux++;
			secondsjogadosauxtoad++;
			
			segundosSinceLastBotaoVideo++;
			dtaux=0;
		}
		
		if(reseta){
			System.out.println("resetou");
			reseta=false;
			secondsFaseAtual=0;
			mortesfaseatual=0;
			mortesAuxToSkip=0;
			
			mortesaux=0;
			secondsmorteaux=0;
		}
	}

}
