/*
 * Difficulty selector with two checkboxes side by side, below a centred line of text. Checkbox
 * states are read from preferences at construction, and re-read from MRenderer.dificultyLvl each
 * time the dialog starts being drawn. While pressing, touches go to has_touch; on release, soltou
 * reports which box was chosen. Choosing the other difficulty saves it, sets
 * MRenderer.dificultyLvl and makes the level-select screen call resetDif. Any choice closes the
 * dialog by showing Dialogs.EMPTY.
 */
package cysalia.marcelo.skyfrontier2.menus;

import android.content.SharedPreferences;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogDif2 implements Dialog{

	private String text;
	private int xtext;
	private int ytext;
	private AGLFont fonte;
	private SharedPreferences.Editor editor;
	private CheckBox[] dificulty;
	/**
	 * False until the first draw after opening, so checkbox states resync once per showing.
	 */
	private boolean exibindo=false;
	
	/**
	 * Checkbox 0 stands for EASE and checkbox 1 for NORMAL. A missing preference defaults to NORMAL.
	 */
	public DialogDif2(FrameBuffer fb, AGLFont fonte, String text, String b1, String b2){		
		this.text=text;		
		SharedPreferences shared=MRenderer.preferences;
		this.editor=shared.edit();
		int yini=fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		this.fonte=fonte;
		Rectangle r=new Rectangle();
		r=fonte.getStringBounds(text, r);
		this.xtext=fb.getWidth()/2-r.width/2;
		ytext=yini-GameConfigs.getTamBotoes()/2;
		// Checkbox size is 1.2 times the text height.
		int tambot=(int)(1.2f*fonte.getStringBounds(text, r).height);
		int y=(int)(fb.getHeight()/2f-1.5f*(tambot+GameConfigs.getBordaPadrao()/2f));
		int i=(int)(tambot+GameConfigs.getBordaPadrao()/2f);
		dificulty=new CheckBox[2];
		y+=r.height;
		dificulty[0]=new CheckBox("EASE",MRenderer.glFontS, fb.getWidth()/2, y,tambot);
		dificulty[1]=new CheckBox("NORMAL",MRenderer.glFontS, fb.getWidth()/2+dificulty[0].width, y,tambot);		
		int wtot=(dificulty[0].width+dificulty[1].width+GameConfigs.getBordaPadrao());
		// The boxes are built at provisional x values, then re-placed so the pair, plus one border
		// gap, is centred. Example: widths 100 and 120, a border of 20 and a screen width of 800
		// give wtot=240, placing the boxes at x=280 and x=400.
		dificulty[0].setValues(fb.getWidth()/2-wtot/2,y);
		
		dificulty[1].setValues(fb.getWidth()/2-wtot/2+dificulty[0].width+GameConfigs.getBordaPadrao(),y);
		
		int dif=shared.getInt("dificulty", GameConfigs.NORMAL);
		dificulty[0].ON=false;
		dificulty[1].ON=false;
		if(dif==GameConfigs.EASE) dificulty[0].ON=true;
		if(dif==GameConfigs.NORMAL) dificulty[1].ON=true;
	}	
	/**
	 * Updates the live difficulty as well as the saved one.
	 */
	private void save(int dif){
		MRenderer.dificultyLvl=dif;
		this.editor.putInt("dificulty", dif);
		this.editor.commit();	
	}
	@Override
	public void blit(FrameBuffer fb, float dt) {
		if(!exibindo){
			int dif=MRenderer.dificultyLvl;
			dificulty[0].ON=false;
			dificulty[1].ON=false;
			if(dif==GameConfigs.EASE) dificulty[0].ON=true;
			if(dif==GameConfigs.NORMAL) dificulty[1].ON=true;
			exibindo=true;
		}
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb,text, xtext, ytext, 10,RGBColor.WHITE);
		dificulty[0].blit(fb);
		dificulty[1].blit(fb);
	}

	@Override
	public void touch(float x, float y, boolean soltou) {
		
		if(!soltou){
			dificulty[0].has_touch(x, y);
			dificulty[1].has_touch(x, y);
		}else{
			if(dificulty[0].soltou()) {
				if(dificulty[1].ON){
					
					dificulty[1].ON=false;
					dificulty[0].ON=true;
					save(GameConfigs.EASE);
					TelaLvlSel t=((TelaLvlSel)Telas.getScreen(Telas.LVLSEL));
					t.resetDif();
				}else{
					dificulty[1].ON=false;
					dificulty[0].ON=true;					
				}
				// Clearing exibindo makes the next opening resync the boxes from the current
				// difficulty.
				Dialogs.exibeDialog(Dialogs.EMPTY);
				exibindo=false;
			}
			
			if(dificulty[1].soltou()) {
				if(dificulty[0].ON){
					dificulty[0].ON=false;
					dificulty[1].ON=true;
					save(GameConfigs.NORMAL);
					TelaLvlSel t=((TelaLvlSel)Telas.getScreen(Telas.LVLSEL));
					t.resetDif();
				}else{
					dificulty[0].ON=false;
					dificulty[1].ON=true;
				}
				Dialogs.exibeDialog(Dialogs.EMPTY);
				exibindo=false;
			}
		}
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void reset() {
		
	}

}
