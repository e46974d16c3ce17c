/*
 * Asks the player to pick a difficulty with two buttons stacked at the centre of the screen, under
 * a centred line of text. A button press pauses the game and saves the choice to the shared
 * preferences. If the choice matches the difficulty the current level runs on, the level is passed
 * with that difficulty's name as its description; otherwise MRenderer.sair(true) is called. The
 * preferences editor is created once and reused for every save.
 */
package cysalia.marcelo.skyfrontier2.menus;

import android.content.SharedPreferences;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogDif implements Dialog {

	private String text;
	private int xtext;
	private int ytext;
	private AGLFont fonte;
	private Button continua;
	private Button exit;
	private SharedPreferences.Editor editor;
	/**
	 * Two-button difficulty choice: b1 stores EASE (3) and b2 stores NORMAL (4).
	 */
	public DialogDif(FrameBuffer fb, AGLFont fonte, String text, String b1, String b2){
		this.text=text;		
		this.editor=MRenderer.preferences.edit();
		// The first button sits a little above the vertical centre. The text goes half a button
		// height above it.
		int yini=fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		continua=new Button(fb,b1, fb.getWidth()/2, yini, false);
		this.exit=new Button(fb,b2, fb.getWidth()/2, yini+GameConfigs.getTamBotoes()-GameConfigs.getCorrectTam(7), false);
		this.fonte=fonte;
		Rectangle r=new Rectangle();
		r=fonte.getStringBounds(text, r);
		this.xtext=fb.getWidth()/2-r.width/2;
		ytext=yini-GameConfigs.getTamBotoes()/2;
	}
	/**
	 * commit writes the value synchronously. Unlike DialogDif2, MRenderer.dificultyLvl is left
	 * unchanged here.
	 */
	private void save(int dif){
		this.editor.putInt("dificulty", dif);
		this.editor.commit();	
	}
	@Override
	public void blit(FrameBuffer fb, float dt) {
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb,text, xtext, ytext, 10, RGBColor.WHITE);
		continua.blit(fb);
		exit.blit(fb);		
	}

	@Override
	public void touch(float x, float y, boolean soltou) {
		// Both buttons are tested on every touch, each on its own.
		if(this.continua.touch(x, y, soltou)) {
			MRenderer.pausa();
			save(GameConfigs.EASE);
			if(MRenderer.dificultyLvl==GameConfigs.EASE){
				MRenderer.desc=GameConfigs.getDifName(GameConfigs.EASE);				
				MRenderer.passouFase();
			}
			else MRenderer.sair(true);
		}
		if(this.exit.touch(x, y, soltou)) {
			MRenderer.pausa();
			save(GameConfigs.NORMAL);
			if(MRenderer.dificultyLvl==GameConfigs.NORMAL){
				MRenderer.desc=GameConfigs.getDifName(GameConfigs.NORMAL);
				MRenderer.passouFase();
			}else MRenderer.sair(true);			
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
