/*
 * Pools collectible crystals in the same layout as the box pool: left and right free and active
 * lists split at x 0.1, each crystal paired with a glow object kept in a separate transparent
 * world. putCristal places and colours a node, and processa spins active crystals, retires those
 * left behind, collects those the player touches and can put the player out of fuel. reset and
 * refreshShader work over every pooled node. The node id holds the crystal type and lets setID
 * skip recolouring when the type is unchanged.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.Player;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;

public class PoolCristais {

	private static MyParticLinkedList listaCfreee = new MyParticLinkedList();
	private static MyParticLinkedList listaCfreed = new MyParticLinkedList();
	public static MyParticLinkedList listaativae = new MyParticLinkedList();
	public static MyParticLinkedList listaativad = new MyParticLinkedList();
	
	private static float distaMax= 2.5f*SpriteAux.comprimentoblocos;//distancia em z para desaparecer
	
	public static void init(){
		// Ten crystals per side are built up front; putCristal builds more only when that side's
		// free list is empty.
		for(int i =0;i<10;i++){
			listaCfreee.insert_Nodebeginning(criaCristal(true));
			listaCfreed.insert_Nodebeginning(criaCristal(false));
		}
	}
	/***
	 * retira todos da lista utilizada e coloca na lista disponivel
	 */
	public static void reset(){
		listaativae.reset();
		MyParticLinkedListNode partic =listaativae.getAndRemoveFirst();
		while(partic!=null){
			partic.value.clearTranslation();
			// Crystal and glow are separate objects, so each must be cleared and hidden on its
			// own.
			partic.gloom.clearTranslation();
			partic.value.setVisibility(false);
			partic.gloom.setVisibility(false);
			listaCfreee.insert_Nodebeginning(partic);
			partic = listaativae.getAndRemoveFirst();
		}
		
		listaativad.reset();
		partic =listaativad.getAndRemoveFirst();
		while(partic!=null){
			partic.value.clearTranslation();
			partic.gloom.clearTranslation();
			partic.value.setVisibility(false);
			partic.gloom.setVisibility(false);
			listaCfreed.insert_Nodebeginning(partic);
			partic = listaativad.getAndRemoveFirst();
		}		
		
		listaativae.clear();
		listaativad.clear();
	}
	
	/***
	 * Coloca um cristal de id na posicao desejada
	 * @param x
	 * @param y
	 * @param z
	 * @param id
	 */
	public static void putCristal(float x,float y,float z,int id){
		boolean esq=true;
		if(x>0.1f)esq=false;
		MyParticLinkedList listafree;
		if(esq)listafree=listaCfreee;
		else listafree=listaCfreed;
		
		MyParticLinkedListNode partic;
		if(listafree.size>0){
			partic = listafree.getAndRemoveFirst();
		}else{
			partic=criaCristal(esq);
		}
		
		Object3D p = partic.value;		
		
		p.clearTranslation();
			
		partic.gloom.clearTranslation();
		// The glow is moved to the spot, then turned by r and shifted by -4r in x; e.g. x = 10
		// gives r ≈ 0.126 rad and a shift of about -0.50, so glows away from the centre are turned
		// and pulled back toward x = 0.
		partic.gloom.translate(x, y, z);
		partic.gloom.clearRotation();
		float r =(float)(x*0.004*Math.PI);
		partic.gloom.rotateY(r);
		partic.gloom.translate(-4*r, 0, 0);
		partic.gloom.setVisibility(true);
		
		// The colour is set before the crystal is shown; setID does nothing when the node already
		// has this id.
		setID(id, partic);
		
		p.translate(x, y, z);
		p.setVisibility(true);
		
		partic.x=x;
		partic.y=y;
		partic.z=z;
		
		if(esq)listaativae.insert_Nodebeginning(partic);
		else listaativad.insert_Nodebeginning(partic);
		
	}
	
	/***
	 * Processa as cristais por tempo decorrido e pela posicao do player
	 * @param dt
	 * @param player
	 */
	public static void processa(float dt,Player player){
		processa(dt, player, listaCfreee, listaativae);
		processa(dt, player, listaCfreed, listaativad);
	}
	/***
	 * Processa as cristais por tempo decorrido e pela posicao do player
	 * @param dt
	 * @param player
	 */
	private static void processa(float dt,Player player,MyParticLinkedList listaCfree,MyParticLinkedList listaativa){
		if(listaativa.size>0){
			listaativa.reset();
			MyParticLinkedListNode partic =listaativa.getNextNode();
			while(partic!=null){
				Object3D p = partic.value;
				
				// Spins by π radians per 1000 units of dt around both Y and Z; a dt of 16 turns
				// about 0.05 rad per pass.
				p.rotateY((float)(dt*Math.PI/1000.0));
				p.rotateZ((float)(dt*Math.PI/1000.0));
				
				SimpleVector posP =player.posjPCT;
				float zaux=posP.z-distaMax;
				// Same retire rule as for boxes, with the glow hidden along with the crystal.
				if(zaux>partic.z){
					p.clearTranslation();
					p.setVisibility(false);
					if(partic.gloom!=null){
						partic.gloom.clearTranslation();
						partic.gloom.setVisibility(false);
					}
					
					listaativa.remove_atual();
					listaCfree.insert_Nodebeginning(partic);						
				}else{
					float dist_player = (float) Math.sqrt((posP.x-partic.x)*(posP.x-partic.x)+(posP.y-partic.y)*(posP.y-partic.y)+(posP.z-partic.z-2)*(posP.z-partic.z-2));
					//Verifica colisao com personagem
					float distY=Math.abs(posP.y-partic.y);
					// Collection needs the 3D distance (with the same 2-unit z offset as boxes)
					// within 4 and a vertical gap of at most 2, and is refused while the player is
					// out of fuel.
					if(dist_player<=4){
						if(distY<=2 && !MRenderer.player.out_of_fuel){
									
							p.clearTranslation();							
							p.setVisibility(false);
							if(partic.gloom!=null){
								partic.gloom.clearTranslation();
								partic.gloom.setVisibility(false);
							}			

							listaativa.remove_atual();
							// The node is taken off the active list before getCrystal is called,
							// then returned to the free list of its side.
							MRenderer.getCrystal(partic.id,partic.x, partic.y, partic.z);
							listaCfree.insert_Nodebeginning(partic);
						}
					}else if(Cristais.isToGetCrystal(partic.id) && posP.z - partic.z>3)MRenderer.player.out_of_fuel(1);

				}				
				partic =listaativa.getNextNode();
			}
		}		
	}
	
	private static void setID(int id, MyParticLinkedListNode partic){
		// Because of this comparison the recolour, the glow's recompile and touch run only on a
		// change of type; a reused node of the same type keeps its colours.
		if(partic.id!=id){
			int color = Cristais.getColorN(id);
			Cristais.setColor(partic.value, color);
			partic.id=id;
			
			SpriteAux.setColorGlow(partic.gloom, color);
			partic.gloom.compile(true, false);
			partic.gloom.touch();
		}
	}
	
	/*****
	 * cria um novo objeto Modelo de cristal para pool
	 */
	private static MyParticLinkedListNode criaCristal(boolean esq){
		Object3D partic = ManejaModelos.crystal.cloneObject();
		// The glow clone goes into the transparent world of its side, the crystal into the other
		// world of that side.
		Object3D gloom = ManejaModelos.crystal_gloom.cloneObject();
				
		
		partic.setShader(MRenderer.myCrystalTransShader);
		
		gloom.setShader(MRenderer.myCrystalGloomTransShader);
		
		if(esq){
			MRenderer.cristaisWorld_e.addObject(partic);
			MRenderer.cristaisWorld_e_transp.addObject(gloom);
		}else{
			MRenderer.cristaisWorld_d.addObject(partic);
			MRenderer.cristaisWorld_d_transp.addObject(gloom);
		}
		gloom.build(false);
		gloom.compile(true, false);

		partic.build(false);
		partic.compile(true, false);
		
		SpriteAux.setColorGlow(gloom ,0);
		gloom.touch();
		partic.setVisibility(false);
		partic.setTransparency(-1);
		gloom.setVisibility(false);
		// The crystal is made opaque with -1, while the glow uses transparency 5.
		gloom.setTransparency(5);
		
		partic.setTextureMatrix(new Matrix());
		
		MyParticLinkedListNode res = new MyParticLinkedListNode(partic);	
		
		res.aux=esq;
		res.gloom=gloom;
		
		// Gives each new node type 3 and the matching colours, unless its id already equals 3.
		setID(3, res);

		return res;
	}
	
	/***
	 * muda o shader de todos os objetos sendo utilizado
	 */
	public static void refreshShader(){
		refreshShader(listaativae, listaCfreee);
		refreshShader(listaativad, listaCfreed);
	}
	private static void refreshShader(MyParticLinkedList listaativa,MyParticLinkedList listaCfree){
		// Free nodes are updated as well, with both the crystal and glow shaders, so reused
		// crystals need no further change.
		listaativa.reset();
		
		MyParticLinkedListNode partic ;
		partic = listaativa.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myCrystalTransShader);
			partic.gloom.setShader(MRenderer.myCrystalGloomTransShader);
			
			partic = listaativa.getNextNode();
		}
		
		listaCfree.reset();
		partic = listaCfree.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myCrystalTransShader);
			partic.gloom.setShader(MRenderer.myCrystalGloomTransShader);
			partic = listaCfree.getNextNode();
		}
		
		listaativa.reset();
		listaCfree.reset();
	}	
}
