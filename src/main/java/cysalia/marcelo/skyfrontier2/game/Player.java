/*
 * Simulates the player's ship each frame and places everything that follows it. processa takes the
 * frame time, a start flag, a steering direction and the jump button, then integrates forward (z),
 * lateral (x) and vertical (y) speed. Each step is clipped by querying three probe bodies against
 * up to twelve pooled platform shapes around the current grid cell. The clipped step then moves
 * the probes, the cameras, the ship model, its reflection, its shadows and the effect objects.
 * Landing hands the surface texture to noChao, which switches modes such as ice, magnetic ground,
 * freezing or finishing. The constructor ends with restart, and calcIJ refetches the surrounding
 * shapes through centerRBs whenever the ship enters a new cell.
 */
package cysalia.marcelo.skyfrontier2.game;

import com.threed.jpct.Camera;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;
import cysalia.marcelo.skyfrontier2.globalvalues.Textures;
import cysalia.marcelo.skyfrontier2.level.Level;
import cysalia.marcelo.skyfrontier2.menus.BotaoLvl;
import cysalia.marcelo.skyfrontier2.menus.Coins;
import cysalia.marcelo.skyfrontier2.utils.CollisionCalc;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.PoolRigidBody;
import cysalia.marcelo.skyfrontier2.utils.RigidBody;
import cysalia.marcelo.skyfrontier2.utils.Slot;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;

public class Player {
	
	/**
	 * Model of the current Nave; setNave hides the old one and moves the ice child object onto the
	 * new one.
	 */
	private Object3D ship;
	private Object3D ship_reflx;
	private Nave nave;
	/**
	 * Scratch vector that receives the camera position each frame. poscamfinal holds that position
	 * after the frame's z advance.
	 */
	private SimpleVector poscam= new SimpleVector();
	public SimpleVector poscamfinal= new SimpleVector();
	
	/**
	 * Gravity values are added to the vertical speed, scaled by seconds. Y grows downward here:
	 * jumps use negative speeds, and y >= 30 counts as a fall.
	 */
	public final static int GRAVI_NORMAL=70;
	public final static int GRAVI_ALTA=95;

	/**
	 * Static, so every Player shares the jump mode set by setPuloType or reset.
	 */
	private static boolean allowDoubleJump=false;
	private static boolean allowFlapJump=false;
	public final static int GRAVI_BAIXA=45;
	public final float VELOC_LIMITE_NORMAL=52.0f;
	public final float VELOC_LIMITE_EASY=50.0f;
	/**
	 * Current forward speed cap. setVelocityValues recomputes it from difficulty and gravity, and
	 * setTurbo raises it to 93.6.
	 */
	public float VELOC_LIMITE=VELOC_LIMITE_NORMAL;
	private int gravidade=GRAVI_NORMAL;
	/**
	 * Upward speed given by a jump. noChao sets it to -8 on magnetic ground, and leaving that
	 * ground or exploding restores -27.
	 */
	private float impulso_pulo= -27.0f;
	/**
	 * Bounce factor for hard landings. For example, landing at 20 gives -10, and any result below
	 * -9.5 is clamped to -9.5.
	 */
	private float fator_quique=-0.5f;
	/**
	 * Cap on downward speed. It also scales the pitch angle, so reaching 53 pitches the model by
	 * PI/6.
	 */
	private final float VELOC_ALTURA_LIMITE=53;
	private float VELOC_LADO_LIMITE=20.0f;
	
	public float velocidade_frente =0.0f;
	private float velocidade_lado=0.0f;
	private float velocidade_altura=0.0f;
	private int moveDir=0;
	/**
	 * Bound on the filtered tilt value that getLateralAng returns.
	 */
	private int MAX_LAT=4;
	private float velocidade_lado_pulando=0.0f;
	private int dir_pulando=0;
	public SimpleVector posjPCT=new SimpleVector();
	/**
	 * Pooled collision shapes. The "1" fields are the current row and the "2" fields the next row;
	 * c, e and d are columns J, J+1 and J-1. The _sobre fields hold each slot's upper layer.
	 */
	private RigidBody rc1,rc2;
	private RigidBody rd1,rd2;
	private RigidBody re1,re2;
	private RigidBody rc1_sobre,rc2_sobre;
	private RigidBody rd1_sobre,rd2_sobre;
	private RigidBody re1_sobre,re2_sobre;
	private boolean release_block_lat=false;
	private boolean apoiado_lado=false;
	public boolean morreu=false;
	public boolean finishou=false;
	/**
	 * Slots of the current cell and its J+1 (lastSlote) and J-1 (lastSlotd) neighbours, filled by
	 * centerRBs. processa chooses one as the landing surface.
	 */
	private Slot lastSlot,lastSlotd,lastSlote;
	private Object3D sombrae,sombrad,jumpair2,magfield;
	public Object3D expls;
	private float dtjumpairaux2=0,dtmagfield=0;
	public int ITORestartAtual=0;
	public int JTORestartAtual=3;
	public float altura_atual=0;
	private boolean perfectlevel=true;
	public int atirador=0;
	private boolean congelou=false;
	public boolean mole=false;
	/**
	 * Three equal probe bodies offset by 0, +1 and -1 in x. They are always translated together,
	 * and the centre probe anchors the model.
	 */
	private RigidBody clc,cld,cle;
	private boolean gravibaixa=false;
	public boolean turbo=false;
	private boolean wasturbo=false;
	public float fatory=1.0f;
	private int lastexpl=-1;
	private Camera cam,cam2;
	private Camera[] cam_cristais;
	private boolean finishou_total=false;
	/**
	 * Counts consecutive frames in which a blocked forward step was allowed through by lifting the
	 * probes.
	 */
	private int ajustou_pos_tick_ant=0;
	private float magnetic_desloc=0;
	private float oof_angleaux=0;
	public float lastDZ=0;
	private float velocidade_quicou=0;
	public boolean wasintunnel=false;
	private float dtoof=0;
	public boolean out_of_fuel=false;
	public boolean out_of_fuel_finaly=false;
	private boolean naterra=false;
	public int msg=0;
	public boolean caiu=false;
	private boolean chao_magnetico=false;
	public boolean reflect=false;
	private Object3D pedragelo;
	private boolean ship_reflx_vis=false;
	public boolean gelo=false;

	/**
	 * Reusable buffers. deltaux holds the twelve results of stepX or stepY, and deltauxZ holds
	 * twelve x,y,z triples from stepZ; the three arrays below receive the chosen triple per probe.
	 */
	private float deltaux[]=new float[12];
	private float deltauxZ[][]=new float[12][3];
	private float deltauxZC[]=new float[3];
	private float deltauxZE[]=new float[3];
	private float deltauxZD[]=new float[3];
	/**
	 * Surface heights under each column, stored negated and scaled by alturablocos2. They are only
	 * refreshed when centerRBs finds a reflective slot, and the reflection mirrors the ship about
	 * them.
	 */
	private float altura_bloco_abaixoc=0,altura_bloco_abaixoe=0,altura_bloco_abaixod=0;
	private float dxaux=0;
	private int lastDir=0;
	public boolean boost_on=true;
	
	public Player(Nave nave,Object3D expls, Object3D sombrae,Object3D sombrad,Object3D doublejumpair,Camera cam,Camera cam2,Camera []cam_cristais){
		// pedragelo must be set before setNave, because setNave attaches it as a child of the
		// ship.
		pedragelo=ManejaModelos.gelo;
		pedragelo.setTransparency(10);
		pedragelo.setShader(MRenderer.myGeloShader);
		pedragelo.setVisibility(false);

		setNave(nave);
		
		this.cam_cristais=cam_cristais;
		this.sombrae=sombrae;
		this.sombrad=sombrad;
		// Two clones of the same model, so the jump ring and the magnetic pulse can be scaled and
		// hidden independently.
		jumpair2=doublejumpair.cloneObject();
		magfield=doublejumpair.cloneObject();
		
		MRenderer.world_chama.addObject(pedragelo);
		
		// Each clone maps a different 0.25-sized region of the "stuff" texture. touch then marks
		// both objects as modified.
		SpriteAux.setTextureQuad(magfield, "stuff", 2*0.25f, 1*0.25f, 3*0.25f,  1*0.25f,3*0.25f,  2*0.25f,2*0.25f,2*0.25f);
		SpriteAux.setTextureQuad(jumpair2, "stuff", 3*0.25f, 1*0.25f, 4*0.25f,  1*0.25f,4*0.25f,  2*0.25f,3*0.25f,2*0.25f);
		magfield.touch();
		jumpair2.touch();
		MRenderer.world_chama.addObject(jumpair2);
		MRenderer.world_chama.addObject(magfield);
		jumpair2.setTransparency(5);
		jumpair2.setScale(1.0f);
		jumpair2.setVisibility(false);
		magfield.setTransparency(5);
		magfield.setScale(1.0f);
		magfield.setVisibility(false);
		
		MRenderer.world_sombra.addObject(sombrae);
		MRenderer.world_sombra.addObject(sombrad);
			
		this.expls=expls;
		MRenderer.world_expls.addObject(expls);
		expls.setTransparency(5);
		expls.setTransparencyMode(1);
		expls.setVisibility(false);
		expls.setTextureMatrix(new Matrix());
		
		this.cam=cam;
		this.cam2=cam2;
		
		clc=new RigidBody(2.0f,2.8f,2.0f);
		cle=new RigidBody(2.0f,2.8f,2.0f);
		cld=new RigidBody(2.0f,2.8f,2.0f);
		// The side probes stick one unit out on each side of the centre probe.
		clc.setPos(0, -2.8f, 0);
		cle.setPos(1, -2.8f, 0);
		cld.setPos(-1, -2.8f, 0);
		
		// Fetches shapes for cell 0,0. restart below runs last because it needs the ship, cameras,
		// effects and probes all in place.
		centerRBs();
		
		// Column 3 maps to x = 0 in restart, so this starts at the first row, centred, at height
		// 0.
		restart(0,3,0);
		
	}

	private void setVelocityValues(){
		// Low gravity lowers the cap by 2; for example, easy difficulty with low gravity gives 50
		// - 2 = 48.
		int tosub=0;
		if(gravibaixa){
			tosub=2;
		}
		if(MRenderer.dificultyLvl==GameConfigs.EASE)
			VELOC_LIMITE=VELOC_LIMITE_EASY-tosub;
		else
			VELOC_LIMITE=VELOC_LIMITE_NORMAL-tosub;
	}
	
	public void setGravidade(int tipo){
		// Any value other than GRAVI_BAIXA clears the low-gravity flag before the cap is
		// recomputed.
		gravibaixa=false;
		gravidade=tipo;
		if(gravidade==GRAVI_BAIXA)
			gravibaixa=true;
		
		setVelocityValues();
	}
	
	public void setTurbo(boolean on){
		// Only the rising edge raises the cap, and a ship resting vertically gets a -14 lift.
		// Turning turbo off restores the cap and sets wasturbo, so processa can bleed off the
		// excess speed.
		if(on){
			if(!turbo){
				boost_on=true;
				VELOC_LIMITE=93.6f;
				if(velocidade_altura==0){
					velocidade_altura=-14;
				}
			}
			turbo=true;
		}else{
			if(turbo){
				turbo=false;
				setVelocityValues();
				wasturbo=true;
			}
		}
	}
	
	public static int PULO_NORMAL=0;
	public static int PULO_DUPLO=1;
	public static int PULO_FLAP=2;
	
	public void setPuloType(int tipo){
		// Flap mode also enables the double-jump path. A value matching none of the three
		// constants leaves both flags unchanged.
		if(tipo==PULO_NORMAL){
			allowDoubleJump=false;
			allowFlapJump=false;
		}
		if(tipo==PULO_DUPLO){
			allowDoubleJump=true;
			allowFlapJump=false;
		}
		if(tipo==PULO_FLAP){
			allowDoubleJump=true;
			allowFlapJump=true;			
		}
	}
	
	public void setNave(Nave nave){
		// The new nave is dereferenced without a null check, so it must not be null.
		if(this.nave!=null){
			this.nave.hide();
		}
		this.nave=nave;

		this.mole=nave.mole;
		if(ship!=null){
			ship.removeChild(pedragelo);
			ship.setVisibility(false);
			ship_reflx.setVisibility(false);
		}
		this.ship=nave.ship;
		
		this.ship.addChild(pedragelo);
		this.ship_reflx=nave.ship_reflx;
		nave.refreshShaders();
		nave.setOn();
	}

	public void refreshShaders(){
		pedragelo.setShader(MRenderer.myGeloShader);
		jumpair2.setShader(MRenderer.myBasicTransShader);
		magfield.setShader(MRenderer.myBasicTransShader);
		sombrae.setShader(MRenderer.mySombraShadere);
		sombrad.setShader(MRenderer.mySombraShaderd);
		expls.setShader(MRenderer.myShaderExpls);
		if(nave!=null){
			nave.refreshShaders();
		}
			
	}
	
	public void explode(int qual){
		// The texture is reassigned only when the explosion variant changes. Variant 2 uses "exp2"
		// and effect index 1, and any other value uses "exp" and index 0.
		if(lastexpl!=qual){
			if(qual==2){
				expls.setTexture("exp2");
			}else{
				expls.setTexture("exp");
			}
			lastexpl=qual;
			expls.touch();
		}
		
		int ad=0;
		if(qual==2)
			ad=1;
		
		ManejaEfeitos.explode(ad);
		ship.setVisibility(false);
		nave.setVisibilityChama(false);
		sombrad.setVisibility(false);
		sombrae.setVisibility(false);
		expls.setVisibility(true);
		magfield.setVisibility(false);
		// Sets the death flag and undoes magnetic jump and freeze states, so the next restart
		// begins from normal values.
		morreu=true;
		impulso_pulo= -27.0f;
		chao_magnetico=false;
		ship_reflx.setVisibility(false);
		
		pedragelo.setVisibility(false);
		congelou=false;
		ship_reflx_vis=false;
	}
	
	private boolean wasbotpulo=false;
	private boolean pulando=false,pulando_double=false,pulando_flap=false;
	public boolean pegouCP=false;
	
	/**
	 * Runs one frame and returns the grid row IAtual. Speeds are integrated as speed*dt*0.001, so
	 * dt is treated as milliseconds. Collision probes move only while started and alive; cameras
	 * and the model are refreshed in every case.
	 */
	public int processa(float dt,boolean start,int dir,boolean pulo){
		boolean bateu=false;
		float dY=0;
		float dZ=0;
		float dX=0;
		boolean chao=false,quicou=false;
		float prealturaquicke=0;
		int apoiadoqual=0;		
		// Lateral acceleration per frame. For example, dt = 16 adds 0.992 to the lateral speed
		// while steering.
		final float dtdep=dt*0.062f;
		final float segs=dt*0.001f;
		
		// The camera position is read first; z is advanced and written back near the end of the
		// frame.
		cam.getPosition(poscam);

		if(finishou)
			dir=0;
		
		// With no fuel, a ship resting vertically and still faster than 5 is steered toward -1.
		// Otherwise steering is ignored.
		if(out_of_fuel){
			if(velocidade_altura==0){
				if(velocidade_frente>5)
					dir=-1;
				else
					dir=0;
			}else
				dir=0;
		}
		
		/*****LIMITA E ATUALIZA DIRECAO DA NAVE*********/
		moveDir=dir;
			
		// Tilt comes from the filtered value of getLateralAng divided by 10, and is reduced
		// threefold more before the start.
		float last0=getLateralAng(segs)/10.0f;
		
		if(!start)
			last0/=3.0f;
		
		// pre_start marks the first started frame. That frame launches with -14 upward speed (zero
		// on magnetic ground), full forward speed, and lateral speed taken from the tilt. For
		// example, last0 = 0.4 gives -(1.6/PI)*20, about -10.2.
		if(start){
			if(!pre_start){
				magnetic_desloc=0;
				oof_angleaux=0;
				pre_startY=0;
				if(chao_magnetico){
					velocidade_altura=0;
				}else{
					if(gravidade==GRAVI_BAIXA){
						pulando=true;
						release_block_lat=false;
						moveDir=dir;
						dir_pulando=moveDir;
					}
					velocidade_altura=-14;
				}
				pre_start=true;
				velocidade_frente=VELOC_LIMITE;
				moveDir=dir;
				velocidade_lado=(float) (-(4.0f*last0/Math.PI)*VELOC_LADO_LIMITE);
				ManejaEfeitos.propulsao();
				ManejaEfeitos.jump();
			}
		}else {
			// Before the start the ship counts as grounded and stationary. pre_startY lifts the
			// model 1.5 while waiting.
			chao=true;
			velocidade_frente=0;
			if(pre_start){
				pre_startY=1.5f;
				pre_start=false;
				magnetic_desloc=0;
				oof_angleaux=0;
			}
		}
		
		if(start&&!morreu){
			/***** PULO *********/			
			if(atirador==0&&(pulo)&& !out_of_fuel && !finishou){
				pula(dir);
			}else if(!wasbotpulo&&atirador!=0&&(pulo)&& !out_of_fuel&& !finishou){
				atira(atirador);
			}
			wasbotpulo=pulo;

			/*****VERIFICA SE CAIU******/
			if(caiu){
				out_of_fuel_finaly=false;
				if(velocidade_frente>10)
					velocidade_frente-=0.25f*dt*velocidade_frente/VELOC_LIMITE;
				else
					velocidade_frente-=0.15f*dt;
				if(velocidade_frente<1){
					velocidade_frente=0;
					MRenderer.restartPorMorte(1);
				}
			}

			/*****VERIFICA SE ACABOU O COMBUSTIVEL******/
			if(out_of_fuel&&!caiu&&!morreu){

				if(velocidade_altura==0||velocidade_frente==0){
					moveDir=0;
					dtoof+=dt;
					if(dtoof>=1000||(velocidade_frente==0&&velocidade_altura==0))
						out_of_fuel_finaly=true;
					if(dtoof>=3000&&velocidade_frente==0)
						MRenderer.restartPorMorte(2);
					
					if(!gelo&&!congelou)
						if(velocidade_frente>10)
							velocidade_frente-=0.25f*dt*velocidade_frente/VELOC_LIMITE;
						else
							velocidade_frente-=0.15f*dt;
					else
						if(velocidade_frente>10)
							velocidade_frente-=0.08f*dt*velocidade_frente/VELOC_LIMITE;
						else
							velocidade_frente-=0.03f*dt;
					
					if(velocidade_frente<0.1){
						velocidade_frente=0;
					}else{
						magnetic_desloc=0.005f*dt;
						if(magnetic_desloc>=1)
							magnetic_desloc=1.0f;
						dir=0;
						last0/=3.0f;
				
						// The yaw angle grows as speed falls and is capped at PI/8. For example,
						// half the speed cap gives PI/16.
						oof_angleaux=(float) ((VELOC_LIMITE-velocidade_frente)/VELOC_LIMITE*Math.PI/8);
						if(oof_angleaux>=(float) (Math.PI/8))
							oof_angleaux=(float) (Math.PI/8);
					}
				}
			}
									
			/*****VERIFICA SE TERMINOU A FASE******/
			if(finishou&&!caiu&&!morreu){
				
				moveDir=0;
				dtoof+=dt;
				if(dtoof>=1000||(velocidade_frente==0)){
					if(!finishou_total)
						Coins.passouDeFase(perfectlevel);					
					finishou_total=true;
					MRenderer.completou_level=true;
					if(dtoof>=2000){
						if(!MRenderer.completou_level_perf&&perfectlevel){//SE CONSEGUIU PERFEITO NESSA FASE
							ManejaEfeitos.perfectscore();
						}
						MRenderer.completou_level_perf=perfectlevel;
					}

				}
				if(dtoof>=4000&&velocidade_frente==0){
					if(perfectlevel){
						MRenderer.passou_fase=BotaoLvl.PASSADOCDIAMANTE;
					}else{
						MRenderer.passou_fase=BotaoLvl.PASSADO;
					}
				}

				if(velocidade_frente>10)
					velocidade_frente-=0.25f*dt*velocidade_frente/VELOC_LIMITE;
				else
					velocidade_frente-=0.15f*dt;
				
				if(velocidade_frente<0.1){
					velocidade_frente=0;
				}else{
					magnetic_desloc=0.005f*dt;
					if(magnetic_desloc>=1)
						magnetic_desloc=1.0f;
					dir=0;
					last0/=3.0f;
			
					oof_angleaux=(float) ((VELOC_LIMITE-velocidade_frente)/VELOC_LIMITE*Math.PI/8);
					if(oof_angleaux>=(float) (Math.PI/8))
						oof_angleaux=(float) (Math.PI/8);
				}
			}

			/***ANDA PRA FRENTE **/
			float originaldZ=velocidade_frente*dt*0.001f;
			dZ=originaldZ;
			
			deltauxZC=stepZ(clc,dZ,deltauxZC);
			deltauxZE=stepZ(cle,dZ,deltauxZE);
			deltauxZD=stepZ(cld,dZ,deltauxZD);
			
			float dZC=deltauxZC[2];
			float dZE=deltauxZE[2];
			float dZD=deltauxZD[2];
			
			dZ=dZC;
			
			float dXadd=0;
			float dYadd=deltauxZC[1];
			if(dZE<dZ){
				dZ=dZE;
				dXadd=deltauxZE[0];
				dYadd=deltauxZE[1];
			}
			if(dZD<dZ){
				dZ=dZD;
				dXadd=-deltauxZD[0];
				dYadd=deltauxZD[1];	
			}
			
			// No step-up correction while coasting without fuel or finishing.
			if(out_of_fuel||finishou){ 
				ajustou_pos_tick_ant=0;
				dYadd=0;
			}
			/***AJEITA POSICAO - NAO DEIXA TAH TUNELADO***/			
			if(dZ==0&&!out_of_fuel&&!finishou){
				
				if(!(Math.abs(dYadd)>SpriteAux.alturablocos)){
									
					if(ajustou_pos_tick_ant>=2&&deltauxZC[0]!=0&&(deltauxZE[0]<deltauxZC[0]||deltauxZD[0]<deltauxZC[0])){
						dZ=0;
						dXadd=0;
						ajustou_pos_tick_ant=0;
					}else{
						ajustou_pos_tick_ant++;
						dZ=originaldZ;
						clc.translate(0, dYadd, 0);
						cle.translate(0, dYadd, 0);
						cld.translate(0, dYadd, 0);
					}														
				}
			}else
				ajustou_pos_tick_ant=0;
			/***DESLOCA LATERALMENTE PARA DESVIAR***/
			if(dZ==0 && dXadd!=0&&!(Math.abs(dXadd)>SpriteAux.alturablocos)){
				dZ=originaldZ;
				clc.translate(dXadd, 0, 0);
				cle.translate(dXadd, 0, 0);
				cld.translate(dXadd, 0, 0);
				ManejaEfeitos.bateuLadoFrente();
			}
			
			// A remaining block is a crash unless the ship is coasting slowly without fuel or has
			// finally stopped, in which case it just halts. The crash explodes later only if
			// forward speed is nonzero.
			if(dZ==0){
				
				if(((out_of_fuel&&velocidade_frente<=10)||out_of_fuel_finaly))
					velocidade_frente=0;
				else
					bateu=true;	
			}
			
			/***ANDA PRA DIREITA OU PRA ESQUERDA***/
			float signalLado=Math.signum(velocidade_lado);
	
			if(dir!=0)					
			{
				// Off ice, reversing direction zeroes lateral speed first, so turns react at once;
				// ice keeps the momentum.
				if(!gelo&&((dir!=lastDir)&&(dir!=signalLado)) ){
					velocidade_lado=0;
				}
				
				velocidade_lado+=dir*dtdep;
				
			}else{
				
				// Without input, lateral speed decays by 1.6*dtdep (0.1*dtdep on ice), unless a
				// side surface is pushing. Values within +-0.1 snap to zero.
				float reduc=-signalLado*1.6f*dtdep;
				if(gelo){
					reduc=-signalLado*0.1f*dtdep;
				}
				if(!apoiado_lado){
					if(Math.abs(reduc)>=Math.abs(velocidade_lado))
						velocidade_lado=0;
					else
						velocidade_lado+=reduc;
					if(velocidade_lado>=-0.1&&velocidade_lado<=0.1)
						velocidade_lado=0;
				}
				
			}
			
			if(velocidade_lado>=VELOC_LADO_LIMITE)
				velocidade_lado=VELOC_LADO_LIMITE;
			if(velocidade_lado<=-VELOC_LADO_LIMITE)
				velocidade_lado=-VELOC_LADO_LIMITE;
			lastDir=moveDir;
			// While jumping, the lateral speed used for motion is frozen. It follows input only
			// while vertical speed is <= -15, or <= 10 after a wall hit has set release_block_lat.
			if(pulando){
				if(release_block_lat){
					if(velocidade_altura<=10){
						velocidade_lado_pulando=velocidade_lado;
						dir_pulando=moveDir;
					}	
				}else{
					if(velocidade_altura<0&&velocidade_altura<=-15){
						velocidade_lado_pulando=velocidade_lado;
						dir_pulando=moveDir;
					}
				}
					
			}else{
				
				velocidade_lado_pulando=velocidade_lado;
				dir_pulando=moveDir;
				release_block_lat=false;
			}
			
			float originaldX=velocidade_lado*dt*0.001f;
			
			if(pulando){
				originaldX=velocidade_lado_pulando*dt*0.001f;
				
				if(dir_pulando==0&&false)
					originaldX/=2.5f;
			}
			
			dX=originaldX;
			// Leftward motion in negative x is checked with the J-1 probe. A result flipped to >=
			// 0 means a wall, which kicks lateral speed to +10 and cancels jump steering; the
			// positive side mirrors this.
			if(originaldX<0){
				dX=stepX(cld,dX);
				if(dX>=0){
					ManejaEfeitos.bateuLado(velocidade_lado);
					velocidade_lado=10;
					release_block_lat=true;
					if(pulando)
						dir_pulando=0;
				}	
			}
			if(originaldX>0){
				dX=stepX(cle,dX);
				if(dX<=0){
					ManejaEfeitos.bateuLado(velocidade_lado);
					velocidade_lado=-10;
					release_block_lat=true;
					if(pulando)
						dir_pulando=0;
				}	
			}

			/***ANDA PRA CIMA OU PRA BAIXO***/
			float gravidadeXfixeddt_1=gravidade*segs;
			float gravidadeXfixeddt2_1=gravidadeXfixeddt_1*segs/2.0f;
					
			if(!(velocidade_altura==0&&finishou)){
			
				velocidade_altura+=gravidadeXfixeddt_1;
				if(velocidade_altura>=VELOC_ALTURA_LIMITE)
					velocidade_altura=VELOC_ALTURA_LIMITE;
			}

			float originaldY=velocidade_altura*segs+gravidadeXfixeddt2_1;


			
			
			dY=originaldY;
			
			float deltaC=stepY(clc,dY);
			float deltaE=stepY(cle,dY);
			float deltaD=stepY(cld,dY);
			
			float signal=Math.signum(originaldY);
			
			dY=deltaC;
			
			// When falling, the smallest probe step wins and apoiadoqual records which side probe
			// supports the ship. When rising in a jump, the largest step wins.
			if(signal>=0){		
				
				if(deltaE<=dY&&deltaE<deltaD){
					dY=deltaE;
					apoiadoqual=-1;	
				}	
				if(deltaD<=dY&&deltaD<deltaE){
					dY=deltaD;
					apoiadoqual=1;
				}	
			}else if(signal<0&&pulando){
				if(deltaE>=dY&&deltaE>deltaD){
					dY=deltaE;
					apoiadoqual=-1;	
				}
				if(deltaD>=dY&&deltaD>deltaE){
					dY=deltaD;
					apoiadoqual=1;
				}
					
			}
			// Corrections larger than both a block height and the requested step are discarded.
			if(Math.abs(dY)>SpriteAux.alturablocos&&Math.abs(dY)>Math.abs(originaldY))//definitivamente nao apoiou em blocos baixos do chao E mesmo assim dY tah eh mt grande!!
				dY=0;
			
			apoiado_lado=false;
			// A zeroed or reversed step means contact. Support by a side probe pushes lateral
			// speed by 0.02*dt, negative for J+1 and positive for J-1.
			if(dY==0||signal!=(Math.signum(dY))){
				chao=true;
				if(apoiadoqual==-1){
					velocidade_lado-=0.02f*dt;
					apoiado_lado=true;
				}
				if(apoiadoqual==1){
					velocidade_lado+=0.02f*dt;
					apoiado_lado=true;
				}
					
				boolean puloaux=false;
				// Landing faster than 4 bounces, unless on magnetic ground, without fuel or when
				// finished. For example, 30 becomes -15, which is clamped to -9.5.
				if(velocidade_altura>4){
					velocidade_quicou=velocidade_altura;
					quicou=true;
					prealturaquicke=velocidade_altura;
					if(!chao_magnetico&&!out_of_fuel&&!finishou){
						velocidade_altura=fator_quique*velocidade_altura;
						if(velocidade_altura<=-9.5f){
							velocidade_altura=-9.5f;
						}
					}else{
						velocidade_altura=0;
					}
					if(velocidade_altura<-12)
						velocidade_altura=-12;
					
				}else{
					// A slow contact stops vertical motion. Contact while still rising, such as a
					// ceiling, keeps the jump state; any other contact ends it and re-arms the air
					// jumps.
					if(velocidade_altura<0)
						puloaux=pulando;
					velocidade_altura=0;
				}
				pulando=puloaux;
				
				if(!pulando){
					pulando_double=false;
					pulando_flap=false;
				}
			}
			
		}
		boolean alterandovelfrente=false;
		
		// These states set forward speed themselves, so normal regulation is skipped.
		if(caiu||morreu||out_of_fuel||finishou)
			alterandovelfrente=true;
		
		if(naterra&&!alterandovelfrente){
			
			// On terra surfaces, grounded speed drops 0.3*dt toward a floor of 10 and airborne
			// speed recovers 0.02*dt toward the cap. Lateral speed at its cap is cut to 20%.
			if(!pulando){
				if(chao||quicou){
					if(velocidade_lado>=VELOC_LADO_LIMITE)				
						velocidade_lado=0.2f*VELOC_LADO_LIMITE;
					if(velocidade_lado<=-VELOC_LADO_LIMITE)
						velocidade_lado=-0.2f*VELOC_LADO_LIMITE;
				}
				
				
				velocidade_frente-=0.3f*dt;
				
				if(velocidade_frente<=10)
					velocidade_frente=10;
			}else{
				velocidade_frente+=0.02f*dt;
				if(velocidade_frente>=VELOC_LIMITE)
					velocidade_frente=VELOC_LIMITE;
			}
		}else if(!alterandovelfrente){
			// Normal regulation accelerates 0.1*dt up to the cap. After turbo it brakes 1*dt until
			// back at the cap, and any other excess slows 0.15*dt.
			if(velocidade_frente<VELOC_LIMITE){
				velocidade_frente+=0.1f*dt;
				if(velocidade_frente>=VELOC_LIMITE)
					velocidade_frente=VELOC_LIMITE;
			}else
			if(wasturbo){
				velocidade_frente-=1*dt;
				if(velocidade_frente<=VELOC_LIMITE){
					velocidade_frente=VELOC_LIMITE;
					wasturbo=false;
				}
			}else
			if(velocidade_frente>VELOC_LIMITE){
				velocidade_frente-=0.15f*dt;
				if(velocidade_frente<=VELOC_LIMITE)
					velocidade_frente=VELOC_LIMITE;
			}
		}
		
		// The air-jump ring lasts 250 ms, growing from scale 0.2 toward 3.2 while transparency
		// falls from 5 to 0.
		if(pulando_double||pulando_flap){
			dtjumpairaux2+=dt;
			if(dtjumpairaux2>=250){
				dtjumpairaux2=0;
				jumpair2.setTransparency(5);
				jumpair2.setScale(1.0f);
				jumpair2.setVisibility(false);							
			}else{
				float scaux=dtjumpairaux2/250.0f;
				jumpair2.setScale(0.2f+scaux*3.0f);
				int transp=(int) (5-scaux*6);
				if(transp>5)
					transp=5;
				if(transp<0)
					transp=0;
				jumpair2.setTransparency(transp);
			}
		}
		
		// The magnetic pulse repeats every 600 ms, playing its sound when a cycle starts at 0.
		if(chao_magnetico){
			if(dtmagfield==0)
				ManejaEfeitos.magneticField();
			dtmagfield+=dt;
			if(dtmagfield>=600){
				dtmagfield=0;
				magfield.setTransparency(5);
				magfield.setScale(1.0f);
				magfield.setVisibility(false);							
			}else{
				float scaux=dtmagfield/600.0f;
				magfield.setScale(0.2f+scaux*3.0f);
				int transp=(int) (5-scaux*6);
				if(transp<0)
					transp=0;
				magfield.setTransparency(transp);
			}
		}
		
		if(finishou){
			dY=0;
		}
		
		float z=poscam.z;
		z+=dZ;		
		lastDZ=dZ;
		
		// Once finished, the camera glides: p falls from 1 to a floor of 0.05 over the first
		// second, and each frame advances limit*seconds*p*0.3.
		if(finishou){
			float p=1-dtoof/1000.0f;
			if(p<=0.05)p=0.05f;
			float dzaux=VELOC_LIMITE*segs*p*0.3f;
			z=poscam.z+dzaux;
			lastDZ=dzaux;
		}
		
		// After the finish is complete the probes freeze, and the model stays where it was.
		if(!finishou_total){
			dxaux+=dX;
			clc.translate(dX, dY, dZ);
			cle.translate(dX, dY, dZ);
			cld.translate(dX, dY, dZ);
		}
				
		cam.setPosition(poscam.x,poscam.y,z);
		// cam2 tracks the accumulated x, while the main camera keeps its x and y.
		cam2.setPosition(dxaux,poscam.y,z);		
		poscamfinal.set(poscam.x, poscam.y, z);
		float camCrist=MRenderer.distCamCristais;
		cam_cristais[0].setPosition(poscam.x-camCrist, poscam.y, z);
		cam_cristais[1].setPosition(poscam.x+camCrist, poscam.y, z);
		
		// Magnetic ground lifts the model by 0.2.
		if(chao_magnetico&&start&&!out_of_fuel){
			magnetic_desloc=0.2f;
		}
		
		if(!finishou_total){
			// The model sits 2.2 plus offsets above the centre probe's box centre.
			posjPCT.set(clc.boxes[0].center);
			posjPCT.y+=magnetic_desloc+2.2f+pre_startY;
		}
				
		ship.clearTranslation();
		ship.translate(posjPCT);
		ship.clearRotation();

		
		MRenderer.atualizaDistortViews(dxaux);
		MRenderer.atualizaShipViews(posjPCT.y);
		
		/*****ROTAS *********/
		if(!congelou)
			ship.rotateZ(last0);
		
		if((velocidade_altura>0.1)||(velocidade_altura<-0.1))
			ship.rotateX((float) (Math.PI*velocidade_altura/6/VELOC_ALTURA_LIMITE));
		
		if(oof_angleaux>0){
			ship.rotateY(oof_angleaux);
		}
		
		// The reflection mirrors the model about the surface below it: with distance d, it is
		// drawn at surface - d + 3. Its transparency is 3*(1 - p), where p = -d/alturablocos2
		// clamped to 0..1.
		if(reflect&&!morreu){
			if(!ship_reflx_vis){
				ship_reflx.setVisibility(true);
				ship_reflx_vis=true;
			}
			ship_reflx.clearTranslation();
			ship_reflx.clearRotation();
			ship_reflx.rotateZ((float) Math.PI);
			float altura_bloco_abaixo=altura_bloco_abaixoc;
			if(apoiadoqual==-1)
				altura_bloco_abaixo=altura_bloco_abaixod;
			if(apoiadoqual==1)
				altura_bloco_abaixo=altura_bloco_abaixoe;
			

			float distblo=posjPCT.y-altura_bloco_abaixo;
			
			float y=altura_bloco_abaixo-distblo+3;
			float pe=-(distblo/SpriteAux.alturablocos2);
			if(pe<0)
				pe=0;
			if(pe>1)
				pe=1;
			ship_reflx.setTransparency((int) (3*(1-pe)));
			
			ship_reflx.translate(posjPCT.x, y, posjPCT.z);						
			if(!congelou)
				ship_reflx.rotateZ(-last0);
			
			if(oof_angleaux>0){
				ship_reflx.rotateY(oof_angleaux);
			}
		}else{
			if(ship_reflx_vis){
				ship_reflx.setVisibility(false);
				ship_reflx_vis=false;
			}
		}
		
		nave.ajustaChamas(last0,dxaux,boost_on);
		
		ajustaSombra();
		
		calcIJ();
		
		// On contact, a side-supported ship uses that side's slot. It counts as the same ground
		// only within one block height of the platform, or of the upper layer when that layer is a
		// tunnel the ship is above.
		if(chao){
			if(apoiadoqual!=0){
			 	if(apoiadoqual==1)
					lastSlot=lastSlotd;
				else
					lastSlot=lastSlote;
			 	
			}
			if(lastSlot!=null){
				boolean tahmesmochao=true;
				float posy=-posjPCT.y+0.5f;
				float alt=SpriteAux.alturablocos2*Platforms.getAltura(lastSlot.plat);
				float distaux=posy-alt;
				if(distaux>=SpriteAux.alturablocos2)
					tahmesmochao=false;
				int id=lastSlot.plat;
				int text=lastSlot.plat_text_id;
				if(Platforms.isTunnel(lastSlot.sobre)){
					alt=SpriteAux.alturablocos2*Platforms.getAltura(lastSlot.sobre);
					if(posy>=alt){
						wasintunnel=false;
						tahmesmochao=true;
						id=lastSlot.sobre;
						text=lastSlot.sobre_text_id;
						distaux=posy-alt;
						if(distaux>=SpriteAux.alturablocos2)
							tahmesmochao=false;
					}else{
						// Below a tunnel's upper layer, the tunnel effect plays once per entry.
						if(!wasintunnel){
							ManejaEfeitos.tunnel();
							wasintunnel=true;
						}
						
					}
				}else{
					wasintunnel=false;
				}
				// Slot id 0 triggers no ground reaction.
				if(id!=0&&tahmesmochao){
					noChao(id,text,quicou,prealturaquicke);
					if(quicou)
						ManejaEfeitos.quicouChao(velocidade_quicou,text);
					
					// A bounce on ice restores the lateral speed held during the jump.
					if(quicou&&gelo){
						velocidade_lado=velocidade_lado_pulando;
					}
				}
			}
		}			
		
		// The magnetic field shows only while the ship rests vertically.
		if(chao_magnetico&&start&&!morreu){
			if(dY==0){
				magfield.setVisibility(true);
				magfield.clearTranslation();
				magfield.translate(posjPCT.x,posjPCT.y,posjPCT.z);
				magfield.translate(0, -1.6f, 0);
			}else{
				magfield.setVisibility(false);
			}
		}
		
		if(bateu&&velocidade_frente!=0)
			explode(1);
		
		// The explosion follows the centre probe, rotated by the accumulated x.
		if(expls.getVisibility()){
			expls.clearTranslation();
			expls.translate(clc.boxes[0].center);
			expls.translate(0,0,0.5f);
			expls.clearRotation();
			expls.rotateY((float) (dxaux*0.001*Math.PI));
		}
	
		// y >= 30 counts as a fall; the effect plays only on the first frame.
		if(posjPCT.y>=30){
			if(!caiu)
				ManejaEfeitos.caiu();
			caiu=true;
		}
		
		return IAtual;
		
		
	}
	
	public void passou_fase(){
		MRenderer.retornouMenu();
	}
	
	public void desistiu_fase(){
		MRenderer.retornouMenu();
	}
	
	public void congela(){
		// Freezing is ignored once out of fuel. Otherwise it runs out_of_fuel(0) and shows ice,
		// whichever way that call's height check goes.
		if(!out_of_fuel){
			out_of_fuel(0);
			pedragelo.setVisibility(true);
			congelou=true;
		}
	}
	
	public void out_of_fuel(int msg){
		// Ignored when already out of fuel or at y >= 10, the downward region where falls are
		// detected.
		if(!out_of_fuel&&posjPCT.y<10){
			ManejaEfeitos.oof();
			this.msg=msg;
			out_of_fuel_finaly=false;
			dtoof=0;
			boost_on=true;
			oof_angleaux=0;
			out_of_fuel=true;
			nave.setVisibilityChama(false);	
		}
	}
	
	private void noChao(int id,int text,boolean acaboudequicar,float prevelocidade){
		// Reacts to the landing surface's texture. Lava explodes with variant 2, and ice,
		// freezing, terra and magnetic flags follow the texture. Jump impulse changes only on
		// magnetic transitions.
		if(text==Textures.lava){
			explode(2);
		}

		if(Textures.escorrega(text))
			gelo=true;
		else if(gelo)
			gelo=false;
		if(text==Textures.congelante){
			congela();
		}
			
		if(Textures.ehTerra(text))
			naterra=true;
		else if(naterra)
			naterra=false;
		
		if(Textures.ehMagnetico(text)){

			if(!chao_magnetico){
				impulso_pulo=-8.0f;
				chao_magnetico=true;
			}
				
		}else{
			if(chao_magnetico){
				impulso_pulo=-27.0f;
				chao_magnetico=false;
				magfield.setVisibility(false);
			}
		}
		
		if(text==Textures.finish_line){
			// The finish line counts only when, probing one unit down, the centre probe and at
			// least one side probe are supported.
			float deltaC=stepY(clc,1.0f);
			float deltaE=stepY(cle,1.0f);
			float deltaD=stepY(cld,1.0f);			
			
		if(deltaC!=1&&(deltaE!=1||deltaD!=1)){
			if(!finishou){
				ManejaEfeitos.finishlevel();
				magfield.setVisibility(false);
				finishou=true;
				dtoof=0;
				boost_on=true;
				oof_angleaux=0;
				nave.setVisibilityChama(false);	
			}
		}
		}
	}
	
	/**
	 * Returns the most restrictive step allowed by all twelve shapes: the minimum for a
	 * non-negative step, the maximum for a negative one.
	 */
	private float stepY(RigidBody rb,float step){
		deltaux[0]=CollisionCalc.stepY(rb,rc1,step);
		deltaux[1]=CollisionCalc.stepY(rb,re1, step);
		deltaux[2]=CollisionCalc.stepY(rb,rd1, step);
		deltaux[3]=CollisionCalc.stepY(rb,rc2, step);
		deltaux[4]=CollisionCalc.stepY(rb,re2, step);
		deltaux[5]=CollisionCalc.stepY(rb,rd2, step);
		
		deltaux[6]=CollisionCalc.stepY(rb,rc1_sobre, step);
		deltaux[7]=CollisionCalc.stepY(rb,re1_sobre, step);
		deltaux[8]=CollisionCalc.stepY(rb,rd1_sobre, step);
		deltaux[9]=CollisionCalc.stepY(rb,rc2_sobre, step);
		deltaux[10]=CollisionCalc.stepY(rb,re2_sobre, step);
		deltaux[11]=CollisionCalc.stepY(rb,rd2_sobre, step);
		
		float signal=Math.signum(step);		
		float res=deltaux[0];
		if(signal>=0){
			for(int i=0;i<12;i++)
				if(deltaux[i]<res)
					res=deltaux[i];
			return res;
		}
		
		for(int i=0;i<12;i++)
			if(deltaux[i]>res)
				res=deltaux[i];
		return res;
	}
	
	/**
	 * Same selection as stepY, along x.
	 */
	private float stepX(RigidBody rb,float step){
		deltaux[0]=CollisionCalc.stepX(rb,rc1,step);
		deltaux[1]=CollisionCalc.stepX(rb,re1, step);
		deltaux[2]=CollisionCalc.stepX(rb,rd1, step);
		deltaux[3]=CollisionCalc.stepX(rb,rc2, step);
		deltaux[4]=CollisionCalc.stepX(rb,re2, step);
		deltaux[5]=CollisionCalc.stepX(rb,rd2, step);
		
		deltaux[6]=CollisionCalc.stepX(rb,rc1_sobre, step);
		deltaux[7]=CollisionCalc.stepX(rb,re1_sobre, step);
		deltaux[8]=CollisionCalc.stepX(rb,rd1_sobre, step);
		deltaux[9]=CollisionCalc.stepX(rb,rc2_sobre, step);
		deltaux[10]=CollisionCalc.stepX(rb,re2_sobre, step);
		deltaux[11]=CollisionCalc.stepX(rb,rd2_sobre, step);
		
		float signal=Math.signum(step);		
		float res=deltaux[0];
		if(signal>=0){
			for(int i=0;i<12;i++)
				if(deltaux[i]<res)
					res=deltaux[i];
			return res;
		}
		
		for(int i=0;i<12;i++)
			if(deltaux[i]>res)
				res=deltaux[i];
		return res;
	}
	
	/**
	 * Picks the triple with the most restrictive z step and writes its x,y corrections and step
	 * into the caller's array, which it returns. Each deltauxZ row is handed back to
	 * CollisionCalc.stepZ on the next call.
	 */
	private float[] stepZ(RigidBody rb,float step,float resposta[]){
		deltauxZ[0]=CollisionCalc.stepZ(rb,rc1,step,deltauxZ[0]);
		deltauxZ[1]=CollisionCalc.stepZ(rb,re1,step,deltauxZ[1]);
		deltauxZ[2]=CollisionCalc.stepZ(rb,rd1, step,deltauxZ[2]);
		deltauxZ[3]=CollisionCalc.stepZ(rb,rc2, step,deltauxZ[3]);
		deltauxZ[4]=CollisionCalc.stepZ(rb,re2, step,deltauxZ[4]);
		deltauxZ[5]=CollisionCalc.stepZ(rb,rd2, step,deltauxZ[5]);
		
		deltauxZ[6]=CollisionCalc.stepZ(rb,rc1_sobre, step,deltauxZ[6]);
		deltauxZ[7]=CollisionCalc.stepZ(rb,re1_sobre, step,deltauxZ[7]);
		deltauxZ[8]=CollisionCalc.stepZ(rb,rd1_sobre, step,deltauxZ[8]);
		deltauxZ[9]=CollisionCalc.stepZ(rb,rc2_sobre, step,deltauxZ[9]);
		deltauxZ[10]=CollisionCalc.stepZ(rb,re2_sobre, step,deltauxZ[10]);
		deltauxZ[11]=CollisionCalc.stepZ(rb,rd2_sobre, step,deltauxZ[11]);
		
		float signal=Math.signum(step);		
		float res=deltauxZ[0][2];
		float x=deltauxZ[0][0];
		float y=deltauxZ[0][1];
		if(signal>=0){
			for(int i=0;i<12;i++)
				if(deltauxZ[i][2]<res){
					res=deltauxZ[i][2];
					x=deltauxZ[i][0];
					y=deltauxZ[i][1];
				}
		}else{
			for(int i=0;i<12;i++)
				if(deltauxZ[i][2]>res){
					res=deltauxZ[i][2];
					x=deltauxZ[i][0];
					y=deltauxZ[i][1];
				}	
		}
		
		resposta[0]=x;
		resposta[1]=y;
		resposta[2]=res;
		
		return resposta;
	}
	
	private void ajustaSombra(){
		
		// Each shadow height takes the smaller-magnitude distance below, from either the floor or
		// the upper layer. Side columns are checked only when that side probe overlaps their x
		// range; 1000 means not measured.
		float alturaSombra1=CollisionCalc.getDistYAbaixo(clc,rc1);
		float alturaSombra1s=CollisionCalc.getDistYAbaixo(clc,rc1_sobre);
		if(Math.abs(alturaSombra1s)<Math.abs(alturaSombra1))
			alturaSombra1=alturaSombra1s;
		
		float distXe=(
				Math.abs(cle.boxes[0].center.x-(JAtual+1)*SpriteAux.largurablocos)-
				(cle.boxes[0].half_larguraX+SpriteAux.largurablocos/2)
				);
		float distXd=(
				Math.abs(cld.boxes[0].center.x-(JAtual-1)*SpriteAux.largurablocos)-
				(cld.boxes[0].half_larguraX+SpriteAux.largurablocos/2)
				);
		float alturaSombra2=1000;
		float alturaSombra3=1000;
		float alturaSombra2s=1000;
		float alturaSombra3s=1000;
		
		if(distXe<0){
			alturaSombra2=CollisionCalc.getDistYAbaixo(cle,re1);
			alturaSombra2s=CollisionCalc.getDistYAbaixo(cle,re1_sobre);
		}
		if(distXd<0){
			alturaSombra3=CollisionCalc.getDistYAbaixo(cld,rd1);
			alturaSombra3s=CollisionCalc.getDistYAbaixo(cld,rd1_sobre);
		}
		if(Math.abs(alturaSombra2s)<Math.abs(alturaSombra2))
			alturaSombra2=alturaSombra2s;
		if(Math.abs(alturaSombra3s)<Math.abs(alturaSombra3))
			alturaSombra3=alturaSombra3s;

		
		float alturaSombrae=alturaSombra1;
		float alturaSombrad=alturaSombra1;
		float deslocXe=0.5f;
		float deslocXd=0.5f;		
		
		if(alturaSombra1!=1000||alturaSombra2!=1000||alturaSombra3!=1000){
			// If a side column lies at a different floor level than the centre, that side's shadow
			// takes its height. The split comes from x: being centred gives (2.5 + 0)/5 = 0.5.
			if(alturaSombra2!=1000&&Math.floor(alturaSombra2)!=Math.floor(alturaSombra1)){//gruda */lado direito
				alturaSombrae=alturaSombra2;
				
				float deltinha=(posjPCT.x-((JAtual+1)*SpriteAux.largurablocos-SpriteAux.largurablocos/2));
				deslocXe=(2.5f+deltinha)/5.0f;
				deslocXd=1.0f-deslocXe;

			}else
				if(alturaSombra3!=1000&&Math.floor(alturaSombra3)!=Math.floor(alturaSombra1)){//Gruda */lado esquerdo
					alturaSombrad=alturaSombra3;

					float deltinha=((JAtual-1)*SpriteAux.largurablocos+SpriteAux.largurablocos/2-posjPCT.x);
					
					deslocXd=(2.5f+deltinha)/5.0f;
					deslocXe=1.0f-deslocXd;
				}
		}
		
		// The shadow shrinks with distance, as 1 - |h|/10 with a floor of 0.1. For example, h = 4
		// gives 0.6.
		float distPSombrae=1.0f-Math.abs(alturaSombrae/10.0f);
		if(distPSombrae<0.1)
			distPSombrae=0.1f;
		float distPSombrad=1.0f-Math.abs(alturaSombrad/10.0f);
		if(distPSombrad<0.1)
			distPSombrad=0.1f;

		SimpleVector cent=clc.boxes[0].center;
		
		sombrae.clearTranslation();
		sombrae.translate(cent);
		sombrae.translate(1.25f,1.39f,2.0f);
		MRenderer.mySombraShadere.setUniform("altura", alturaSombrae);
		MRenderer.mySombraShadere.setUniform("deslcX", deslocXe);
		MRenderer.mySombraShadere.setUniform("scale", distPSombrae);
		
		sombrad.clearTranslation();
		sombrad.translate(cent);
		sombrad.translate(-1.25f,1.39f,2.0f);
		MRenderer.mySombraShaderd.setUniform("altura", alturaSombrad);
		MRenderer.mySombraShaderd.setUniform("deslcX", deslocXd);
		MRenderer.mySombraShaderd.setUniform("scale", distPSombrad);
	}
	
	private int IAtual=0,JAtual=0;
	private void calcIJ(){
		int I=(int) Math.floor(posjPCT.z/SpriteAux.comprimentoblocos);
		int J=(int) Math.floor((posjPCT.x+SpriteAux.largurablocos/2)/SpriteAux.largurablocos);
		
		if((I!=IAtual)||(J!=JAtual)){

			IAtual=I;
			JAtual=J;
			centerRBs();
		}
	}
	
	private void centerRBs(){
		
		/*******CHAO********/
		PoolRigidBody.freeShape(rc1);
		PoolRigidBody.freeShape(rd1);
		PoolRigidBody.freeShape(re1);
		PoolRigidBody.freeShape(rc2);
		PoolRigidBody.freeShape(rd2);
		PoolRigidBody.freeShape(re2);
		rc1=null;
		rd1=null;
		re1=null;
		rc2=null;
		rd2=null;
		re2=null;
		
		Slot s1=Level.getSlot(IAtual,JAtual);
		lastSlot=s1;
		Slot s2=Level.getSlot(IAtual,JAtual+1);
		lastSlote=s2;
		Slot s3=Level.getSlot(IAtual,JAtual-1);
		lastSlotd=s3;
		Slot s4=Level.getSlot(IAtual+1,JAtual);
		Slot s5=Level.getSlot(IAtual+1,JAtual+1);
		Slot s6=Level.getSlot(IAtual+1,JAtual-1);
		
		float altura_blocoaux=0;

		// Reflection turns on if any slot in the current row is reflective. The mirror height is
		// the larger of its floor and upper-layer heights.
		reflect=false;
		
		if(s1!=null){
			
			rc1=PoolRigidBody.getShape(s1.plat);
			if(Textures.reflects(s1.plat_text_id)||Textures.reflects(s1.sobre_text_id)){
				reflect=true;
				altura_blocoaux=Platforms.getAltura(s1.plat);
				float alt2=Platforms.getAltura(s1.sobre);
				if(alt2>altura_blocoaux)
					altura_blocoaux=alt2;
				altura_bloco_abaixoc=-altura_blocoaux*SpriteAux.alturablocos2;
			}
			if(rc1!=null)
				rc1.setPos(JAtual*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
	
		}
		
		if(s2!=null){
			
			re1=PoolRigidBody.getShape(s2.plat);
			if(Textures.reflects(s2.plat_text_id)||Textures.reflects(s2.sobre_text_id)){
				reflect=true;
				altura_blocoaux=Platforms.getAltura(s2.plat);
				float alt2=Platforms.getAltura(s2.sobre);
				if(alt2>altura_blocoaux)
					altura_blocoaux=alt2;
				altura_bloco_abaixod=-altura_blocoaux*SpriteAux.alturablocos2;
			}
				if(re1!=null)re1.setPos((JAtual+1)*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);

		}
		
		if(s3!=null){
			
			rd1=PoolRigidBody.getShape(s3.plat);
			if(Textures.reflects(s3.plat_text_id)||Textures.reflects(s3.sobre_text_id)){
				reflect=true;
				altura_blocoaux=Platforms.getAltura(s3.plat);
				float alt2=Platforms.getAltura(s3.sobre);
				if(alt2>altura_blocoaux)
					altura_blocoaux=alt2;
				altura_bloco_abaixoe=-altura_blocoaux*SpriteAux.alturablocos2;
			}
			if(rd1!=null)
				rd1.setPos((JAtual-1)*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);

		}
		
		if(s4!=null){
				rc2=PoolRigidBody.getShape(s4.plat);
				if(rc2!=null)rc2.setPos(JAtual*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
		}
		
		if(s5!=null){
				re2=PoolRigidBody.getShape(s5.plat);
				if(re2!=null)re2.setPos((JAtual+1)*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			
		}
		
		if(s6!=null){
			
				rd2=PoolRigidBody.getShape(s6.plat);
				if(rd2!=null)rd2.setPos((JAtual-1)*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);

		}
		
		PoolRigidBody.freeShape(rc1_sobre);
		PoolRigidBody.freeShape(rd1_sobre);
		PoolRigidBody.freeShape(re1_sobre);
		PoolRigidBody.freeShape(rc2_sobre);
		PoolRigidBody.freeShape(rd2_sobre);
		PoolRigidBody.freeShape(re2_sobre);
		rc1_sobre=null;
		rd1_sobre=null;
		re1_sobre=null;
		rc2_sobre=null;
		rd2_sobre=null;
		re2_sobre=null;
		
		/*******SOBRE O CHAO********/
		if(s1!=null)
			if(s1.sobre_text_id!=Textures.invisible){
				rc1_sobre=PoolRigidBody.getShape(s1.sobre);
				if(rc1_sobre!=null)rc1_sobre.setPos(JAtual*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}
		
		if(s2!=null)
			if(s2.sobre_text_id!=Textures.invisible){
				re1_sobre=PoolRigidBody.getShape(s2.sobre);
				if(re1_sobre!=null)re1_sobre.setPos((JAtual+1)*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}
		
		if(s3!=null)
			if(s3.sobre_text_id!=Textures.invisible){
				rd1_sobre=PoolRigidBody.getShape(s3.sobre);
				if(rd1_sobre!=null)rd1_sobre.setPos((JAtual-1)*SpriteAux.largurablocos, 0, IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}
		
		if(s4!=null)
			if(s4.sobre_text_id!=Textures.invisible){
				rc2_sobre=PoolRigidBody.getShape(s4.sobre);
				if(rc2_sobre!=null)rc2_sobre.setPos(JAtual*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}
		
		if(s5!=null)
			if(s5.sobre_text_id!=Textures.invisible){
				re2_sobre=PoolRigidBody.getShape(s5.sobre);
				if(re2_sobre!=null)re2_sobre.setPos((JAtual+1)*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}
		
		if(s6!=null)
			if(s6.sobre_text_id!=Textures.invisible){
				rd2_sobre=PoolRigidBody.getShape(s6.sobre);
				if(rd2_sobre!=null)rd2_sobre.setPos((JAtual-1)*SpriteAux.largurablocos, 0, (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
			}

	}
	
	private float ang_aux=0;
	private float ang1=0;
	private float getLateralAng(float segF){
		
		int sinal=0;
		
		// Target tilt has the opposite sign to moveDir, with magnitude 10^(0.7*|dir|) - 1; for
		// |dir| = 1 that is about 4.01. Steering against the current sign runs the filter 2.5
		// times faster.
		ang_aux=moveDir*-1;

		if(ang_aux>0)
			sinal=1;
		if(ang_aux<0)
			sinal=-1;
		ang_aux=Math.abs(ang_aux);
		float segTopass=segF;
		int ang_sinal=0;
		if(ang1>0)
			ang_sinal=1;
		if(ang1<0)
			ang_sinal=-1;
		if(sinal!=0){
			if(ang_sinal!=sinal){
				segTopass=2.5f*segF;
			}
		}
		ang_aux*=0.7f;
		ang_aux=(float) Math.pow(10.0f,ang_aux);
		ang_aux-=1;
		ang_aux*=sinal;
		ang_aux=filtro1(ang_aux, segTopass);
		
		ang1=ang_aux;
		
		if(ang1<(-MAX_LAT))
			ang1=-MAX_LAT;
		if(ang1>MAX_LAT)
			ang1=MAX_LAT;
		
		return ang1;
	}
	
	private float time_prop2=0.14f;
	private float int_ant1=0,int_ant2=0;
	/**
	 * Filter constants: natural frequency 1/0.14, about 7.14, and damping 0.46.
	 */
	private float Wn=1.0f/time_prop2;
	private float E=0.46f;
	private int it_num=0;
	
	private float int_ant=0;
	
	/**
	 * One Euler integration step.
	 */
	private float integrator2(float total,float valor,float delta){
		return total+valor*delta;
	}

	/**
	 * Second-order filter: acceleration = Wn*Wn*(target - 2E/Wn*rate - value), integrated twice.
	 * The first call seeds the state and returns int_ant.
	 */
	private float filtro1(float valor,float delta){
		if(it_num==0){
			int_ant1=0;
			int_ant2=valor;
			it_num=1;
			return int_ant;
		}else{
			//W*W*trp2(valor - 2*E/W*trp1 - trp2,delta))
			float t=(valor - int_ant1*2*E/Wn - int_ant2);
			t=(Wn*Wn)*t;
			
			int_ant1=integrator2(int_ant1,t,delta);
			int_ant2=integrator2(int_ant2,int_ant1,delta);
			return int_ant2;
		}	
	}

	public void pula(int dir){
	
		// A ground jump needs vertical speed <= 8 and no jump in progress. Air jumps need a fresh
		// press; wasbotpulo still holds the previous frame here, because processa updates it after
		// this call.
		if(velocidade_altura<=8&&!pulando){
			pulando=true;
			velocidade_altura=impulso_pulo;
			ManejaEfeitos.jump();
		}else
		if(!(!allowDoubleJump&&!allowFlapJump)){
			if(!wasbotpulo){
				if(pulando){
					// Only pulando_double blocks another air jump, so flap mode, which sets
					// pulando_flap, allows one per fresh press.
					if(!pulando_double){
						dtjumpairaux2=0;
						jumpair2.setVisibility(true);
						jumpair2.clearTranslation();
						jumpair2.translate(posjPCT);
						jumpair2.translate(0, -1.2f, 0);
						if(!allowFlapJump){
							pulando_double=true;
						}else{
							pulando_flap=true;
						}
						velocidade_altura=impulso_pulo;
						ManejaEfeitos.jump();
					}
				}
			}
		}
		
	}

	/**
	 * Returns every pooled shape and restores normal jumping and turbo. The jump flags are static,
	 * so this affects every Player.
	 */
	public void reset(){
		PoolRigidBody.freeShape(rc1);
		PoolRigidBody.freeShape(rd1);
		PoolRigidBody.freeShape(re1);
		PoolRigidBody.freeShape(rc2);
		PoolRigidBody.freeShape(rd2);
		PoolRigidBody.freeShape(re2);
		rc1=null;
		rd1=null;
		re1=null;
		rc2=null;
		rd2=null;
		re2=null;	
		
		PoolRigidBody.freeShape(rc1_sobre);
		PoolRigidBody.freeShape(rd1_sobre);
		PoolRigidBody.freeShape(re1_sobre);
		PoolRigidBody.freeShape(rc2_sobre);
		PoolRigidBody.freeShape(rd2_sobre);
		PoolRigidBody.freeShape(re2_sobre);
		rc1_sobre=null;
		rd1_sobre=null;
		re1_sobre=null;
		rc2_sobre=null;
		rd2_sobre=null;
		re2_sobre=null;

		setPuloType(PULO_NORMAL);
		setTurbo(false);

	}
	
	private float pre_startY=0;
	private boolean pre_start=true;
	
	public void restart(int iToRest,int jToRest,float altura){
		
		setVelocityValues();
		
		dtmagfield=0;
		
		ManejaEfeitos.restart();
		
		// A perfect result is impossible on easy difficulty or after a checkpoint was taken.
		if(MRenderer.dificultyLvl==GameConfigs.EASE)
			perfectlevel=false;
		else{
			if(pegouCP)
				perfectlevel=false;
			else
				perfectlevel=true;	
		}

		MRenderer.completou_level=false;
		MRenderer.completou_level_perf=false;
		caiu=false;
		out_of_fuel_finaly=false;
		jumpair2.setTransparency(5);
		jumpair2.setScale(1.0f);
		jumpair2.setVisibility(false);
		finishou_total=false;
		finishou=false;
		ship.setVisibility(true);
		nave.setVisibilityChama(true);
		sombrad.setVisibility(true);
		sombrae.setVisibility(true);
		expls.setVisibility(false);
		pedragelo.setVisibility(false);
		congelou=false;
		morreu=false;
		ship_reflx.setVisibility(false);
		ship_reflx_vis=false;
		
		MRenderer.restartLvl(iToRest);
		
		release_block_lat=false;
		apoiado_lado=false;
		velocidade_frente =0.0f;
		velocidade_lado=0.0f;
		velocidade_altura=0.0f;
		moveDir=0;
		velocidade_lado_pulando=0.0f;
		dir_pulando=0;
		pulando=false;
		oof_angleaux=-1;
		out_of_fuel=false;
		magnetic_desloc=0;
		lastDir=0;
		
		boost_on=true;
		pre_start=true;
		ang_aux=0;
		ang1=0;
		pre_startY=1.5f;
		pre_start=false;
		
		
		dxaux=0;
		
		// The camera is read only after MRenderer.restartLvl, so the probes and cam2 use the
		// position that call leaves.
		cam.getPosition(poscam);

		// Column jToRest maps to x = (jToRest - 3)*largurablocos and row iToRest to z =
		// iToRest*comprimentoblocos. The probes sit 2.8 below the given height.
		clc.setPos((jToRest-3)*SpriteAux.largurablocos+0, altura-2.8f, iToRest*SpriteAux.comprimentoblocos);
		cle.setPos(1+(jToRest-3)*SpriteAux.largurablocos, altura-2.8f, iToRest*SpriteAux.comprimentoblocos);
		cld.setPos((jToRest-3)*SpriteAux.largurablocos+-1,altura-2.8f, iToRest*SpriteAux.comprimentoblocos);
		cam2.setPosition(0,poscam.y,poscam.z);
		dxaux=(jToRest-3)*SpriteAux.largurablocos;
		
		posjPCT.set(clc.boxes[0].center);
		posjPCT.y+=2.2f+pre_startY;
		
		ship.clearTranslation();
		ship.translate(posjPCT);
		ship.clearRotation();
		

		MRenderer.atualizaDistortViews(dxaux);
		MRenderer.atualizaShipViews(posjPCT.y);
		
		nave.ajustaChamas(0,dxaux,boost_on);
			
		ajustaSombra();
		calcIJ();

		// Called even when calcIJ found the same cell, so the shapes are always refetched after a
		// restart.
		centerRBs();
		
		MRenderer.resetSpecials();
	}
	
	/**
	 * Only stores the checkpoint; callers pass these values to restart.
	 */
	public void setIJToRestart(int i,int j,float altura){
		ITORestartAtual=i;
		JTORestartAtual=j;
		altura_atual=altura;
	}
	
	private void atira(int qual){
		boost_on=true;
		MRenderer.atira(posjPCT.x,posjPCT.y,posjPCT.z,qual);
		ManejaEfeitos.atira();
	}
	
	/**
	 * A nonzero value makes the jump button fire that weapon instead.
	 */
	public void setAtirador(boolean b,int qual){
		if(!b)
			atirador=0;
		else
			atirador=qual;
	}
}
