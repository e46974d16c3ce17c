/*
 * Global settings held in static fields: feature flags, difficulty codes, storage paths, GUI sizes
 * scaled by screen density, and helpers that copy asset files, lock or unlock ships and build
 * fonts. Each path is joined from getExternal and getDir, so the raw, saves and musics folders all
 * sit under one base folder. density starts at 1 and is read on every call, so sizes and fonts
 * built before it changes keep the old scale. lockShip and liberaShip keep a ship's unlocked flag
 * in step in device storage, in ManejaModelos.tocheck (also written to a file in the raw folder)
 * and in the menu list.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import cysalia.marcelo.skyfrontier2.plus.MyDevice;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.SDManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import raft.glfont.android.AGLFont;

public class GameConfigs {

	public static final int TAM_FONT1 = 24; //bem grande
	public static final int TAM_FONT1m = 20; //grande
	public static final int TAM_FONT1s = 24; //bem grande
	public static final int TAM_FONT1s2 = 16; //medio
	public static final int TAM_FONT1s3 = 12; //pequeno
	public static String sub = "GREEN GEMS";
	public static String v = "beta 1.0.0";
	public static String indisponible = "INDISPONIBLE";
	
	public static boolean useOptShaders = true;
	public static boolean DEVELOPMENTNAVES = false;
	public static boolean DEV_LVL_MAKER = false;
	public static int useFundoFromEP = 1;
	public static boolean USE_NET_LVL_MAKER = false;
	public static boolean liberaFases = false;
	public static boolean liberaNaves = false;
	
	/**
	 * Difficulty codes. getDifName gives "" for any other value, including SKIPPED.
	 */
	public static final int SKIPPED = 0;
	public static final int EASE = 3;
	public static final int NORMAL = 4;
	
	/**
	 * Only the two codes EASE and NORMAL have names.
	 */
	public static String getDifName(int d){
		String n="";
		if (d==EASE) n="ease";
		if (d==NORMAL) n="normal";
		return n;
	}
	
	public static File getExternal(){
		return Environment.getExternalStorageDirectory();
	}
	
	public static String getDir(){
		return "caffetteriadev/SkyFrontier2";
	}
	public static String getRawDir(){
		return getDir()+"/raw";
	}
	public static String getSaveFilesDir(){
		return getDir()+"/saves";
	}
	
	/**
	 * Absolute path of a file in the raw folder. For "a.dat" this is the external storage root,
	 * then "/caffetteriadev/SkyFrontier2/raw/a.dat".
	 */
	public static String getRawDir(String f){
		return getExternal()+"/"+getRawDir()+"/"+f;
	}
	
	/**
	 * Relative path of a model inside the app assets, with the ".VXL" extension appended.
	 */
	public static String getModelDir(String nameModel){
		
		nameModel = nameModel+".VXL";
		
		return "models/"+nameModel;
	}
	/**
	 * Same idea for the per-model data file under "models/ao" with a ".dat" extension.
	 */
	public static String getModelAoDir(String nameModel){
		
		nameModel = nameModel+".dat";
		
		return "models/ao/"+nameModel;
	}
	
	
	public static String getExternalRawDir(){
		return getExternal()+"/"+getRawDir()+"/";
	}
	
	/**
	 * One save file per zone number. For zone 3, the name is "zone3.dat" inside the saves folder
	 * on external storage.
	 */
	public static String getSaveFilesDir(int zoneNumber){
		String zn = "zone"+zoneNumber+".dat";
		return getExternal()+"/"+getSaveFilesDir()+"/"+zn;
	}
	
	public static String getMusicDir(){
		return getExternal()+"/"+getDir()+"/musics";
	}
	public static String getMusicDirAssets(){
		return "musics";
	}
	
	/**
	 * Base GUI sizes are in small units; each one is multiplied by this factor and by density.
	 */
	private static final float FATOR_AUMENTO_GUI = 3.1f;
	
	public static int getTamMiniBotoes(){
		return GameConfigs.getCorrectTam(alturaBotoes);
	}
	public static int getAlturaBotEsp(){
		return GameConfigs.getCorrectTam(alturaBotoes-7);
	}
	/**
	 * Keeps the 88:40 width-to-height ratio of the special buttons. For alt 40 this gives 88, and
	 * for alt 100 it gives 220.
	 */
	public static int getLarguraBotEsp(int alt){
		return (int) (88f * alt/40f);
	}
	public static int getTamBotoes(){
		return GameConfigs.getCorrectTam(alturaBotoes);
	}
	public static int getLarguraBotoes(boolean min){                            
		int largura =  larguraMinBotoes;
		if (min) largura= larguraMinBotoesmin;
		return GameConfigs.getCorrectTam(largura);
	}
	
	/**
	 * Rounds up, so no size shrinks below the scaled value. For density 2 and padrao 32: 3.1 * 2 *
	 * 32 = 198.4, which becomes 199.
	 */
	public static int getCorrectTam(int padrao){
		return  (int) Math.ceil(FATOR_AUMENTO_GUI*density*padrao);
	}
	
	public static int getBordaPadrao(){
		return  getCorrectTam(7);
	}
	
	public static float duracaopuloespecial = 4000f;
	public static float tiles_wh = 10.0f;
	
	
	/**
	 * Layer indices from 0 to 5. maxLayers equals their count, so it can size arrays indexed by
	 * these ids.
	 */
	public static int idPlatforms = 0;
	public static int idLavas = 1;
	public static int idTransps = 2;
	public static int idMetallic = 3;
	public static int idMetallicSimple = 4;
	public static int idReflexos = 5;
	public static int maxLayers = 6;
	
	
	
	
	
	public static boolean advancedReflect = true;
	
	public static float menuDepth = 50;
	
	private static int alturaBotoes = 32;
	private static int larguraMinBotoes = 50;
	private static int larguraMinBotoesmin = 30;
	
	public static float density = 1;
	public static float originaldensity = 1;
	
	
	
	/**
	 * The target file is dirsave + novoNome joined with no separator, so dirsave must end with
	 * one. An existing target is kept when the available() counts of both streams match, which
	 * compares sizes only. Returns true only when a copy was written. Returns false on any
	 * exception, even after a partial write.
	 */
	public static boolean copyFileFromAssets(Context c, String in, String dirsave, String novoNome){
		boolean novacopia = false;
		InputStream fin = null;
		OutputStream fout = null;

		try {        
			File d = new File(dirsave);
			if            (!d.exists()) d.mkdirs();
			
			fin = c.getAssets().open(in);
			fout = null;

			File nomeNovo = new File(dirsave+novoNome);
			boolean copia = true;
			if (nomeNovo.exists()){
				InputStream teste = new FileInputStream(nomeNovo);
				if (fin.available()==teste.available()){ //compara apenas o tamanho
					copia=false;
				}
				teste.close();
			}

			if (copia){
				novacopia = true;
				fout = new FileOutputStream(nomeNovo);

				byte[] buffer = new byte[1024];
				int len;

				while ((len = fin.read(buffer, 0, buffer.length)) != -1) {                    
					fout.write(buffer, 0, len);
				}                

			} 

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {

			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					
				}
			}
		}
		return novacopia;
	}
	/**
	 * The order is: update device storage, update the map, save the map to the raw-folder file
	 * named by ManejaModelos.myships, then clear ava on every menu entry with the same name.
	 */
	public static void lockShip(String n){
		MyDevice.saveBoolean(n, false);
		ManejaModelos.tocheck.put(n, false);
		
		SDManage.serializaSeguro(ManejaModelos.tocheck, GameConfigs.getRawDir(ManejaModelos.myships));
		for (int i=0;i<ManejaModelos.navesvaluesmenu.size();i++){
			String nome = ManejaModelos.navesvaluesmenu.get(i).name;
			if (n.equals(nome)) ManejaModelos.navesvaluesmenu.get(i).ava=false;
		}
	}
	
	/**
	 * Same steps as lockShip, setting the flag to true in all three places.
	 */
	public static void liberaShip(String n){
		MyDevice.saveBoolean(n, true);
		ManejaModelos.tocheck.put(n, true);
		
		SDManage.serializaSeguro(ManejaModelos.tocheck, GameConfigs.getRawDir(ManejaModelos.myships));
		for (int i=0;i<ManejaModelos.navesvaluesmenu.size();i++){
			String nome = ManejaModelos.navesvaluesmenu.get(i).name;
			if (n.equals(nome)) ManejaModelos.navesvaluesmenu.get(i).ava=true;
		}
	}
	
	/**
	 * The text size is tamFont times density, so TAM_FONT1 (24) becomes 48 at density 2.
	 * Anti-aliasing is turned off.
	 */
	public static AGLFont getFonte(int tamFont, Resources r, String path) {
		Paint p = new Paint();
		p.setAntiAlias(false);
		p.setTypeface(Typeface.createFromAsset(r.getAssets(), path));
		p.setTextSize(tamFont * GameConfigs.density);
		return new AGLFont(p);
	}
	
}
