/*
 * Static credits panel: six fixed lines drawn centred over a darkened background in three fonts,
 * for the title, the subtitle and the body. All positions are computed once in the constructor,
 * and blit only draws them. Any touch release closes the panel by showing the EMPTY dialog.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogInfo implements Dialog {

	private String text="SKYFRONTIER 2";
	private String text1=GameConfigs.sub;
	private String text2="GAME & MUSIC by ALEX MORGAN";
	private String text3="contact@studio.example";
	private String text4="uses JPCT-AE";
	private String text5="2015";
		
	private AGLFont fontetitulo;
	private AGLFont fonte;
	private AGLFont fontesubtitulo;

	private int ytext0;
	private int xtext0;
	private int xtext1;
	private int ytext1;
	private int xtext2;
	private int ytext2;
	private int xtext3;
	private int ytext3;
	private int xtext4;
	private int ytext4;
	private int xtext5;
	private int ytext5;

	public DialogInfo(FrameBuffer fb,AGLFont fonteSubtitulo,AGLFont fonteTitulo,AGLFont fonteCorpo){
		int yini=fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		fontetitulo=fonteTitulo;
		fonte=fonteCorpo;
		fontesubtitulo=fonteSubtitulo;
		// One Rectangle is reused for every measurement; each x centres its line using bounds from
		// the same font that later draws it.
		Rectangle r=new Rectangle();
		  ytext0=yini-GameConfigs.getTamBotoes()/2;
		  r=fontetitulo.getStringBounds(this.text, r);
		  xtext0=fb.getWidth()/2-r.width/2;
		  r=fontesubtitulo.getStringBounds(this.text1, r);
		  xtext1=fb.getWidth()/2-r.width/2;
		  // Each line sits below the previous one by the height of its own text. The first body
		  // line gets 1.2 times its height, leaving a small gap after the subtitle.
		  ytext1=ytext0+r.height;
		  r=fonteCorpo.getStringBounds(this.text2, r);
		  xtext2=fb.getWidth()/2-r.width/2;
		  ytext2=(int)(ytext1+1.2f*r.height);
		  r=fonteCorpo.getStringBounds(this.text3, r);
		  xtext3=fb.getWidth()/2-r.width/2;
		  ytext3=ytext2+r.height;
		  r=fonteCorpo.getStringBounds(text4, r);
		  xtext4=fb.getWidth()/2-r.width/2;
		  ytext4=ytext3+r.height;
		  r=fonteCorpo.getStringBounds(text5, r);
		  xtext5=fb.getWidth()/2-r.width/2;
		  ytext5=ytext4+r.height;
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		  Dialogs.blitPadraoEscurecido(fb);
		fontetitulo.blitString(fb, text, xtext0, ytext0, 10, RGBColor.WHITE);
		fontesubtitulo.blitString(fb, text1, xtext1, ytext1, 10, RGBColor.WHITE);
		fonte.blitString(fb, text2, xtext2, ytext2, 10, RGBColor.WHITE);
		fonte.blitString(fb, text3, xtext3, ytext3, 10, RGBColor.WHITE);
		fonte.blitString(fb, text4, xtext4, ytext4, 10, RGBColor.WHITE);
		fonte.blitString(fb, text5, xtext5, ytext5, 10, RGBColor.WHITE);
	}

	@Override
	public void touch(float x, float y,boolean soltou) {
			// Acts only on release, so touches with soltou false do nothing; a click sound plays
			// before the panel is swapped out.
			if(soltou){
				ManejaEfeitos.miniclick();
				Dialogs.exibeDialog(Dialogs.EMPTY);
			}
	}

	@Override
	public void reset() {
		
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
