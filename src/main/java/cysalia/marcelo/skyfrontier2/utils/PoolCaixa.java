/*
 * Pools the boxes the player can hit or shoot, with separate free and active lists for the left
 * side (x up to 0.1) and the right side, each side tied to its own render world. putCaixa takes a
 * node from a free list, places and styles it, and puts it on the active list of the same side.
 * processa and acertoutiro walk the active lists to retire boxes left behind, react to player
 * contact and apply shot damage, returning nodes to the free list of their side. reset sends every
 * active node back, and refreshShader reapplies the current shader to all pooled boxes.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.Player;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;

public class PoolCaixa {

	/**
	 * A node never changes sides, because criaCaixa adds its Object3D to the world of one side
	 * only.
	 */
	private static MyParticLinkedList listaCfreee = new MyParticLinkedList();
	private static MyParticLinkedList listaCfreed = new MyParticLinkedList();
	public static MyParticLinkedList listaativae = new MyParticLinkedList();
	public static MyParticLinkedList listaativad = new MyParticLinkedList();
	
	/**
	 * Boxes whose z falls more than this distance below the player's z are retired in processa.
	 */
	private static float distaMax=2.5f*SpriteAux.comprimentoblocos;//distancia em z para desaparecer
	
	public static void init(){
		// Ten boxes per side are built up front; putCaixa builds more only when that side's free
		// list is empty.
		for(int i =0;i<10;i++){
			listaCfreee.insert_Nodebeginning(criaCaixa(true));
			listaCfreed.insert_Nodebeginning(criaCaixa(false));
		}
	}
	/***
	 * retira todos da lista utilizada e coloca na lista disponivel
	 */
	public static void reset(){
		listaativae.reset();
		// Each node taken off is cleared of its position and hidden before it goes back to the
		// free list of the same side.
		MyParticLinkedListNode partic =listaativae.getAndRemoveFirst();
		while(partic!=null){
			partic.value.clearTranslation();
			partic.value.setVisibility(false);
			listaCfreee.insert_Nodebeginning(partic);
			partic = listaativae.getAndRemoveFirst();
		}
		
		listaativad.reset();
		partic =listaativad.getAndRemoveFirst();
		while(partic!=null){
			partic.value.clearTranslation();
			partic.value.setVisibility(false);
			listaCfreed.insert_Nodebeginning(partic);
			partic = listaativad.getAndRemoveFirst();
		}		
		
		listaativae.clear();
		listaativad.clear();
	}
	
	/***
	 * Coloca uma caixa de id na posicao desejada
	 * @param x
	 * @param y
	 * @param z
	 * @param id
	 */
	public static void putCaixa(float x,float y,float z,int id){
		boolean esq=true;
		// Example: x = 0.1 stays on the left lists, while x = 0.2 goes to the right ones.
		if(x>0.1f)esq=false;
		MyParticLinkedList listafree;
		if(esq)listafree=listaCfreee;
		else listafree=listaCfreed;
		
		MyParticLinkedListNode partic;
		if(listafree.size>0){
			partic = listafree.getAndRemoveFirst();
		}else{
			partic=criaCaixa(esq);
		}
		
		Object3D p = partic.value;
		
		// A reused node still carries the transform from its previous use, so rotation and
		// translation are cleared first.
		p.clearRotation();
		p.clearTranslation();
		p.translate(x, y, z);
		p.setVisibility(true);
		
		if(Cristais.isCaixaFraca(id)){
			// The angle depends only on the position, so a weak box at a given spot always gets
			// the same tilt; Java's % keeps the sign of the product, so the angle lies in (-π/6,
			// π/6).
			float t=(float) ((x+100)*(y+10)*z%(Math.PI/6.0));
			p.rotateY(t);
		}
		
		partic.x=x;
		partic.y=y;
		partic.z=z;
		
		if(esq)listaativae.insert_Nodebeginning(partic);
		else listaativad.insert_Nodebeginning(partic);
		
		// The node id holds the box's hit state: metal boxes start at 4 and show texture cell 0,
		// weak boxes start at 0, and any other box gets 10 and the cell from its colour; processa
		// and acertoutiro read these values.
		if(id==Cristais.CaixaMetal ||id==Cristais.CaixaMetals){
			partic.id=4;
			partic.value.setTexture("caixa2");
			partic.value.touch();
			changeTextPos(partic.value, 0);	
		}else{
			if(Cristais.isCaixaFraca(id))partic.id=0;
			else partic.id=10;
			partic.value.setTexture("caixa1");
			partic.value.touch();
			changeTextPos(partic.value, Cristais.getCaixaColor(id));	

		}
		
	}
	
	/***
	 * Processa as caixas por tempo decorrido e pela posicao do player
	 * @param dt
	 * @param player
	 */
	public static void processa(float dt,Player player){
		processa(dt, player, listaCfreee, listaativae);
		processa(dt, player, listaCfreed, listaativad);
	}
	/***
	 * Processa as caixas por tempo decorrido e pela posicao do player
	 * @param dt
	 * @param player
	 */
	private static void processa(float dt,Player player,MyParticLinkedList listaCfree,MyParticLinkedList listaativa){		
		if(listaativa.size>0){
			listaativa.reset();
			MyParticLinkedListNode partic =listaativa.getNextNode();
			while(partic!=null){
				Object3D p = partic.value;			

				SimpleVector posP =player.posjPCT;
				float zaux=posP.z-distaMax;
				// A box is retired once its z is below the player's z minus distaMax, and its node
				// returns to this side's free list.
				if(zaux>partic.z){
					p.clearTranslation();
					p.setVisibility(false);
					listaativa.remove_atual();
					listaCfree.insert_Nodebeginning(partic);						
				}else{//Verifica colisao com personagem
					// The z term is zero when the box is 2 units below the player's z, so contact
					// is a sphere of radius 3 around that point.
					float dist = (float) Math.sqrt((posP.x-partic.x)*(posP.x-partic.x)+(posP.y-partic.y)*(posP.y-partic.y)+(posP.z-partic.z-2)*(posP.z-partic.z-2));
					if(dist<=3){
						// Boxes with id 0 or 1 break on contact; harder ones stay and only report
						// the hit, and only while the player is alive.
						if(partic.id<=1){
							p.clearTranslation();
							p.setVisibility(false);
							listaativa.remove_atual();
							listaCfree.insert_Nodebeginning(partic);
							MRenderer.bateuCaixa(partic.x, partic.y, partic.z, false);
						}else{
							if (!player.morreu) {
								if(partic.id!=10){
									// For ids 2 to 4 this shows cell 4-(id-1): id 4 shows cell 1,
									// id 3 shows cell 2, id 2 shows cell 3; boxes with id 10 keep
									// their colour cell.
									changeTextPos(partic.value, 4-(partic.id-1));
								}
								MRenderer.bateuCaixa(partic.x, partic.y, partic.z, true);
							}
						}
					}
				}
				
				partic =listaativa.getNextNode();
			}
		}		
	}
	
	public static boolean acertoutiro(float x,float y,float z, int qual){
		boolean res = false;
		// putCaixa splits sides at x 0.1 and a shot reaches 2.5 in x, so a shot within 2.5 of the
		// split looks on both sides.
		if(x<=2.6f){//esquerda
			res=acertoutiro(x, y, z, listaCfreee, listaativae, qual);	
		}
		// The right side is searched only when the left side found no hit, so one shot damages at
		// most one box.
		if(!res && x>-2.4f){//direita
			res=acertoutiro(x, y, z, listaCfreed, listaativad, qual);
		}
		return res;
	}
	
	/***
	 * Verifica colisao com tudo
	 * @param listaativa
	 * @param x
	 * @param y
	 * @param z
	 */
	private static boolean acertoutiro(float x,float y,float z,MyParticLinkedList listaCfree,MyParticLinkedList listaativa,int qual){
		
		boolean found=false;
		
		if(listaativa.size>0){
			listaativa.reset();
			MyParticLinkedListNode partic =listaativa.getNextNode();
			while(partic!=null){
				Object3D p = partic.value;
				float distz=Math.abs(z-partic.z);
				// A hit needs the shot within 3 units of the box in z and y and within 2.5 in x.
				if(distz<=3){
					float disty=Math.abs(y-partic.y);
					if(disty<=3){
						float distx=Math.abs(x-partic.x);
						if(distx<=2.5){
							// Damage trace: ids 10 and 0 both end at -1 and break on one shot; a
							// metal box at 4 drops to 2 when dificultyLvl is below 4 and to 3
							// otherwise, so it takes three or four shots, showing cell 4-id after
							// each hit it survives.
							if(partic.id==10)partic.id=0;
							if(partic.id==4 && MRenderer.dificultyLvl < 4){
								partic.id--;
							}
							partic.id--;
							if(partic.id>0){
								changeTextPos(partic.value, 4-(partic.id));
								
							}else{
								p.clearTranslation();
								p.setVisibility(false);
								listaativa.remove_atual();
								listaCfree.insert_Nodebeginning(partic);
								MRenderer.destruiuCaixa(partic.x, partic.y, partic.z);
						
							}
							// Returning at the first hit leaves the other boxes untouched, even
							// where several boxes overlap the shot.
							return true;
						}
					}
				}
				partic =listaativa.getNextNode();
			}
			
		}		
	
		return found;
	}

	
	/**
	 * Writes only entries (0,0) and (1,1) of the object's texture matrix: pos 0 sets 0 and 0, pos
	 * 1 sets 0.5 and 0, pos 2 sets 0 and 0.5, pos 3 sets 0.5 and 0.5; any other pos leaves the
	 * matrix as it was.
	 */
	private static void changeTextPos(Object3D obj,int pos){//0,1,2,3
		 Matrix m = obj.getTextureMatrix();
		 if(pos==0){
			 m.set(0, 0, 0);			 
			 m.set(1, 1, 0);
		 }
		 if(pos==1){
			 m.set(0, 0, 0.5f);		 
			 m.set(1, 1, 0);
		 }
		 if(pos==2){
			 m.set(0, 0, 0.0f);			 
			 m.set(1, 1, 0.5f);
		 }
		 if(pos==3){
			 m.set(0, 0, 0.5f);			 
			 m.set(1, 1, 0.5f);
		 }
		 
	}
	
	/*****
	 * cria um novo objeto Modelo de caixa para pool
	 */
	private static MyParticLinkedListNode criaCaixa(boolean esq){
		// Each box is a clone of the shared model, placed in the world of its side; aux records
		// that side.
		Object3D partic = ManejaModelos.caixa.cloneObject();
		
		partic.setTransparency(-1);	
		partic.setShader(MRenderer.myBasicStaticTransShader);
		
		if(esq)MRenderer.caixaWorld_e.addObject(partic);
		else MRenderer.caixaWorld_d.addObject(partic);
		partic.build(false);
		partic.compile(true, false);
		partic.setVisibility(false);	
		// A separate Matrix per box lets changeTextPos change one box's texture cell without
		// touching the others.
		partic.setTextureMatrix(new Matrix());
		
		MyParticLinkedListNode res = new MyParticLinkedListNode(partic);	
		res.aux=esq;
		
		return res;
	}
	/***
	 * muda o shader de todos os objetos sendo utilizado
	 */
	public static void refreshShader(){
		refreshShader(listaativae, listaCfreee);
		refreshShader(listaativad, listaCfreed);
	}
	/**
	 * Free nodes get the shader as well, so boxes reused later already carry the current one; both
	 * list cursors are reset at the end.
	 */
	private static void refreshShader(MyParticLinkedList listaativa,MyParticLinkedList listaCfree){
		listaativa.reset();
		
		MyParticLinkedListNode partic ;
		partic = listaativa.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myBasicStaticTransShader);

			partic = listaativa.getNextNode();
		}
		
		listaCfree.reset();
		partic = listaCfree.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myBasicStaticTransShader);
			
			partic = listaCfree.getNextNode();
		}
		
		listaativa.reset();
		listaCfree.reset();
	}	
}
