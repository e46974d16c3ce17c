/*
 * Loads and prepares the game's startup assets: zone backgrounds with their saved progress,
 * textures registered by name in the jPCT TextureManager, shared prop meshes, and the playable
 * ships. init must run first. It creates the external directories, calls loadFundos, and registers
 * the "ship", "stuff" and "chama*" textures that addShip and analyse later look up by name; only
 * then does it call initShips. Each ship mesh goes through analyse, which rebuilds it triangle by
 * triangle with palette UVs and per-vertex ambient occlusion that is either read from a cached
 * .dat file or computed with ray checks in auxWorld. Every result is left in public static fields
 * for other classes to read.
 */
package cysalia.marcelo.skyfrontier2.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.threed.jpct.ITextureEffect;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import cysalia.marcelo.skyfrontier2.R;
import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.game.Nave;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.LvlStats;
import cysalia.marcelo.skyfrontier2.menus.NaveMenu;
import cysalia.marcelo.skyfrontier2.plus.MyDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ManejaModelos {
	

	/**
	 * Filled by loadFundos; index i holds zone i+1, matching the zone01, zone02 ... folder order.
	 */
	public static ZoneValues[] zones;//zone valores de progressão e outros de cada zona
	public static int quantidade_de_zonas = 0;
	
	/**
	 * For each ship in addShip order, the second object returned by analyse: the copy carrying the
	 * ao and normal vertex attributes.
	 */
	public static ArrayList<Object3D> navesobjetosmenu;
	public static ArrayList<Nave> naves;
	/**
	 * Maps each ship name to a flag; it is persisted in the file named by myships and reconciled
	 * against MyDevice booleans in initShips.
	 */
	public static HashMap<String,Boolean> tocheck;
	/**
	 * addShip fills navesvaluesmenuaux; outside development mode initShips copies its availability
	 * into navesvaluesmenu, loaded from assets, and then clears it.
	 */
	public static ArrayList<NaveMenu> navesvaluesmenu,navesvaluesmenuaux;
	public static Object3D caixa,star,gelo,crystal,crystal_part,sombrae,expls,sombrad,crystal_gloom;
	public static Object3D doublejump;
	
	/**
	 * Combines "sheet" as the base layer with "faceup" and "facedown" as further layers; it is
	 * built at the end of the sheet setup in init.
	 */
	public static TextureInfo texturao;
	
	/**
	 * A file name produced by MyDevice.getString from two constant arrays in initShips; it is null
	 * until initShips runs.
	 */
	public static String myships = null;
	
	/**
	 * Ship display names split on '#'; index k names ship number k+1.
	 */
	private static String[] names;

	/**
	 * Passed to startText for every texture that goes through it, so this one switch turns
	 * compression on or off for all of them.
	 */
	private static boolean compresstexts = true;

	

	/**
	 * A scratch world that holds only the mesh currently being analysed while its occlusion rays
	 * are cast; analyse empties it afterwards.
	 */
	private static World auxWorld = new World();

	
	//CARREGAR CENÀRIOS DISPONÍVEIS 
	public static void loadFundos(Resources res) throws IOException{
		// Counts the entries under eps whose name is longer than four characters and starts with
		// "zone". For example, "zone01" and "zone02" give 2. The loop below then opens folders
		// numbered 1..count, so the folders must be numbered consecutively; a gap makes mngr.open
		// throw.
		AssetManager mngr = res.getAssets();//access to raws, files
		String[] names = mngr.list("eps");
		int quantos = 0;
		String epaux = "zone";
		for (String n : names){
			// An entry named exactly "zone" is not counted.
			if (n.length()>4){
				String ep = n.substring(0, 4);
				if (epaux.equals(ep))
					quantos++;
			}
		}
		quantidade_de_zonas = quantos;
		zones = new ZoneValues[quantidade_de_zonas];
		for (int i=0; i<quantos; i++){
			String dirName;
			int p = i+1;
			// Pads to two digits: p=3 gives "zone03", and p=12 gives "zone12".
			if (p <= 9)
				dirName = new StringBuilder().append("zone0").append(p).toString() ;
			else
				dirName = new StringBuilder().append("zone").append(p).toString();
			// The number of entries under levels becomes num_lvls, which is also compared with the
			// saved value below.
			String[] lvls = mngr.list("eps/"+dirName+"/levels");//ler levels
			// The background is registered under getFundoName with the 1-based zone number, so
			// zone01 becomes "fundo1".
			Texture fundos = new Texture(mngr.open("eps/"+dirName+"/fundo.png"),false);
			fundos.setMipmap(false);
			fundos.setFiltering(true);
			fundos.setClamping(true);
			TextureManager.getInstance().addTexture(getFundoName(i+1), fundos);
			// info.dat is read as four lines in order: name, description, an integer attr, and a
			// seed parsed as a long. A missing or non-numeric attr line makes Integer.valueOf
			// throw.
			BufferedReader input = new BufferedReader(new InputStreamReader(mngr.open("eps/"+dirName+"/info.dat"),"UTF-8"));
			String nome = input.readLine();
			int pa = i+1;
			String sobrenome = input.readLine();
			int attr = Integer.valueOf(input.readLine());
			String seed = input.readLine();
			ZoneValues z;
			// On a first play the saved file is not read, so defaults are always rebuilt and
			// overwrite any save.
			if (Stats.primerajogatina){
				z = null;
				System.out.println("here");
			}
			else
				z = loadObject(pa);//carregar valores salvos da zona
			// Defaults replace the saved values when there is no save, the version is not 1, or
			// the level count changed. For example, a save recording 10 levels while 12 level
			// files now exist is discarded and rewritten.
			if (z==null || z.v != 1 || z.num_lvls != lvls.length){//primeira vez ou nova versão ou novos lvls
				z = new ZoneValues();
				z.v = 1;
				// A fresh zone starts with a single level entry built by LvlStats.compareSet.
				z.lvl_stats = new ArrayList<Integer>();
				z.lvl_stats.add(LvlStats.compareSet(0, 0, 1));
				z.zoneN = pa;
				z.zoneName = nome;
				z.seed = Long.valueOf(seed);
				z.num_lvls = lvls.length;
				z.dscr = sobrenome;
				z.attr = attr;
				z.fechouzona = -1;
				z.temdiamante = false;
				// A zone folder with no level files is marked unavailable.
				if (z.num_lvls >0)
					z.disponivel = true;
				else
					z.disponivel = false;
				saveObject(z);
			}
			zones[i]=z;
			input.close();
		}
	}
	
	
	
	/**
	 * Reads the serialized object from the per-zone save path; the cast requires that file to hold
	 * a ZoneValues.
	 */
	public static ZoneValues loadObject(int zoneN){
		return (ZoneValues)SDManage.deserializa(GameConfigs.getSaveFilesDir(zoneN));
	}
	
	/**
	 * The path is chosen by z.zoneN, so zoneN must be set before saving, as loadFundos does.
	 */
	public static void saveObject(ZoneValues z){
		SDManage.serializa(z, GameConfigs.getSaveFilesDir(z.zoneN));
	}




	/**
	 * The same key is used when registering and when looking up a background; zone numbers are
	 * 1-based.
	 */
	public static String getFundoName(int zone) {
		return "fundo"+zone;
	}

	/**
	 * Returns an empty name when there are fewer names than ships.
	 */
	private static String getName(int i) {
		return i < names.length? names[i] : "";
	}
	
	
	/**
	 * Builds all twelve ships in a fixed order through addShip. Then, unless
	 * GameConfigs.DEVELOPMENTNAVES is set, it loads the packaged NaveMenu list and reconciles each
	 * ship's availability with tocheck and the MyDevice booleans. In development mode it instead
	 * writes the freshly built list out as ms.VXL.
	 */
	private static void initShips(Resources res) throws IOException {
		String t1,t2,t3,t;
		 t1 = res.getString(R.string.shipsp1);
		 t2 = res.getString(R.string.shipsp2);
		 t3 = res.getString(R.string.shipsp3);
		// The three resource strings are joined with '#' and then split, so a '#' inside any of
		// them also starts a new name.
		t = t1+"#"+t2+"#"+t3;
		names = t.split("#");
		
		int[] decm1 = {41, 22, 7, 36, -20, -15, 4, -19, 38, 7, -23, 42, -37, -30, 21, -8, -32, 16, 40, 48, 15, -34, 32, 7, -41, 24, 13, 11, 16, -18, 49, -8, 24, 41, -1, -45, 5, -44, 41, 37, 0, -1, 46, 31, 39, -15, 40, 0, -34, 35, 26, 26, 34, -29, -23, 28, -46, 26};
		int[] decm2 = {-28, -8, 14, -36, 38, 95, 9, 19, -17, -3, 41, 37, 117, 34, 2, 12, 34, 4, -21, -44, 65, 38, -20, 73, 53, -10, -10, 3, 64, 21, -45, 26, -20, -28, 22, 59, 6, 65, -33, -25, 4, 14, -27, -17, 39, 95, 27, 6, 60, 3, 4, -24, 6, 68, 54, 6, 78, 42};
		// This message is printed before each System.exit call below.
		String messagee = MyDevice.getString(decm1, decm2);
		
		// Each call passes pos++ as the ship number and getName(pos-2) as its name. Because the
		// increment happens first, pos-2 equals number-1: the first call passes 1 and names[0].
		int pos = 1;
		navesvaluesmenuaux = new ArrayList<NaveMenu>();
		naves = new ArrayList<Nave>();
		navesobjetosmenu = new ArrayList<Object3D>();
		//PARAMETROS DE addShip:
		//ARQUIVO, ESCALA, NUMERO DA NAVE, BOOLEANA MOLE, TEXTURA DAS CHAMAS,
		//COORDENADAS DAS CHAMAS, ESCALA DAS CHAMAS, COORDENADAS DAS CHAMAS DO BOOST, NOME
		
		int[] vals1 = {-43, -15, -3, -5, -5, -20, -18, -13, 43, -45, -29};
		int[] vals2 = {81, 65, 47, 38, 39, 61, 62, 79, -14, 71, 74};
		
		myships = MyDevice.getString(vals1, vals2);
		
		//*********************************************SHIP1
		SimpleVector[] chamas = {new SimpleVector(-1.2f, -2f, -1.4f),new SimpleVector(1.2f, -2f, -1.4f)};
		SimpleVector[] chamasscale = {new SimpleVector(1.6f, 3.4f, 0), new SimpleVector(1.6f, 3.4f, 0)};
		SimpleVector[] chamas_boost = {new SimpleVector(-1.2f, -2.7f, -1.4f),new SimpleVector(1.2f, -2.7f, -1.4f)};
		addShip(res, "ms1",0.3f,pos++,false,"chama", chamas,chamasscale,chamas_boost,getName(pos-2),false);
		//*********************************************SHIP2
		chamas = new SimpleVector[]{new SimpleVector(-1.2f, -2f, -1.50f),new SimpleVector(1.2f, -2f, -1.5f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.6f, 3.4f, 0), new SimpleVector(1.6f, 3.4f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.2f, -2.7f, -1.4f),new SimpleVector(1.2f, -2.7f, -1.4f)};
		addShip(res, "ms2",0.3f,pos++,false,"chama4", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP3
		chamas = new SimpleVector[]{new SimpleVector(-1.3f, -2.2f, -1.0f),
		new SimpleVector(1.3f, -2.2f, -1.0f),
		new SimpleVector(0f, -2f, -1.5f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1f, 2, 0), new SimpleVector(1, 2, 0)
				,new SimpleVector(1.6f, 3.4f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.2f, -2.7f, -1.4f),new SimpleVector(1.2f, -2.7f, -1.4f)
		,new SimpleVector(0f, -2.7f, -1.4f)};
		addShip(res, "ms3",0.3f,pos++,false,"chama", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP4
		chamas = new SimpleVector[]{new SimpleVector(0f, -1.9f, -1.48f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.9f, 3, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(0f, -2.7f, -1.8f)};
		addShip(res, "ms4",0.3f,pos++,false,"chama2", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP5
		chamas = new SimpleVector[]{new SimpleVector(-1.05f, -2.2f, -1.6f),new SimpleVector(1.05f, -2.2f, -1.6f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.4f, 3.4f, 0), new SimpleVector(1.4f, 3.4f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.05f, -2.7f, -1.4f),new SimpleVector(1.05f, -2.7f, -1.4f)};
		addShip(res, "ms5",0.3f,pos++,false,"chama4", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP6
		chamas = new SimpleVector[]{new SimpleVector(-1.05f, -2.16f, -1.4f),new SimpleVector(1.05f, -2.16f, -1.4f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.6f, 3.2f, 0), new SimpleVector(1.6f, 3.2f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.2f, -2.7f, -1.4f),new SimpleVector(1.2f, -2.7f, -1.4f)};
		addShip(res, "ms6",0.3f,pos++,false,"chama", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP7
		chamas = new SimpleVector[]{new SimpleVector(0f, -2.05f, -1.7f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.8f, 3.4f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(0f, -2.7f, -1.8f)};
		addShip(res, "ms7",0.3f,pos++,false,"chama3", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP8
		addShip(res, "ms8",0.3f,pos++,false,null ,null,null, null,getName(pos-2),false);
		//*********************************************SHIP9
		chamas = new SimpleVector[]{new SimpleVector(-1.3f, -2f, -1.30f),new SimpleVector(1.3f, -2f, -1.3f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.4f, 2.4f, 0), new SimpleVector(1.4f, 2.4f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.3f, -2.7f, -1.4f),new SimpleVector(1.3f, -2.7f, -1.4f)};
		addShip(res, "ms9",0.3f,pos++,false, "chama5", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP10
		chamas = new SimpleVector[]{new SimpleVector(-1.1f, -2.1f, -1.2f),new SimpleVector(1.1f, -2.1f, -1.2f)};
		chamasscale = new SimpleVector[]{new SimpleVector(1.6f, 3f, 0), new SimpleVector(1.6f, 3f, 0)};
		chamas_boost = new SimpleVector[]{new SimpleVector(-1.2f, -2.7f, -1.4f),new SimpleVector(1.2f, -2.7f, -1.4f)};
		addShip(res, "ms10",0.3f,pos++,false,"chama", chamas,chamasscale, chamas_boost,getName(pos-2),false);
		//*********************************************SHIP11
		addShip(res, "ms11",0.3f,pos++,true,null,null,null, null,getName(pos-2),false);
		//*********************************************SHIP12
		addShip(res, "ms12",0.3f,pos++,false,null ,null,null, null,getName(pos-2),false);
		
		if (!GameConfigs.DEVELOPMENTNAVES){
			// The reference list is packaged in assets; the cast is unchecked.
			navesvaluesmenu = (ArrayList<NaveMenu>) SDManage.deserializaSeguro(GameConfigs.getModelDir("ms"),MRenderer.ativ.getAssets());
			
			HashSet<String> auxa = new HashSet<String>(navesvaluesmenu.size());
			
			// If the tocheck file does not exist yet, it is created with every ship set to false
			// and saved; otherwise it is read back.
			File f = new File(GameConfigs.getRawDir(myships));
			tocheck = null;
			if (!f.exists()){
				tocheck = new HashMap<String,Boolean>();
				
				for (int i=0; i<navesvaluesmenuaux.size(); i++){
					String name = navesvaluesmenuaux.get(i).name;
					tocheck.put(name, false);
				}
				
				SDManage.serializaSeguro(tocheck, GameConfigs.getRawDir(myships));
			}else{
				tocheck = (HashMap<String, Boolean>) SDManage.deserializaSeguro(GameConfigs.getRawDir(myships));
			}
			
			boolean reset = false;
			// Ships added since the file was written get a false entry, and reset schedules the
			// file to be rewritten.
			for (int p=0; p<navesvaluesmenuaux.size(); p++){//ANDA EM CADA UM DELES
				if (!tocheck.containsKey(navesvaluesmenuaux.get(p).name)){
					tocheck.put(navesvaluesmenuaux.get(p).name, false);
					reset = true;
				}
			}
			
			// A length mismatch, a name mismatch at the same index, or a duplicate name (detected
			// by auxa.add returning false) prints the message and ends the process.
			if (navesvaluesmenuaux.size() != navesvaluesmenu.size()){
				System.out.println(messagee);
				System.exit(0);
			}
			for (int i=0; i<navesvaluesmenuaux.size(); i++){//ANDA EM CADA UM DELES
				if (!navesvaluesmenuaux.get(i).name.equals(navesvaluesmenu.get(i).name)){
					System.out.println(messagee);
					System.exit(0);
				}
				
				String nome = navesvaluesmenu.get(i).name;
				if(!auxa.add(nome)) {
					System.out.println(messagee);
					System.exit(0);
				}
				
				// Index 0 is skipped, so the first ship's flags are never compared. For the
				// others, if MyDevice holds true while tocheck holds false (or the reverse), both
				// are set to false and the ship becomes unavailable.
				if (i != 0){
					String name = navesvaluesmenuaux.get(i).name;
					boolean tem = MyDevice.getBoolean(name, false);
					boolean tem2 = tocheck.get(name);
					if (tem != tem2){
						tocheck.put(name, false);
						navesvaluesmenuaux.get(i).ava = false;
						MyDevice.saveBoolean(name, false);
						reset = true;
					}
				}				
				
				// Availability is copied by index, which relies on the order match checked above.
				navesvaluesmenu.get(i).ava = navesvaluesmenuaux.get(i).ava;
			}
			
			if (reset)
				SDManage.serializaSeguro(tocheck, GameConfigs.getRawDir(myships));
			
			auxa.clear();
			navesvaluesmenuaux.clear();
			
			return;
		}else//todos
			System.out.println("ATENÇÃO, EXECUTANDO EM MODO DESENVOLVEDOR! (DEVELOPMENTNAVES = true) EM Gameconfigs!!! Ñ DISTRIBUA ASSIM!");
		
		// In development mode the list built by addShip becomes the menu list and is written to
		// the raw directory, not to assets.
		navesvaluesmenu = new  ArrayList<NaveMenu>();
		navesvaluesmenu.addAll(navesvaluesmenuaux);
		SDManage.serializaSeguro(navesvaluesmenu, GameConfigs.getRawDir("ms.VXL"),MRenderer.ativ.getAssets());
		System.out.println("NÂO SE ESQUEÇA DE COPIAR O ARQUIVO VXL DO SD PARA ModelDir em ASSETS");	
	}


	/**
	 * Loads the first object of the 3DS file, rotates it -π/2 about X, offsets it and gives it the
	 * "ship" palette. The model is then passed to analyse, which reads transformed vertices, so
	 * these transforms are baked into the new meshes. Of the three results, [0] is the gameplay
	 * mesh, [1] the menu copy and [2] the reflection mesh.
	 */
	private static void addShip(Resources res, String filenale, float scale,
			int i, boolean passavel, String chamatext, SimpleVector[] chamas,SimpleVector[] chamasscale,SimpleVector[] chamas_boost,
			String name,boolean refact) throws IOException {	
		
		AssetManager mngr = res.getAssets();	
		Object3D ship = Loader.load3DS(mngr.open(GameConfigs.getModelDir(filenale)), scale)[0];//0
		ship.rotateX((float) -(Math.PI/2f));
		ship.translate(0, -1.6f, 2f);
		ship.setTexture("ship");
		// The occlusion cache name is "ship"+number+"ao", so ship 3 uses ship3ao.dat.
		Object3D[] ships = analyse(ship,"ship","ship"+i+"ao",refact);
		ship = ships[0];
		Object3D naveformenu = ships[1];
		
		Object3D shiprflx = ships[2];
		Nave nave = new Nave(ship,shiprflx);
		
		if (chamas != null){
			nave.chamas = new Object3D[chamas.length];
			Object3D []chama = new Object3D[chamas.length];
			for (int a=0; a<chamas.length; a++){
				// The flame sprite is sized from chamasscale and tilted 0.4π about X. rotateMesh
				// bakes that tilt into the vertices and clearRotation resets the matrix, so the
				// later translate places it in ship space without being rotated.
				chama[a] = SpriteAux.criaSprite(chamasscale[a].x, chamasscale[a].y, false);
				chama[a].rotateX((float) (Math.PI*0.4f));
				chama[a].rotateMesh();
				chama[a].clearRotation();
				chama[a].translate(chamas[a].x , chamas[a].y , chamas[a].z);
				chama[a].setTexture(chamatext);
				
				chama[a].setTransparency(10);
				
				// Adding the sprite as a child makes it follow the ship's transformations.
				ship.addChild(chama[a]);
				nave.chamas[a] = chama[a];

			}
		}
		
		
		if (chamas_boost != null){
			nave.chamas_boost = new Object3D[chamas_boost.length]; 
			Object3D []chama_boost = new Object3D[chamas_boost.length];
			// Boost sprites take one cell of a 4x4 grid in "stuff": column 2, row 0, which gives u
			// from 0.5 to 0.75 and v from 0 to 0.25.
			int linha = 0,col = 2;
			for (int a=0; a<chamas_boost.length; a++){
				chama_boost[a] = SpriteAux.criaSprite(1.0f,1.0f,false);
				chama_boost[a].translate(chamas_boost[a].x, chamas_boost[a].y, chamas_boost[a].z);
				SpriteAux.setTextureQuad(chama_boost[a], "stuff", 0.25f*col, 0.25f*linha, 0.25f*3, 0.25f*linha, 0.25f*3, 0.25f*1, 0.25f*col, 0.25f*1);
				chama_boost[a].setTransparency(10);
				chama_boost[a].setSortOffset(-1000F);
				
				ship.addChild(chama_boost[a]);
				nave.chamas_boost[a] = chama_boost[a];

			}
		}
		
		
		
		nave.ship = ship;
		nave.mole = passavel;
		naves.add(nave);
		navesobjetosmenu.add(naveformenu);

		
		// Availability is read from MyDevice under the ship name and then copied under the name
		// plus number. For example, ship 2 named "X" is also saved as "X2".
		navesvaluesmenuaux.add(new NaveMenu(name,MyDevice.getBoolean(name, false)));
		MyDevice.saveBoolean(name+i,MyDevice.getBoolean(name, false));
				
	}
	
	
	/**
	 * Order matters here. The directories are created first so the save and raw paths exist for
	 * serialization. loadFundos failures are only printed, and startup continues. "ship", "stuff"
	 * and the five "chama" textures must be registered before initShips, because addShip and
	 * analyse fetch them by name.
	 */
	public static void init(Resources res) throws IOException{
		//CRIAR SE N EXISTIR
		File rootPath = new File(GameConfigs.getExternal(),GameConfigs.getDir());
		if (!rootPath.exists()) {
			rootPath.mkdirs();
		}
		
		File rootPath1 = new File(GameConfigs.getExternal(),GameConfigs.getRawDir());
		if (!rootPath1.exists()) {
			rootPath1.mkdirs();
		}
		
		File rootPath2 = new File(GameConfigs.getExternal(),GameConfigs.getSaveFilesDir());
		if (!rootPath2.exists()) {
			rootPath2.mkdirs();
		}
		
		AssetManager mngr = res.getAssets();
		
		try {
			loadFundos(res);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Textures created after this call default to no mipmaps.
		Texture.defaultToMipmapping(false);
		
		// "buttons" skips startText, so it is neither compressed nor clamped.
		Texture buttons = new Texture(res.openRawResource(R.raw.buttons),true);
		buttons.setFiltering(false);
		buttons.setMipmap(false);
		
		TextureManager.getInstance().addTexture("buttons", buttons);
		
		Texture gelot = new Texture(res.openRawResource(R.raw.ice));
		startText(gelot,compresstexts);
		TextureManager.getInstance().addTexture("gelo", gelot);
		gelo = Loader.load3DS(mngr.open(GameConfigs.getModelDir("gelo")), 0.3f)[0];
		gelo.rotateX((float) -(Math.PI/2f));
		gelo.translate(0, -2.6f, 0);
		gelo.setTexture("gelo");
		
		// The star model is loaded without a texture or transform here.
		star = Loader.load3DS(mngr.open(GameConfigs.getModelDir("star")), 0.3f)[0];
		
		Texture novo = new Texture(res.openRawResource(R.raw.novo));
		startText(novo,compresstexts);
		TextureManager.getInstance().addTexture("novo", novo);
		
		Texture shipt = new Texture(res.openRawResource(R.raw.paleta));
		startText(shipt,compresstexts);
		TextureManager.getInstance().addTexture("ship", shipt);
		
		Texture stuff = new Texture(res.openRawResource(R.raw.stuff),true);
		startText(stuff,compresstexts);
		TextureManager.getInstance().addTexture("stuff", stuff);
		
		Texture chama1 = new Texture(res.openRawResource(R.raw.chama1),true);
		startText(chama1,compresstexts);
		TextureManager.getInstance().addTexture("chama", chama1);		
		Texture chama2 = new Texture(res.openRawResource(R.raw.chama2),true);
		startText(chama2,compresstexts);
		TextureManager.getInstance().addTexture("chama2", chama2);		
		Texture chama3 = new Texture(res.openRawResource(R.raw.chama3),true);
		startText(chama3,compresstexts);
		TextureManager.getInstance().addTexture("chama3", chama3);		
		Texture chama4 = new Texture(res.openRawResource(R.raw.chama4),true);
		startText(chama4,compresstexts);
		TextureManager.getInstance().addTexture("chama4", chama4);		
		Texture chama5 = new Texture(res.openRawResource(R.raw.chama5),true);
		startText(chama5,compresstexts);
		TextureManager.getInstance().addTexture("chama5", chama5);	
		
		initShips(res);
		TextureManager tm = TextureManager.getInstance();
		// Of the four sheet images, the height sheet is used only as the source of alpha masks for
		// the other sheets.
		Texture facezero = new Texture(res.openRawResource(R.raw.sheet_zero));
		Texture faceup = new Texture(res.openRawResource(R.raw.sheet_up));
		Texture facedown = new Texture(res.openRawResource(R.raw.sheet_down));
		Texture heighty = new Texture(res.openRawResource(R.raw.sheet_height));
		Texture sombrat = new Texture(res.openRawResource(R.raw.sombra),true);
		startText(sombrat,compresstexts);
		Texture exp = new Texture(res.openRawResource(R.raw.explosion1),true);
		startText(exp,compresstexts);
		
		Texture exp2 = new Texture(res.openRawResource(R.raw.explosion2),true);
		startText(exp2,compresstexts);
		
		Texture exp3 = new Texture(res.openRawResource(R.raw.explosion3),true);
		startText(exp3,compresstexts);
		
		// fundorflx is filtered and never compressed, unlike the textures passed through
		// startText.
		Texture fundorflx  = new Texture(res.openRawResource(R.raw.fundorflx));
		fundorflx.setMipmap(false);
		fundorflx.setFiltering(true);
		tm.addTexture("fundorflx", fundorflx);
		
		Texture clouds  = new Texture(res.openRawResource(R.raw.clouds),true);
		startText(clouds,compresstexts);
		tm.addTexture("clouds", clouds);
		Texture clouds2  = new Texture(res.openRawResource(R.raw.clouds2),true);
		startText(clouds2,compresstexts);
		tm.addTexture("clouds2", clouds2);
		
		facezero.setMipmap(false);
		facezero.setFiltering(false);
		faceup.setMipmap(false);
		faceup.setFiltering(false);
		facedown.setMipmap(false);
		facedown.setFiltering(false);
		heighty.setMipmap(false);
		heighty.setFiltering(false);
		
		//usa os canais da textura de altura como alfa das outras folhas
		TexelGrabber ef = new TexelGrabber();
		// Applying TexelGrabber captures the height sheet's red, green and blue channels, each
		// shifted into the alpha byte.
		heighty.setEffect(ef);
		heighty.applyEffect();
		int[] r = ef.getRed();
		int[] g = ef.getGreen();
		int[] b = ef.getBlue();
		int rg[] = new int[r.length];
	
		// Each texel's alpha is set as follows: fully black gives 0xFF; nonzero red gives 60 (red
		// wins over green); otherwise nonzero green gives 190; blue alone gives 0. For example,
		// r=0, g=5 gives 190<<24.
		for (int i = 0; i<r.length;i++){
			rg[i] = 0;
			if (r[i] == 0 && g[i] == 0 && b[i] == 0){
				rg[i] = 0xFF000000;
			}
			if (r[i]!=0){
				rg[i] = 60<<24;
			}
			else if (g[i]!=0){
				rg[i] = 190<<24;
			}
		}
		
		// facezero takes the combined mask and facedown takes the height sheet's blue channel as
		// its alpha, while faceup keeps its own. AlphaMerger indexes the mask per texel, so the
		// sheets must have the same pixel count as the height sheet.
		AlphaMerger ef2 = new AlphaMerger(rg);
		facezero.setEffect(ef2);
		facezero.applyEffect();
		
		AlphaMerger ef4 = new AlphaMerger(b);
		facedown.setEffect(ef4);
		facedown.applyEffect();
		
		// Compression runs after the alpha effects so it works on the merged pixels.
		startText(facezero,compresstexts);
		startText(faceup,compresstexts);
		startText(facedown,compresstexts);
		
		tm.addTexture("sheet", facezero);
		tm.addTexture("faceup", faceup);
		tm.addTexture("facedown", facedown);
		tm.addTexture("sombra", sombrat);
		tm.addTexture("exp", exp);
		tm.addTexture("exp2", exp2);
		tm.addTexture("exp3", exp3);
		texturao = new TextureInfo(TextureManager.getInstance().getTextureID("sheet"));
		texturao.add(TextureManager.getInstance().getTextureID("faceup"),4);
		texturao.add(TextureManager.getInstance().getTextureID("facedown"),4);
		
		// The two shadow sprites use the left (u 0 to 0.2) and right (u 0.7 to 1) strips of
		// "sombra" and are placed at x = +1.25 and -1.25.
		sombrae = SpriteAux.criaSprite(2.5f, 5f, false);
		sombrae.rotateX((float) (Math.PI*0.5f));
		sombrae.rotateMesh();
		sombrae.clearRotation();
		sombrae.translate(1.25f , -0.51f, 2f);
		sombrae.setTransparency(6);
		SpriteAux.setTextureQuad(sombrae, "sombra", 0f, 0f, 0.2f, 0f, 0.2f, 1f, 0f, 1f);
		
		sombrad = SpriteAux.criaSprite(2.5f, 5f, false);
		sombrad.rotateX((float) (Math.PI*0.5f));
		sombrad.rotateMesh();
		sombrad.clearRotation();
		sombrad.translate(-1.25f , -0.51f, 2f);
		sombrad.setTransparency(6);
		SpriteAux.setTextureQuad(sombrad, "sombra", 0.7f, 0f, 1f, 0f, 1f, 1f, 0.7f, 1f);
		
		expls = SpriteAux.criaSprite(9f, 9f, false);
		// The explosion sprite shows the top-left cell of a 4x4 grid in "exp".
		SpriteAux.setTextureQuad(expls, "exp", 0, 0f , 0.25f, 0f, 0.25f, 0.25f, 0f, 0.25f);
		expls.setTexture("exp");
		expls.build(false);

		// The doublejump sprite gets no texture here.
		doublejump = SpriteAux.criaSprite(3f, 3f, false);
		doublejump.rotateX((float) (Math.PI*0.5f));
		doublejump.rotateMesh();
		doublejump.clearRotation();
		doublejump.setTransparency(5);
		doublejump.setTransparencyMode(1);
		doublejump.translate(0, -0.51f, 2f);
		
		Texture caixa1 = new Texture(res.openRawResource(R.raw.caixa),true);
		startText(caixa1,compresstexts);
		TextureManager.getInstance().addTexture("caixa1", caixa1);
		Texture caixa2 = new Texture(res.openRawResource(R.raw.caixa2),true);
		startText(caixa2,compresstexts);
		TextureManager.getInstance().addTexture("caixa2", caixa2);
		
		Texture caixa_ped = new Texture(res.openRawResource(R.raw.caixas_ped),true);
		startText(caixa_ped,compresstexts);
		TextureManager.getInstance().addTexture("caixa_ped", caixa_ped);
		
		Texture caixa3 = new Texture(res.openRawResource(R.raw.caixa3),false);
		startText(caixa3,compresstexts);
		TextureManager.getInstance().addTexture("caixa3", caixa3);
		
		caixa = ExtendedPrimitives.createBox(new SimpleVector(4.5f,3f,3f));
		caixa.setOrigin(new SimpleVector(0,-2f,2.5f));
		
		PolygonManager polMan = caixa.getPolygonManager();
		int maxPolyID = polMan.getMaxPolygonID();
		int texID = 0;
		// Every UV is halved, so the box samples the top-left quarter of its texture; for example,
		// (1,1) becomes (0.5,0.5).
		for (int poly = 0; poly < maxPolyID; poly++) {
			SimpleVector uv1 = polMan.getTextureUV(poly,0);
			SimpleVector uv2 = polMan.getTextureUV(poly,1);
			SimpleVector uv3 = polMan.getTextureUV(poly,2);
			uv1.x = uv1.x*0.5f;
			uv1.y = uv1.y*0.5f;
			uv2.x = uv2.x*0.5f;
			uv2.y = uv2.y*0.5f;
			uv3.x = uv3.x*0.5f;
			uv3.y = uv3.y*0.5f;
			TextureInfo tf = new TextureInfo(texID,uv1.x,uv1.y,uv2.x,uv2.y,uv3.x,uv3.y);
			polMan.setPolygonTexture(poly, tf);
		}
		
		crystal = Loader.load3DS(mngr.open(GameConfigs.getModelDir("crys")), 0.3f)[0];
		Texture crys =  new Texture(res.openRawResource(R.raw.colors),true);
		startText(crys,compresstexts);
		TextureManager.getInstance().addTexture("crys", crys);
		crystal.setTexture("crys");
		crystal.setOrigin(new SimpleVector(0,-3f,-2f));
		
		// The same crystal model is loaded again at scale 0.25 for particles, with the same
		// texture and origin as crystal.
		crystal_part = Loader.load3DS(mngr.open(GameConfigs.getModelDir("crys")), 0.25f)[0];
		crystal_part.setTexture("crys");
		crystal_part.setOrigin(new SimpleVector(0,-3f,-2f));
		
		crystal_gloom = SpriteAux.criaSprite(5,4.2f,false);
		// The gloom sprite gets the same origin offset (y-3, z-2) as the crystal.
		SimpleVector or = crystal_gloom.getOrigin();
		or.y -=3f;
		or.z -=2f;
		crystal_gloom.setOrigin(or);
		
		Texture gui2 = new Texture(res.openRawResource(R.raw.gui2),true);
		startText(gui2,compresstexts);
		TextureManager.getInstance().addTexture("gui2", gui2);
		Texture bot_lvl = new Texture(res.openRawResource(R.raw.lvlb),true);
		startText(bot_lvl,compresstexts);
		TextureManager.getInstance().addTexture("bot_lvl", bot_lvl);
		Texture meteoro = new Texture(res.openRawResource(R.raw.meteoro),true);
		startText(meteoro,compresstexts);
		TextureManager.getInstance().addTexture("meteoro", meteoro);

	}



	/**
	 * Applies the common settings: no mipmaps, nearest filtering and clamping. When compress is
	 * true it also compresses the texture and enables texture compression.
	 */
	private static void startText(Texture t, boolean compress) {
		t.setMipmap(false);
		t.setFiltering(false);
		t.setClamping(true);
		if (compress){
			t.compress();
			t.setTextureCompression(true);
		}
	}



	/**
	 * Copies the packaged AO file from assets into the external raw directory and then reads it
	 * from there, one float per line. It returns null if the file is not present after the copy,
	 * which analyse treats as a signal to compute the values. An IOException is swallowed and the
	 * floats parsed before it are returned. A non-numeric line throws NumberFormatException out of
	 * the method.
	 */
	public static float[] getAo(String name) {
		ArrayList<Float> array = new ArrayList<Float>();
		float[] data = null;
		
		GameConfigs.copyFileFromAssets(MRenderer.ativ.getApplicationContext(), GameConfigs.getModelAoDir(name), GameConfigs.getExternalRawDir(), name+".dat");

		String filen = GameConfigs.getRawDir(name +".dat");
		
		File file = new File(filen);
		if (file.exists()){
			BufferedReader input;
			FileReader reader = null;
			try {
				reader = new FileReader(file);
				input = new BufferedReader(reader);
				String linea;
				while (((linea = input.readLine()) != null)){
					float x=Float.valueOf(linea);
					array.add(x);
				}
				input.close();
				reader.close();
			} catch (IOException e) {
			}
			data = new float[array.size()];
			for (int i=0; i<array.size(); i++)
				data[i] = array.get(i);
			return data;
		}
		return data;
	}
	
	/**
	 * The data holds three floats per polygon, in polygon id order, for both loaded and computed
	 * values. Returns [0] newres with "ao", [1] a separate copy with "ao" plus the three normal
	 * components, and [2] rflx with no attributes.
	 */
	public static Object3D[] analyse(Object3D res,String textname,String aoName, boolean forcerefact){//ANALISA CADA POLIGONO E CALCULA A OCLUSÃO BASEADO EM QUAL LADO O OFFSET (RAIO) ESTA COLIDINDO
		float[] loadedData = null;
		
		if (!forcerefact){
			loadedData = getAo(aoName);
		}
		
		boolean criaAO = false;
		// Occlusion is computed when forcerefact is set or getAo found no file.
		if (loadedData == null){
			criaAO = true;
		}
		
		
		PolygonManager polMan = res.getPolygonManager();
		int maxPolyID = polMan.getMaxPolygonID();
		
		int nvertex = maxPolyID*3;
		Object3D newres = new Object3D(maxPolyID);
		// newres keeps one vertex per triangle corner, so its vertex count equals nvertex, the
		// length of every attribute array.
		newres.disableVertexSharing();
		Object3D rflx = new Object3D(maxPolyID);
		float data[] = loadedData;
		int texID = TextureManager.getInstance().getTextureID(textname);
		if (criaAO){
			// The source mesh goes into auxWorld as a collision target so the rays below can hit
			// it; it is removed at the end.
			res.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
			auxWorld.addObject(res);
			data = new float[nvertex];
		}
		float normx[] = new float[nvertex];
		float normy[] = new float[nvertex];
		float normz[] = new float[nvertex];
		int natual = 0;
		float dist = 0.1f;
		SimpleVector[] vs = new SimpleVector[3];
		boolean calculoudist = false;
		for (int poly = 0; poly < maxPolyID; poly++) {
			vs[0] = polMan.getTransformedVertex(poly, 0);
			vs[1] = polMan.getTransformedVertex(poly, 1);
			vs[2] = polMan.getTransformedVertex(poly, 2);
			SimpleVector normal = polMan.getTransformedNormal(poly);
			// Each normal component is rounded to an integer. For example, (0.6, 0.8, 0) becomes
			// (1, 1, 0). The same rounded values are stored for all three corners.
			normal.x = Math.round(normal.x);
			normal.y = Math.round(normal.y);
			normal.z = Math.round(normal.z);
			normx[natual+0]= normal.x;
			normy[natual+0]= normal.y;
			normz[natual+0]= normal.z;
			normx[natual+1]= normal.x;
			normy[natual+1]= normal.y;
			normz[natual+1]= normal.z;
			normx[natual+2]= normal.x;
			normy[natual+2]= normal.y;
			normz[natual+2]= normal.z;
			if (criaAO){
				// The ray length is computed only once, as half the edge from vertex 0 to vertex 1
				// of the first polygon; an edge of 0.6 gives 0.3 for every polygon.
				if (!calculoudist){
					float dx = vs[0].x - vs[1].x;
					float dy = vs[0].y - vs[1].y;
					float dz = vs[0].z - vs[1].z;
					dist = (float)Math.sqrt((dx*dx)+(dy*dy)+(dz*dz))/2f;
					calculoudist = true;
				}
				SimpleVector polycenter = new SimpleVector(
						((vs[0].x+vs[1].x+vs[2].x)/3f),
						((vs[0].y+vs[1].y+vs[2].y)/3f),
						((vs[0].z+vs[1].z+vs[2].z)/3f)
						);
				SimpleVector dir1 = new SimpleVector(0, 0, 0),
				dir2 = new SimpleVector(0, 0, 0),
				dir3 = new SimpleVector(0, 0, 0),
				dir4 = new SimpleVector(0, 0, 0);
				// caso picks the two in-plane axes. Later tests override earlier ones, so for (1,
				// 1, 0) the y case wins and caso is 1.
				int caso = 0;
				if (normal.x >= 0.9 || normal.x <= -0.9){
					caso = 0;
					dir1.set(0, 1, 0);
					dir2.set(0, -1, 0);
					dir3.set(0, 0, 1);
					dir4.set(0, 0, -1);
				}
				if (normal.y >= 0.9 || normal.y <= -0.9){
					caso = 1;
					dir1.set(1, 0, 0);
					dir2.set(-1, 0, 0);
					dir3.set(0, 0, 1);
					dir4.set(0, 0, -1);
				}
				if (normal.z >= 0.9 || normal.z <= -0.9){
					caso = 2;				
					//x y
					dir1.set(1, 0, 0);
					dir2.set(-1, 0, 0);
					dir3.set(0, 1, 0);
					dir4.set(0, -1, 0);
				}
				//criar um centro, centro do poly + 0.01f na normal e checar colisao em cada direcao (4)
				SimpleVector center = new SimpleVector(polycenter);
				center.x = center.x+0.01f*normal.x;
				center.y = center.y+0.01f*normal.y;
				center.z = center.z+0.01f*normal.z;
				int aux1 = auxWorld.checkCollision(center, dir1, dist);
				int aux2 = auxWorld.checkCollision(center, dir2, dist);
				int aux3 = auxWorld.checkCollision(center, dir3, dist);
				int aux4 = auxWorld.checkCollision(center, dir4, dist);
				
				
				// These two probe origins are shifted by dist along dir3 and dir4; aux5 to aux8
				// then cast along dir1 and dir2 from those shifted points.
				SimpleVector center1 = new SimpleVector(polycenter);
				center1.x = center1.x+0.01f*normal.x+ dir3.x*dist;
				center1.y = center1.y+0.01f*normal.y+ dir3.y*dist;
				center1.z = center1.z+0.01f*normal.z+ dir3.z*dist;
				
				SimpleVector center2 = new SimpleVector(polycenter);
				center2.x = center2.x+0.01f*normal.x+ dir4.x*dist;
				center2.y = center2.y+0.01f*normal.y+ dir4.y*dist;
				center2.z = center2.z+0.01f*normal.z+ dir4.z*dist;
				
				int aux5 = auxWorld.checkCollision(center1, dir1, dist);
				int aux6 = auxWorld.checkCollision(center1, dir2, dist);
				int aux7 = auxWorld.checkCollision(center2, dir1, dist);
				int aux8 = auxWorld.checkCollision(center2, dir2, dist);
				
				//-100: nenhum objeto atingido
				for (int i=0;i<3; i++){//vertexs
					// t counts hits for one vertex. The vertex can score one hit on its side of
					// the first in-plane axis, using aux1 or aux2 and falling back to the shifted
					// probes aux5 to aux8. It can score a second hit on its side of the other
					// axis, using aux3 or aux4. The first axis is y in caso 0 and x otherwise; the
					// second is z in casos 0 and 1, and y in caso 2.
					float t = 0;
					if (caso==0){//normal no eixo x
						if (vs[i].y > polycenter.y){
							if (aux1 != -100)
								t+=1f;
							else{
								if (vs[i].z > polycenter.z){
									if (aux5 != -100)
										t+=1f;
								}
								else{
									if (aux7 != -100)
										t+=1f;
								}
							}
						}
						else{
							if (aux2 != -100)
								t+=1f;
							else{
								if (vs[i].z > polycenter.z){
									if (aux6 != -100)
										t+=1f;
								}
								else{
									if (aux8 != -100)
										t+=1f;
								}
							}
						}
						if (vs[i].z > polycenter.z){
							if (aux3 != -100)
								t+=1f;
						}
						else{
							if (aux4 != -100)
								t+=1f;
						}
					}
					if (caso==1){//normal no eixo y
						if (vs[i].x > polycenter.x){
							if (aux1 != -100)
								t+=1f;
							else{
								if (vs[i].z > polycenter.z){
									if (aux5 != -100)
										t+=1f;
								}
								else{
									if (aux7 != -100)
										t+=1f;
								}
							}
						}
						else{
							if (aux2 != -100)
								t+=1f;
							else{
								if (vs[i].z > polycenter.z){
									if (aux6 != -100)
										t+=1f;
								}
								else{
									if (aux8 != -100)
										t+=1f;
								}
							}
						}
						if (vs[i].z > polycenter.z){
							if (aux3 != -100)
								t+=1f;
						}
						else{
							if (aux4 != -100)
								t+=1f;
						}
					}
					if (caso==2){//normal no eixo z
						if (vs[i].x > polycenter.x){
							if (aux1 != -100)
								t+=1f;
							else{
								if (vs[i].y > polycenter.y){
									if (aux5 != -100)
										t+=1f;
								}
								else{
									if (aux7 != -100)
										t+=1f;
								}
							}
						}
						else{
							if (aux2 != -100)
								t+=1f;
							else{
								if (vs[i].y > polycenter.y){
									if (aux6 != -100)
										t+=1f;
								}
								else{
									if (aux8 != -100)
										t+=1f;
								}
							}
						}
						if (vs[i].y > polycenter.y){
							if (aux3 != -100)
								t+=1f;
						}
						else{
							if (aux4 != -100)
								t+=1f;
						}
					}
					
					// t of 0, 1 or 2 gives ao of 1, 0.6 or 0.2. For example, in caso 0 a vertex
					// above the center with aux1 hit and below the center in z with aux4 hit gets
					// 0.2.
					float ao = t*0.4f;
					ao = 1f-ao;
					data[natual+i] = ao;
				}
			}
			// natual advances even when AO was loaded, keeping the normal arrays aligned with the
			// polygons.
			natual+=3;
			
			SimpleVector uv1 = polMan.getTextureUV(poly,0);
			SimpleVector uv2 = polMan.getTextureUV(poly,1);
			SimpleVector uv3 = polMan.getTextureUV(poly,2);
			
			//converte a coordenada u da paleta em uma célula da grade 16x16
			float y1aux = (float) Math.floor(uv1.x*256f);
			if (y1aux>32f)
				y1aux++;
			else
				y1aux--;
			float y1 = (15-(float) Math.floor((y1aux)/16f))/16f +0.031f; 
			float x1 = (float) Math.floor((y1aux)%16f)/16f +0.031f;
			
			float y2aux = (float) Math.floor(uv2.x*256f);
			if (y2aux>32f)
				y2aux++;
			else
				y2aux--;
			float y2 = (15-(float) Math.floor((y2aux)/16f))/16f +0.031f;
			float x2 = (float) Math.floor((y2aux)%16f)/16f +0.031f;
		
			float y3aux = (float) Math.floor(uv3.x*256f);
			if (y3aux>32f)
				y3aux++;
			else
				y3aux--;
			float y3 = (15-(float) Math.floor((y3aux)/16f))/16f +0.031f;
			float x3 = (float) Math.floor((y3aux)%16f)/16f+0.031f;
			
			newres.addTriangle(
					vs[0], x1, y1,
					vs[1], x2, y2,
					vs[2], x3, y3,
					texID);
			// The reflection mesh gets the same triangles and UVs but keeps vertex sharing and
			// receives no attributes.
			rflx.addTriangle(
					vs[0], x1, y1,
					vs[1], x2, y2,
					vs[2], x3, y3,
					texID);
		}
		
		// When the values were computed, collision is turned off, auxWorld is emptied and the
		// values are saved, so getAo can find them on later runs.
		if (criaAO){
			res.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
			auxWorld.removeAllObjects();
			
			saveFile(aoName,data);
		}
						
		// newres2 is built with its own mesh from newres before any attributes are added. The same
		// ao attribute object is then attached to both meshes, while the normals go only on
		// newres2.
		Object3D newres2 = new Object3D(newres,false);
	    VertexAttributes v = new VertexAttributes("ao",data,1);
		v.setDynamic(false);
		newres.getMesh().addVertexAttributes(v);
		
		VertexAttributes v2 = new VertexAttributes("mynormalx",normx,1);
		v2.setDynamic(false);
		VertexAttributes v3 = new VertexAttributes("mynormaly",normy,1);
		v3.setDynamic(false);
		VertexAttributes v4 = new VertexAttributes("mynormalz",normz,1);
		v4.setDynamic(false);
		
		newres2.getMesh().addVertexAttributes(v);
		newres2.getMesh().addVertexAttributes(v2);
		newres2.getMesh().addVertexAttributes(v3);
		newres2.getMesh().addVertexAttributes(v4);

		Object3D[] res1 = new Object3D[3];
		res1[0] = newres;
		res1[1] = newres2;
		res1[2] = rflx;
		
		return res1;
	  }

	
	/**
	 * Writes one float per line with println, the format getAo reads back with Float.valueOf;
	 * errors are only printed.
	 */
	private static void saveFile(String name,float[] aoss){
		String filen = GameConfigs.getRawDir(name+".dat");
			System.out.println("SALVANDO");
			FileWriter writer;
			try {
				writer = new FileWriter(new File(filen));
				PrintWriter saida = new PrintWriter(new BufferedWriter(writer));
				for (int i=0; i<aoss.length;i++)
					saida.println(aoss[i]);
				saida.close();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	  
	/**
	 * Keeps each texel's RGB and replaces its top byte with alpha[i], so the mask values must
	 * already sit in bits 24 to 31. For example, 0x12345678 with alpha 60<<24 becomes 0x3C345678.
	 */
	private static class AlphaMerger implements ITextureEffect {

        private int[] alpha = null;

        public AlphaMerger(int[] alpha) {
            this.alpha = alpha;
        }

        public void apply(int[] to, int[] from) {
            int end = from.length;
            for (int i = 0; i < end; i++) {
                to[i] = (from[i] & 0x00FFFFFF) | alpha[i];
            }
        }

        public void init(Texture texture) {
            //Ignore.
        }
        public boolean containsAlpha() {
            return true;
        }

    }
	/**
	 * apply allocates new channel arrays sized to the texel count on each run, so the getters
	 * return null before the effect is applied and the latest capture after.
	 */
	private static class TexelGrabber implements ITextureEffect {

        private int[] red = null;
        private int[] green = null;
        private int[] blue = null;

        public TexelGrabber() {
        }

        public void apply(int[] to, int[] from) {
        	red = new int[from.length];
        	green = new int[from.length];
        	blue = new int[from.length];
            int end = from.length;
            for (int i = 0; i < end; i++) {
            	// The masked value is overwritten by from<<24, which keeps only the low byte in
            	// the top position anyway. For example, 0x00AA55CC gives blue 0xCC000000, green
            	// 0x55000000 and red 0xAA000000.
            	blue[i] = from[i] & 0x000000FF;
            	blue[i] = (from[i] << 24);
            	green[i] = from[i] >>> 8;
            	green[i] = green[i] & 0x000000FF;
            	green[i] = (green[i] << 24);
            	red[i] = from[i] >>> 16;
            	red[i] = red[i] & 0x000000FF;
            	red[i] = red[i] << 24;
            }
        }

        public int[] getRed(){
        	return red;
        }
        public int[] getGreen(){
        	return green;        }
        
        public int[] getBlue(){
        	return blue;
        }
        
        public void init(Texture texture) {
            //Ignore.
        }
        
        public boolean containsAlpha() {
            return true;
        }
       
    }
	

}
