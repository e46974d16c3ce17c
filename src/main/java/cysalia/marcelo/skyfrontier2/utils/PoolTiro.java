/*
 * Pools shot sprites as linked-list nodes that move between a free list and an active list instead
 * of being created and discarded. init fills the free list with six hidden sprites. atira takes a
 * node, places it and makes it active. processa, given elapsed time, moves every active shot along
 * z and tests it against the level grid cell it is in. A shot goes back to the free list on a wall
 * hit, a confirmed box hit or after 540 time units. reset and refreshShader walk the lists to hide
 * every shot or to reapply the shader.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;
import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;
import cysalia.marcelo.skyfrontier2.level.Level;

import java.util.ArrayList;

public class PoolTiro {
	
	/**
	 * Hidden nodes ready for reuse; atira moves them to listaativa, and processa and reset move
	 * them back.
	 */
	private static MyParticLinkedList listafree=new MyParticLinkedList();
	private static MyParticLinkedList listaativa=new MyParticLinkedList();
	
	public static void init(){
		for(int i=0;i<6;i++){
			listafree.insert_Nodebeginning(criaParticula());
		}
	}
	
	public static void reset(){
		listaativa.reset();
		// Taking from the head until null moves every active node to the free list and hides each
		// one.
		MyParticLinkedListNode partic=listaativa.getAndRemoveFirst();
    	while(partic!=null){
    		partic.value.setVisibility(false);
    		listafree.insert_Nodebeginning(partic);
    		partic=listaativa.getAndRemoveFirst();
    	}
	}
	
	public static void atira(float x,float y,float z,int qual){
		MyParticLinkedListNode partic;
		if(listafree.size>0){
			partic=listafree.getAndRemoveFirst();
		}else{
			// An empty pool grows: the new node later returns to the free list, so the pool ends
			// up as large as the most shots alive at once.
			partic=criaParticula();
		}
		Object3D p=partic.value;
		p.clearTranslation();
		// Speed comes from the player's speed limit plus 80, read when the shot is fired, so the
		// shot is faster than the player's top speed.
		partic.forcax=MRenderer.player.VELOC_LIMITE+80;
		partic.x=x;
		// The shot starts 3 units up, since jPCT's y axis points down.
		partic.y=y-3;
		partic.z=z;
		p.translate(partic.x,partic.y,partic.z);
		p.setVisibility(true);
		// dt is the shot's age, checked against 540 in processa.
		partic.dt=0;
		partic.id=qual;
		listaativa.insert_Nodebeginning(partic);
	}
	
	public static void processa(float dt){
		if(listaativa.size>0){
			listaativa.reset();
			MyParticLinkedListNode partic=listaativa.getNextNode();
			while(partic!=null){
				partic.dt+=dt;
				Object3D p=partic.value;
				// dt is scaled by 0.001, so forcax is distance per 1000 dt units: forcax 200 with
				// dt 16 gives dZ 3.2.
				float dZ=partic.forcax*dt*0.001f;
				p.translate(0,0,dZ);
				partic.z+=dZ;
				// level grid cell the shot is currently in
				int i=(int)Math.floor(partic.z/SpriteAux.comprimentoblocos);
				// x is shifted by half a block so block centres fall mid-cell, then offset by 3.
				// x=0 gives floor(0.5)+3 = 3, the middle of the 7 columns, and x=largurablocos
				// gives 4.
				int j=(int)Math.floor((partic.x+SpriteAux.largurablocos/2)/SpriteAux.largurablocos)+3;
				ArrayList<Slot[]> level_atual=Level.level_atual;
				// Shots outside the level's rows or its 7 columns skip the collision test and only
				// age.
				if(i>=0 && i<level_atual.size()){
		    		Slot slr[]=level_atual.get(i);
		    		if(j>=0 && j<7){
		    			Slot sl=slr[j];
		    			if(sl!=null){
		    				// Platform height in block units, scaled to world units; the shot hits
		    				// the platform when its height lies between 0 and this value.
		    				float alt1=Platforms.getAltura(sl.plat);
		    	    		alt1*=SpriteAux.alturablocos2;
		    	    		
		    	    		boolean verificatunel=false;
		    	    		float alt2=Platforms.getAltura(sl.sobre);
		    	    		// Only an overhead piece taller than 1 block unit forms a tunnel wall,
		    	    		// spanning from alturablocos2 up to alt2.
		    	    		if(alt2>1){
		    	    			verificatunel=true;
		    	    			alt2*=SpriteAux.alturablocos2;
		    	    		}
		    	    		
		    	    		// Height is -y because y grows downward.
		    	    		float alttiro=-partic.y;
		    	    		boolean tirobateuparede=false;
		    	    		
		    	    		if(verificatunel && alttiro>=SpriteAux.alturablocos2 && alttiro<=alt2){
		    	    			tirobateuparede=true;
		    	    		}
		    	    		
		    	    		if(alttiro>=0 && alttiro<=alt1){
		    	    			tirobateuparede=true;
		    	    		}
		    	    		
		    	    		// Setting dt to 0 here keeps the age check below from freeing the same
		    	    		// node a second time.
		    	    		if(tirobateuparede){
		    	    			partic.x=0;
		    	    			partic.y=0;
		    	    			partic.z=0;
		    					partic.dt=0;
		    					p.clearTranslation();
		    					p.setVisibility(false);
		    					listaativa.remove_atual();
		    					listafree.insert_Nodebeginning(partic);
		    	    		}else if(Cristais.isCaixa(sl.item)){
		    	    			// The box pool decides the hit from the exact position and the
		    	    			// shot's id; on false the shot keeps flying.
		    	    			if(PoolCaixa.acertoutiro(partic.x,partic.y,partic.z,partic.id)){
		    			    		partic.x=0;
		    		    			partic.y=0;
		    		    			partic.z=0;
		    						partic.dt=0;
		    						p.clearTranslation();
		    						p.setVisibility(false);
		    						listaativa.remove_atual();
		    						listafree.insert_Nodebeginning(partic);
		    			    	}
		    	    		}
		    			}
		    		}
				}
				
				
				// Shots expire after 540 accumulated dt units even when nothing was hit.
				if(partic.dt>=540){
					partic.dt=0;
					p.clearTranslation();
					p.setVisibility(false);
					listaativa.remove_atual();
					listafree.insert_Nodebeginning(partic);
				}
				partic=listaativa.getNextNode();
			}
		}
	}
	
	private static MyParticLinkedListNode criaParticula(){
		// The quarter turn about X is baked into the mesh, so clearRotation leaves the baked shape
		// while later transforms start from identity. Culling is off so both faces draw.
		Object3D partic=SpriteAux.criaSprite(0.2f,3,false);
		partic.rotateX((float)Math.PI/2.0f);
		partic.rotateMesh();
		partic.clearRotation();
		partic.setCulling(false);
		partic.setShader(MRenderer.myMiniParticGloomShader);
		// Each sprite is added to the world once and only hidden or shown afterwards.
		MRenderer.world_player.addObject(partic);
		partic.setVisibility(false);
		return new MyParticLinkedListNode(partic);
	}
	
	/**
	 * Puts MRenderer's current shader on every pooled sprite, active and free. The final reset
	 * calls rewind both lists so later traversals start at the head.
	 */
	public static void refreshShader(){
		listaativa.reset();
		MyParticLinkedListNode partic=listaativa.getNextNode();
    	while(partic!=null){
    		Object3D p=partic.value;
    		p.setShader(MRenderer.myMiniParticGloomShader);
    		partic=listaativa.getNextNode();
    	}
    	listafree.reset();
    	partic=listafree.getNextNode();
    	while(partic!=null){
    		Object3D p=partic.value;
    		p.setShader(MRenderer.myMiniParticGloomShader);
    		partic=listafree.getNextNode();
    	}
    	listaativa.reset();
    	listafree.reset();
	}

}
