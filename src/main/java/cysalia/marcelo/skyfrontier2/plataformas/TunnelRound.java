/*
 * Builds six tunnel pieces from flat sprite cells and hands out copies of them. init calls
 * criaTunnel once for each combination of front face and wall flags it uses, and saves the
 * ambient-occlusion array that each call leaves in tunnelAosAux. getMyObject maps the caller's
 * three flags to one of those pieces and fills the given holder with a clone of its mesh and its
 * AO array. init must run before getMyObject, or the stored fields are still null.
 */
package cysalia.marcelo.skyfrontier2.plataformas;

import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.myObject3D;

public class TunnelRound {	

	/**
	 * Each tunnelN is paired by number with tunnelN_oas, and both must come from the same
	 * criaTunnel call.
	 */
	private static Object3D tunnel1;
	private static float[] tunnel1_oas;
	private static Object3D tunnel2;
	private static float[] tunnel2_oas;
	private static Object3D tunnel3;
	private static float[] tunnel3_oas;
	private static Object3D tunnel4;
	private static float[] tunnel4_oas;
	private static Object3D tunnel5;
	private static float[] tunnel5_oas;
	private static Object3D tunnel6;
	private static float[] tunnel6_oas;
	/**
	 * Output channel of criaTunnel: each call replaces it with a new array, so arrays already
	 * saved into the tunnelN_oas fields are not overwritten.
	 */
	private static float[] tunnelAosAux;
	/**
	 * Copied once when this class initializes, so later changes to the SpriteAux values are not
	 * seen here.
	 */
	private static float largurablocos = SpriteAux.largurablocos;
	private static float comprimentoblocos = SpriteAux.comprimentoblocos;
	
	public static void init() {
		
		// Arguments are frente, esq, dir. So tunnel1 has the front face and the dir wall, tunnel2
		// front and esq, tunnel3 dir only, tunnel4 esq only, tunnel5 all three, and tunnel6 both
		// walls without the front face. Each save of tunnelAosAux must come right after its own
		// call, before the next call replaces it.
		tunnel1 = criaTunnel(true, false, true,0,0);
		tunnel1_oas = tunnelAosAux;
		tunnel2 = criaTunnel(true, true, false,0,0);
		tunnel2_oas = tunnelAosAux;
		tunnel3 = criaTunnel(false, false, true,0,0);
		tunnel3_oas = tunnelAosAux;
		tunnel4 = criaTunnel(false, true, false,0,0);
		tunnel4_oas = tunnelAosAux;
		tunnel5 = criaTunnel(true, true, true,0,0);
		tunnel5_oas = tunnelAosAux;
		tunnel6 = criaTunnel(false, true, true,0,0);
		tunnel6_oas = tunnelAosAux;
	}
	/**
	 * The flag order here is frente, dir, esq, unlike criaTunnel's frente, esq, dir. The mesh is a
	 * fresh clone on every call. oas is assigned by reference, so every clone of a variant shares
	 * one array, and writing into it affects all of them.
	 */
	public static myObject3D getMyObject(myObject3D res, boolean frente, boolean dir, boolean esq) {
		
		if (frente) {
			// With frente set, dir alone gives tunnel1. esq alone, or neither wall flag, falls to
			// the last else and gives tunnel2.
			if (dir && esq) { res.obj = tunnel5.cloneObject(); res.oas = tunnel5_oas; }
			else if (dir) { res.obj = tunnel1.cloneObject(); res.oas = tunnel1_oas; }
			else { res.obj = tunnel2.cloneObject(); res.oas = tunnel2_oas; }
		} else {
			// Same choice without the front face. dir alone gives tunnel3, and esq alone or
			// neither gives tunnel4.
			if (dir && esq) { res.obj = tunnel6.cloneObject(); res.oas = tunnel6_oas; }
			else if (dir) { res.obj = tunnel3.cloneObject(); res.oas = tunnel3_oas; }
			else { res.obj = tunnel4.cloneObject(); res.oas = tunnel4_oas; }
		}
		return res;
	}
	/**
	 * Adds cells to res in a fixed order: the optional front block, two horizontal sets that are
	 * always built, then the optional dir and esq wall blocks. Each cell's AO values go into the
	 * slot range chosen by natual. idlinha and idcoluna are only passed through to setTexture.
	 */
	private static Object3D criaTunnel(boolean frente, boolean esq, boolean dir, int idlinha, int idcoluna) {
		// The two horizontal sets always add 14 cells, and each flag adds seven more. For example,
		// frente plus dir gives 14+7+7 = 28 cells, room for 56 triangles, and 28*24 = 672 AO
		// floats.
		int t = 14;
		Object3D res;
		float alt1;
		float alt2;
		int natual;
		
		// These increments must match the number of cells each block below adds. If a block gains
		// a cell without updating t, the mesh and the AO array are too small.
		if (frente) t += 7;
		if (esq) t += 7;
		if (dir) t += 7;
		res = new Object3D(t * 2);
		tunnelAosAux = new float[t * 8 * 3];
		// Cells that never get a setAOValues call keep 1.0 in all their slots.
		for (int i = 0; i < tunnelAosAux.length; i++) tunnelAosAux[i] = 1.0f;
		// Index of the next cell. It must advance after every addCell, even when no AO is set, so
		// each AO entry stays aligned with the order of cells in res.
		natual = 0;
		// Splits the block width into 14 units across x, from -7 to 7. For example, largurablocos
		// = 14 gives tambase 1, alt1 3 and alt2 2, and the values below use that scale.
		float tambase = largurablocos / 14f;// tamanho base do tunel
		alt1 = 3.0f * tambase;
		alt2 = 2.0f * tambase;		
				
		Object3D px;
		// criar dentro do tunel (frente...)
		if (frente) {
	
			// Seven cells at the front edge, z = -comprimentoblocos/2, mirrored in x. At ±6.5 they
			// are 3 high and span y 0 to -3. At ±5.5 they span -3 to -5, and at ±4.5 they span -5
			// to -6. Last is an 8-wide piece from x -4 to 4 spanning -6 to -7. jPCT's y axis
			// points down, so these negative offsets stack upward.
			px= SpriteAux.criaSprite(tambase, 3.0f * tambase, false);		
			px.translate(-6.5f * tambase, -0.5f * alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);			
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.5f, natual);
			natual++;
			px= SpriteAux.criaSprite(tambase, 3.0f * tambase, false);		
			px.translate(6.5f * tambase, -0.5f * alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);			
			// The literal 1 equals natual here, because the front block always starts at cell 0.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.5f, 1);
			natual++;
			px= SpriteAux.criaSprite(tambase, alt2, false);		
			px.translate(-5.5f * tambase, -0.5f * alt2 - alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			// This cell and the next four get no AO call, so they keep the 1.0 fill.
			SpriteAux.addCell(px, res);		
			natual++;
			px= SpriteAux.criaSprite(tambase, alt2, false);		
			px.translate(5.5f * tambase, -0.5f * alt2 - alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);			
			natual++;
			px= SpriteAux.criaSprite(tambase, tambase, false);		
			px.translate(-4.5f * tambase, -0.5f * tambase - alt2 - alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);			
			natual++;
			px= SpriteAux.criaSprite(tambase, tambase, false);		
			px.translate(4.5f * tambase, -0.5f * tambase - alt2 - alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);			
			natual++;
			px= SpriteAux.criaSprite(8.0f * tambase, tambase, false);		
			px.translate(0.0f, -0.5f * tambase - tambase - alt2 - alt1, -comprimentoblocos/2.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,1);			
			SpriteAux.addCell(px, res);		
			natual++;
		}		
		// criar base (ex)
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		// First horizontal set, turned +π/2 about X. It has edge pairs at x ±6.5, ±5.5 and ±4.5,
		// at heights -3, -5 and -6 units, plus an 8-wide centre at -7. Negative-x cells write AO
		// slot 1 and positive-x cells slot 3.
		px.rotateX((float) Math.PI/2.0f);
		px.translate(-6.5f * tambase, -alt1, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);			
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.0f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(-5.5f * tambase, -alt1 - alt2, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.0f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(-4.5f * tambase, -alt1 - alt2 - tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);		
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.0f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(6.5f * tambase, -alt1, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);			
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.0f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(5.5f * tambase, -alt1 - alt2, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.0f,  0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(4.5f * tambase, -alt1 - alt2 - tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);		
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.0f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(8.0f * tambase, comprimentoblocos, false);		
		px.rotateX((float) Math.PI/2.0f);
		px.translate(0.0f, -alt1 - alt2 - 2.0f * tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);		
		// The centre spans both sides, so it writes slot 1 and slot 3.
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.0f, 1.0f, natual);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.0f, 1.0f, natual);
		natual++;
		
		//criar base (ex)
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		// Second horizontal set, turned -π/2, so it faces opposite to the first. Each step sits
		// one unit further in (±5.5 at -3, ±4.5 at -5, ±3.5 at -6), and the centre is at -6 rather
		// than -7.
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(-5.5f * tambase, -alt1, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(-4.5f * tambase, -alt1 - alt2, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(-3.5f * tambase, -alt1 - alt2 - tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(5.5f * tambase, -alt1, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(4.5f * tambase, -alt1 - alt2, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);	
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(3.5f * tambase, -alt1 - alt2 - tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);		
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		px= SpriteAux.criaSprite(8.0f * tambase, comprimentoblocos, false);		
		px.rotateX(-(float) Math.PI/2.0f);
		px.translate(0.0f, -alt1 - alt2 - tambase, 0.0f);
		SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,2);			
		SpriteAux.addCell(px, res);		
		// Unlike the first set's centre, this one writes only slot 3.
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
	
		// Despite the flag's name, the seven cells sit on both sides of x: at -6, -5 and -4, and
		// at 7, 6, 5 and 4 units. All are turned -π/2 about Y, so they face one way. On the
		// negative side, slot 2 gets 1.2, 0.6 and 0.3 as the pieces go from 3 to 2 to 1 unit high.
		if (dir) { // parede direita
			px= SpriteAux.criaSprite(comprimentoblocos, alt1, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(-6.0f * tambase, -alt1/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 1.2f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt2, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(-5.0f * tambase, -alt1 - alt2/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 0.6f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(-4.0f * tambase, -alt1 - alt2 - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 0.3f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt1, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			// The cell at x = 7 gets no AO call and keeps 1.0.
			px.translate(7.0f * tambase, -alt1/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt2, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(6.0f * tambase, -alt1 - alt2/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.6f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(5.0f * tambase, -alt1 - alt2 - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY(-(float) Math.PI/2.0f);
			px.translate(4.0f * tambase, -alt1 - alt2 - tambase - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			natual++;
		}
		// Mirror of the dir block, turned +π/2 about Y. It has cells at -7, -6, -5 and -4, and at
		// 6, 5 and 4 units, and the slot-2 values go on the positive side. The cell at x = -7 gets
		// no AO call.
		if (esq) { // parede esquerda, se aplica
			px= SpriteAux.criaSprite(comprimentoblocos, alt1, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(-7.0f * tambase, -alt1/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt2, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(-6.0f * tambase, -alt1 - alt2/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.6f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(-5.0f * tambase, -alt1 - alt2 - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(-4.0f * tambase, -alt1 - alt2 - tambase - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt1, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(6.0f * tambase, -alt1/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 1.2f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, alt2, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(5.0f * tambase, -alt1 - alt2/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 0.6f, natual);
			natual++;
			px= SpriteAux.criaSprite(comprimentoblocos, tambase, false);		
			px.rotateY((float) Math.PI/2.0f);
			px.translate(4.0f * tambase, -alt1 - alt2 - tambase/2.0f, 0.0f);
			SpriteAux.setTexture(px,"sheet", idlinha, idcoluna,3);			
			SpriteAux.addCell(px, res);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0.0f, 0.3f, natual);
			natual++;
		}
		
		// When every block's count matches t, natual equals t here, and the mesh and AO array are
		// both full.
		return res;				
	}
}
