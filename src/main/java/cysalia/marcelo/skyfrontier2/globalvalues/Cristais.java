/*
 * Integer ids for the crystals and boxes placed in a level, with static lookups that classify an
 * id and map it to a color slot. Every crystal has a ground id and a tunnel id that is its
 * negative. Every box has an even ground id and a tunnel id one higher. getSobre and getBaixo
 * convert between the two forms, and sobreTunnel tells which form an id is in. getColorN turns any
 * id into a slot number, which setColor writes into an Object3D's texture matrix. All members are
 * static and hold no mutable state.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class Cristais {
	/**
	 * Zero marks an empty cell; getSobre and getBaixo also return 0 for any id they don't list.
	 */
	public static final int NO_OBJ = 0;
	
	public static final int crystalCP = 1;   //CHECK POINT
	public static final int crystalDJ = 2;      //CRISTAL DO DOUBLE JUMP
	public static final int crystalVERDE = 3;   //CRISTAL VERDE BASICO
	public static final int crystalVERDE2 = 4;  //CRISTAL VERDE BASICO 2
	public static final int crystalTIRO1 = 5;   //CRISTAL DE TIRO 1
	public static final int crystalFJ = 6;      //CRISTAL FAROL JUMP
	public static final int crystalTURBO = 7;   //CRISTAL DE TURBO
	public static final int crystal8 = 8;       //CRISTAL ARVORE NEON
	
	//CRISTAIS DE TUNEL
	public static final int crystalCPs = -1*crystalCP;   //CHECK POINT
	public static final int crystalDJs = -1*crystalDJ;      //CRISTAL DO DOUBLE JUMP
	public static final int crystalVERDEs = -1*crystalVERDE;   //CRISTAL VERDE BASICO
	public static final int crystalVERDE2s = -1*crystalVERDE2;  //CRISTAL VERDE BASICO 2
	public static final int crystalTIRO1s = -1*crystalTIRO1;   //CRISTAL DE TIRO 1
	public static final int crystalFJs = -1*crystalFJ;      //CRISTAL FAROL JUMP
	public static final int crystalTURBOs = -1*crystalTURBO;   //CRISTAL DE TURBO
	public static final int crystal8s = -1*crystal8;       //CRISTAL ARVORE NEON

	//CAIXAS
	public static final int Caixa1 = 128;  //CAIXA FRACA 0
	public static final int Caixa1s = 129;
	public static final int Caixa2 = 130;  //CAIXA FRACA 1
	public static final int Caixa2s = 131;
	public static final int Caixa3 = 132;  //CAIXA FRACA 2
	public static final int Caixa3s = 133;
	public static final int CaixaMetalWeak = 134;  //CAIXA METAL FRACA
	public static final int CaixaMetalWeaks = 135;
	public static final int CaixaMetal = 136;      //CAIXA METAL
	public static final int CaixaMetals = 137;
	
	public static boolean isCaixa(int T){
		if (T==CaixaMetalWeak || T==CaixaMetalWeaks || T==CaixaMetals || T==CaixaMetal || T==Caixa1 || T==Caixa1s || T==Caixa2 || T==Caixa2s || T==Caixa3 || T==Caixa3s) return true;
		return false;
	}
	public static boolean isCaixaFraca(int T){
		if (T==Caixa1 || T==Caixa1s || T==Caixa2 || T==Caixa2s || T==Caixa3 || T==Caixa3s) return true;
		return false;
	}
	/**
	 * Gives 0, 1 or 2 for the three weak boxes and 3 for the weak metal box. Any other id falls
	 * through to 0, including CaixaMetal and its tunnel form.
	 */
	public static int getCaixaColor(int T){
		int s = 0;
		if (T==Caixa1 || T==Caixa1s) s=0;
		if (T==Caixa2 || T==Caixa2s) s=1;
		if (T==Caixa3 || T==Caixa3s) s=2;
		if (T==CaixaMetalWeak || T==CaixaMetalWeaks) s=3;
		
		return s;
	}


	public static boolean isCheckPoint(int t){ //IDS ESPECIAIS
		if (t==crystalCP || t==crystalCPs) return true;
		return false;
	}
	
	/**
	 * True only for the two green crystal kinds, in ground or tunnel form.
	 */
	public static boolean isToGetCrystal(int T){
		if (T==crystalVERDE || T==crystalVERDEs || T==crystalVERDE2 || T==crystalVERDE2s) return true;
		return false;
	}
	
	/**
	 * Returns 3 for crystalVERDE and 4 for crystalVERDE2 in either form, and -1 for every other
	 * id.
	 */
	public static int lvlCristal(int s){
		int cr=-1;
		if (s==crystalVERDE || s==crystalVERDEs) cr=3;
		if (s==crystalVERDE2 || s==crystalVERDE2s) cr=4;
		return cr;
	}
	
	/**
	 * Green crystals in either form return 2 before the switch is reached. Each other listed id
	 * shares one slot with its tunnel form, and unlisted ids give 0.
	 */
	public static int getColorN(int t){
		int cor=0;
		
		if (isToGetCrystal(t)) return 2;
		
		switch (t){
		case crystalCP:  cor=0;        break;
		
		case crystalCPs: cor=0;     break;
		
		case crystalDJ: cor=3;         break;
		
		case crystalDJs: cor=3;     break;
		
		case crystalVERDE: cor=1;         break;
		
		case crystalVERDEs: cor=1;     break;
		
		case crystalVERDE2: cor=2;         break;
		
		case crystalVERDE2s: cor=2;     break;
		
		case crystalTIRO1: cor=5;         break;
		
		case crystalTIRO1s: cor=5;     break;
		
		case crystalFJ: cor=4;         break;
		
		case crystalFJs: cor=4;     break;
		
		case crystalTURBO: cor=7;         break;
		
		case crystalTURBOs: cor=7;     break;
		
		case crystal8: cor=6;         break;
		
		case crystal8s: cor=6;     break;
		
		case Caixa1:
			case Caixa1s: cor=8;
		                    break;
		
		case Caixa2:
			case Caixa2s: cor=9;
		                    break;
		
		case Caixa3:
			case  Caixa3s: cor=10;
		                    break;
		
		case CaixaMetalWeak:
			case   CaixaMetalWeaks: cor=11;
		                    break;
		
		case CaixaMetal:
			case  CaixaMetals: cor=12;
		                    break;
		}
		
		
		return cor;
	}
	/**
	 * True for all eight negative crystal ids and the five odd box ids, which are exactly the
	 * values getSobre produces.
	 */
	public static boolean sobreTunnel(int id){
		if (id == Cristais.crystalCPs
			|| id == Cristais.crystalDJs
			|| id == Cristais.crystalVERDEs
			|| id == Cristais.crystalVERDE2s
			|| id == Cristais.crystalTIRO1s
			|| id == Cristais.crystalFJs
			|| id == Cristais.crystalTURBOs
			|| id == Cristais.crystal8s

			|| id == Cristais.Caixa1s
			|| id == Cristais.Caixa2s
			|| id == Cristais.Caixa3s
			|| id == Cristais.CaixaMetalWeaks
			|| id == Cristais.CaixaMetals

			) return true;
		
		return false;
	}
	/**
	 * Maps a ground id to its tunnel form, for example Caixa2 (130) to Caixa2s (131) or crystalFJ
	 * (6) to -6. Tunnel ids and unknown ids give 0.
	 */
	public static int getSobre(int id){
		int s=0;
		switch (id){
		case crystalCP: s=crystalCPs;
		break;
		case crystalDJ: s=crystalDJs;
		break;		
		case crystalVERDE: s=crystalVERDEs;
		break;
		case crystalVERDE2: s=crystalVERDE2s;
		break;
		case crystalTIRO1: s=crystalTIRO1s;
		break;
		case crystalFJ: s=crystalFJs;
		break;
		case crystalTURBO: s=crystalTURBOs;
		break;
		case crystal8: s=crystal8s;
		break;

		case Caixa1: s=Caixa1s;
		break;
		case Caixa2: s=Caixa2s;
		break;
		case Caixa3: s=Caixa3s;
		break;
		case CaixaMetalWeak: s=CaixaMetalWeaks;
		break;
		case CaixaMetal: s=CaixaMetals;
		break;
		}
		return s;
	}
	/**
	 * Inverse of getSobre: a tunnel id goes back to its ground id, for example -7 to crystalTURBO.
	 * Ground ids and unknown ids give 0.
	 */
	public static int getBaixo(int id){
		int s=0;
		switch (id){
		case crystalCPs: s=crystalCP;
		break;
		case crystalDJs: s=crystalDJ;
		break;
				
		case crystalVERDEs: s=crystalVERDE;
		break;
		case crystalVERDE2s: s=crystalVERDE2;
		break;
		case crystalTIRO1s: s=crystalTIRO1;
		break;
		case crystalFJs: s=crystalFJ;
		break;
		case crystalTURBOs: s=crystalTURBO;
		break;
		case crystal8s: s=crystal8;
		break;

		case   Caixa1s: s=Caixa1;
		break;
		case   Caixa2s: s=Caixa2;
		break;
		case   Caixa3s: s=Caixa3;
		break;
		case   CaixaMetalWeaks: s=CaixaMetalWeak;
		break;
		case   CaixaMetals: s=CaixaMetal;
		break;
		
		}
		return s;
	}


	
	/**
	 * The slot is read as a grid two columns wide: cor % 2 picks the column and cor / 2 the row.
	 * For cor 5, the column is 1 and the row is 2, so dx = 3/8 = 0.375 and dy = 4/8 = 0.5. These
	 * values are written into entries (0,0) and (1,1) of the object's texture matrix.
	 */
	public static void setColor(Object3D o, int cor) {
		int tx = cor / 2;
		int sx = cor % 2;
		Matrix m = o.getTextureMatrix();

		float dx = sx * 3f / 8f;
		float dy = tx * 2f / 8f;
		
		m.set(0, 0, dx);
		m.set(1, 1, dy);
	}
}
