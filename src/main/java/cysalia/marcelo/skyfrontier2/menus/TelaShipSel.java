/*
 * Ship-selection menu that places one 3D ship per entry along the camera's x axis, distn apart,
 * and lets the user drag sideways to scroll between them. The constructor builds the world and
 * ship buttons, restores the saved choice under "mychar" and centres the camera on it. blit
 * applies fling inertia, picks the ship nearest the camera, animates it toward the viewer and fans
 * the others out. touch turns drags into camera movement and fling velocity and handles back,
 * select/buy and the new-ship prize button. Much of the state is static and shared with setSelect,
 * setVals1 and selectAtual, which rely on cam, ships, editor, font2 and r that the constructor
 * assigns.
 */
package cysalia.marcelo.skyfrontier2.menus;

import android.content.SharedPreferences;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaShipSel implements Screen{
	private static Camera cam;
	private static SimpleVector campos=new SimpleVector();
	private float fbW=0;
	/**
	 * World-space width visible at depth, used to turn a drag measured as a fraction of screen
	 * width into camera movement.
	 */
	private float fator = 0;
	private static float depth = 28;
	/**
	 * How far the selected ship is pulled toward the camera: 18 units while depth is 28.
	 */
	private static float depthprox = depth-10;
	/**
	 * Spacing between ships along x; the camera sits at n*distn to centre ship n.
	 */
	private static float distn=6;
	
	public static String sel="SELECT";
	private static float rotation = 0;
	/**
	 * Current forward offset of the selected ship during its move-in, growing up to depthprox.
	 */
	private static float nz=0;
	
	private static String shipName="";
	private static AGLFont font2;
	private static float sw;
	public static String shipNameSel = "";
	private static SharedPreferences.Editor editor;
	public static int shipn = 0; 
	
	private static Rectangle r;
	
	private static ArrayList<BotaoShip> ships;
	private static BotaoShip selected;

	
	private static SimpleVector xAxi = new SimpleVector(1,0,0);
	private boolean temDin = false;
	
	private String select = "SELECT SHIP";
	private float fw;
	private MiniButton back;
	private Button start;
	private AGLFont font; 
	private SimpleVector yAxi = new SimpleVector(0,-1,0);
	
	/**
	 * True while a newly selected ship is still moving toward the camera.
	 */
	private static boolean acabouselecionar = false;
	/**
	 * True from finger-down until release; blit skips inertia while it is set.
	 */
	private static boolean iniciouscroll = false;
	
	/**
	 * Screen x where the current fling stroke began; it is reset whenever the drag changes
	 * direction.
	 */
	private static float xini = 0;
	private float xaux = 0;
	/**
	 * Start time of the current stroke, used on release to compute fling velocity.
	 */
	private long dt = 0;
	private static int lastShip = 0;
	private int quantidade_de_naves;
	private float xmin;
	private float xmax;
	private static int lastsig = 0;
	private World world;
	
	/**
	 * Fling velocity in screen widths per second; blit decays it toward zero.
	 */
	private float vaux = 0;
	
	
	
	/**
	 * Ring buffer of the last three drag steps, averaged on release into lastDist.
	 */
	private static float lastDist1 =0;
	private static float lastDist2 =0;
	private static float lastDist3 =0;
		
	
	
	private float lastDist = 0;
	/**
	 * Ring-buffer slot for lastDist1..3, cycling 0, 1, 2.
	 */
	private int i=0;
	private String buy = GameConfigs.indisponible;
	
	
	private ButtonEsp winnew; 
	
	public TelaShipSel(FrameBuffer fb){
		font = MRenderer.glFontG;
		font2 = MRenderer.glFontS;
		
		world = MRenderer.initWorld(world);
		
		
		// Projects the two screen corners onto the plane at depth, so their x difference gives the
		// visible world width.
		SimpleVector upperLeft = Interact2D.reproject2D3D(world.getCamera(), fb, 0, 0, depth);
		SimpleVector lowerRightU = Interact2D.reproject2D3D(world.getCamera(), fb, fb.getWidth(), fb.getHeight(), depth);
		fator = Math.abs(upperLeft.x - lowerRightU.x);
		
		cam = world.getCamera();
		fbW = fb.getWidth();
		campos = cam.getPosition(campos);
		cam.setPosition(campos);
		back = new MiniButton(fb, GameConfigs.getTamMiniBotoes()/2, GameConfigs.getTamMiniBotoes()/2, 1);
		start = new Button(fb, sel, fb.getWidth()/2, fb.getHeight() - GameConfigs.getTamBotoes()/2, false);
		r = new Rectangle();
		font.getStringBounds(select, r);
		fw = r.width;
		ships = new ArrayList<BotaoShip>();
		// navesobjetosmenu is read with the same indices, so it must hold at least as many entries
		// as navesvaluesmenu.
		quantidade_de_naves = ManejaModelos.navesvaluesmenu.size();
		for(int i=0;i<quantidade_de_naves;i++){
			ships.add(new BotaoShip(i,depth,distn,world,ManejaModelos.navesvaluesmenu.get(i), ManejaModelos.navesobjetosmenu.get(i)));
		}
		
		world.buildAllObjects();
			
		SharedPreferences preferences = MRenderer.preferences;
		editor = preferences.edit();
		lastShip = preferences.getInt("mychar", 0);
		
		// A saved ship other than 0 is reset to 0 and persisted if its MyDevice flag is false or
		// it is unavailable.
		if(lastShip!=0){
			if(!MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(lastShip).name, false) || !isavailabe(lastShip)){
				lastShip = 0;
				editor.putInt("mychar", 0);
				editor.commit();
			}
		}

		campos.x = lastShip*distn;
		cam.setPosition(campos);
		setVals1(ships.get(lastShip), lastShip);
		selectAtual(lastShip);

		xmin = 0;
		// The camera range covers the first to the last ship; with 5 ships and distn 6, x stays in
		// [0, 24].
		xmax = distn*(quantidade_de_naves-1);
		
		int altura = (int) (GameConfigs.getAlturaBotEsp()*0.8f);
		int largura = GameConfigs.getLarguraBotEsp(altura);
		
		winnew = new ButtonEsp(fb, fb.getWidth()-largura/2 - GameConfigs.getCorrectTam(3), fb.getHeight() - altura/2 - GameConfigs.getCorrectTam(3), ButtonEsp.NEWSHIP, altura);
	}
	
	/**
	 * Ship 0 always counts as available; any other ship uses its ava flag.
	 */
	private boolean isavailabe(int n) {
		if(n == 0) return true;
		else return ManejaModelos.navesvaluesmenu.get(n).ava;
	}

	/**
	 * Commits ship n as the chosen one and persists it immediately; shipNameSel copies shipName,
	 * so setVals1 must already have run for the same ship.
	 */
	private static void selectAtual(int n) {
		lastShip = n;
		shipn = n;
		shipNameSel = ""+shipName;
		
		
		editor.putInt("mychar", shipn);
		editor.commit();
		
	}

	/**
	 * Jumps the camera to ship n and shows its name without persisting it; clearing selected
	 * afterward makes the next blit run setVals1's change branch again for that ship.
	 */
	public static void setSelect(int n) {
		lastShip = n;
		campos.x = lastShip*distn;
		cam.setPosition(campos);
		setVals1(ships.get(lastShip), lastShip);
		
		selected = null;
	}
	
	/**
	 * Acts only when v differs from the current selection: it measures the new name, resets the
	 * previous ship's placement and restarts the move-in and spin with rotation and nz at 0.
	 */
	private static void setVals1(BotaoShip v, int shipn){
		if(selected != v){
			if(v != null){
				shipName = v.name;
				font2.getStringBounds(shipName, r);
				sw = r.width;
			}
			
			if(selected != null){
				selected.clearTranslation();
				selected.ship.clearRotation();
				acabouselecionar = true;
				rotation = 0;
				xAxi.set(1,0,0);
				nz=0;	
			}
			if(v != null)v.ship.clearRotation();
			selected = v;
		}
	}
	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		temDin = Coins.temDinheiroPraNewShip();
		Telas.blitFundoComum(fb);
		// Clears only the depth buffer so the 3D scene draws over the common background.
		fb.clearZBufferOnly();
		
		world.renderScene(fb);
		world.draw(fb);
		
		back.blit(fb);
		font.blitString(fb, select, (int) (fb.getWidth()/2-fw/2), back.centerY, 10, RGBColor.WHITE);
		font2.blitString(fb, shipName, (int) (fb.getWidth()/2-sw/2), fb.getHeight()-GameConfigs.getTamMiniBotoes(), 10, RGBColor.WHITE);
		
		start.blit(fb);
		if(temDin)winnew.blit(fb);
		
		Coins.blit(fb, dt);
		
		
		

		cam.setPosition(campos);
		
		// Inertia runs only while no finger is down: each frame moves the camera by
		// lastDist*fator, decays lastDist by 0.84 and moves vaux 0.001 per ms toward zero. For
		// example, vaux 0.5 at 16 ms frames stops after about 25 frames.
		if(!iniciouscroll){
			if(vaux < -0.1 || vaux > 0.1){
				campos.x -= lastDist*fator;
				
				if(campos.x<xmin)campos.x = xmin;
				if(campos.x>xmax)campos.x = xmax;
								
				cam.setPosition(campos);
				
				lastDist*=0.84;
				if(vaux < -0.1){
					vaux += dt*0.001;
					if(vaux >= -0.1){
						vaux = 0;
						lastDist=0;
					}
				}else {
					vaux -= dt*0.001;
					if(vaux <= 0.1){
						vaux = 0;
						lastDist=0;
					}
				}
				
			}else{
				vaux = 0;
			}	
		}
		
		// Rounds the camera x to the nearest ship index: x=8 with distn 6 gives (8+3)/6 = 1.83, so
		// ship 1.
		int pos = (int) ((campos.x + distn/2)/distn);
		if(pos<0)pos=0;
		if(pos>quantidade_de_naves-1)pos=quantidade_de_naves-1;
		lastShip = pos;
		setVals1(ships.get(lastShip), lastShip);
		
		// Locked ships show the buy text, enabled only when liberaNaves is set; every other ship
		// shows the select text.
		if(!isavailabe(lastShip) && lastShip!=0) {
			if(GameConfigs.liberaNaves)start.setAlternativeText(buy, true);
			else start.setAlternativeText(buy, false);
		}else start.setAlternativeText(sel, true);
		
		cam.getPosition(campos);
		if(selected != null){
			selected.clearTranslation();
			// Shifts the selected ship to the camera's x so it stays centred while the view
			// scrolls.
			float dx = selected.x - campos.x;
			selected.ship.translate(-dx, 0, 0);

			
			// Spins at π/4000 rad per ms, one full turn every 8 seconds.
			rotation+=(dt*Math.PI/4000);
			if(rotation >= Math.PI*2)rotation-=Math.PI*2;
			
			if(acabouselecionar){
				// Advances 0.18 units per ms, so the move-in to depthprox takes about 100 ms.
				nz += 18f*dt/100;
				if(nz>=depthprox){
					acabouselecionar = false;
					nz = depthprox;
				}
				
				selected.ship.translate(0,0, -nz);
			}else{
				selected.ship.translate(0,0, -depthprox);
			}
			
			// The rotation is rebuilt from scratch each frame: a spin about Y, then a tilt about
			// an x axis turned into the ship's frame. The tilt is π/26 plus up to π/16 as the spin
			// reaches its half turn.
			selected.ship.clearRotation();

			selected.ship.rotateY(rotation);
			xAxi.set(1,0,0);
			xAxi.rotateY(-rotation);
			
			selected.ship.rotateAxis(xAxi,(float) Math.PI/26);
			float anglef = rotation;
			if(rotation>=Math.PI)anglef=(float) (Math.PI*2-rotation);
			selected.ship.rotateAxis(xAxi,anglef/16);

		}
		
		
		// Unavailable ships get transparency 1 and available ones -1.
		for(int i=0;i<quantidade_de_naves;i++){
			BotaoShip t = ships.get(i);
			
			if(isavailabe(i)){
				t.ship.setTransparency(-1);
			}else{
				t.ship.setTransparency(1);
			}
			
			
			
			if(t!=selected){
				// Other ships are pushed outward along the line of sight by their extra distance
				// beyond depth and turned by the same angle. For dx=6, delta ≈ 0.211 rad and dr ≈
				// 0.634, giving lx ≈ 0.13 and lz ≈ 0.62.
				double dx = t.x - campos.x;			
				double tg0 = dx/depth;
				
				t.ship.clearRotation();

				double delta = Math.atan(tg0);
				double dr = Math.sqrt(depth*depth+dx*dx)-depth;
				
				double lx = Math.sin(delta)*dr;
				double lz = Math.cos(delta)*dr;
				

				t.ship.rotateX(0.1f*(float)Math.PI);
				t.ship.rotateAxis(yAxi, (float)(5*Math.PI/6));
				
				t.ship.rotateAxis(yAxi,(float) delta);
				
				t.clearTranslation();
				t.ship.translate((float)lx,0,(float)lz);
				
			}
		}

	}

	/**
	 * Clears drag state, returns to the previous screen and moves the camera back to the committed
	 * ship shipn, dropping any uncommitted scroll.
	 */
	public void back(){

		iniciouscroll = false;
		lastsig = 0;
		lastDist1 =0;
		lastDist2 =0;
		lastDist3 =0;
		xini = 0;
		
		Telas.backPreviousTela();
		
		campos.x = shipn*distn;
		cam.setPosition(campos);
		setVals1(ships.get(shipn), shipn);
	}
	
	
	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2, boolean pointer_on, int id) {	
		// A release is an event that is neither a press nor a move.
		boolean soltou = (!apertou && !moveu);
		if(back.touch(x1, y1, soltou)){
			back();
			
		}else{
			if(start.touch(x1, y1, soltou)){
				iniciouscroll = false;
				
				
				xaux = x1;
				lastsig = 0;
				lastDist1 =0;
				lastDist2 =0;
				lastDist3 =0;
				xini = 0;
				System.out.println(ManejaModelos.navesvaluesmenu.get(lastShip).name);
				System.out.println(isavailabe(lastShip));
				System.out.println(MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(lastShip).name, false));
								
				// A locked or unowned ship is only unlocked, and only when liberaNaves is set; any
				// other ship is committed before leaving the screen.
				if(lastShip!=0 && (!MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(lastShip).name, false) || !isavailabe(lastShip))){
					if(GameConfigs.liberaNaves){
						GameConfigs.liberaShip(ManejaModelos.navesvaluesmenu.get(lastShip).name);
					}
				}else{
					selectAtual(lastShip);
					back();
				}
						
				
			}else if(temDin){
				if(winnew.touch(x1, y1, soltou)){
					Coins.apertouWinPrize();
				}
			}
			
			// While back or start is held down, no scrolling takes place.
			if(back.apertando || start.apertando){
				
			}else{				
				if(apertou && !moveu && !iniciouscroll){
					iniciouscroll = true;
					xaux = x1;
					lastsig = 0;
					lastDist1 =0;
					lastDist2 =0;
					lastDist3 =0;
					xini = 0;
				}
				if(moveu && iniciouscroll){
					// Fraction of screen width moved since the last event; the camera moves the
					// opposite way by xdist*fator, so the ships follow the finger.
					float xdist = (x1-xaux)/fbW;
					int sig;
					if(xdist<0){
						sig = -1;
					}else{
						sig = 1;
					}
					// A change of direction or an almost still move restarts the fling stroke:
					// origin, start time and step buffer.
					if(sig!=lastsig || Math.abs(xdist) <= 0.001){
						xini = x1;
						dt = System.currentTimeMillis();
						lastDist1 = 0;
						lastDist2 = 0;
						lastDist3 = 0;
					}			
					if(i==0)lastDist1 = xdist; 
					if(i==1)lastDist2 = xdist; 
					if(i==2)lastDist3 = xdist;
					i++;
					if(i==3)i=0;
							
					lastsig = sig;
					campos.x -= fator*xdist;
					
					if(campos.x<xmin)campos.x = xmin;
					if(campos.x>xmax)campos.x = xmax;
					
					xaux = x1;
				}
				// On release, velocity is the stroke distance divided by its seconds: 0.3 over
				// 0.15 s gives 2. lastDist, the mean of the last three steps, becomes the
				// per-frame inertia step.
				if(!apertou && !moveu){
					long dt2 = System.currentTimeMillis()-dt;
					iniciouscroll = false;
					float xdist = (x1-xini)/fbW;
					vaux = xdist/(dt2/1000.0f);
					lastDist = (lastDist1+lastDist2+lastDist3)/3;
					
	
				}
				
			}

		}
		
		
	}

	@Override
	public void reset() {
		
	}

}
