/*
 * Keeps the player's coin balance, saves it with MyDevice under one key, and draws it as digits
 * beside an icon in the top-right corner. Gains are animated in two parts. The counter climbs one
 * coin at a time towards toreach, and the gained amount slides in from the right edge, rises to
 * the counter and fades out. Losses apply and save at once. init must run before blit or addDin,
 * because it loads the texture and sets the layout and fbW that both of them use.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.Stats;

import java.util.ArrayList;

public class Coins {
	/**
	 * Amounts in coins for rewards and costs. dinheiroini is written as the balance when nothing
	 * has been saved yet.
	 */
	public static int dinheiroini=0;
	public static int valordeskip=20;
	public static int prize=30;
	public static  int freewinpervideo=16;
	public static int porfasenova=10;
	public static int bonusperfect=6;
	public static int faseantiga=2;
	public static int bonusperfectantiga=1;
	
	/**
	 * Balance shown on screen. During a count-up it trails toreach, and toreach is what gets
	 * saved.
	 */
	private static int dinero =dinheiroini;	
	/**
	 * Digits of dinero, least significant first, rebuilt by atualizaDinDin.
	 */
	private static int[] nums=null;
	/**
	 * Digits of the amount being animated in, or null when no amount is on screen.
	 */
	private static int[] numstoadd=null;
	private static String dsv="dindin";
	private static float dtaux1=0;
	private static float dtaux2=0;
	private static boolean preparando=false;
	private static boolean subindo=false;
	/**
	 * Target of the running count-up, or -1 when the counter is idle.
	 */
	private static int toreach=-1;
	private static float dtaux=0;
	/**
	 * Milliseconds between one-coin steps of the count-up.
	 */
	private static float dtc=0;
	private static float dtauxsound=0;
	private static boolean sumindo=false;
	/**
	 * Transparency passed to blit for the animated amount. It starts at 10 and drops by one per
	 * fade tick.
	 */
	private static int transp=10;
	private static Texture gui;
	public static int lastzone=-1;
	public static int lastlvl=-1;
	public static boolean adding=false;
	public static int destWidth;
	public static int destHeight;
	public static int destX;
	public static int destY;
	private static int destW;
	private static int destH;
	private static int destXd;
	private static int destYd;
	private static int destXadd;
	private static int destYadd;
	private static int pixel;
	private static int pixel2;
	private static int destXadd1;
	private static int destYadd1;
	private static int fbW;
	
	
	/**
	 * Example layout: if getCorrectTam(12) is 44, then destWidth=36 and destH=36, destW=21 is each
	 * digit's width, and the digits run leftwards from destXd=destX-21.
	 */
	public static void init(FrameBuffer fb){
		gui=	TextureManager.getInstance().getTexture("bot_lvl");
		int tam=12;
		destHeight=GameConfigs.getCorrectTam(tam);
		destWidth=(int)(destHeight*9f/11f);
		destY=GameConfigs.getBordaPadrao()/2;
		destX=fb.getWidth()-GameConfigs.getBordaPadrao()/2-destWidth;
		destH=destWidth;
		destW=(int)(destWidth*.6f);
		destXd=destX-destW;
		destYd=destY+(destHeight-destH)/2;
		// A default of -1 means no balance has been saved, so the starting balance is stored.
		dinero=MyDevice.getInteger(dsv, -1);
		if(dinero==-1) {
			MyDevice.saveInteger(dsv, dinheiroini);
			dinero=dinheiroini;
		}
		atualizaDinDin(dinero);
		MyDevice.saveInteger(dsv, dinero);
		// The animated amount ends its slide at the counter's first digit column, and it starts
		// one icon height below the counter.
		destXadd=destX-destW;
		destYadd=destYd+destHeight;
		pixel=GameConfigs.getCorrectTam(1);
		pixel2=GameConfigs.getCorrectTam(1);
		fbW=fb.getWidth();
	}
	/**
	 * Splits a value into decimal digits, lowest first. For example, 305 becomes [5,0,3], and 0
	 * becomes [0], so one digit is always drawn.
	 */
	private static int[] getList(int valor){
		ArrayList<Integer> t=new ArrayList<Integer>();
		int d=valor;
		if(d!=0){
			while(d!=0){
			t.add(d%10);
			d=d/10;
			}
		}else{
			t.add(0);
		}
		int[] nums=new int[t.size()];
		for(int i=0;i<t.size();i++) nums[i]=(t.get(i));
		return nums;
	}
	private static void atualizaDinDin(int newValue){
		nums=getList(newValue);			
		dinero=newValue;
	}
	/**
	 * Picks the reward for a finished level. An old level pays 2, or 3 if perfect, but it pays 0
	 * when it is in the same zone as the last paid level and not past it. A level not yet in state
	 * PASSADO or PASSADOCDIAMANTE pays 10, or 16 if perfect, whatever the repeat check said. A
	 * PASSADO level finished perfectly pays 6. lastzone and lastlvl move only when coins are paid.
	 */
	public static void passouDeFase(boolean perfect){
		int toadd=faseantiga;
		if(perfect)toadd=faseantiga+bonusperfectantiga;
		if(lastlvl!=-1&&lastzone==MRenderer.toload[0]&&MRenderer.toload[1]<=lastlvl) toadd=0;
		if(MRenderer.statelvlAtual!=BotaoLvl.PASSADO&&MRenderer.statelvlAtual!=BotaoLvl.PASSADOCDIAMANTE){
			toadd=porfasenova;
			if(perfect)toadd=porfasenova+bonusperfect;
		}
		if(MRenderer.statelvlAtual==BotaoLvl.PASSADO&&perfect){
			toadd=bonusperfect;
		}
		if(toadd>0){
			lastzone=MRenderer.toload[0];
			lastlvl=MRenderer.toload[1];
			addDin(toadd);
		}
	}
	/**
	 * Restarts the floating-amount animation. Its start x lies past the right edge by the width of
	 * its digits plus one pixel.
	 */
	public static void addDin(int din){
		adding=true;
		dtaux2=0;
		preparando=false;
		dtaux1=0;
		destYadd1=destYadd;
		numstoadd=getList(din);
		subindo=false;
		sumindo=false;
		transp=10;
		destXadd1=fbW+destW*numstoadd.length+pixel;
		// A count-up still under way keeps its pending part: the new gain adds to its target.
		toreach=(toreach!=-1?toreach:dinero)+din;
		float todiv=8;
		if(din>todiv) todiv=din;
		// Steps take 600/max(din,8) ms. For example, din=30 gives 20 ms per coin, 600 ms in total.
		// din=4 gives 75 ms per coin, 300 ms in total.
		dtc=600f/todiv;// para demorar no máximo de 600 ms para o contador subir
		dtaux=0;
		dtauxsound=0;
		// The target is saved before the animation runs, so leaving mid-count keeps the whole
		// gain.
		MyDevice.saveInteger(dsv, toreach);		
	}
	/**
	 * Compares the shown balance, which can still be below the saved target while a count-up runs.
	 */
	public static boolean temDinheiroPraNewShip(){
		return dinero>=prize;
	}
	public static boolean temDinheiro(int quanto){
		return dinero>=quanto;
	}
	/**
	 * Takes the prize cost, opens the ship-sort screen and counts the click in Stats.
	 */
	public static void apertouWinPrize(){
		subDin(prize);		
		Telas.setTela(Telas.SHIPSORT);
		Stats.newshipsclicados++;
	}
	public static void completouVideo(){
		addDin(freewinpervideo);
	}
	/**
	 * Clamps at zero and saves at once, with no animation. A count-up under way keeps its pending
	 * part: its target drops by the same amount.
	 */
	public static void subDin(int din){
		dinero-=din;
		if(dinero<=0) dinero=0;
		atualizaDinDin(dinero);
		if(toreach!=-1) toreach=Math.max(toreach-din, dinero);
		MyDevice.saveInteger(dsv, toreach!=-1?toreach:dinero);
	}
	private static int[] pos=new int[2];
	/**
	 * Maps a digit to the source x,y of its 7x7 cell in the gui texture. It returns the same
	 * shared array on every call, so each result must be read before the next call. A value
	 * outside 0–9 leaves the previous coordinates in place.
	 */
	private static int[] getPos(int i){
		if(i==0){
			pos[0]=39;
			pos[1]=46;
		}
		if(i==1){
			pos[0]=32;
			pos[1]=32;
		}
		if(i==2){
			pos[0]=39;
			pos[1]=32;
		}
		if(i==3){
			pos[0]=46;
			pos[1]=32;
		}
		
		if(i==4){
			pos[0]=53;
			pos[1]=32;
		}
		
		if(i==5){
			pos[0]=32;
			pos[1]=39;
		}
		
		if(i==6){
			pos[0]=39;
			pos[1]=39;
		}
		
		if(i==7){
			pos[0]=46;
			pos[1]=39;
		}
		
		if(i==8){
			pos[0]=53;
			pos[1]=39;
		}
		
		if(i==9){
			pos[0]=32;
			pos[1]=46;
		}
		return pos;
	}
	/**
	 * Advances both animations by dt milliseconds, then draws the counter. The coin sound plays
	 * whenever dtauxsound is 0, which is again every 150 ms. When dinero reaches toreach, it is
	 * clamped to toreach and the count-up ends.
	 */
	public static void blit(FrameBuffer fb,float dt){
		if(toreach!=-1){
			if(dtauxsound==0) ManejaEfeitos.dinheiroIn(false);
			dtauxsound+=dt;
			if(dtauxsound>=150) dtauxsound=0;
			dtaux+=dt;
			if(dtaux>=dtc){
				dtaux=0;
				dinero++;
				atualizaDinDin(dinero);
				if(dinero>=toreach){
					dinero=toreach;
					dtaux=0;
					dtc=0;
					toreach=-1;
					atualizaDinDin(dinero);
				}
			}
		}
		anim:
		if(numstoadd!=null){
			dtaux1+=dt;
			if(dtaux1>=16){
				dtaux1-=16;
				if(sumindo){
					transp-=1;
					if(transp<=0){
						numstoadd=null;
						// animation finished: skip drawing the added amount
						break anim;
					}
				}
				if(preparando){
					dtaux2+=16;
					if(dtaux2>=150){
						sumindo=true;
						preparando=false;
					}
				}
				
				if(subindo){
					if(!sumindo&&!preparando){
						destYadd1-=pixel2;
						if(destYadd1<=destYd){
							destYadd1=destYd;
							dtaux1=0;
							preparando=true;
							ManejaEfeitos.dinheiroIn(true);
						}
					}
				}else{
					destXadd1-=pixel2;
					if(destXadd1<=destXadd){
						destXadd1=destXadd;
						dtaux1=0;
						subindo=true;
					}
				}
			}
			
			if(numstoadd==null){
				if(toreach!=-1) adding=false;
			}
			// Only the 19x23 cell drawn right of the digits uses destYadd1 and rises. This cell
			// and the digits stay on the row at destYadd, and the rising cell is hidden once
			// fading begins.
			fb.blit(gui, 53,25, destXadd1-destW*numstoadd.length, destYadd, 7, 7, destW, destH, transp, false);
			if(!sumindo){
				fb.blit(gui, 9,41, destXadd1+destW+pixel, destYadd1, 19, 23, (int)(destH*19f/23f), destH, 10, false);
			}
			for(int i=0;i<numstoadd.length;i++){
				int[] pos=getPos(numstoadd[i]);
				fb.blit(gui, pos[0],pos[1], destXadd1-destW*i, destYadd, 7, 7, destW, destH, transp, false);
			}
		}
		
		// Counter icon, with the balance digits drawn right to left starting at destXd.
		fb.blit(gui, 0,53, destX, destY, 9, 11, destWidth, destHeight, 10, false);
		
		if(nums!=null){
			for(int i=0;i<nums.length;i++){
				int[] pos=getPos(nums[i]);
				fb.blit(gui, pos[0],pos[1], destXd-destW*i, destYd, 7, 7, destW, destH, 10, false);
			}
		}
	}
}
