/*
 * Shows one zone's levels as buttons joined by dotted lines across a background wider than the
 * screen, which the player pans by dragging or by a gliding camera. setVals lays out and colours
 * the buttons from a zone's seed and saved stats. setLvl moves the selection and may start a line
 * animation. blit merges each finished level's result into the saved stats, detects when the zone
 * is completed, and animates the camera. touch handles the buttons, drag scrolling, taps on levels
 * and the difficulty label, and records the speed used for inertial scrolling.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.LvlStats;
import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlEspecial;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.ZoneValues;

import java.util.ArrayList;
import java.util.Random;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaLvlSel implements Screen
{
	/**
	 * Ad-callback state kept across screen changes: -1 after reset, 1 once a level result arrived,
	 * 2 when shown without one, 0 once the matching AdControlEspecial call has been made.
	 */
	private static int buttonespaux=-1;
	private static float depth = 0;
	private String dif;
	private int difw;
	
	private float fw,fh,sw,sh;
	private int sw2;
	public ZoneValues valuesAtual;
	
	private float fbW = 0;
	private SimpleVector campos = new SimpleVector();
	private float fator = 0;
	/**
	 * selIAtual is the 0-based index of the selected button, or -1 when none is selected.
	 */
	private int numero_fases=8,selIAtual=-1;
	private String zoneName="BASE 01",select="select level",lvlN;
	/**
	 * While true, the dotted line before button I_ao_fim is being animated, and back, ship select
	 * and start are ignored.
	 */
	private boolean processando_algo=false;
	private int I_ao_fim = 0;
	private boolean moving_sozinho=false;
	private float xdest=0;
	private boolean iniciouscroll=false;
	private float xaux=0,xini=0;
	private int lastsig=0;
	private long dt=0,dt_aux_move=0;
	private float xini_aux_move = 0;
	private float vaux=0;
	/**
	 * lastDist is the per-frame inertial step, taken as the average of the three most recent drag
	 * distances held in lastDist1 to lastDist3.
	 */
	private float lastDist=0, lastDist1=0, lastDist2=0, lastDist3=0;
	/**
	 * Ring index (0 to 2) choosing which lastDist slot the next drag distance overwrites; the
	 * loops use their own local i.
	 */
	private int i=0;
	private SimpleVector sp = new SimpleVector();
	private boolean moveu_tela = false;
	private boolean clioustart = false, apertou_dif=false;
	private FrameBuffer fb;
	private AGLFont font = MRenderer.glFontG, font2 = MRenderer.glFontS;
	
	private World world, worldfundo;
	private Object3D fundo;
	private Camera cam;
	private float xmin, xmax, xmaxorig;
	
	private MiniButton back;
	
	private ArrayList<BotaoLvl> lvl1;
	private ArrayList<LinhaPontilhada> l;
	
	private float tamX,tambot,tamlinha;
	private MiniButton shipsel;
	private Button start;
	
	public TelaLvlSel(FrameBuffer fb)
	{
		this.fb=fb;
		world = MRenderer.initWorld(world);
		worldfundo = MRenderer.initWorld(world);
		depth = 50;
		// Screen corners projected onto the plane at depth 50 give the world-space size of the
		// visible area there.
		SimpleVector upperLeft = Interact2D.reproject2D3D(world.getCamera(),fb,0,0,depth);
		SimpleVector lowerRightU = Interact2D.reproject2D3D(world.getCamera(), fb, fb.getWidth(), fb.getHeight(), depth);
		float tamY = Math.abs(upperLeft.y - lowerRightU.y);
		float tamX = 2*tamY;
		
		// World width of one screen at the buttons' depth, used to turn fractions of screen width
		// into camera movement.
		fator = Math.abs(upperLeft.x - lowerRightU.x);
		
		fundo=SpriteAux.criaSprite(tamX, tamY, true);
		fundo.translate(0, 0, depth);
		fundo.build(false);
		fundo.setTexture(ManejaModelos.getFundoName(1));
		fundo.touch();
		worldfundo.addObject(fundo);
		
		cam=world.getCamera();
		
		fbW=fb.getWidth();
		
		// Puts the camera at the background's left edge and allows panning to its right edge: with
		// tamX=20 and fator=16 from x=0, xmin=-2 and xmax=2.
		campos = cam.getPosition(campos);
		campos.x -= tamX/2;
		campos.x += fator/2;
		xmin = campos.x;
		xmax = tamX/2-fator/2;
		cam.setPosition(campos);
		xmaxorig = xmax;
		
		back = new MiniButton(fb,GameConfigs.getTamMiniBotoes()/2,GameConfigs.getTamMiniBotoes()/2,1);
		
		// Button size is a sixth of the visible height, and the dotted-line thickness is a twelfth
		// of the button size.
		float tambot = tamY/6;
		float tamlinha = tambot/12;
		
		lvl1 = new ArrayList<BotaoLvl>();
		l = new ArrayList<LinhaPontilhada>();
		SimpleVector v = new SimpleVector(0,0,depth);
		int i;
		// Eight buttons and seven lines are created up front; setVals adds more for zones with
		// more levels.
		for(i=0;i<8;i++)
		{
			lvl1.add(new BotaoLvl(tambot,depth,world,i+1));
		}
		
		for(i=0;i<7;i++)
		{
			l.add(new LinhaPontilhada(v,v,tamlinha,world));
		}
		
		this.tamX = tamX;
		this.tambot = tambot;
		this.tamlinha = tamlinha;
		shipsel = new MiniButton(fb,fb.getWidth()-GameConfigs.getTamMiniBotoes()/2,fb.getHeight()-GameConfigs.getTamMiniBotoes()/2,MiniButton.SHIPSEL);
		start = new Button(fb,"GO!",fb.getWidth()/2,fb.getHeight()-GameConfigs.getTamBotoes()/2,false);
		
		// Selects level 1 without animation so that lvlN and the camera are valid before setVals
		// runs.
		setLvl(1,false);
		
		world.buildAllObjects();
		worldfundo.buildAllObjects();
	}
	
	public void setVals(ZoneValues values)
	{
		valuesAtual = values;
		
		setVals(values.zoneN, values.num_lvls, values.seed, values.zoneName, values.lvl_stats);
	}
	
	public void resetDif()
	{
		Rectangle r = new Rectangle();
		
		dif = GameConfigs.getDifName(MRenderer.dificultyLvl)+" mode";
		font2.getStringBounds(dif, r);
		difw = r.width;
	}
	
	/**
	 * Rebuilds the whole map for a zone and stops any scrolling or gliding left from the previous
	 * zone.
	 */
	private void setVals(int zonen, int numeLvls, long seed, String zoneName, ArrayList<Integer> lvl_stats)
	{
		fundo.setTexture(ManejaModelos.getFundoName(zonen));
		fundo.touch();
		cam.getPosition(campos);
		campos.x = xmin;
		cam.setPosition(campos);
		moving_sozinho = false;
		xdest = xmin;
		vaux = 0;
		lastDist=0;
		iniciouscroll=false;
		
		this.zoneName = zoneName;
		Rectangle r = new Rectangle();
		font.getStringBounds(zoneName, r);
		fw = r.width;
		fh=  r.height;
		
		font2.getStringBounds(select, r);
		sw = r.width;
		sh=  r.height;
		numero_fases = numeLvls;
		int i;
		// Buttons and lines are only ever added, never removed; the extras are hidden by the loops
		// below.
		if(numero_fases>lvl1.size())
		{
			int n = lvl1.size()+1;
			
			SimpleVector v = new SimpleVector(0,0,depth);
			int f = numero_fases-lvl1.size();
			for(i=0;i<f;i++)
			{
				lvl1.add(new BotaoLvl(tambot,depth,world,n));
				l.add(new LinhaPontilhada(v,v,tamlinha,world));
				n++;
			}
		}
		
		for(i=0;i<l.size();i++)
			l.get(i).esconde();
		
		for(i=0;i<lvl1.size();i++)
		{
			lvl1.get(i).esconde();
		}
		
		float todiv = numero_fases;
		if(todiv>8)
			todiv=8;
		// At most eight levels share the background width, so with tamX=20, tambot=2 and 10
		// levels, espac=2.25.
		float espac = (tamX-tambot)/todiv;
		float espacYmax = tambot*1.6f;
		
		// Each level beyond eight widens the pan range by one spacing; 10 levels add 4.5 to xmax.
		if(numero_fases>8)
		{
			xmax=xmaxorig;
			xmax+=espac*(numero_fases-8);
		}
		else xmax = xmaxorig;
		
		float Ymax = 0.8f*tambot;
		float Ymin = -0.8f*tambot;
		
		// the zone seed gives the same level layout every time
		Random t = new Random(seed);
		// The raw offset spans ±1.6·tambot, but it is clamped to ±0.8·tambot, so clamped draws sit
		// on the top or bottom edge.
		float yant = 2*espacYmax*(0.5f-t.nextFloat());
		// Centres the first eight buttons on x=0: with eight levels they run from -3.5·espac to
		// +3.5·espac.
		float pant=-(todiv-1)*0.5f*espac;
		
		if(yant>Ymax) yant=Ymax;
		if(yant<Ymin) yant=Ymin;
		lvl1.get(0).setXY(pant, yant);

		for(i=1;i<numero_fases;i++)
		{
			float y = 2*espacYmax*(0.5f-t.nextFloat());
			float p = pant+espac;
			
			if(y>Ymax) y=Ymax;
			if(y<Ymin) y=Ymin;
			lvl1.get(i).setXY(p, y);
			// Line i-1 joins buttons i-1 and i, so there is one line fewer than there are buttons.
			l.get(i-1).setVals(new SimpleVector(pant,yant,depth),new SimpleVector(p,y,depth));
			yant=y;
			pant=p;
		}
		
		for(i=0;i<numero_fases;i++)
			lvl1.get(i).setState(0,0);
		lvl1.get(0).setState(BotaoLvl.DISPONIVEL,0);
		
		for(i=0;i<(numero_fases-1);i++)
		{
			if(i<l.size())
				l.get(i).setDisp(false, false);
		}
		
		selIAtual = -1;
		
		// Levels with no saved entry count as value 0, so they stay locked.
		int size = lvl_stats.size();
		int value,st;
		int pos=1;
		boolean setoupos=false;
		for(i=0;i<numero_fases;i++)
		{
			value=0;
			
			if(i<size) value = lvl_stats.get(i);
			st = LvlStats.getState(value);
			lvl1.get(i).setState(st,LvlStats.getDificulty(value));
			// A state above 1 means the level is done, so the line to the next level is drawn.
			if(st!=0 && st!=1 && i<l.size())
			{
				l.get(i).setDisp(true,false);
			}
			
			// The first level in state 1 becomes the initial selection; with none found, level 1
			// is selected.
			if(st==1 && !setoupos)
			{
				pos=i+1;
				setoupos = true;
			}
		}
		
		setLvl(pos,false);
		
		// This debug flag overrides the saved stats after the selection is made, showing every
		// level as passed.
		if(GameConfigs.liberaFases)
		{
			for(i=0;i<numero_fases;i++)
			{
				lvl1.get(i).setState(BotaoLvl.PASSADO,0);
				if(i<l.size())
				{
					l.get(i).setDisp(true,false);
				}
			}
		}
		
		dif = GameConfigs.getDifName(MRenderer.dificultyLvl)+" mode";
		font2.getStringBounds(dif, r);
		difw = r.width;
	}
	
	public void refreshShaders()
	{
		for(int i=0;i<lvl1.size();i++)
			lvl1.get(i).refreshShaders();
	}
	
	/**
	 * lvl is 1-based; with anim the camera glides, otherwise it jumps at once.
	 */
	private void setLvl(int lvl,boolean anim)
	{
		lvlN = "LEVEL "+lvl;
		Rectangle r = new Rectangle();
		font2.getStringBounds(lvlN, r);
		sw2=r.width;
		selIAtual = lvl-1;
		// Selecting a locked level that has a line before it starts revealing that line; blit
		// unlocks the button when the animation ends.
		if(lvl1.get(lvl-1).state==0 && (lvl-1)-1>=0 && (lvl-1)-1<l.size())
		{
			l.get((lvl-2)).setDisp(true,true);
			processando_algo = true;
			I_ao_fim = lvl-1;
		}
		// Locked buttons get their highlight only later, when the line animation finishes.
		if(lvl1.get(lvl-1).state!=0)
			lvl1.get(lvl-1).setSel(true);
		
		float camposx = lvl1.get(lvl-1).posBotX;
				
		// The camera targets the button's x, clamped so the view never leaves the background.
		if(camposx<xmin) camposx=xmin;
		if(camposx>xmax) camposx = xmax;
		
		if(anim)
		{
			moving_sozinho = true;
			xdest = camposx;
		}
		else
		{
			moving_sozinho = false;
			cam.getPosition(campos);
			campos.x = camposx;
			cam.setPosition(campos);
			processando_algo=false;
		}
	}
	
	@Override
	public void blit(FrameBuffer fb, float dt)
	{
		boolean fechouzona = false;
		
		
		//UPDATE OF LEVEL STATS
		if(MRenderer.passou_fase!=0)
		{
			// Runs once per level result; passou_fase is cleared below so the next frame does not
			// merge it again.
			buttonespaux=1;
			
			int newstat = MRenderer.passou_fase;
			int dif = MRenderer.dificultyLvl;
			
			if(newstat == BotaoLvl.SKIPADO)
				dif = 0;
			
			// The result is matched by the previous press, so selIAtual still points at the level
			// that was just played.
			MRenderer.passou_fase = 0;
			lvl1.get(selIAtual).setSel(false);
			
			//updating stats
			boolean atualizoustat = false;
			int newstat2,oldstat=0;
			
			if(selIAtual<valuesAtual.lvl_stats.size())
				oldstat = valuesAtual.lvl_stats.get(selIAtual);
				
			newstat2 = oldstat;
			
			// compareSet merges the result into the packed stat; nothing is written unless it
			// changes.
			newstat = LvlStats.compareSet(newstat2, dif, newstat);
			if(newstat!=newstat2)
			{
				lvl1.get(selIAtual).setState(LvlStats.getState(newstat), LvlStats.getDificulty(newstat));
				
				atualizoustat = true;
			}
			
			if(atualizoustat)
			{
				int i;
				
				// Gaps in the stats list are filled with the stat produced by compareSet(0, 0, 1)
				// before the played entry is set.
				if(selIAtual>=valuesAtual.lvl_stats.size())
				{
					int st=0;
					st = LvlStats.compareSet(st, 0, 1);
					
					for(i=valuesAtual.lvl_stats.size();i<=selIAtual;i++)
						valuesAtual.lvl_stats.add(st);
					
					valuesAtual.lvl_stats.set(selIAtual,newstat);
				}
				else valuesAtual.lvl_stats.set(selIAtual,newstat);
				
				// Only when every level has an entry: menordif becomes the lowest difficulty, or
				// -1 if any state is below 2, and temdiamante stays true only if every level has a
				// diamond.
				if(valuesAtual.lvl_stats.size()==this.numero_fases)
				{
					boolean temdiamante=true;
					int menordif=4,st,normalst;
					for(i=0;i<valuesAtual.lvl_stats.size();i++)
					{
						st = valuesAtual.lvl_stats.get(i);
						normalst = LvlStats.getState(st);
						
						if(normalst<2)
						{
							temdiamante=false;
							menordif = -1;
							break;
						}
						
						if(!LvlStats.hasDiamond(st))
							temdiamante=false;
						
						if(LvlStats.getDificulty(st)<menordif)
						{
							menordif = LvlStats.getDificulty(st);
						}
					}
					
					// At the same completion difficulty, only a newly earned diamond set triggers
					// a menu refresh.
					if(valuesAtual.fechouzona == menordif)
					{	
						valuesAtual.temdiamante = temdiamante;
						if(temdiamante)
						{
							valuesAtual.fechouzona = menordif;
							valuesAtual.temdiamante = temdiamante;
							
							Telas.refreshZoneStats();//novo stats de fechada, atualiza menus
						}
					}
					else
					{
						valuesAtual.fechouzona = menordif;
						valuesAtual.temdiamante = temdiamante;
						
						Telas.refreshZoneStats();
					}
				}
			}
			// Moves to the next level; passing the last level sets fechouzona, which switches to
			// zone selection further down.
			selIAtual++;
			if(selIAtual<this.numero_fases)
			{
				setLvl(selIAtual+1,true);
			}
			else
			{
				selIAtual = this.numero_fases-1;
				fechouzona = true;
			}

			// The newly reached level's stat is merged with the compareSet(…, 0, 1) value, or the
			// list is padded with that value up to it.
			if(selIAtual<valuesAtual.lvl_stats.size())
			{
				oldstat = valuesAtual.lvl_stats.get(selIAtual);
				newstat2 = LvlStats.compareSet(oldstat,0,1);
				if(newstat2!=oldstat)
				{
					lvl1.get(selIAtual).setState(LvlStats.getState(newstat2), LvlStats.getDificulty(newstat2));
				}
			}
			else
			{
				newstat2 = 0;
				newstat2 = LvlStats.compareSet(newstat2, 0, 1);
				
				int i;
				for(i=valuesAtual.lvl_stats.size();i<=selIAtual;i++)
					valuesAtual.lvl_stats.add(newstat2);
			}
			// Saves the zone after every result, even if nothing changed.
			ManejaModelos.saveObject(valuesAtual);
		}
		else if(buttonespaux==-1) buttonespaux=2;
		
		// Advances the line animation each frame; when it finishes it plays a sound and unlocks
		// and selects the target button.
		if(processando_algo)
		{
			if(l.get(I_ao_fim-1).processando)
			{
				if(l.get(I_ao_fim-1).processa(dt))
				{
					ManejaEfeitos.pick();
					processando_algo=false;
					
					if(lvl1.get(I_ao_fim).state==0)
						lvl1.get(I_ao_fim).setState(BotaoLvl.DISPONIVEL, 0);
					lvl1.get(I_ao_fim).setSel(true);
				}
			}
		}

		if(!fechouzona)
		{
			// Waits for any line animation to finish, then makes one ad callback per return from
			// gameplay.
			if(!processando_algo && buttonespaux!=-1 && buttonespaux!=0 && MRenderer.gameplayaux)
			{
				MRenderer.gameplayaux = false;
				if(buttonespaux==1)
					AdControlEspecial.passouFase();
				else
					AdControlEspecial.desistiuFase();
				
				buttonespaux = 0;
			}
			
			// The background world is drawn before the button world so the buttons appear on top.
			worldfundo.renderScene(fb);
			worldfundo.draw(fb);
			world.renderScene(fb);
			world.draw(fb);
			
			back.blit(fb);
			
			font.blitString(fb, zoneName, (int)(fb.getWidth()/2-fw/2), back.centerY, 10, RGBColor.WHITE);
			font2.blitString(fb, select, (int)(fb.getWidth()/2-sw/2), (int)(back.centerY+fh/2+sh/2), 10, RGBColor.WHITE);
			font2.blitString(fb, lvlN, fb.getWidth()/2-sw2/2, fb.getHeight()-GameConfigs.getTamMiniBotoes(), 10, RGBColor.WHITE);
			font2.blitString(fb, this.dif, GameConfigs.getBordaPadrao(), fb.getHeight()-GameConfigs.getBordaPadrao(), 10, RGBColor.WHITE);
			
			start.blit(fb);
			shipsel.blit(fb);
			Coins.blit(fb,dt);
			
			float camposx;
			// camera glides to the selected level
			if(moving_sozinho && !iniciouscroll)
			{
				camposx = campos.x;
				
				if(camposx==xdest)
				{
					moving_sozinho=false;
				}
				else
				{
					if(camposx<xdest)
					{
						// Moves 0.1 world units per millisecond, so dt=16 moves 1.6 units;
						// overshooting snaps to xdest.
						camposx+=(dt*0.1);
						if(camposx>=xdest)
						{
							camposx=xdest;
							moving_sozinho=false;
						}
					}
					else
					{
						if(camposx>xdest)
						{
							camposx-=(dt*0.1);
							if(camposx<=xdest)
							{
								camposx=xdest;
								moving_sozinho=false;
							}
						}
					}
					
					// Within 0.1 of the target counts as arrived, which stops small back-and-forth
					// swings.
					if(camposx>=xdest-0.1 && camposx<=xdest+0.1)
					{
						camposx = xdest;
						moving_sozinho=false;
					}
					
					if(camposx<xmin)
					{
						camposx=xmin;
						moving_sozinho=false;
					}
					if(camposx>xmax)
					{
						camposx=xmax;
						moving_sozinho=false;
					}
					
					
					campos.x = camposx;
					cam.setPosition(campos);
				}
			}
			
			// inertial scrolling after the finger is released
			if(!iniciouscroll)
			{
				// vaux is the release speed in screen widths per second; below 0.1 either way
				// there is no inertia.
				if((vaux<-0.1) || (vaux>0.1))
				{
					campos.x -= lastDist*fator;
					if(campos.x<xmin) campos.x=xmin;
					if(campos.x>xmax) campos.x=xmax;
					cam.setPosition(campos);
					
					// Each frame's step shrinks by 16%.
					lastDist*=0.84;
					
					if(vaux<-0.1)
					{
						// Speed falls by 0.001 per millisecond, so a release at 1.0 coasts for
						// about 900 ms.
						vaux += dt*0.001;
						if(vaux>=-0.1)
						{
							vaux=0;
							lastDist=0;
						}
					}
					else
					{
						vaux -= dt*0.001;
						if(vaux<=0.1)
						{
							vaux=0;
							lastDist=0;
						}
					}
				}
				else vaux=0;
			}
		}
		else
		{
			Telas.setTela(Telas.ZONESEL);
			((TelaZoneSel)Telas.getScreen(Telas.ZONESEL)).fechouZonaAtual();
		}
	}
	
	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id)
	{
		// No press and no move means the finger was lifted.
		boolean soltou = (!apertou && !moveu);
		
		if(back.touch(x1, y1, soltou))
		{
			if(!processando_algo)
				Telas.setTela(Telas.ZONESEL);
		}
		else
		{
			if(shipsel.touch(x1, y1, soltou))
			{
				if(!processando_algo)
					Telas.setTela(Telas.SHIPSEL);
			}
			else if(!processando_algo && start.touch(x1, y1, soltou))
			{
				// start fires only when the press also began on it, which clioustart records on
				// press.
				if(clioustart)
				{
					if(processando_algo)
					{
						lvl1.get(I_ao_fim).setSel(true);
						processando_algo=false;
						if(lvl1.get(I_ao_fim).state==0)
							lvl1.get(I_ao_fim).setState(BotaoLvl.DISPONIVEL, 0);
						l.get((I_ao_fim-1)).processando=false;
						l.get((I_ao_fim-1)).setDisp(true,false);
					}
					// The level number is passed 1-based along with the button's state.
					MRenderer.loadLevel(valuesAtual, selIAtual+1, lvl1.get(selIAtual).state);
					AdControlEspecial.entrouEmFase();
				}
				clioustart = false;
			}

			if(apertou)
			{
				if(start.apertando)
					clioustart = true;
				else clioustart = false;
			}
			if(!back.apertando && !start.apertando)
			{
				boolean selecionou=false;
				if(!apertou && !moveu)
				{
					clioustart=false;
					// The screen point is projected to the buttons' plane and shifted by the
					// camera x to match the button positions.
					sp=Interact2D.reproject2D3D(cam, fb, (int)x1, (int)y1, depth, sp);
					sp.x += cam.getPosition().x;
					
					float xaux = Math.abs(xini_aux_move-x1);
					long dt3 = (System.currentTimeMillis()-dt_aux_move);
					// A press held while scrolling for more than 300 ms counts as a drag, not a
					// tap.
					if(iniciouscroll && dt3>300)
					{
						moveu_tela=true;
					}
					// A tap selects a level only if the finger moved less than 10 pixels from the
					// press.
					if(!moveu_tela && xaux<10)
					{
						for(int i=0;i<this.numero_fases;i++)
						{
							if(lvl1.get(i)!=null && lvl1.get(i).touch(sp.x, sp.y, soltou))
							{
								if(selIAtual==-1 || selIAtual!=i)
								{
									if(selIAtual!=-1)
										lvl1.get(selIAtual).setSel(false);
									selIAtual = i;
									setLvl(selIAtual+1,true);
									selecionou=true;
								}
							}
						}
					}
				}
				
				if(apertou && !moveu && !iniciouscroll && !selecionou)
				{
					moveu_tela=false;
					dt_aux_move = System.currentTimeMillis();
					xini_aux_move = x1;
					iniciouscroll = true;
					xaux = x1;
					lastsig=0;
					lastDist1=lastDist2=lastDist3=0;
					xini=0;
					
					// The difficulty label in the bottom-left corner opens its dialog only when
					// both press and release land inside it.
					if(x1<=difw+GameConfigs.getBordaPadrao() && y1>=fb.getHeight()-back.centerY-GameConfigs.getBordaPadrao())
					{
						apertou_dif=true;
					}
				}
				
				if(moveu && iniciouscroll)
				{
					moving_sozinho = false;
					
					// Drag distance is a fraction of the screen width, measured from the previous
					// move event.
					float xdist = (x1-xaux)/fbW;
				
					int sig;
					if(xdist<0) sig = -1;
					else sig = 1;
					// A change of direction or a near-still move resets the baseline for the
					// release speed.
					if((sig!=lastsig || Math.abs(xdist)<=0.001))
					{
						xini = x1;
						dt = System.currentTimeMillis();
						lastDist1=lastDist2=lastDist3=0;
					}
					// keeps the last three move distances for the release speed
					if(i==0) lastDist1=xdist;
					if(i==1) lastDist2=xdist;
					if(i==2) lastDist3=xdist;
					i++;
					if(i==3) i=0;
					lastsig=sig;
					
					// The camera moves against the finger so the content follows it; a full-width
					// drag moves the camera by fator.
					campos.x -= fator*xdist;
					if(campos.x<xmin) campos.x=xmin;
					if(campos.x>xmax) campos.x=xmax;
					xaux = x1;
					cam.setPosition(campos);
				}
				
				if(!apertou && !moveu)
				{
					long dt2 = System.currentTimeMillis()-dt;
					iniciouscroll=false;
					
					float xdist = (x1-xini)/fbW;
					float delta = dt2/1000f;
					// Release speed: 0.5 screen widths over 250 ms since the baseline gives
					// vaux=2.
					vaux = xdist/delta;
					lastDist = (lastDist1+lastDist2+lastDist3)/3.0f;
					
					if(x1<=difw+GameConfigs.getBordaPadrao() && y1>=fb.getHeight()-back.centerY-GameConfigs.getBordaPadrao())
					{
						if(apertou_dif)
						{
							ManejaEfeitos.miniclick();
							Dialogs.exibeDialog(Dialogs.CHANGEDIF2);
						}
					}
					apertou_dif=false;
				}
			}
		}
	}
	
	@Override
	public void reset()
	{
		// Marks the next display as undecided, so blit sets it to 1 or 2 for the ad callback.
		buttonespaux=-1;
	}
}
