/*
 * Pools short-lived crystal fragments, each a small crystal mesh with a glow sprite, all in one
 * shared world with no side split. emite takes a node, colours it by crystal id, gives it a random
 * spin, a sideways push that alternates direction and an upward speed. processa then moves,
 * shrinks and fades it for 500 units of dt before returning it to the free list.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;

public class PoolMiniParticulas {

	private static MyParticLinkedList listafree = new MyParticLinkedList();
	private static MyParticLinkedList listaativa = new MyParticLinkedList();
	
	public static void init(){
		// Six fragments are built ahead; emite builds more when none are free.
		for(int i =0;i<6;i++){
			listafree.insert_Nodebeginning(criaParticula());
		}
	}
	/***
	 * retira todos da lista utilizada e coloca na lista disponivel
	 */
	public static void reset(){
		listaativa.reset();
		MyParticLinkedListNode partic =listaativa.getAndRemoveFirst();
		while(partic!=null){
			partic.value.clearTranslation();
			partic.gloom.clearTranslation();
			partic.value.setVisibility(false);
			partic.gloom.setVisibility(false);
			listafree.insert_Nodebeginning(partic);
			partic = listaativa.getAndRemoveFirst();
		}
	}
	
	/**
	 * Sign of the next sideways push, flipped after each emit so that successive fragments go
	 * opposite ways in x.
	 */
	private static float lastsig=1;
	/**
	 * Sizes taken in turn by index i, one per emitted fragment.
	 */
	private static float tams[] = new float[]{0.6f,0.2f,0.4f,0.6f,0.2f,0.4f};
	private static int i =0;
	/***
	 * Coloca uma particula de um cristal em alguma posicao
	 * @param x
	 * @param y
	 * @param z
	 * @param id
	 */
	public static void emite(float x,float y,float z,int id){
		
		MyParticLinkedListNode partic;
		if(listafree.size>0){
			partic = listafree.getAndRemoveFirst();
		}else{
			partic=criaParticula();
		}
		
		Object3D p = partic.value;		
		
		p.clearTranslation();
		p.translate(x, y, z);
		p.setVisibility(true);
		
		Object3D g = partic.gloom;		
		// The glow is recoloured and recompiled on every emit, since a reused node may come from a
		// crystal of another colour.
		SpriteAux.setColorGlow(g, Cristais.getColorN(id));
		g.compile(true, false);
		g.touch();
		g.clearTranslation();
		g.translate(x, y-2.5f,z);
		g.setVisibility(true);
		
		Cristais.setColor(p, Cristais.getColorN(id));

		// The sideways speed is 2 to 4 in the current direction, and the vertical speed is 9 to
		// 14.
		partic.forcax =(float) (lastsig*2*(1+Math.random()));
		partic.forcay =(float) (9+5*Math.random());
		lastsig*=-1;
		
		// i wraps after the sixth entry, so sizes repeat 0.6, 0.2, 0.4, 0.6, 0.2, 0.4.
		float scale = tams[i++];
		if(i>=6)i=0;
		p.setScale(scale);
		g.setScale(scale);
		
		p.rotateY((float)(Math.random()*Math.PI));
		p.rotateZ((float)(Math.random()*Math.PI));
		p.rotateX((float)(Math.random()*Math.PI));
		
		partic.dt=0;
		
		listaativa.insert_Nodebeginning(partic);

		p.setTransparency(10);
		
		
	}
	
	/***
	 * Processa as mini pastilhas por tempo decorrido
	 * @param dt
	 */
	public static void processa(float dt){
		if(listaativa.size>0){
			listaativa.reset();
			MyParticLinkedListNode partic =listaativa.getNextNode();
			while(partic!=null){
				partic.dt+=dt;
				Object3D p = partic.value;		

				// scale multiplies the current size each pass and applies only when the factor is
				// in (0,1], which starts at an age of 187.5; e.g. age 250 gives 0.8, and the
				// shrink compounds from pass to pass.
				float scale=(1-partic.dt/500)*1.6f;
				if(scale>0 && scale<=1)p.scale(scale);
				p.translate(partic.forcax*dt/300, -dt*partic.forcay/300, 0);
				// The glow moves by the same step so it stays with the fragment.
				partic.gloom.translate(partic.forcax*dt/300, -dt*partic.forcay/300, 0);
				
				p.rotateY((float)(dt*Math.PI/1000.0));
				p.rotateZ((float)(dt*Math.PI/1000.0));
				p.rotateX((float)(dt*Math.PI/1000.0));
				
				// forcay falls by dt/15 per pass, so a fragment starting at 12 reverses its
				// vertical direction after 180 units of dt.
				partic.forcay-=dt/15;
				
				// Transparency follows the square of the remaining life: age 250 gives 0.25 and
				// transparency 2; only the fragment fades, not its glow.
				float tr=1-partic.dt/500;
				tr*=tr;
				if(tr>=1)tr=1;
				p.setTransparency((int)(10*tr));
				
				// At an age of 500 the node's age is reset, both objects are hidden, and the node
				// returns to the free list.
				if(partic.dt>=500){
					partic.dt=0;
					p.clearTranslation();
					p.setVisibility(false);
					partic.gloom.clearTranslation();
					partic.gloom.setVisibility(false);		
					listaativa.remove_atual();
					listafree.insert_Nodebeginning(partic);
				}
				partic =listaativa.getNextNode();
			}
		}		
	}	
	
	
	/*****
	 * cria um novo objeto Modelo de mini pastilha para pool
	 */
	private static MyParticLinkedListNode criaParticula(){
		Object3D gloom = SpriteAux.criaSprite(3, 3, false);
		Object3D partic = ManejaModelos.crystal_part.cloneObject();
				
		partic.setScale(1);
		gloom.setTransparency(3);		
		
		partic.setShader(MRenderer.myMiniParticShader);
		gloom.setShader(MRenderer.myMiniParticGloomShader);
		
		MRenderer.world_chama.addObject(partic);
		MRenderer.world_chama.addObject(gloom);
		
		partic.setVisibility(false);
		partic.setTexture("crys");
		partic.setTextureMatrix(new Matrix());
		gloom.setVisibility(false);

		gloom.build(false);
		gloom.compile(true, false);
		
		SpriteAux.setColorGlow(gloom ,0);
		gloom.touch();
		// A random sort offset between 0 and 100 gives each glow its own sort offset.
		gloom.setSortOffset((float)(100*Math.random()));

		
		MyParticLinkedListNode res = new MyParticLinkedListNode(partic);	
		res.gloom=gloom;
		return res;
	}
	
	
	/***
	 * muda o shader de todos os objetos sendo utilizado
	 */
	public static void refreshShader(){
		// Both lists are covered, so fragments reused later already carry the current shaders; the
		// cursors are reset at the end.
		listaativa.reset();
		
		MyParticLinkedListNode partic ;
		partic = listaativa.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myMiniParticShader);
			partic.gloom.setShader(MRenderer.myMiniParticGloomShader);

			partic = listaativa.getNextNode();
		}
		
		listafree.reset();
		partic = listafree.getNextNode();
		while (partic!=null ) {
			partic.value.setShader(MRenderer.myMiniParticShader);
			partic.gloom.setShader(MRenderer.myMiniParticGloomShader);

			partic = listafree.getNextNode();
		}
		
		listaativa.reset();
		listafree.reset();
	}	
}
