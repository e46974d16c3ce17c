/*
 * Main menu screen: the constructor places two large buttons, three small corner buttons, a
 * two-half logo, a centred subtitle and a footer line from the frame buffer size and scaled sizes,
 * and blit draws them over the shared background. The first blit only starts the looping menu
 * music and sets a static flag, so drawing begins on the next frame. Touches are reduced to a
 * position plus a release flag and passed to each button, which can switch screens, pause, open a
 * dialog or share.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.adaux.OtherStuff;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaMenu1 implements Screen {
	public static String me="(C) 2015 ALEX MORGAN, ALL RIGHTS RESERVED";
	public static String sub= GameConfigs.sub;
	public static String v=GameConfigs.v;
	/**
	 * Static, so it is shared by all instances; once set, later frames skip the music start.
	 */
	public static boolean iniciou=false;
	private Texture logo=TextureManager.getInstance().getTexture("logo");
	private Button start, options;
	private MiniButton exit, info, share;
	private int tamLogo, logoX, logoY;
	private AGLFont fonte2;
	private int pixel;
	private AGLFont fonte;
	private int subtitleY;
	private int subtitleX;




	public TelaMenu1(FrameBuffer fb){
		//buttons
		int yini=fb.getHeight()/2;
		start=new Button(fb,"PLAY",fb.getWidth()/2,yini,false);
		options=new Button(fb,"OPTIONS",fb.getWidth()/2,yini+GameConfigs.getTamBotoes()-GameConfigs.getCorrectTam(7),false);
		exit=new MiniButton(fb,GameConfigs.getTamMiniBotoes()/2,GameConfigs.getTamMiniBotoes()/2,0);
		info=new MiniButton(fb,fb.getWidth()-GameConfigs.getTamMiniBotoes()/2,fb.getHeight()-GameConfigs.getTamMiniBotoes()/2,2);
		share=new MiniButton(fb,fb.getWidth()-GameConfigs.getTamMiniBotoes()-GameConfigs.getTamMiniBotoes()/2+GameConfigs.getTamMiniBotoes()*13/78,fb.getHeight()-GameConfigs.getTamMiniBotoes()/2,MiniButton.SHARE);
		//logo
		tamLogo=GameConfigs.getCorrectTam(34);
		// The logo is drawn as two halves, each tamLogo*2 wide, so starting tamLogo*2 left of
		// centre centres the full 4*tamLogo width.
		logoX=fb.getWidth()/2-tamLogo*2;
		logoY=GameConfigs.getCorrectTam(4);
		//rodape
		fonte2=MRenderer.glFontVS;
		pixel= GameConfigs.getCorrectTam(2);
		//subtitlo
		fonte=MRenderer.glFontS;
		Rectangle r=new Rectangle();
		r=fonte.getStringBounds(sub, r);
		subtitleX=fb.getWidth()/2-r.width/2;
		// The subtitle sits below the logo, whose drawn height is tamLogo, plus half the text
		// height.
		subtitleY=logoY+tamLogo+r.height/2;
	}
	@Override
	public void reset() {

	}
	@Override
	public void blit(FrameBuffer fb, float dt) {
		if(!iniciou){
			ManejaEfeitos.playMusicLoop(ManejaEfeitos.menu, false);
			iniciou=true;
		}else{
			Telas.blitFundoComum(fb);
			//logo
			fb.blit(logo,0,0,logoX,logoY ,512,256,tamLogo*2,tamLogo, 10, false);
			fb.blit(logo,0,256,logoX+tamLogo*2,logoY ,512,256,tamLogo*2,tamLogo, 10, false);
			//subtitlo
			fonte.blitString(fb, sub, subtitleX , subtitleY, 10, RGBColor.WHITE);
			//buttons
			start.blit(fb);
			options.blit(fb);
			exit.blit(fb);
			info.blit(fb);
			share.blit(fb);
			fonte2.blitString(fb, me, pixel , fb.getHeight()-pixel, 10, RGBColor.WHITE);
			}
	}
	/**
	 * Every button is tested on each event, with no else, so each one's own touch method decides
	 * whether it fires.
	 */
	public void touch(float x, float y, boolean soltou) {
		if(start.touch(x, y, soltou))Telas.setTela(Telas.ZONESEL);
		if(exit.touch(x, y,soltou))MRenderer.pausa();
		if(options.touch(x, y,soltou))Telas.setTela(Telas.OPTIONS);
		
		if(info.touch(x, y,soltou))Dialogs.exibeDialog(Dialogs.INFO);
		if(share.touch(x,y,soltou))OtherStuff.share(MRenderer.ativ);
	}
	
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id) {
		// A release is an event that is neither a press nor a move.
		touch(x1, y1, (!apertou && !moveu));
	}

}
