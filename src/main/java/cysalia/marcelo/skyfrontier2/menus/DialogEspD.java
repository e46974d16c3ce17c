/*
 * Mirror of the left-entering banner: a bar slides in from the right edge with its message on the
 * right and a ButtonEsp on the left. A blinking indicator sits left of the button, and the
 * new-ship type also shows a coin amount at the right edge. X is the bar's left edge and falls
 * from the screen width to 0 while entering. After reset, text and button keep moving left until X
 * reaches minus the screen width; the state is then rewound inline and the dialog closed. Unlike
 * the left version, a button is always created and drawn.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;
import cysalia.marcelo.skyfrontier2.utils.Stats;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogEspD implements Dialog {
	private boolean chegoufim = false;
	private boolean indoembora = false;
	private int xbutton=0;
	private float dtaux = 0;
	private float dtaux2 = 0;
	private int X=0;
	private boolean on=false;
	
	private int tipo=0;

	private int valorShip=Coins.prize;
	private boolean exibecoin=false;
	
	private boolean contaseignorar=true;

    private Texture gui2;
	private int destHeightLinha;
	private int yt;
	private AGLFont fonte;
	private String text;
	private int xTextFinal;
	private int ytext;
	private int xButtonFinal;
	private int xButtonIni;
	private int xTextIni;
	private int ycoin;
	private ButtonEsp botao;
	private int xcoin;
	private int xtext;
	private int pixel;
	private int destH;
	private int destW;
	private int x;
	private int y;
	private int fbW;
	
	public DialogEspD(FrameBuffer fb,int tipo,String text,int ycentro,boolean contaseignorar){
		// Read here as well as in blit, so clear and reset work even before the first frame.
		fbW=fb.getWidth();
		this.tipo=tipo;
		this.contaseignorar=contaseignorar;
		int wcoin=0;
		if(tipo==ButtonEsp.NEWSHIP){
			exibecoin=true;
			CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
			wcoin=CoinsBlitAux.getW();
		}
		
	   	gui2 = TextureManager.getInstance().getTexture("gui2");
		
		destHeightLinha=GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		yt=ycentro-destHeightLinha/2;
		fonte=MRenderer.glFontM;
		this.text=text;
		Rectangle r=new Rectangle();
		r=fonte.getStringBounds(text, r);
		int t=GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())+
			  GameConfigs.getCorrectTam(6)+r.width;
		// The row is centred as a whole, but the text ends at the row's right end (centre + t/2 -
		// text width) and the button starts at its left end.
		xTextFinal=fb.getWidth()/2+t/2-r.width;
		ytext=destHeightLinha/2+yt+r.height/3;
		xButtonFinal=fb.getWidth()/2-t/2+
				     GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
		// Start positions lie one screen width to the right; X covers the same distance, so bar,
		// text and button arrive together.
		xButtonIni=xButtonFinal+fb.getWidth();
		xTextIni=xTextFinal+fb.getWidth();
		ycoin=GameConfigs.getCorrectTam(1)+yt;
		// The coin is anchored half its width in from the right edge.
		xcoin=fb.getWidth()-GameConfigs.getCorrectTam(1)-wcoin/2;
		xbutton=xButtonIni;
		botao=new ButtonEsp(fb,xButtonIni,yt+destHeightLinha/2,tipo,GameConfigs.getAlturaBotEsp());
		xtext=xTextIni;
		
		  pixel=GameConfigs.getCorrectTam(16);
		  destH=GameConfigs.getCorrectTam(12);
		  destW=GameConfigs.getCorrectTam(18);
		  dtaux=0;
		  indoembora=false;
		  chegoufim=false;
		  // Starts fully off-screen to the right; these assignments give the same state that clear
		  // produces.
		  X=fbW;
		  xtext=xTextIni;
		  xbutton=xButtonIni;
		  botao.setX(xbutton);
		      // The indicator is placed just left of the button: xButtonFinal minus half the
		      // button width, minus the indicator's own width.
		      x=xButtonFinal-GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2-destW;
			  y=(int)(yt-destH*0.44f+destHeightLinha/2);
		
	}

	@Override
	public void blit(FrameBuffer fb,float dt) {
		fbW=fb.getWidth();
				
		// slides the bar in from the right, moving "pixel" pixels per 16 ms step
		if(!chegoufim){
			dtaux2=0;
			on=false;
			dtaux += dt;
			if(dtaux>=16f){
				int p=(int)Math.floor(dtaux/16f);
				int resto=(int)(dtaux%16f);
				int pixeladd=p*pixel;
				dtaux=resto;
				// Same 16 ms stepping as the left version but subtracting; with pixel 16 and dt
				// 20, one step moves everything 16 pixels left and 4 ms carries over.
				X-=pixeladd;
				xtext-=pixeladd;
				xbutton-=pixeladd;
				botao.setX(xbutton);
				// Snapped to the exact final positions to absorb the last step's overshoot.
				if(X<=0){
					  dtaux=0;
					  X=0;
					  xtext=xTextFinal;
					  xbutton=xButtonFinal;
					  botao.setX(xbutton);
				     chegoufim=true;
				}
			}
		}
		if(indoembora){
			dtaux += dt;
			if(dtaux>=16f){
				int p=(int)Math.floor(dtaux/16f);
				int resto=(int)(dtaux%16f);
				int pixeladd=p*pixel;
				dtaux=resto;
				X-=pixeladd;
				xtext-=pixeladd;
				xbutton-=pixeladd;
				botao.setX(xbutton);
				// The exit ends one screen width past the left edge; the rewind matches clear, so
				// the dialog can be shown again from the right.
				if(X<=-fbW){
					  dtaux=0;
				      indoembora=false;
				      chegoufim=false;
				      X=fbW;
				      xtext=xTextIni;
				      xbutton=xButtonIni;
				      botao.setX(xbutton);
				      Dialogs.forceCloseDialog();
				}
			}
		}
		  // Clamped because X goes negative during the exit, and the bar must still start at 0. It
		  // is always drawn a full screen wide, so it covers from x1 to the right edge.
		  int x1=X;
		  if(x1<=0) x1=0;

		fb.blit(gui2, 234, 12, x1, yt, 22, 6, fb.getWidth(), destHeightLinha,6, false);

	    fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
	    botao.blit(fb);
	    if(chegoufim && !indoembora){
	         dtaux2 += dt;
	         // Toggles every 300 ms between two sprite rows for the indicator.
	         if(dtaux2>=300f){
		        on=!on;
		        dtaux2=0;
	         }
	         if(exibecoin){
	        	CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
	        	CoinsBlitAux.blit(fb);
	         }
	         if(on){					
				fb.blit(gui2, 220, 37, x, y, 18, 12, destW, destH,10, false);
	         }else{				
				fb.blit(gui2, 220, 49, x, y, 18,12, destW, destH,10, false);
	         }
	    }
	}
	
	public void clear(){
		  dtaux=0;
	      indoembora=false;
	      chegoufim=false;
	      X=fbW;
	      xtext=xTextIni;
	      xbutton=xButtonIni;
	      botao.setX(xbutton);
	}
	
	@Override
	public void touch(float x, float y,boolean soltou) {
		// Same rewind as clear, done inline; the dialog is closed before the prize or video call.
		if(botao.touch(x, y,soltou)){
			  dtaux=0;
		      indoembora=false;
		      chegoufim=false;
		      X=fbW;
		      xtext=xTextIni;
		      xbutton=xButtonIni;
		      botao.setX(xbutton);
		      Dialogs.forceCloseDialog();
		      if(tipo==ButtonEsp.NEWSHIP) Coins.apertouWinPrize();
			  else                        AdControlEspecial.showVideoIncentiv();
		} 
	}
	
	@Override
	public void reset() {
		// The else binds to the inner if, as in the left banner, and a second call during the exit
		// does nothing.
		if(!indoembora){
			if(contaseignorar) if(tipo==ButtonEsp.NEWSHIP) Stats.newshipsignorados+=1;
            else                        Stats.videosignorados+=1;
			dtaux=0;
			// Jumps to the fully shown layout so the exit always starts from the final position.
			X=0;
			xtext=xTextFinal;
			xbutton=xButtonFinal;
			botao.setX(xbutton);
			chegoufim=true;
			indoembora=true;
		}
	}

	@Override
	public boolean isReady(){
		return chegoufim && !indoembora;
	}


}
