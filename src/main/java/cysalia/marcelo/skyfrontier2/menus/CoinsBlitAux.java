/*
 * Draws any number as decimal digits beside an icon, at a chosen size and centred on a chosen
 * point. The layout is cached in static fields. setVals rebuilds it only when one of its arguments
 * changes, and setVals must run before blit, getW or getXini, because nums stays null until then.
 * init only loads the texture and the default size.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import java.util.ArrayList;

public class CoinsBlitAux {
	
	private static Texture gui;
	private static int[] nums;
	private static int destWidth;
	private static int destHeight;
	private static int destH;
	private static int destW;
	private static int destX;
	private static int destY;
	private static int destXd;
	private static int destYd;
	private static int[] pos=new int[2];
	/**
	 * Starting values that make the first setVals call recompute, unless its arguments equal these
	 * sentinels.
	 */
	private static int lasttam=-2;
	private static int lastnumero=-2;
	private static int lastX=-1;
	private static int lastY=-1;
	
	
	public static void init(FrameBuffer fb){
		gui=	TextureManager.getInstance().getTexture("bot_lvl");
		int tam=12;
		destHeight=GameConfigs.getCorrectTam(tam);
		destWidth=(int)(destHeight*9f/11f);
		
		destH=destWidth;
		destW=(int)(destWidth*.6f);
	}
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
	public static int getH(){
		return destHeight;
	}
	public static int getW(){
		// Width of the icon plus all the digits.
		return destWidth+destW*nums.length;
	}
	public static int getXfinal(){
		return destX+destWidth;
	}
	public static int getXini(){
		return destXd-destW*nums.length;
	}
	/**
	 * Centres the icon and digits on x. Example: with destW=21, destWidth=36 and 3 digits, w=63
	 * and destX=x+13. The digits then span x-50 to x+13 and the icon ends at x+49.
	 */
	public static void setVals(int tam, int numero, int x, int y){
		if(lasttam!=tam||lastnumero!=numero||lastX!=x||lastY!=y){
			lasttam=tam;
			lastnumero=numero;
			lastX=x;
			lastY=y;
			destHeight=GameConfigs.getCorrectTam(tam);
			destWidth=(int)(destHeight*9f/11f);
			destH=destWidth;
			destW=(int)(destWidth*.6f);
			nums=getList(numero);
			destY=y;
			int w=destW*nums.length;
			destX=x+(w+destWidth)/2-destWidth;
			destYd=destY+(destHeight-destH)/2;
			destXd=destX-destW;
		}
	}
	public static void blit(FrameBuffer fb){		
		fb.blit(gui, 53,0, destX, destY, 11, 13, destWidth, destHeight, 10, false);
		for(int i=0;i<nums.length;i++){
			int[] pos=getPos(nums[i]);
			fb.blit(gui, pos[0],pos[1], destXd-destW*i, destYd, 7, 7, destW, destH, 10, false);
		}
	}
}
