/*
 * Runs a reward screen where a textured box slides in from the left and pulses when tapped. Each
 * finished pulse moves the box texture to another quarter of the image, and the fourth opens it:
 * the box hides, a star grows and a random ship is unlocked and spun above it. Two worlds are
 * drawn in order: world holds the box and star, and worldship holds the ships and the "novo"
 * sprite, drawn after a depth clear so they stay on top. Once the star is fully grown, buttons
 * slide in to open ship selection or go back, and reset() restores the starting state.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;

import java.util.ArrayList;
import java.util.Collections;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaOvo implements Screen {
	
	/**
	 * The box sits at this depth and the star at depth+2; ships use depthship.
	 */
	private static float depth = 3f;
	private static float depthship = 10f;
	
	private String nome;
	private int sx;
	
	private Object3D star;
	
	private Object3D cap1;
	
	/**
	 * Counts finished pulses: 0, 1 and 2 pick a texture quarter, and 3 or more opens the box.
	 */
	private int qual = 0;
	private boolean clicou = false;
	/**
	 * Millisecond timers: dtaux and dtaux2 for the two pulse phases, dtaux3 for the star shader
	 * cycle, dtaux4 for button steps.
	 */
	private float dtaux = 0f;
	private float dtaux2 = 0f;
	private float dtaux3 = 0f;
	private float dtaux4 = 0f;
	
	private FrameBuffer fb = null;
	
	private boolean iniciou = false;
	
	private SimpleVector dir = new SimpleVector();
	
	/**
	 * Set once the box reaches x=0; taps are ignored until then.
	 */
	private boolean chegou = false;
	
	private float x=0;
	
	private World worldship;
	private World world;
	private Camera cam;
	private Matrix m;
	
	private Object3D novo;
	private float scalebonusf = 0.6f;
	private float scale = 0.1f;
	private boolean explodindo = false;
	/**
	 * Holds -1 after reset, meaning no ship is shown; lastsorteado is excluded from the next draw.
	 */
	private int sorteado = 0;
	private int lastsorteado = 0;
	
	private Object3D ships[];
	private int quantidade_de_naves;
	
	private int sy;
	
	private MiniButton sel;
	
	private MiniButton back;
	private boolean botaocheg = false;
	/**
	 * The select button slides from centerXi, off-screen right, to centerXf; the back button
	 * slides from centerXbi, off-screen left, to centerXbf.
	 */
	private int centerXi;  
	private int centerXf; 

	private int centerXbi;  
	private int centerXbf; 
		
	private int fbW;
	
	private int pixel;
	
	/**
	 * Counts consecutive draws of ships that were already available.
	 */
	private int repetidos = 0;
	
	private AGLFont fonte = MRenderer.glFontG;
	
	public TelaOvo(FrameBuffer fb) {
		
		this.fb = fb;
		
		fbW = fb.getWidth();
		
		worldship = MRenderer.initWorld(worldship);
		
		world = MRenderer.initWorld(world);
		
		cam = world.getCamera();
		
		cap1 = ExtendedPrimitives.createBox(new SimpleVector(1, 1, 1));
		cap1.calcNormals();
		// analyse returns a new object, so the texture matrix, texture, shader and transforms are
		// set after this replacement.
		cap1 = analyse(cap1, "caixa3");
		
		star = ManejaModelos.star;
	
		novo = SpriteAux.criaSprite(0.84f, 0.84f, false);
		novo.translate(-0.65f, -0.75f, depth+2);
		novo.setTransparency(10);
		worldship.addObject(novo);
		novo.setVisibility(false);
		novo.setTexture("novo");
		
		m = new Matrix();
		m.setIdentity();
		cap1.setTextureMatrix(m);
		
		cap1.setTexture("caixa3");
		world.addObject(cap1);
		
		world.addObject(star);
		star.setShader(MRenderer.myBonusShader);
		star.setVisibility(false);
		star.setScale(scalebonusf);
		star.translate(0f,0f, depth+2);
		
		cap1.translate(0, 0, depth);
		cap1.rotateY((float)Math.PI*0.25f);
		cap1.rotateX((float)-Math.PI*(0.125f));
		cap1.setShader(MRenderer.myCapsuleShader);
		cap1.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		
		// Projects a point just above the star to screen space to get the row where the ship name
		// is written.
		SimpleVector t = Interact2D.project3D2D(cam, fb, new SimpleVector(0f, 0.80f, depth+2));
		sy = (int) t.y;
		
		quantidade_de_naves = ManejaModelos.navesvaluesmenu.size();
		
		ships = new Object3D[quantidade_de_naves];
		
		for(int i=0;i<quantidade_de_naves;i++){					
		
			Object3D ship = ManejaModelos.navesobjetosmenu.get(i).cloneObject();						
		                        		
			ship.setVisibility(false);
			// Clones keep the source translation, so it is cleared before each ship is placed
			// above the scene.
			ship.clearTranslation(); 			
			ship.translate(0, 2.5f, depthship);   
		
			ship.setShader(MRenderer.myShipMenuShader);              		
			worldship.addObject(ship);                		                
			
			ships[i] = ship;  
		}		
		
		centerXf = fb.getWidth()-GameConfigs.getTamMiniBotoes()/2;  
		centerXi = fb.getWidth()+GameConfigs.getTamMiniBotoes(); 
		sel = new MiniButton(fb, centerXi, fb.getHeight()-GameConfigs.getTamMiniBotoes()/2, MiniButton.SHIPSEL);
		
		pixel = GameConfigs.getCorrectTam(6);
		
		centerXbf = GameConfigs.getTamMiniBotoes()/2;  
		centerXbi = -GameConfigs.getTamMiniBotoes(); 
		// Built at its final x; reset() below moves it off-screen.
		back = new MiniButton(fb, GameConfigs.getTamMiniBotoes()/2, GameConfigs.getTamMiniBotoes()/2, 1);
		
		// sorteado is still 0 here, so reset clears ships[0] before setting sorteado to -1.
		reset();
		
	}
	
	/**
	 * Draws from indices 1..n-1 except the last pick, so index 0 is never drawn; livres holds the
	 * ships not yet available.
	 */
	private int sorteiaShip(){
	
		sorteado = 0;
		
		ArrayList<Integer>livres = new ArrayList<Integer>();
		ArrayList<Integer>tosort = new ArrayList<Integer>();
		
		for(int i=1;i<quantidade_de_naves;i++){
			
			if(i==lastsorteado)
					continue;
			
			NaveMenu m = ManejaModelos.navesvaluesmenu.get(i);		
			
			if(!m.ava){
				livres.add(i);
			}
			
			tosort.add(i);
		}
	
		if(livres.size()>0){
			Collections.shuffle(livres);
		}
		
		Collections.shuffle(tosort);
		
		boolean achou = false;
		
		// After three repeats, with one or two locked ships left, there is a 50% chance to take a
		// locked one.
		if(repetidos>=3 && livres.size()<=2 && livres.size()>0){
			float t = (float)Math.random(); 
			if(t<=0.5){
				sorteado = livres.get(0);
				achou=true;
			}
		}
		
		// Both branches set achou, so this runs once: it takes the first shuffled index and, if
		// that ship is already available, swaps to a locked one with 10% chance.
		while(!achou){
			
			sorteado = tosort.remove(0);
			NaveMenu m = ManejaModelos.navesvaluesmenu.get(sorteado);				

			if(m.ava){
			
				if(livres.size()>0){
					
					float t = (float)Math.random(); 
					if(t<=0.1){
						sorteado = livres.get(0);
					}				
				}
				
				achou = true;
			}else{
				achou = true;
			}
		}
		
		NaveMenu m = ManejaModelos.navesvaluesmenu.get(sorteado);
		
		// A locked draw clears the repeat count and shows the "novo" sprite.
		if(!m.ava){
			repetidos = 0;
			novo.setVisibility(true);
		}else{
			repetidos++;
		}
		
		GameConfigs.liberaShip(m.name);
		
		lastsorteado = sorteado;
		
		nome = m.name;
		
		Rectangle r = new Rectangle();
		r = fonte.getStringBounds(nome, r);
		
		// Centers the name, e.g. width 800 and text 200 give sx = 300.
		sx =  (fbW - r.width)/2;
	
		return sorteado;
	}
	
	
	@Override
	public void reset(){
		
		m.setIdentity();
		qual = 0;
		dtaux = 0f;
		dtaux2 = 0f;
		dtaux3 = 0f;
		dtaux4 = 0f;
		clicou = false;
		cap1.setVisibility(true);
		iniciou = false;
		cap1.clearTranslation();
		// The box restarts at x=-2.4 and slides back in during blit.
		x = -2.4f;
		cap1.translate(x, 0, depth);
		chegou = false;
		star.setVisibility(false);
		explodindo = false;
		star.setScale(scalebonusf);
		
		novo.setVisibility(false);
		
		if(sorteado!=-1){
			ships[sorteado].clearRotation();
			ships[sorteado].setVisibility(false);
		}
		
		centerXi = fbW+GameConfigs.getTamMiniBotoes(); 
		sel.setX(centerXi);		
		centerXbi = -GameConfigs.getTamMiniBotoes(); 
		back.setX(centerXbi);
		botaocheg = false;
		sorteado = -1;
	}
	
	@Override
	public void touch(boolean apertou, boolean moveu, float xa, float ya,
									float xr, float yr, boolean pointer_on, int id) {
		
			// A release is an event that is neither a press nor a move.
			boolean soltou = !apertou && !moveu;
			
			if(soltou && iniciou && chegou){
					
					dir = Interact2D.reproject2D3DWS(cam, fb,(int)xa, (int)ya,dir).normalize(); 
				
					// Casts a ray from the camera through the touch point up to 10*depth units
					// into world; any hit starts a pulse.
					Object[] res =world.calcMinDistanceAndObject3D(cam.getPosition(), dir, 10*(depth));				
					
					if(res[1]!=null){
						clicou = true;
					}
			}
	
		// Buttons react only once the star has finished growing; selection passes the drawn index
		// to the ship select screen.
		if(star.getVisibility() && !explodindo){			
			
			if(sel.touch(xa, ya, soltou)){
				TelaShipSel.setSelect(sorteado);
				Telas.setTela(Telas.SHIPSEL);
			}		
		
			if(back.touch(xa, ya, soltou)){
				Telas.backPreviousTela();
			}
		}
		
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		
		// The first frame takes the buffer given here; taps count only after this.
		if(!iniciou){
			this.fb = fb;
			fbW = fb.getWidth();
			iniciou = true;
		}
		
		Telas.blitFundoComum(fb);
						
		fb.clearZBufferOnly();
		
		if(explodindo){
			
			// Grows 8 units per second, so 0.1 to 0.6 takes about 62 ms.
			scale += (8*dt/1000f);
			
			if(scale>=scalebonusf){
				scale = scalebonusf;
				explodindo = false;
				botaocheg = true;
			}
			
			star.setScale(scale);
		}
		
		if(botaocheg){
			dtaux4 += dt;			
			// Buttons step by pixel at most once per 16 ms; when the select button arrives, both
			// snap to their final x and stepping stops.
			if(dtaux4>=16){
				dtaux4 = 0;
				
				centerXi -= pixel;
				if(centerXi<=centerXf){
					centerXi = centerXf;
					centerXbi = centerXbf;
					botaocheg = false;
				}	
				sel.setX(centerXi);	
				
				centerXbi += pixel;
				if(centerXbi>=centerXbf){
					centerXbi = centerXbf;
				}	
				back.setX(centerXbi);
			}
		}
		
		if(star.getVisibility()){			
			dtaux3 += dt;		
			
			// Runs 0 to π over 600 ms, then wraps, so period peaks at 1.4 at 300 ms while period2
			// dips to 1-1/7.
			float sinaux = (float)(Math.PI*dtaux3/600.0);			
			
			if(sinaux>=Math.PI){
				dtaux3 = 0;
				sinaux = 0;					
			}				
			
			float sinaux1 = 1.4f*(float)Math.sin(sinaux);
			MRenderer.myBonusShader.setUniform("period",sinaux1);
			
			float sinaux2 = (1f-(float)Math.sin(sinaux)/7f);
			MRenderer.myBonusShader.setUniform("period2",sinaux2);
			
			// The star turns π/2 per second and the ship π/4 per second.
			star.rotateZ((float)(-Math.PI*dt/2000.0));
			
			ships[sorteado].rotateY((float)(dt*(Math.PI/4000.0)));
		}
		
		if(!chegou){
			
			// Slides 16 units per second, so the 2.4 gap takes 150 ms.
			float dx = 16*dt/1000f;
			this.x += dx;
			
			cap1.translate(dx, 0f, 0f);	
			
			if(this.x>=0){
				cap1.clearTranslation();
				cap1.translate(0f, 0f, depth);
				chegou = true;	
				this.x = 0;
			}		
		}
		
		if(clicou){				
			
			dtaux += dt;	
			
			// First phase runs x from 0 to π over 80 ms, scaling the box up to 1.1.
			double x = Math.PI*dtaux/(80.0);
			
			if(x>=Math.PI){
				dtaux2 += dt;
				// Second phase runs π to 2π over 40 ms, scaling down to 0.9, then ends the pulse.
				x = Math.PI + Math.PI*dtaux2/40.0;	
			}				
			
			if(x>=Math.PI*2){
				clicou = false;
				dtaux = 0;
				dtaux2 = 0;
				cap1.setScale(1f);				
				
				if(qual==0){
					m.setIdentity();
					// analyse halved the UVs, so each 0.5 translation moves the texture to another
					// quarter: (0.5,0), then (0,0.5), then (0.5,0.5).
					m.translate(0.5f, 0f, 0f);
					ManejaEfeitos.box(false);
				}
				
				if(qual==1){
					m.setIdentity();
					m.translate(0f, 0.5f, 0f);				
					ManejaEfeitos.box(false);
				}
				
				if(qual==2){
					m.setIdentity();
					m.translate(0.5f, 0.5f, 0f);				
					ManejaEfeitos.box(false);
				}
				
				if(qual>=3){
					cap1.setVisibility(false);
					if(!star.getVisibility()){
						star.setVisibility(true);	
						scale = 0.1f;
						star.setScale(scale);					
						explodindo = true;	
						sorteado = sorteiaShip();
						ships[sorteado].setVisibility(true);
					}					
					ManejaEfeitos.box(true);
				}
			
				qual++;
			}else{
				double y = (Math.sin(x));				
				cap1.setScale((float) (1+0.1f*y));
			}	
		}
		
		world.renderScene(fb);		
		world.draw(fb);		

		// Clearing depth lets ships and the sprite draw over the box and star.
		fb.clearZBufferOnly();	
		
		worldship.renderScene(fb);		
		worldship.draw(fb);	
		
		if(star.getVisibility() && !explodindo){
			
			fonte.blitString(fb,nome, sx, sy, 100, RGBColor.WHITE);	
			
			sel.blit(fb);
			back.blit(fb);
		}
		
	}
	
	/**
	 * While the box is visible, back starts a pulse like a tap, even before the box arrives, and
	 * returns false; otherwise it leaves the screen and returns true.
	 */
	public boolean back() {
		
		boolean res = true;
		
		if(cap1.getVisibility()){
			clicou = true;
			res = false;			
		}else{	
			Telas.backPreviousTela();		
		}
		
		return res;
	}	
	
	// Rebuilds the object without vertex sharing, with UVs halved and per-vertex rounded normals as attributes
	public static Object3D analyse(Object3D res, String textname){
		
		PolygonManager polMan = res.getPolygonManager();
		int maxPolyID = polMan.getMaxPolygonID();
		// Each polygon gets three unshared vertices, so normals are stored per vertex in the same
		// order as addTriangle.
		int nvertex = maxPolyID*3;
		
		Object3D newres = new Object3D(maxPolyID);
		newres.disableVertexSharing();
		
		int texID = TextureManager.getInstance().getTextureID(textname);
		
		float[] normx = new float[nvertex];
		float[] normy = new float[nvertex];
		float[] normz = new float[nvertex];
		
		int natual = 0;
		SimpleVector[] vs = new SimpleVector[3];
		
		for(int poly=0;poly<maxPolyID;poly++){
			
			vs[0] = polMan.getTransformedVertex(poly, 0);
			vs[1] = polMan.getTransformedVertex(poly, 1);
			vs[2] = polMan.getTransformedVertex(poly, 2);
			
			SimpleVector normal = polMan.getTransformedNormal(poly);
			// Rounding snaps each component to a whole number; for the axis-aligned box faces this
			// gives exact -1, 0 or 1 normals.
			normal.x = Math.round(normal.x);
			normal.y = Math.round(normal.y);
			normal.z = Math.round(normal.z);
			
			normx[natual+0] = normal.x;
			normy[natual+0] = normal.y;
			normz[natual+0] = normal.z;
			
			normx[natual+1] = normal.x;
			normy[natual+1] = normal.y;
			normz[natual+1] = normal.z;
			
			normx[natual+2] = normal.x;
			normy[natual+2] = normal.y;
			normz[natual+2] = normal.z;
			
			natual += 3;
			
			SimpleVector uv1 = polMan.getTextureUV(poly, 0);
			SimpleVector uv2 = polMan.getTextureUV(poly, 1);
			SimpleVector uv3 = polMan.getTextureUV(poly, 2);
			
			// Halving maps the UVs into one quarter of the texture, which the texture matrix later
			// shifts.
			uv1.x *= 0.5f;
			uv1.y *= 0.5f;
			uv2.x *= 0.5f;
			uv2.y *= 0.5f;
			uv3.x *= 0.5f;
			uv3.y *= 0.5f;
			
			newres.addTriangle(vs[0], uv1.x, uv1.y, vs[1], uv2.x, uv2.y, vs[2], uv3.x, uv3.y, texID);
		}
		
		// One float per vertex per attribute; these names must match the attributes the capsule
		// shader reads.
		VertexAttributes v2 = new VertexAttributes("mynormalx", normx, 1);
		v2.setDynamic(false);
		VertexAttributes v3 = new VertexAttributes("mynormaly", normy, 1);
		v3.setDynamic(false);
		VertexAttributes v4 = new VertexAttributes("mynormalz", normz, 1);
		v4.setDynamic(false);
		
		newres.getMesh().addVertexAttributes(v2);
		newres.getMesh().addVertexAttributes(v3);
		newres.getMesh().addVertexAttributes(v4);
		
		return newres;
	}
}
