/*
 * Builds a fixed set of tunnel-segment meshes once, as jPCT Object3D templates, and hands out
 * clones of them, each paired with its own float array of per-cell ambient-occlusion values.
 * init() calls criaTunnelA for straight pieces and criaTunnelMerged for wider, multi-block pieces.
 * Each builder leaves its AO array in the shared static tunnelAosAux, so init must copy that
 * reference right after every call, before the next builder replaces it. getMyObject and
 * getMyMergedTunnelObject pick a template from flags and heights, put a clone in res.obj and point
 * res.oas at the stored array, which is shared, not copied. init must run before either getter, or
 * the template fields are still null.
 */
package cysalia.marcelo.skyfrontier2.plataformas;

import com.threed.jpct.Object3D;

import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.myObject3D;

/**
 * Everything here is static, so the templates and their AO arrays are shared by every caller in
 * the process.
 */
public class TunnelCube {

	// TUNEIS PRE-CONSTRUIDOS POR ALTURA (1, 2 OU 3 BLOCOS), LADOS E PERCENTAGEM DAS PAREDES EXTERNAS;
	// getMyObject E getMyMergedTunnelObject DEVOLVEM CLONES DESTES
	
	
	private static Object3D tunnelA1;//CIMA E BAIXO FULL DIMENSION
	/**
	 * Each Object3D template has a matching _oas field holding the AO array its builder produced;
	 * getters always return the two together, so they must stay paired when fields are added or
	 * renamed.
	 */
	private static float[] tunnelA1_oas;
	private static Object3D tunnelA2;//CIMA E BAIXO FULL DIMENSION
	private static float[] tunnelA2_oas;
	private static Object3D tunnelA3;//CIMA E BAIXO FULL DIMENSION
	private static float[] tunnelA3_oas;
	private static Object3D tunnelA4;//CIMA E BAIXO FULL DIMENSION
	private static float[] tunnelA4_oas;
	private static Object3D tunnelA5;//CIMA E BAIXO FULL DIMENSION
	private static float[] tunnelA5_oas;
	private static Object3D tunnelA6;//CIMA E BAIXO FULL DIMENSION
	private static float[] tunnelA6_oas;
	
	/**
	 * B templates are one block wider in height than A (nivelAlt 2) with both outer walls at full
	 * height; they serve altura 2 with alturae == alturad == 2.
	 */
	private static Object3D tunnelB1;
	private static float[] tunnelB1_oas;
	private static Object3D tunnelB2;
	private static float[] tunnelB2_oas;
	private static Object3D tunnelB3;
	private static float[] tunnelB3_oas;
	private static Object3D tunnelB4;
	private static float[] tunnelB4_oas;
	private static Object3D tunnelB5;
	private static float[] tunnelB5_oas;
	private static Object3D tunnelB6;
	private static float[] tunnelB6_oas;
	
	/**
	 * C templates are height 2 with both outer walls at half height (0.5), used when alturae and
	 * alturad are both 1.
	 */
	private static Object3D tunnelC1;
	private static float[] tunnelC1_oas;
	private static Object3D tunnelC2;
	private static float[] tunnelC2_oas;
	private static Object3D tunnelC3;
	private static float[] tunnelC3_oas;
	private static Object3D tunnelC4;
	private static float[] tunnelC4_oas;
	private static Object3D tunnelC5;
	private static float[] tunnelC5_oas;
	private static Object3D tunnelC6;
	private static float[] tunnelC6_oas;
	
	/**
	 * D templates are height 2 with the +x outer wall at 0.5 and the -x outer wall at 1, used for
	 * alturae 2 and alturad 1.
	 */
	private static Object3D tunnelD1;
	private static float[] tunnelD1_oas;
	private static Object3D tunnelD2;
	private static float[] tunnelD2_oas;
	private static Object3D tunnelD3;
	private static float[] tunnelD3_oas;
	private static Object3D tunnelD4;
	private static float[] tunnelD4_oas;
	private static Object3D tunnelD5;
	private static float[] tunnelD5_oas;
	private static Object3D tunnelD6;
	private static float[] tunnelD6_oas;
	
	/**
	 * E templates mirror D: the +x outer wall is full and the -x outer wall is half, used for
	 * alturae 1 and alturad 2.
	 */
	private static Object3D tunnelE1;
	private static float[] tunnelE1_oas;
	private static Object3D tunnelE2;
	private static float[] tunnelE2_oas;
	private static Object3D tunnelE3;
	private static float[] tunnelE3_oas;
	private static Object3D tunnelE4;
	private static float[] tunnelE4_oas;
	private static Object3D tunnelE5;
	private static float[] tunnelE5_oas;
	private static Object3D tunnelE6;
	private static float[] tunnelE6_oas;
	
	
	/**
	 * Height-3 templates: the number after A3_ selects one pair of outer-wall fractions, and the
	 * letter a..f selects one combination of front and side flags, in the same order as groups A
	 * to E (a = front+dir, b = front+esq, c = dir, d = esq, e = all, f = both sides).
	 */
	private static Object3D tunnelA3_1a;
	private static float[] tunnelA3_1a_oas;
	private static Object3D tunnelA3_1b;
	private static float[] tunnelA3_1b_oas;
	private static Object3D tunnelA3_1c;
	private static float[] tunnelA3_1c_oas;
	private static Object3D tunnelA3_1d;
	private static float[] tunnelA3_1d_oas;
	private static Object3D tunnelA3_1e;
	private static float[] tunnelA3_1e_oas;
	private static Object3D tunnelA3_1f;
	private static float[] tunnelA3_1f_oas;
	
	/**
	 * _2 is built with percDirExterno 1 and percEsqExterno 1/3, which getMyObject serves for
	 * alturae 1 and alturad 3.
	 */
	private static Object3D tunnelA3_2a;
	private static float[] tunnelA3_2a_oas;
	private static Object3D tunnelA3_2b;
	private static float[] tunnelA3_2b_oas;
	private static Object3D tunnelA3_2c;
	private static float[] tunnelA3_2c_oas;
	private static Object3D tunnelA3_2d;
	private static float[] tunnelA3_2d_oas;
	private static Object3D tunnelA3_2e;
	private static float[] tunnelA3_2e_oas;
	private static Object3D tunnelA3_2f;
	private static float[] tunnelA3_2f_oas;
	
	private static Object3D tunnelA3_3a;
	private static float[] tunnelA3_3a_oas;
	private static Object3D tunnelA3_3b;
	private static float[] tunnelA3_3b_oas;
	private static Object3D tunnelA3_3c;
	private static float[] tunnelA3_3c_oas;
	private static Object3D tunnelA3_3d;
	private static float[] tunnelA3_3d_oas;
	private static Object3D tunnelA3_3e;
	private static float[] tunnelA3_3e_oas;
	private static Object3D tunnelA3_3f;
	private static float[] tunnelA3_3f_oas;
	
	private static Object3D tunnelA3_4a;
	private static float[] tunnelA3_4a_oas;
	private static Object3D tunnelA3_4b;
	private static float[] tunnelA3_4b_oas;
	private static Object3D tunnelA3_4c;
	private static float[] tunnelA3_4c_oas;
	private static Object3D tunnelA3_4d;
	private static float[] tunnelA3_4d_oas;
	private static Object3D tunnelA3_4e;
	private static float[] tunnelA3_4e_oas;
	private static Object3D tunnelA3_4f;
	private static float[] tunnelA3_4f_oas;
	
	private static Object3D tunnelA3_5a;
	private static float[] tunnelA3_5a_oas;
	private static Object3D tunnelA3_5b;
	private static float[] tunnelA3_5b_oas;
	private static Object3D tunnelA3_5c;
	private static float[] tunnelA3_5c_oas;
	private static Object3D tunnelA3_5d;
	private static float[] tunnelA3_5d_oas;
	private static Object3D tunnelA3_5e;
	private static float[] tunnelA3_5e_oas;
	private static Object3D tunnelA3_5f;
	private static float[] tunnelA3_5f_oas;
	
	private static Object3D tunnelA3_6a;
	private static float[] tunnelA3_6a_oas;
	private static Object3D tunnelA3_6b;
	private static float[] tunnelA3_6b_oas;
	private static Object3D tunnelA3_6c;
	private static float[] tunnelA3_6c_oas;
	private static Object3D tunnelA3_6d;
	private static float[] tunnelA3_6d_oas;
	private static Object3D tunnelA3_6e;
	private static float[] tunnelA3_6e_oas;
	private static Object3D tunnelA3_6f;
	private static float[] tunnelA3_6f_oas;
	
	private static Object3D tunnelA3_7a;
	private static float[] tunnelA3_7a_oas;
	private static Object3D tunnelA3_7b;
	private static float[] tunnelA3_7b_oas;
	private static Object3D tunnelA3_7c;
	private static float[] tunnelA3_7c_oas;
	private static Object3D tunnelA3_7d;
	private static float[] tunnelA3_7d_oas;
	private static Object3D tunnelA3_7e;
	private static float[] tunnelA3_7e_oas;
	private static Object3D tunnelA3_7f;
	private static float[] tunnelA3_7f_oas;
	
	private static Object3D tunnelA3_8a;
	private static float[] tunnelA3_8a_oas;
	private static Object3D tunnelA3_8b;
	private static float[] tunnelA3_8b_oas;
	private static Object3D tunnelA3_8c;
	private static float[] tunnelA3_8c_oas;
	private static Object3D tunnelA3_8d;
	private static float[] tunnelA3_8d_oas;
	private static Object3D tunnelA3_8e;
	private static float[] tunnelA3_8e_oas;
	private static Object3D tunnelA3_8f;
	private static float[] tunnelA3_8f_oas;
	
	private static Object3D tunnelA3_9a;
	private static float[] tunnelA3_9a_oas;
	private static Object3D tunnelA3_9b;
	private static float[] tunnelA3_9b_oas;
	private static Object3D tunnelA3_9c;
	private static float[] tunnelA3_9c_oas;
	private static Object3D tunnelA3_9d;
	private static float[] tunnelA3_9d_oas;
	private static Object3D tunnelA3_9e;
	private static float[] tunnelA3_9e_oas;
	private static Object3D tunnelA3_9f;
	private static float[] tunnelA3_9f_oas;

	/**
	 * Merged templates built with a front face: C has no side walls, E closes the +x side and D
	 * closes the -x side.
	 */
	private static Object3D tunnelMergedC;
	private static float[] tunnelMergedC_oas;
	private static Object3D tunnelMergedE;
	private static float[] tunnelMergedE_oas;
	private static Object3D tunnelMergedD;
	private static float[] tunnelMergedD_oas;
	
	/**
	 * The same three merged layouts as above but built with addFrente false, so they have no front
	 * face.
	 */
	private static Object3D tunnelMergedCsf;
	private static float[] tunnelMergedCsf_oas;
	private static Object3D tunnelMergedEsf;
	private static float[] tunnelMergedEsf_oas;
	private static Object3D tunnelMergedDsf;
	private static float[] tunnelMergedDsf_oas;
	
	/**
	 * Scratch output of criaTunnelA and criaTunnelMerged. Each call allocates a new array, so the
	 * reference copied into an _oas field after one call is not changed by later calls; only the
	 * copy step itself must come right after its builder call.
	 */
	private static float[] tunnelAosAux;
	
	/**
	 * These copy SpriteAux's block sizes by value when this class is first loaded; all geometry
	 * below is measured in fractions of them.
	 */
	private static float largurablocos = SpriteAux.largurablocos;
	private static float comprimentoblocos = SpriteAux.comprimentoblocos;

	/**
	 * Builds every template. The meshes are built with texture sheet row and column 0, 0; each
	 * call's third argument is the block-level height and the last two are the outer-wall
	 * fractions.
	 */
	public static void init() {
		// Each builder call is followed by reading tunnelAosAux; moving or merging these pairs of
		// lines would attach one template's AO array to another template.
		tunnelA1 = criaTunnelA(true, false, true,1,0,0,1,1);
		tunnelA1_oas = tunnelAosAux;
		tunnelA2 = criaTunnelA(true, true, false,1,0,0,1,1);
		tunnelA2_oas = tunnelAosAux;
		
		// The three flags are addFrente, addEsq and addDir, so A3 (false, false, true) has no
		// front and only the dir side, while A5 (true, true, true) has everything.
		tunnelA3 = criaTunnelA(false, false, true,1,0,0,1,1);
		tunnelA3_oas = tunnelAosAux;
		tunnelA4 = criaTunnelA(false, true, false,1,0,0,1,1);
		tunnelA4_oas = tunnelAosAux;
		
		tunnelA5 = criaTunnelA(true, true, true,1,0,0,1,1);
		tunnelA5_oas = tunnelAosAux;
		tunnelA6 = criaTunnelA(false, true, true,1,0,0,1,1);
		tunnelA6_oas = tunnelAosAux;
		
		// Same six flag combinations as A, at nivelAlt 2 and full outer walls.
		tunnelB1 = criaTunnelA(true, false, true,2,0,0,1,1);
		tunnelB1_oas = tunnelAosAux;
		tunnelB2 = criaTunnelA(true, true, false,2,0,0,1,1);
		tunnelB2_oas = tunnelAosAux;
		
		tunnelB3 = criaTunnelA(false, false, true,2,0,0,1,1);
		tunnelB3_oas = tunnelAosAux;
		tunnelB4 = criaTunnelA(false, true, false,2,0,0,1,1);
		tunnelB4_oas = tunnelAosAux;
		
		tunnelB5 = criaTunnelA(true, true, true,2,0,0,1,1);
		tunnelB5_oas = tunnelAosAux;
		tunnelB6 = criaTunnelA(false, true, true,2,0,0,1,1);
		tunnelB6_oas = tunnelAosAux;
		
		tunnelC1 = criaTunnelA(true, false, true,2,0,0,0.5f,0.5f);
		tunnelC1_oas = tunnelAosAux;
		tunnelC2 = criaTunnelA(true, true, false,2,0,0,0.5f,0.5f);
		tunnelC2_oas = tunnelAosAux;
		
		tunnelC3 = criaTunnelA(false, false, true,2,0,0,0.5f,0.5f);
		tunnelC3_oas = tunnelAosAux;
		tunnelC4 = criaTunnelA(false, true, false,2,0,0,0.5f,0.5f);
		tunnelC4_oas = tunnelAosAux;
		
		tunnelC5 = criaTunnelA(true, true, true,2,0,0,0.5f,0.5f);
		tunnelC5_oas = tunnelAosAux;
		tunnelC6 = criaTunnelA(false, true, true,2,0,0,0.5f,0.5f);
		tunnelC6_oas = tunnelAosAux;
		
		// The pattern here holds for every height group: percDirExterno equals alturad/altura and
		// percEsqExterno equals alturae/altura; for D that is 1/2 and 2/2, matching alturae 2 and
		// alturad 1 in getMyObject.
		tunnelD1 = criaTunnelA(true, false, true,2,0,0,0.5f,1f);
		tunnelD1_oas = tunnelAosAux;
		tunnelD2 = criaTunnelA(true, true, false,2,0,0,0.5f,1f);
		tunnelD2_oas = tunnelAosAux;
		
		tunnelD3 = criaTunnelA(false, false, true,2,0,0,0.5f,1f);
		tunnelD3_oas = tunnelAosAux;
		tunnelD4 = criaTunnelA(false, true, false,2,0,0,0.5f,1f);
		tunnelD4_oas = tunnelAosAux;
		
		tunnelD5 = criaTunnelA(true, true, true,2,0,0,0.5f,1f);
		tunnelD5_oas = tunnelAosAux;
		tunnelD6 = criaTunnelA(false, true, true,2,0,0,0.5f,1f);
		tunnelD6_oas = tunnelAosAux;
		
		tunnelE1 = criaTunnelA(true, false, true,2,0,0,1f,0.5f);
		tunnelE1_oas = tunnelAosAux;
		tunnelE2 = criaTunnelA(true, true, false,2,0,0,1f,0.5f);
		tunnelE2_oas = tunnelAosAux;
		
		tunnelE3 = criaTunnelA(false, false, true,2,0,0,1f,0.5f);
		tunnelE3_oas = tunnelAosAux;
		tunnelE4 = criaTunnelA(false, true, false,2,0,0,1f,0.5f);
		tunnelE4_oas = tunnelAosAux;
		
		tunnelE5 = criaTunnelA(true, true, true,2,0,0,1f,0.5f);
		tunnelE5_oas = tunnelAosAux;
		tunnelE6 = criaTunnelA(false, true, true,2,0,0,1f,0.5f);
		tunnelE6_oas = tunnelAosAux;
		
		
		// Height 3 with both outer walls full, for alturae == alturad == 3.
		tunnelA3_1a = criaTunnelA(true, false, true,3,0,0,1f,1f);
		tunnelA3_1a_oas = tunnelAosAux;
		tunnelA3_1b = criaTunnelA(true, true, false,3,0,0,1f,1f);
		tunnelA3_1b_oas = tunnelAosAux;
		
		tunnelA3_1c = criaTunnelA(false, false, true,3,0,0,1f,1f);
		tunnelA3_1c_oas = tunnelAosAux;
		tunnelA3_1d = criaTunnelA(false, true, false,3,0,0,1f,1f);
		tunnelA3_1d_oas = tunnelAosAux;
		
		tunnelA3_1e = criaTunnelA(true, true, true,3,0,0,1f,1f);
		tunnelA3_1e_oas = tunnelAosAux;
		tunnelA3_1f = criaTunnelA(false, true, true,3,0,0,1f,1f);
		tunnelA3_1f_oas = tunnelAosAux;
		
		
		tunnelA3_2a = criaTunnelA(true, false, true,3,0,0,1f,1f/3f);
		tunnelA3_2a_oas = tunnelAosAux;
		tunnelA3_2b = criaTunnelA(true, true, false,3,0,0,1f,1f/3f);
		tunnelA3_2b_oas = tunnelAosAux;
		
		tunnelA3_2c = criaTunnelA(false, false, true,3,0,0,1f,1f/3f);
		tunnelA3_2c_oas = tunnelAosAux;
		tunnelA3_2d = criaTunnelA(false, true, false,3,0,0,1f,1f/3f);
		tunnelA3_2d_oas = tunnelAosAux;
		
		tunnelA3_2e = criaTunnelA(true, true, true,3,0,0,1f,1f/3f);
		tunnelA3_2e_oas = tunnelAosAux;
		tunnelA3_2f = criaTunnelA(false, true, true,3,0,0,1f,1f/3f);
		tunnelA3_2f_oas = tunnelAosAux;
		
		
		tunnelA3_3a = criaTunnelA(true, false, true,3,0,0,1f/3f,1f);
		tunnelA3_3a_oas = tunnelAosAux;
		tunnelA3_3b = criaTunnelA(true, true, false,3,0,0,1f/3f,1f);
		tunnelA3_3b_oas = tunnelAosAux;
		
		tunnelA3_3c = criaTunnelA(false, false, true,3,0,0,1f/3f,1f);
		tunnelA3_3c_oas = tunnelAosAux;
		tunnelA3_3d = criaTunnelA(false, true, false,3,0,0,1f/3f,1f);
		tunnelA3_3d_oas = tunnelAosAux;
		
		tunnelA3_3e = criaTunnelA(true, true, true,3,0,0,1f/3f,1f);
		tunnelA3_3e_oas = tunnelAosAux;
		tunnelA3_3f = criaTunnelA(false, true, true,3,0,0,1f/3f,1f);
		tunnelA3_3f_oas = tunnelAosAux;
		
		
		// For _4 the fractions are 2/3 and 1, i.e. alturad 2 and alturae 3 out of altura 3; with
		// alturaTotal 21 tambase the +x outer wall becomes 14 tambase tall.
		tunnelA3_4a = criaTunnelA(true, false, true,3,0,0,2f/3f,1f);
		tunnelA3_4a_oas = tunnelAosAux;
		tunnelA3_4b = criaTunnelA(true, true, false,3,0,0,2f/3f,1f);
		tunnelA3_4b_oas = tunnelAosAux;
		
		tunnelA3_4c = criaTunnelA(false, false, true,3,0,0,2f/3f,1f);
		tunnelA3_4c_oas = tunnelAosAux;
		tunnelA3_4d = criaTunnelA(false, true, false,3,0,0,2f/3f,1f);
		tunnelA3_4d_oas = tunnelAosAux;
		
		tunnelA3_4e = criaTunnelA(true, true, true,3,0,0,2f/3f,1f);
		tunnelA3_4e_oas = tunnelAosAux;
		tunnelA3_4f = criaTunnelA(false, true, true,3,0,0,2f/3f,1f);
		tunnelA3_4f_oas = tunnelAosAux;
		
		
		tunnelA3_5a = criaTunnelA(true, false, true,3,0,0,1f,2f/3f);
		tunnelA3_5a_oas = tunnelAosAux;
		tunnelA3_5b = criaTunnelA(true, true, false,3,0,0,1f,2f/3f);
		tunnelA3_5b_oas = tunnelAosAux;
		
		tunnelA3_5c = criaTunnelA(false, false, true,3,0,0,1f,2f/3f);
		tunnelA3_5c_oas = tunnelAosAux;
		tunnelA3_5d = criaTunnelA(false, true, false,3,0,0,1f,2f/3f);
		tunnelA3_5d_oas = tunnelAosAux;
		
		tunnelA3_5e = criaTunnelA(true, true, true,3,0,0,1f,2f/3f);
		tunnelA3_5e_oas = tunnelAosAux;
		tunnelA3_5f = criaTunnelA(false, true, true,3,0,0,1f,2f/3f);
		tunnelA3_5f_oas = tunnelAosAux;
		
		
		// For _6 the fractions 2/3 and 1/3 correspond to alturad 2 and alturae 1.
		tunnelA3_6a = criaTunnelA(true, false, true,3,0,0,2f/3f,1f/3f);
		tunnelA3_6a_oas = tunnelAosAux;
		tunnelA3_6b = criaTunnelA(true, true, false,3,0,0,2f/3f,1f/3f);
		tunnelA3_6b_oas = tunnelAosAux;
		
		tunnelA3_6c = criaTunnelA(false, false, true,3,0,0,2f/3f,1f/3f);
		tunnelA3_6c_oas = tunnelAosAux;
		tunnelA3_6d = criaTunnelA(false, true, false,3,0,0,2f/3f,1f/3f);
		tunnelA3_6d_oas = tunnelAosAux;
		
		tunnelA3_6e = criaTunnelA(true, true, true,3,0,0,2f/3f,1f/3f);
		tunnelA3_6e_oas = tunnelAosAux;
		tunnelA3_6f = criaTunnelA(false, true, true,3,0,0,2f/3f,1f/3f);
		tunnelA3_6f_oas = tunnelAosAux;
		
		
		tunnelA3_7a = criaTunnelA(true, false, true,3,0,0,1f/3f,2f/3f);
		tunnelA3_7a_oas = tunnelAosAux;
		tunnelA3_7b = criaTunnelA(true, true, false,3,0,0,1f/3f,2f/3f);
		tunnelA3_7b_oas = tunnelAosAux;
		
		tunnelA3_7c = criaTunnelA(false, false, true,3,0,0,1f/3f,2f/3f);
		tunnelA3_7c_oas = tunnelAosAux;
		tunnelA3_7d = criaTunnelA(false, true, false,3,0,0,1f/3f,2f/3f);
		tunnelA3_7d_oas = tunnelAosAux;
		
		tunnelA3_7e = criaTunnelA(true, true, true,3,0,0,1f/3f,2f/3f);
		tunnelA3_7e_oas = tunnelAosAux;
		tunnelA3_7f = criaTunnelA(false, true, true,3,0,0,1f/3f,2f/3f);
		tunnelA3_7f_oas = tunnelAosAux;
		
		
		tunnelA3_8a = criaTunnelA(true, false, true,3,0,0,1f/3f,1f/3f);
		tunnelA3_8a_oas = tunnelAosAux;
		tunnelA3_8b = criaTunnelA(true, true, false,3,0,0,1f/3f,1f/3f);
		tunnelA3_8b_oas = tunnelAosAux;
		
		tunnelA3_8c = criaTunnelA(false, false, true,3,0,0,1f/3f,1f/3f);
		tunnelA3_8c_oas = tunnelAosAux;
		tunnelA3_8d = criaTunnelA(false, true, false,3,0,0,1f/3f,1f/3f);
		tunnelA3_8d_oas = tunnelAosAux;
		
		tunnelA3_8e = criaTunnelA(true, true, true,3,0,0,1f/3f,1f/3f);
		tunnelA3_8e_oas = tunnelAosAux;
		tunnelA3_8f = criaTunnelA(false, true, true,3,0,0,1f/3f,1f/3f);
		tunnelA3_8f_oas = tunnelAosAux;
		
		
		tunnelA3_9a = criaTunnelA(true, false, true,3,0,0,2f/3f,2f/3f);
		tunnelA3_9a_oas = tunnelAosAux;
		tunnelA3_9b = criaTunnelA(true, true, false,3,0,0,2f/3f,2f/3f);
		tunnelA3_9b_oas = tunnelAosAux;
		
		tunnelA3_9c = criaTunnelA(false, false, true,3,0,0,2f/3f,2f/3f);
		tunnelA3_9c_oas = tunnelAosAux;
		tunnelA3_9d = criaTunnelA(false, true, false,3,0,0,2f/3f,2f/3f);
		tunnelA3_9d_oas = tunnelAosAux;
		
		tunnelA3_9e = criaTunnelA(true, true, true,3,0,0,2f/3f,2f/3f);
		tunnelA3_9e_oas = tunnelAosAux;
		tunnelA3_9f = criaTunnelA(false, true, true,3,0,0,2f/3f,2f/3f);
		tunnelA3_9f_oas = tunnelAosAux;
		
		
		
		// Arguments are addFrente, qual, nivelAlt, then sheet row and column; all merged templates
		// are one block level tall.
		tunnelMergedC = criaTunnelMerged(true,0,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedC_oas = tunnelAosAux;
		tunnelMergedE = criaTunnelMerged(true,1,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedE_oas = tunnelAosAux;
		tunnelMergedD = criaTunnelMerged(true,2,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedD_oas = tunnelAosAux;
		
		// Same layouts without the front face, selected by getMyMergedTunnelObject when frente is
		// false.
		tunnelMergedCsf = criaTunnelMerged(false,0,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedCsf_oas = tunnelAosAux;
		tunnelMergedEsf = criaTunnelMerged(false,1,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedEsf_oas = tunnelAosAux;
		tunnelMergedDsf = criaTunnelMerged(false,2,1,0,0); // QUAL (0 = Completo, 1 Esquerda, 2 Direita), ULTIMOS 2 (Linha e Coluna SpriteSheet)
		tunnelMergedDsf_oas = tunnelAosAux;
		
	}


	/**
	 * Fills res with a clone of one of the six merged templates, chosen by frente and by qual, and
	 * returns the same res object rather than a new one.
	 */
	public static myObject3D getMyMergedTunnelObject(myObject3D res, boolean frente, int qual){
		
		if(frente){
			// These are separate ifs, not else-if; since qual matches at most one value it makes
			// no difference, but a qual outside 0..2 matches nothing and res keeps whatever obj
			// and oas it already had.
			if(qual == 0){
				res.obj = tunnelMergedC.cloneObject();
				res.oas = tunnelMergedC_oas;
			}if(qual == 1){
				res.obj = tunnelMergedE.cloneObject();
				res.oas = tunnelMergedE_oas;
			}if(qual == 2){
				res.obj = tunnelMergedD.cloneObject();
				res.oas = tunnelMergedD_oas;
			}
		}else{
			if(qual == 0){
				res.obj = tunnelMergedCsf.cloneObject();
				res.oas = tunnelMergedCsf_oas;
			}if(qual == 1){
				res.obj = tunnelMergedEsf.cloneObject();
				res.oas = tunnelMergedEsf_oas;
			}if(qual == 2){
				res.obj = tunnelMergedDsf.cloneObject();
				res.oas = tunnelMergedDsf_oas;
			}
		}
		
		// The caller's object is mutated and returned, so callers that reuse one myObject3D get
		// its previous obj replaced on each call.
		return res;
	}


	/**
	 * Chooses a template by total height altura (1 to 3), the outer-wall heights alturae and
	 * alturad, and the frente/dir/esq flags, then fills res with a clone of its mesh and its AO
	 * array. Within each height, only the (alturae, alturad) pairs listed below are handled.
	 */
	public static myObject3D getMyObject(myObject3D res, boolean frente, boolean dir, boolean esq , int altura, int alturae, int alturad) {
		// EXEMPLO
		/*
		 * 				|| ||
		 * 				 /  \
		 * [2]altura	  | || |//	[numero de blocos]
		 * 				/ /    \
		 * 			   / ______ \ [1]altura
		 * 			  |__________|
		 */
		
		if(altura == 1){
			// At altura 1 alturae and alturad are ignored; only the A templates exist for this
			// height.
			if(frente){
				if(dir && esq){//FRENTE COMPLETA
					res.obj = tunnelA5.cloneObject();
					res.oas = tunnelA5_oas;
				}else if(dir){//FRENTE LADOS DIREITOS
					res.obj = tunnelA1.cloneObject();
					res.oas = tunnelA1_oas;
				}else{//FRENTE LADOS ESQUERDOS
					// This else branch is also taken when neither dir nor esq is set, so that case
					// gets the esq-only template.
					res.obj = tunnelA2.cloneObject();
					res.oas = tunnelA2_oas;
				}
			}else{
				if(dir && esq){//SEM FRENTE 2 LADOS
					res.obj = tunnelA6.cloneObject();
					res.oas = tunnelA6_oas;
				}else if(dir){//SEM FRENTE LADOS DIREITOS
					res.obj = tunnelA3.cloneObject();
					res.oas = tunnelA3_oas;
				}else{//SEM FRENTE LADOS ESQUERDOS
					res.obj = tunnelA4.cloneObject();
					res.oas = tunnelA4_oas;
				}
			}
		}
		// At altura 2 the four handled pairs are (2,2) → B, (1,1) → C, (2,1) → D and (1,2) → E;
		// any other pair, such as alturae 3, leaves res unchanged.
		if(altura == 2){
			if(alturae == 2 && alturad == 2){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelB5.cloneObject();
						res.oas = tunnelB5_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelB1.cloneObject();
						res.oas = tunnelB1_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelB2.cloneObject();
						res.oas = tunnelB2_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelB6.cloneObject();
						res.oas = tunnelB6_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelB3.cloneObject();
						res.oas = tunnelB3_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelB4.cloneObject();
						res.oas = tunnelB4_oas;
					}
				}
			}
			// The pair checks are separate ifs, but the pairs are all different, so at most one
			// block runs per call.
			if(alturae == 1 && alturad == 1){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelC5.cloneObject();
						res.oas = tunnelC5_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelC1.cloneObject();
						res.oas = tunnelC1_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelC2.cloneObject();
						res.oas = tunnelC2_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelC6.cloneObject();
						res.oas = tunnelC6_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelC3.cloneObject();
						res.oas = tunnelC3_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelC4.cloneObject();
						res.oas = tunnelC4_oas;
					}
				}
			}
			if(alturae == 2 && alturad == 1){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelD5.cloneObject();
						res.oas = tunnelD5_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelD1.cloneObject();
						res.oas = tunnelD1_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelD2.cloneObject();
						res.oas = tunnelD2_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelD6.cloneObject();
						res.oas = tunnelD6_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelD3.cloneObject();
						res.oas = tunnelD3_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelD4.cloneObject();
						res.oas = tunnelD4_oas;
					}
				}
			}
			if(alturae == 1 && alturad == 2){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelE5.cloneObject();
						res.oas = tunnelE5_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelE1.cloneObject();
						res.oas = tunnelE1_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelE2.cloneObject();
						res.oas = tunnelE2_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelE6.cloneObject();
						res.oas = tunnelE6_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelE3.cloneObject();
						res.oas = tunnelE3_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelE4.cloneObject();
						res.oas = tunnelE4_oas;
					}
				}
			}
		}
		// At altura 3 the nine pairs of alturae and alturad in 1..3 each map to one A3_n group,
		// where the template was built with fractions alturad/3 and alturae/3.
		if(altura == 3){
			if(alturae == 3 && alturad == 3){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_1e.cloneObject();
						res.oas = tunnelA3_1e_oas;
						
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_1a.cloneObject();
						res.oas = tunnelA3_1a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_1b.cloneObject();
						res.oas = tunnelA3_1b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_1f.cloneObject();
						res.oas = tunnelA3_1f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_1c.cloneObject();
						res.oas = tunnelA3_1c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_1d.cloneObject();
						res.oas = tunnelA3_1d_oas;
					}
				}
			}
			// Example: alturae 1, alturad 3 selects A3_2, built with percDirExterno 1 and
			// percEsqExterno 1/3, so the +x outer wall is full and the -x outer wall is 7 tambase
			// out of 21.
			if(alturae == 1 && alturad == 3){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_2e.cloneObject();
						res.oas = tunnelA3_2e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_2a.cloneObject();
						res.oas = tunnelA3_2a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_2b.cloneObject();
						res.oas = tunnelA3_2b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_2f.cloneObject();
						res.oas = tunnelA3_2f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_2c.cloneObject();
						res.oas = tunnelA3_2c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_2d.cloneObject();
						res.oas = tunnelA3_2d_oas;
					}
				}
			}
			if(alturae == 3 && alturad == 1){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_3e.cloneObject();
						res.oas = tunnelA3_3e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_3a.cloneObject();
						res.oas = tunnelA3_3a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_3b.cloneObject();
						res.oas = tunnelA3_3b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_3f.cloneObject();
						res.oas = tunnelA3_3f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_3c.cloneObject();
						res.oas = tunnelA3_3c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_3d.cloneObject();
						res.oas = tunnelA3_3d_oas;
					}
				}
			}
			if(alturae == 3 && alturad == 2){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_4e.cloneObject();
						res.oas = tunnelA3_4e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_4a.cloneObject();
						res.oas = tunnelA3_4a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_4b.cloneObject();
						res.oas = tunnelA3_4b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_4f.cloneObject();
						res.oas = tunnelA3_4f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_4c.cloneObject();
						res.oas = tunnelA3_4c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_4d.cloneObject();
						res.oas = tunnelA3_4d_oas;
					}
				}
			}
			if(alturae == 2 && alturad == 3){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_5e.cloneObject();
						res.oas = tunnelA3_5e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_5a.cloneObject();
						res.oas = tunnelA3_5a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_5b.cloneObject();
						res.oas = tunnelA3_5b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_5f.cloneObject();
						res.oas = tunnelA3_5f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_5c.cloneObject();
						res.oas = tunnelA3_5c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_5d.cloneObject();
						res.oas = tunnelA3_5d_oas;
					}
				}
			}
			if(alturae == 1 && alturad == 2){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_6e.cloneObject();
						res.oas = tunnelA3_6e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_6a.cloneObject();
						res.oas = tunnelA3_6a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_6b.cloneObject();
						res.oas = tunnelA3_6b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_6f.cloneObject();
						res.oas = tunnelA3_6f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_6c.cloneObject();
						res.oas = tunnelA3_6c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_6d.cloneObject();
						res.oas = tunnelA3_6d_oas;
					}
				}
			}
			if(alturae == 2 && alturad == 1){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_7e.cloneObject();
						res.oas = tunnelA3_7e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_7a.cloneObject();
						res.oas = tunnelA3_7a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_7b.cloneObject();
						res.oas = tunnelA3_7b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_7f.cloneObject();
						res.oas = tunnelA3_7f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_7c.cloneObject();
						res.oas = tunnelA3_7c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_7d.cloneObject();
						res.oas = tunnelA3_7d_oas;
					}
				}
			}
			if(alturae == 1 && alturad == 1){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_8e.cloneObject();
						res.oas = tunnelA3_8e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_8a.cloneObject();
						res.oas = tunnelA3_8a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_8b.cloneObject();
						res.oas = tunnelA3_8b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_8f.cloneObject();
						res.oas = tunnelA3_8f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_8c.cloneObject();
						res.oas = tunnelA3_8c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_8d.cloneObject();
						res.oas = tunnelA3_8d_oas;
					}
				}
			}
			if(alturae == 2 && alturad == 2){
				if(frente){
					if(dir && esq){//FRENTE COMPLETA
						res.obj = tunnelA3_9e.cloneObject();
						res.oas = tunnelA3_9e_oas;
					}else if(dir){//FRENTE LADOS DIREITOS
						res.obj = tunnelA3_9a.cloneObject();
						res.oas = tunnelA3_9a_oas;
					}else{//FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_9b.cloneObject();
						res.oas = tunnelA3_9b_oas;
					}
				}else{
					if(dir && esq){//SEM FRENTE 2 LADOS
						res.obj = tunnelA3_9f.cloneObject();
						res.oas = tunnelA3_9f_oas;
					}else if(dir){//SEM FRENTE LADOS DIREITOS
						res.obj = tunnelA3_9c.cloneObject();
						res.oas = tunnelA3_9c_oas;
					}else{//SEM FRENTE LADOS ESQUERDOS
						res.obj = tunnelA3_9d.cloneObject();
						res.oas = tunnelA3_9d_oas;
					}
				}
			}
		}
		// When altura is not 1, 2 or 3, or the height pair has no template, none of the branches
		// assign and res is returned as it came in.
		return res;
	}

	/**
	 * Builds one tunnel segment from flat sprites: an optional front face at z =
	 * -comprimentoblocos/2, seven horizontal strips that are always present, and, per side flag,
	 * three stepped risers plus one outer wall. Widths are in tambase units, 14 across the block;
	 * nivelAlt scales total height by 7 tambase per level. The AO array is left in tunnelAosAux.
	 */
	private static Object3D criaTunnelA(boolean addFrente, boolean addEsq, boolean addDir, int nivelAlt, int idLinha, int idColuna, float percDirExterno, float percEsqExterno) {
		//nivelalt == 1,2 or 3
		int t = 14;
		// t is the sizing count: 14 plus 7 per enabled part; cells actually added are 7 for the
		// front, 7 strips, and 4 per side, which is never more than t.
		if(addFrente) t+= 7;
		if(addEsq) t+= 7;
		if(addDir) t+= 7;
				
		// Triangle capacity and AO array length both come from t; with all three flags t is 35,
		// giving 70 triangle slots and 840 floats, while 22 cells are added.
		Object3D tunnel = new Object3D(t*2);
		tunnelAosAux = new float[t*24];
		for(int i = 0; i < tunnelAosAux.length; i++){ tunnelAosAux[i] = 1; } //AO SE ZERO É DARKBLACK, E 1 É DE ACORDO AO VALOR DEFAULT!
		
		
		// One tambase is 1/14 of the block width, so x positions from -7 to +7 tambase span the
		// whole block.
		float tambase = largurablocos/14;
		
		
		int natual = 0;
		
		// alt1 and alt2 are the step heights of the tunnel's inner profile: the edge drops 3
		// tambase at |x| 5..6, 2 more at 4..5, and 1 more toward the middle, reaching 6 tambase.
		float alt1 = 3*tambase;
		float alt2 = 2*tambase;
		// Example: nivelAlt 2 gives 14 tambase, so the front columns below are 14, 11 and 9
		// tambase tall and the center panel 8.
		float alturaTotal = nivelAlt * 7 * tambase;
		// The front face always includes both stepped edges, whatever addEsq and addDir say; every
		// piece spans from its step edge to y = -alturaTotal.
		if(addFrente){
			// The two outer front columns at x = ±6.5 tambase span the full height from y 0 to
			// -alturaTotal.
			Object3D px = SpriteAux.criaSprite(tambase, alturaTotal, false);
			px.translate(-6.5f*tambase, -0.5f*alturaTotal, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			// The last argument works out to 0.5 per block level, since alturaTotal/(7*tambase)
			// equals nivelAlt: 0.5, 1.0 or 1.5.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotal/(7*tambase)), natual);
			natual++;

			px = SpriteAux.criaSprite(tambase, alturaTotal, false);
			px.translate(6.5f*tambase, -0.5f*alturaTotal, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotal/(7*tambase)), natual);
			natual++;
			
			// Next columns in at ±5.5 start below the first step, at y = -alt1, and reach
			// -alturaTotal.
			px = SpriteAux.criaSprite(tambase, alturaTotal-3*tambase, false);
			px.translate(-5.5f*tambase, -0.5f*(alturaTotal-3*tambase)-alt1, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			// natual is advanced for every cell, even those with no setAOValues call, so the AO
			// index stays in step with the order cells are added to the mesh.
			natual++;
			
			px = SpriteAux.criaSprite(tambase, alturaTotal-3*tambase, false);
			px.translate(5.5f*tambase, -0.5f*(alturaTotal-3*tambase)-alt1, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			natual++;
			
			px = SpriteAux.criaSprite(tambase, alturaTotal-5*tambase, false);
			px.translate(-4.5f*tambase, -0.5f*(alturaTotal-5*tambase)-alt2 - alt1, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			natual++;
			
			px = SpriteAux.criaSprite(tambase, alturaTotal-5*tambase, false);
			px.translate(4.5f*tambase, -0.5f*(alturaTotal-5*tambase)-alt2 - alt1, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			natual++;
			
			// The 8-tambase center panel covers x -4..4 from the deepest step, y = -6 tambase,
			// down to -alturaTotal; at nivelAlt 1 it is only 1 tambase tall.
			px = SpriteAux.criaSprite(8*tambase, alturaTotal-6*tambase, false);
			px.translate(0, -0.5f*(alturaTotal-6*tambase) - tambase - alt2 - alt1, -comprimentoblocos/2);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
			SpriteAux.addCell(px, tunnel);
			natual++;
			
		}
		
		//Top
		Object3D px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		// Each strip is turned flat by a quarter turn about X, then placed at the y of one step so
		// it lines the tunnel profile over the whole block length.
		px.rotateX(-(float)Math.PI/2);
		px.translate(-5.5f*tambase, -alt1, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		px.rotateX(-(float)Math.PI/2);
		px.translate(-4.5f*tambase, -alt1 - alt2, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		px.rotateX(-(float)Math.PI/2);
		px.translate(-3.5f*tambase, -alt1 - alt2 - tambase, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		px.rotateX(-(float)Math.PI/2);
		px.translate(5.5f*tambase, -alt1, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		// Strips on the +x half and the center pass 3 as the second setAOValues argument, while
		// the -x half passes 1.
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		px.rotateX(-(float)Math.PI/2);
		px.translate(4.5f*tambase, -alt1 - alt2, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(tambase, comprimentoblocos, false);
		px.rotateX(-(float)Math.PI/2);
		px.translate(3.5f*tambase, -alt1 - alt2 - tambase, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		
		//Top
		px = SpriteAux.criaSprite(8*tambase, comprimentoblocos, false);
		// The wide center strip at y = -6 tambase covers the middle 8 tambase between the stepped
		// strips.
		px.rotateX(-(float)Math.PI/2);
		px.translate(0, -alt1 - alt2 - tambase, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		
		
		
		// Example: nivelAlt 3 and percDirExterno 2/3 give an outer wall 14 of 21 tambase tall.
		float alturaTotalExternoDir = alturaTotal * percDirExterno; // 0 A 1 (0 VAZIO E 1 COMPLETO)
		float alturaTotalExternoEsq = alturaTotal * percEsqExterno; // 0 A 1 (0 VAZIO E 1 COMPLETO)


		
		// With addDir, the three risers go on the -x side, at -6, -5 and -4 tambase, but the outer
		// wall goes on the +x side at +7 tambase.
		if(addDir){
			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, alt1, false);
			px.rotateY(-(float)Math.PI/2);
			// This riser spans y 0 to -alt1; the next two fill -alt1 to -alt1-alt2 and down to -6
			// tambase, closing the vertical faces of the steps.
			px.translate(-6*tambase, -alt1/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, natual);
			natual++;
			
			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, alt2, false);
			px.rotateY(-(float)Math.PI/2);
			px.translate(-5*tambase, -alt1-alt2/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.6f, natual);
			natual++;
			
			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, tambase, false);
			px.rotateY(-(float)Math.PI/2);
			px.translate(-4*tambase, -alt1-alt2-tambase/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.3f, natual);
			natual++;
			
			// ExternoDir 
			px = SpriteAux.criaSprite(comprimentoblocos, alturaTotalExternoDir, false);
			px.rotateY(-(float)Math.PI/2);
			// The shift by (1-percDirExterno)*alturaTotal keeps the wall's far end at y =
			// -alturaTotal and shortens it from the y 0 end; with 21 tambase and 1/3 it spans -14
			// to -21 tambase.
			px.translate(7*tambase, -alturaTotalExternoDir/2 - (1-percDirExterno)*alturaTotal, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
			// Here the AO value scales with the shortened height: 0.5 * nivelAlt * percDirExterno,
			// e.g. 1.0 for nivelAlt 3 at 2/3.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotalExternoDir/(7*tambase)), natual);
			SpriteAux.addCell(px, tunnel);
			natual++;
		
		}

		// addEsq mirrors addDir: the outer wall goes at -7 tambase with percEsqExterno, and the
		// risers go on the +x side at 6, 5 and 4 tambase.
		if(addEsq){
			
			// ExternoEsq
			px = SpriteAux.criaSprite(comprimentoblocos, alturaTotalExternoEsq, false);
			px.rotateY((float)Math.PI/2);
			// Same anchoring as the +x outer wall: the far end stays at y = -alturaTotal.
			px.translate(-7*tambase, -alturaTotalExternoEsq/2 - (1-percEsqExterno)*alturaTotal, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotalExternoEsq /(7*tambase)), natual);
			SpriteAux.addCell(px, tunnel);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, alt1, false);
			px.rotateY((float)Math.PI/2);
			px.translate(6*tambase, -alt1/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, natual);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, alt2, false);
			px.rotateY((float)Math.PI/2);
			px.translate(5*tambase, -alt1-alt2/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.6f, natual);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, tambase, false);
			px.rotateY((float)Math.PI/2);
			px.translate(4*tambase, -alt1-alt2-tambase/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.3f, natual);
			natual++;
		}
		
		return tunnel;
	}
	
	/**
	 * Builds a piece for tunnels wider than one block: one full-width strip at the deepest step
	 * instead of seven strips, and stepped edges, risers and an outer wall on at most one side.
	 * qual 0 leaves both sides open, 1 closes the +x side and 2 closes the -x side, so pieces can
	 * sit side by side.
	 */
	private static Object3D criaTunnelMerged(boolean addFrente, int qual , int nivelAlt, int idLinha, int idColuna){
		//qual: 0 = sem lados, 1 = lados esquerdos, 2 = lados direitos
		int t = 14;
		if(addFrente) t+= 7;
		// Only qual 1 or 2 enables a side; any other value behaves like 0.
		boolean addEsq = false, addDir = false;
		if(qual == 1)addEsq = true; 
		if(qual == 2)addDir = true; 
		if(addEsq) t+= 7;
		if(addDir) t+= 7;
		
		Object3D tunnel = new Object3D(t*2);
		tunnelAosAux = new float[t*24];
		for(int i = 0; i < tunnelAosAux.length; i++){ tunnelAosAux[i] = 1; } //AO SE ZERO É DARKBLACK, E 1 É DE ACORDO AO VALOR DEFAULT!
		
		float tambase = largurablocos/14;
		
		
		int natual = 0;
		
		float alt1 = 3*tambase;
		float alt2 = 2*tambase;
		float alturaTotal = nivelAlt * 7 * tambase;
		// Exactly one of the three front layouts is built, depending on which side, if any, is
		// closed.
		if(addFrente){
			if(!addDir && !addEsq){
				// With no sides the front is one panel across the full 14-tambase width, from y -6
				// tambase to -alturaTotal.
				Object3D px = SpriteAux.criaSprite(largurablocos, alturaTotal-6*tambase, false);
				px.translate(0, -0.5f*(alturaTotal-6*tambase) - tambase - alt2 - alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
			}else if(addEsq){
				// The +x closed side gets the same three stepped columns as criaTunnelA's +x half.
				Object3D px = SpriteAux.criaSprite(tambase, alturaTotal, false);
				px.translate(6.5f*tambase, -0.5f*alturaTotal, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotal/(7*tambase)), natual);
				natual++;

				px = SpriteAux.criaSprite(tambase, alturaTotal-3*tambase, false);
				px.translate(5.5f*tambase, -0.5f*(alturaTotal-3*tambase)-alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
				
				px = SpriteAux.criaSprite(tambase, alturaTotal-5*tambase, false);
				px.translate(4.5f*tambase, -0.5f*(alturaTotal-5*tambase)-alt2 - alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
				
				// The 11-tambase panel centered at -1.5 tambase covers x -7..4, meeting the column
				// at 4..5 and reaching the open -x edge of the block.
				px = SpriteAux.criaSprite(11*tambase, alturaTotal-6*tambase, false);
				px.translate(-1.5f*tambase, -0.5f*(alturaTotal-6*tambase) - tambase - alt2 - alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
			}else{
				// Mirror of the branch above for the -x side; its 11-tambase panel at +1.5 covers
				// x -4..7.
				Object3D px = SpriteAux.criaSprite(tambase, alturaTotal, false);
				px.translate(-6.5f*tambase, -0.5f*alturaTotal, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotal/(7*tambase)), natual);
				natual++;

				px = SpriteAux.criaSprite(tambase, alturaTotal-3*tambase, false);
				px.translate(-5.5f*tambase, -0.5f*(alturaTotal-3*tambase)-alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
				
				px = SpriteAux.criaSprite(tambase, alturaTotal-5*tambase, false);
				px.translate(-4.5f*tambase, -0.5f*(alturaTotal-5*tambase)-alt2 - alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
				
				px = SpriteAux.criaSprite(11*tambase, alturaTotal-6*tambase, false);
				px.translate(1.5f*tambase, -0.5f*(alturaTotal-6*tambase) - tambase - alt2 - alt1, -comprimentoblocos/2);
				SpriteAux.setTexture(px, "sheet",idLinha,idColuna,1);//1 = FRENTE
				SpriteAux.addCell(px, tunnel);
				natual++;
			}
		}
		
		//Bottom
		Object3D px = SpriteAux.criaSprite(largurablocos, comprimentoblocos, false);
		// A single full-width strip at y = -6 tambase replaces the stepped strips, so the floor of
		// the piece is flat across the block.
		px.rotateX(-(float)Math.PI/2);
		px.translate(0, -alt1 - alt2 - tambase, 0);
		SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
		SpriteAux.addCell(px, tunnel);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, natual);
		natual++;
		
		
		
		// Merged outer walls are always full height; there is no fraction or shift as in
		// criaTunnelA.
		float alturaTotalExternoDir = alturaTotal;
		float alturaTotalExternoEsq = alturaTotal;


		
		// With qual 2 every side part is on the -x side: the outer wall at -7 tambase and the
		// risers at -6, -5 and -4.
		if(addDir){
			
			// ExternoEsq
			px = SpriteAux.criaSprite(comprimentoblocos, alturaTotalExternoEsq, false);
			px.rotateY((float)Math.PI/2);
			// Spans y 0 to -alturaTotal, one block level here since init passes nivelAlt 1.
			px.translate(-7*tambase, -alturaTotalExternoEsq/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotalExternoEsq/(7*tambase)), natual);
			SpriteAux.addCell(px, tunnel);
			natual++;

			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, alt1, false);
			px.rotateY(-(float)Math.PI/2);
			px.translate(-6*tambase, -alt1/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, natual);
			natual++;
			
			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, alt2, false);
			px.rotateY(-(float)Math.PI/2);
			px.translate(-5*tambase, -alt1-alt2/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.6f, natual);
			natual++;
			
			// Dir 
			px = SpriteAux.criaSprite(comprimentoblocos, tambase, false);
			px.rotateY(-(float)Math.PI/2);
			px.translate(-4*tambase, -alt1-alt2-tambase/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.3f, natual);
			natual++;
			
		}

		// With qual 1 every side part is on the +x side: the outer wall at +7 and the risers at 6,
		// 5 and 4 tambase.
		if(addEsq){
			
			// ExternoDir
			px = SpriteAux.criaSprite(comprimentoblocos, alturaTotalExternoDir, false);
			px.rotateY(-(float)Math.PI/2);
			// The +x outer wall uses texture index 2 and the -x one index 3, the same assignment
			// as in criaTunnelA.
			px.translate(7*tambase, -alturaTotalExternoDir/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,2);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.5f * (alturaTotalExternoDir/(7*tambase)), natual);
			SpriteAux.addCell(px, tunnel);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, alt1, false);
			px.rotateY((float)Math.PI/2);
			px.translate(6*tambase, -alt1/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, natual);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, alt2, false);
			px.rotateY((float)Math.PI/2);
			px.translate(5*tambase, -alt1-alt2/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.6f, natual);
			natual++;
			
			//Esq
			px = SpriteAux.criaSprite(comprimentoblocos, tambase, false);
			px.rotateY((float)Math.PI/2);
			px.translate(4*tambase, -alt1-alt2-tambase/2, 0);
			SpriteAux.setTexture(px, "sheet",idLinha,idColuna,3);
			SpriteAux.addCell(px, tunnel);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, natual);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 0.3f, natual);
			natual++;
		}
		
		// At most 9 cells are added here, well under the t used to size the mesh and AO array,
		// which stays in tunnelAosAux for init to collect.
		return tunnel;
	}

}
