/*
 * Loads a level file and rebuilds the shared chunk list and the five jPCT worlds that hold its
 * objects. setVars must run first, because it is the only place that sets the file path read by
 * run. run clears every world, loads the file through Level, refills the chunk list, and puts each
 * chunk's object groups into a world with a shader. It then hides four of the worlds and raises
 * MRenderer.loadingready so the renderer knows loading has finished. refreshShaders reapplies the
 * same group-to-shader pairs to chunks that are already built.
 */
package cysalia.marcelo.skyfrontier2.level;

import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.Chunk;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;

import java.util.ArrayList;

public class ThreadToLoadLevel implements Runnable{
	private String filename;
	private World world;
	private World worldmetalic;
	private World worldfullytransp;
	private World worldmetalicaux;
	private ArrayList<Chunk> lvl;
	private World worldreflectaux;
	
	public ThreadToLoadLevel(World world,World worldreflectaux, World worldmetalic,World worldmetalicaux, World worldfullytransp, ArrayList<Chunk> lvl){
		this.world = world;
		this.worldmetalic = worldmetalic;
		this.worldfullytransp = worldfullytransp;
		this.worldmetalicaux = worldmetalicaux;
		this.worldreflectaux = worldreflectaux;
		this.lvl = lvl;
	}
	
	/**
	 * Zone and level are zero-padded to two digits. For example, zone 3, level 12 gives
	 * "eps/zone03/levels/level12.dat". In level-maker mode the arguments are ignored.
	 */
	public void setVars(int zone, int level){
		if(GameConfigs.DEV_LVL_MAKER)
			filename = "lvldev/level.dat";
		else{
	
			String ep = "zone";
			if(zone < 10) ep += "0"+ zone;
			else ep += zone;
			
			String slevel = level+"";
			if(level < 10) slevel = "0"+ level;
			
			String lvl = "level" + slevel + ".dat";
			
			filename = "eps/"+ep+"/levels/"+lvl;
		}
	}
	
	/**
	 * The id and shader pairs here must match the ones passed to init in run, or refreshed chunks
	 * would draw with a different shader than at load time.
	 */
	public void refreshShaders(){
		for(int i = 0; i < lvl.size();i++){
			lvl.get(i).refreshShaders(GameConfigs.idPlatforms, MRenderer.myTerrainShader);
			lvl.get(i).refreshShaders(GameConfigs.idLavas, MRenderer.myLavaShader);
			lvl.get(i).refreshShaders(GameConfigs.idTransps, MRenderer.myTerrainShader);
			lvl.get(i).refreshShaders(GameConfigs.idMetallic, MRenderer.myTerrainShader);
			lvl.get(i).refreshShaders(GameConfigs.idMetallicSimple, MRenderer.myTerrainShader_rflx1);
			lvl.get(i).refreshShaders(GameConfigs.idReflexos, MRenderer.myTerrainShader_rflx2);
		}
	}

	@Override
	public void run() {
		// The worlds are emptied before loading, so objects from the previous level do not stay in
		// them.
		world.removeAll();
		worldmetalic.removeAll();
		worldmetalicaux.removeAll();
		worldfullytransp.removeAll();
		worldreflectaux.removeAll();
	
		Level.loadLevel(filename);
		lvl.clear();
		System.gc();
		// The field takes whatever list get3DChunk returns, after the old contents were cleared
		// above.
		lvl = Level.get3DChunk(lvl);
		
		
		for(int i = 0; i < lvl.size();i++){
			lvl.get(i).init(GameConfigs.idPlatforms, world, MRenderer.myTerrainShader,ManejaModelos.texturao, -1);
			lvl.get(i).init(GameConfigs.idLavas, world, MRenderer.myLavaShader,ManejaModelos.texturao, -1);
			// The last init argument differs per group (-1, 2, 5). Each group is paired with its
			// own world and shader.
			lvl.get(i).init(GameConfigs.idTransps, worldfullytransp, MRenderer.myTerrainShader,ManejaModelos.texturao, 2);
			lvl.get(i).init(GameConfigs.idMetallic, worldmetalic, MRenderer.myTerrainShader,ManejaModelos.texturao, 5 );
			lvl.get(i).init(GameConfigs.idMetallicSimple, worldmetalicaux, MRenderer.myTerrainShader_rflx1 ,null, -1);
			lvl.get(i).init(GameConfigs.idReflexos, worldreflectaux, MRenderer.myTerrainShader_rflx2,ManejaModelos.texturao, -1);
			// Only the reflection group is inverted, after its init.
			lvl.get(i).invert(GameConfigs.idReflexos, true);
		}
		
		// The objects start hidden and the renderer is signalled afterwards. worldreflectaux is
		// left as init set it.
		world.setObjectsVisibility(false);
		worldmetalic.setObjectsVisibility(false);
		worldmetalicaux.setObjectsVisibility(false);
		worldfullytransp.setObjectsVisibility(false);
		
		MRenderer.loadingready = true;
		
		try {
			finalize();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		}

	}
