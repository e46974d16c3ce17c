/*
 * Options screen with three toggles for music, sounds and vibration and a two-choice difficulty
 * group. The constructor reads the stored flags and difficulty from shared preferences and lays
 * the boxes out in rows around the vertical centre, sized from the title font height. On the first
 * blit after the screen is shown, the difficulty boxes are resynced from MRenderer.dificultyLvl.
 * The back button clears that flag, so the next visit resyncs. Press and move events only pass
 * positions to the boxes. A release runs their release checks, which apply the setting and persist
 * everything through save().
 */
package cysalia.marcelo.skyfrontier2.menus;

import android.content.SharedPreferences;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaOptions implements Screen {
	private String title="OPTIONS";
	private boolean exibindo=false;
	private final String difficultyLabel="DIFFICULTY LEVEL";
	private AGLFont font;
	private AGLFont font2;
	private MiniButton back;
	private Rectangle r;
	private int titleWidth;
	private SharedPreferences.Editor editor;
	private CheckBox box0;
	private CheckBox box1;
	private CheckBox box2;
	private CheckBox[] dificulty;
	/**
	 * Selected difficulty that save() writes; blit refreshes it from MRenderer.dificultyLvl each
	 * time the screen is first shown.
	 */
	int dif=1;
	public TelaOptions(FrameBuffer fb) {
		font=MRenderer.glFontG;
		font2=MRenderer.glFontS;
		back=new MiniButton(fb, GameConfigs.getTamMiniBotoes()/2,GameConfigs.getTamMiniBotoes()/2,1);
		r=new Rectangle();
		titleWidth=font.getStringBounds(title, r).width;
		int h=r.height;
		//menu
		SharedPreferences prefs = MRenderer.preferences;
		boolean music=prefs.getBoolean("musichab", true);
		boolean som=prefs.getBoolean("soundhab", true);
		boolean vibra=prefs.getBoolean("vibhab", true);
		editor=prefs.edit();
		
		// The box size is 1.2 times the title font height, and y starts 1.5 row pitches above
		// centre, where a pitch is box size plus half the standard border; e.g. h=50 and border 20
		// give tambot 60, pitch 70 and y = height/2 - 105.
		int tambot=(int)(1.2f*h);
		int y=(int)(fb.getHeight()/2f-1.5f*(tambot+GameConfigs.getBordaPadrao()/2f));
		int dif=(int)(tambot+GameConfigs.getBordaPadrao()/2f);
		box0=new CheckBox("PLAY MUSIC", MRenderer.glFontS, GameConfigs.getBordaPadrao(), y, tambot);
		box1=new CheckBox("PLAY SOUNDS", MRenderer.glFontS, GameConfigs.getBordaPadrao()+box0.width+GameConfigs.getBordaPadrao(), y, tambot);
		box2=new CheckBox("ENABLE VIBRATION", MRenderer.glFontS, GameConfigs.getBordaPadrao(), y+dif, tambot);
		box0.ON=music;box1.ON=som;box2.ON=vibra;
		dificulty=new CheckBox[2];
		// The difficulty row goes two pitches below the first row, plus a border and a text
		// height, leaving room for its label above it.
		y=y+dif*2+GameConfigs.getBordaPadrao()+h;
		dificulty[0]=new CheckBox("EASE", MRenderer.glFontS, GameConfigs.getBordaPadrao(), y, tambot);
		dificulty[1]=new CheckBox("NORMAL", MRenderer.glFontS, dificulty[0].width+2*GameConfigs.getBordaPadrao(), y, tambot);
		dif=prefs.getInt("dificulty", GameConfigs.NORMAL);
		dificulty[0].ON=false;dificulty[1].ON=false;
		if(dif==GameConfigs.EASE)dificulty[0].ON=true;
		if(dif==GameConfigs.NORMAL)dificulty[1].ON=true;
		}
	public void blit(FrameBuffer fb, float dt){
		if(!exibindo){
			dif=MRenderer.dificultyLvl;
			dificulty[0].ON=false;dificulty[1].ON=false;
			if(dif==GameConfigs.EASE)dificulty[0].ON=true;
			if(dif==GameConfigs.NORMAL)dificulty[1].ON=true;
			exibindo=true;
		}
		Telas.blitFundoComum(fb);
		
		//Menu
		back.blit(fb);
		box0.blit(fb);box1.blit(fb);box2.blit(fb);
		// The label is drawn half a border above the top of the difficulty boxes.
		font2.blitString(fb, difficultyLabel, GameConfigs.getBordaPadrao(), dificulty[0].y_ini-GameConfigs.getBordaPadrao()/2, 10, RGBColor.WHITE);
		dificulty[0].blit(fb);dificulty[1].blit(fb);
		
		
		font.blitString(fb, title, fb.getWidth()/2-titleWidth/2 , back.centerY, 10, RGBColor.WHITE);

	}
	private void save(){
		editor.putBoolean("musichab", box0.ON);
		editor.putBoolean("soundhab", box1.ON);
		editor.putBoolean("vibhab", box2.ON);
		editor.putInt("dificulty", dif);
		editor.commit();
		// Also updates the shared renderer value, so gameplay and the next resync see the new
		// difficulty.
		MRenderer.dificultyLvl=dif;}
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id) {
		boolean soltou;
		// A release is an event that is neither a press nor a move.
		if(!apertou && !moveu)soltou=true;else soltou=false;
		// Clearing exibindo makes the next visit reload the difficulty before drawing.
		if(back.touch(x1, y1, soltou)){exibindo=false;Telas.setTela(Telas.MENU1);}
		if(!soltou){
			//menu
			box0.has_touch(x1, y1);
			box1.has_touch(x1, y1);
			box2.has_touch(x1, y1);
			dificulty[0].has_touch(x1, y1);
			dificulty[1].has_touch(x1, y1);
		}else{
			//menu
			if(box0.soltou()){ManejaEfeitos.setPlayMusic(box0.ON);save();}
			// The sound and vibration toggles play their own click or vibration after saving, so
			// the feedback follows the new setting.
			if(box1.soltouNOSound()){ManejaEfeitos.setPlaySound(box1.ON);save();ManejaEfeitos.miniclick();}
			if(box2.soltouNOVib()){ManejaEfeitos.setPlayVib(box2.ON);save();ManejaEfeitos.minivib();}
			//dificulty
			if(dificulty[0].soltou())if(dificulty[1].ON){dificulty[1].ON=false;dificulty[0].ON=true;dif=GameConfigs.EASE;save();}else{dificulty[1].ON=false;dificulty[0].ON=true;}
			if(dificulty[1].soltou())if(dificulty[0].ON){dificulty[0].ON=false;dificulty[1].ON=true;dif=GameConfigs.NORMAL;save();}else{dificulty[0].ON=false;dificulty[1].ON=true;}
		}
		
	}

	public void reset() {
		
	}

}
