/*
 * Animates a row of checkpoint slots that slides down from above the top edge, shows how many are
 * filled, then slides back up, all in static state shared by every caller. init must run first to
 * size and place the slots. blit is then called each frame with the elapsed dt, while fill or
 * disconta start a fill-up or the loss of one slot. A single timer, dtaux1, is reused by every
 * phase, so each phase resets it when it starts and ends. reset hides the row again, and newLevel
 * also empties it.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

public class CheckPoints {

/**
 * subindo and abaixando mark sliding up and sliding down; when both are false the row rests at
 * destYfinal.
 */
private static boolean subindo=false,abaixando=true;
private static float dtaux1 = 0;
private static float segundosshow = 2500;					// 2.5 segundos
private static final float discontshowtime = 700f;
private static final float resteshowtime = 700f;

private static int maxCP = 5;
private static int quantosCP = 0;

private static int destWidth;
private static int destWidthG;
private static int destHeight;
private static int destHeightG;
private static int[] destX ;
private static int destY;
private static Texture gui;

private static int destYfinal;
private static int destYini;

/**
 * Index of the slot drawn with the breaking image during a removal, or -1 when there is none.
 */
private static int tira = -1;
private static boolean desconting = false;
private static boolean filling = false;
private static boolean grande = false;

private static int pixel;

private static int gx;
public static void init(FrameBuffer fb){
	
	
	gui = TextureManager.getInstance().getTexture("bot_lvl");
	
	int tam = 16;
	destHeight = GameConfigs.getCorrectTam(tam);
	destWidth = destHeight;
	
	int add = 4;
	
	int aumento = GameConfigs.getCorrectTam(add);
	destWidthG = destWidth + aumento;
	destHeightG = destHeight + aumento;
	gx = aumento/2;
	
	
	destX = new int[maxCP];
	
	// Centres the row: an 800-wide buffer with 32-pixel slots starts at 320 and places the slots
	// at 320, 352 and so on up to 448.
	int desxXini = fb.getWidth()/2  -  maxCP*destWidth/2;
	
	for (int i=0; i< maxCP;i++){
		destX[i] = destWidth*i + desxXini;
	}
	
	// The row starts fully hidden, one slot height above the screen.
	destYini = -destHeight;
	destY = destYini;
	
	
	destYfinal = GameConfigs.getCorrectTam(1);
	
	pixel = GameConfigs.getCorrectTam(4);
}

/**
 * Returns false and does nothing when no slot is filled. Otherwise it shortens the next display
 * time and, if the row was sliding away, snaps it back into view so the removal can be seen.
 */
public static boolean disconta(){
if (quantosCP > 0){
	segundosshow = discontshowtime;
	desconting = true;

	if (subindo) {
		subindo = false;
		destY = destYfinal;
		dtaux1 = 0;
	}
	return true;
}
return false;
}


/**
 * Does nothing when the row is already full. The actual increments happen in blit, one every 60
 * ms, once the row is at rest.
 */
public static void fill(){	
	if (quantosCP != maxCP){
	filling = true; 	
	if (subindo) {
		subindo = false;
		destY = destYfinal;
		dtaux1 = 0;
	}
	segundosshow = discontshowtime;
	}
}

/**
 * Draws every slot with the same image used for unfilled slots at the resting position, ignoring
 * dt and all animation state.
 */
public static void blitStatic(FrameBuffer fb, float dt){
		for (int i=0; i< maxCP;i++){
			fb.blit(gui, 37,55,   destX[i],     destYfinal,  9,9, destWidth, destHeight, 10   , false);
		}
}

/**
 * After sliding in, draws all slots enlarged for 150 ms. It then draws them normally, but each
 * time a 200 ms period ends it skips drawing for that frame and returns false. It returns true
 * whenever it drew.
 */
public static boolean blitOutOfGems(FrameBuffer fb, float dt){
	
	boolean andou = false;
	
	if (abaixando){
		dtaux1 += dt;
		if (dtaux1 >= 16){
			dtaux1 -= 16;
			

			
			destY+= pixel;
			if (destY >= destYfinal) {
				destY = destYfinal;
				abaixando = false;
				dtaux1 = 0;
				grande=true;
			}
		}
	}
	
	if (grande){
		dtaux1 += dt;
		if (dtaux1 >= 150){
			dtaux1 = 0;
			grande = false;
		}
	}
	
	if (!(grande || abaixando)){
		dtaux1 += dt;
		if (dtaux1 >= 200){
			dtaux1 = 0;
			return andou;
		}
	}

		

		
		//blit
		for (int i=0; i< maxCP;i++){
			if (!grande)	fb.blit(gui, 37,55,   destX[i],     destY,  9,9, destWidth, destHeight, 10   , false);
			else fb.blit(gui, 37,55,   destX[i] - gx,     destY - gx,  9,9, destWidthG, destHeightG, 10   , false);
		}
		
		
		
andou = true;
return andou;
}

public static boolean blit(FrameBuffer fb, float dt){
	
	boolean andou = false;

	
	//select bloco
	if (!abaixando && !subindo){
		
		if (!desconting) {
			if (!filling){
			dtaux1 += dt;
			if (dtaux1 >= segundosshow){
				subindo = true;
				dtaux1=0;
			}
			}
			else{
				dtaux1 += dt;
				if (dtaux1 >= 60f ){
					dtaux1=0;
					// The count goes one past maxCP before being clamped. So the pick sound plays
					// for every new slot, including the last, and filling ends one 60 ms step
					// later.
					quantosCP++;
					if (quantosCP > maxCP){
						quantosCP = maxCP;
						filling = false;
					}
					else{
						ManejaEfeitos.pick();
					}
				}
			}
		}
		else
		{
			dtaux1 += dt;
			// Removal has two steps. After 100 ms (700/7) the last filled slot is shown breaking,
			// and after a further 200 ms (700/3.5) it is removed and the display timer resumes.
			if (tira == -1){
				if (dtaux1 >= resteshowtime/7.0f){
				ManejaEfeitos.cpbreak();
				tira = quantosCP-1;
				dtaux1=0;
				}
			}
			else{
				if (dtaux1 >= resteshowtime/3.5f){
				tira = -1;
				quantosCP--;
				desconting = false;
				dtaux1=0;
				}
			}
			
		}
	}
	
	
	// movimentando bloco
	if (abaixando){
		dtaux1 += dt;
		// Moves one pixel step per 16 ms of accumulated time, at most once per call, carrying the
		// remainder over to the next frame.
		if (dtaux1 >= 16){
			dtaux1 -= 16;
			destY+= pixel;
			if (destY >= destYfinal) {
				destY = destYfinal;
				abaixando = false;
				dtaux1 = 0;
			}
		}
	}
	if (subindo){
		dtaux1 += dt;
		if (dtaux1 >= 16){
			dtaux1 -= 16;
			destY-= pixel;
			if (destY <= destYini) {
				destY = destYini;
				subindo = false;
				dtaux1 = 0;
				// Once the row is fully hidden it resets, and this frame draws nothing and returns
				// false.
				reset();
				
				return andou;
			}
		}
	}
	
	
	
	// 9x9
	for (int i=0; i< maxCP;i++){
		if (i < quantosCP){
			if (i != tira) {
				fb.blit(gui, 28,55,   destX[i],     destY,  9,9, destWidth, destHeight, 10   , false);
				// While filling, the newest slot is drawn a second time, enlarged by gx on each
				// side, so it stays centred on the normal one.
				if (filling && i == quantosCP-1){
					
					fb.blit(gui, 28,55,   destX[i]- gx,     destY- gx,  9,9, destWidthG, destHeightG, 10   , false); 
				}
				
			}
			else{
				fb.blit(gui, 46,55,   destX[i],     destY,  9,9, destWidth, destHeight, 10   , false);
			}
			
		}
		else{
			fb.blit(gui, 37,55,   destX[i],     destY,  9,9, destWidth, destHeight, 10   , false);
		}
    }
	
	
	
andou = true;
return andou;
}


/**
 * Leaves quantosCP, filling and tira unchanged. The next display lasts 700 ms instead of the
 * initial 2500.
 */
public static void reset(){
segundosshow = 700f;
grande = false;
desconting = false; 
subindo = false;
abaixando = true;
destY = destYini;
dtaux1 = 0;
}

public static void newLevel(){
reset();
quantosCP = 0;
}
}
