/*
 * Keeps the current level as a list of rows, each holding seven Slot columns. loadLevel parses a
 * level text file of "@"-separated integers into those rows, and saveLevel writes them back in the
 * same layout. get3DChunk walks the rows in blocks of chunktam rows and asks SpriteAux for the
 * pieces each slot needs. addGlobalCell and addTriangle copy those pieces' triangles into static
 * per-layer float buffers, which then become one Object3D per layer in each Chunk. The buffers are
 * created only in loadLevel, so loadLevel must run before get3DChunk, and get3DChunk empties them
 * again after each chunk.
 */
package cysalia.marcelo.skyfrontier2.level;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.VertexAttributes;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.Cristais;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;
import cysalia.marcelo.skyfrontier2.globalvalues.Textures;
import cysalia.marcelo.skyfrontier2.utils.Chunk;
import cysalia.marcelo.skyfrontier2.utils.FloatArrayList;
import cysalia.marcelo.skyfrontier2.utils.Slot;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.myObject3D;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

public class Level {
	/**
	 * Each entry is one row of seven slots. Array index 0..6 is the lane J = -3..3 that getSlot
	 * accepts.
	 */
	public static ArrayList<Slot[]> level_atual = new ArrayList<Slot[]>();

	/**
	 * Cache for getSlot: the index and array of the row read last, so repeated lookups in one row
	 * skip the list access. loadLevel resets the index so that a row from an earlier level is
	 * never reused.
	 */
	private static int lastLinhan = -1;
	private static Slot[] lastLinha = null;
	public static Slot getSlot(int I, int J){
		Slot res= null;
		if(I<level_atual.size()){
			if(I!=lastLinhan){
				lastLinha = level_atual.get(I);
			}
			lastLinhan=I;
			
			if(lastLinha!=null && J>=-3 && J<=3){
				int pos = J + 3;
				res = lastLinha[pos];
			}	
		}
		return res;
	}
	
	/**
	 * Empties the layer buffers and the row list, then fills level_atual from the stream. Only the
	 * first four rows may hold markers (start, clouds, second clouds, gravity), and each marker is
	 * read and then cleared from its slot.
	 */
	public static void loadLevel(String filename) {
		// This is the only place the FloatArrayList elements of the three layer arrays are
		// created, and it also empties any left over from a previous level.
		for(int i=0; i<maxLayers;i++){
			if(coordinates[i]==null)coordinates[i] = new FloatArrayList();
			if(uvs[i]==null)uvs[i] = new FloatArrayList();
			if(aos[i]==null)aos[i] = new FloatArrayList();
			coordinates[i].clear();
			uvs[i].clear();
			aos[i].clear();
		}
		// The rows from any earlier level are dropped here, with getSlot's cached row, so a failed
		// read leaves only the rows parsed before the failure.
		level_atual.clear();
		lastLinhan=-1;
		BufferedReader input=null;
		try {

			// The level comes from the app assets, decoded as UTF-8, unless the level-maker flag
			// is on. With that flag on, the net flag chooses between a URL stream, read with the
			// platform default charset, and the same asset file.
			if(!GameConfigs.DEV_LVL_MAKER)
				input = new BufferedReader(new InputStreamReader(
					MRenderer.ativ.getAssets().open(filename),"UTF-8"));
			else {
				if(GameConfigs.USE_NET_LVL_MAKER) {
					URL url = new URL("http://levels.example/level.dat");
					input = new BufferedReader(new InputStreamReader(
						url.openStream()));
					
				}
				else {
					input = new BufferedReader(new InputStreamReader(
						MRenderer.ativ.getAssets().open(filename),"UTF-8"));
				}
			}

			// ignora a linha com a versao do nivel
			input.readLine();

			String line;
			int linha = 0;
			boolean setouStart=false;
			int clouds=-1, clouds2=-1, gravi=-1;
			while ((line = input.readLine()) != null) {
				// saveLevel writes a title and a description after the version; lines before the
				// first row hold no "@" and are skipped.
				if(linha==0 && line.indexOf('@')<0)continue;
				// Each row needs 35 fields, five per column, in the order plat, plat_text_id,
				// sobre, sobre_text_id, item. A row written by saveLevel ends in "@", and split
				// drops the trailing empty string, so exactly 35 values remain.
				String vals[] = line.split("@");
				Slot[] parede = new Slot[7];
				for (int o = 0; o < 7; o++) {
					parede[o] = new Slot();
					// A non-numeric field throws NumberFormatException, and too few fields throw
					// ArrayIndexOutOfBoundsException. Neither is an IOException, so they leave the
					// method after the finally block, with the earlier rows kept and no start set.
					parede[o].plat = Integer.valueOf(vals[o * 5]);
					parede[o].plat_text_id = Integer.valueOf(vals[o * 5 + 1]);
					parede[o].sobre = Integer.valueOf(vals[o * 5 + 2]);
					parede[o].sobre_text_id = Integer.valueOf(vals[o * 5 + 3]);
					parede[o].item = Integer.valueOf(vals[o * 5 + 4]);
					// linha counts parsed rows only, so markers are honoured in the first four
					// rows with "@", not the first four lines of the file.
					if(linha<4){
						// Only the first start marker (item 1 or -1) is used. Any later one in
						// these rows keeps its item value.
						if ((!setouStart)) {
							if ((parede[o].item == 1) || (parede[o].item == -1)){
								// The start height is the platform height times alturablocos2. For
								// item -1 the obstacle height, rounded up, is used when larger.
								// Example: platform height 1 and obstacle height 1.5 give ceil 2,
								// so att = 2 * alturablocos2, passed negated to setStart.
								float att = Platforms.getAltura(parede[o].plat) * SpriteAux.alturablocos2;
								if(parede[o].item == -1){
									float attsobre = (float)( Math.ceil(Platforms.getAltura(parede[o].sobre)) * SpriteAux.alturablocos2);
									if(attsobre>att)att=attsobre;
								}
								MRenderer.setStart(linha, o, -att);
								// From here on the slot's item reads as 0 for get3DChunk, getSlot
								// and saveLevel alike.
								parede[o].item = 0;
								setouStart = true;
							}
						}


						// The counters start at -1, so n markers of one kind leave n - 1. Two
						// cloud markers give clouds = 1.
						if ((parede[o].item == 2) || (parede[o].item == -2)) {
							clouds++;
							parede[o].item = 0;
						}

						if ((parede[o].item == 6) || (parede[o].item == -6)) {
							clouds2++;
							parede[o].item = 0;
						}

						if ((parede[o].item == 8) || (parede[o].item == -8)) {
							parede[o].item = 0;
							gravi++;
						}
					}
				}
				level_atual.add(parede);
				linha++;
			}
			// An attribute is sent only when at least one marker of its kind was found. Otherwise
			// the renderer gets no call for it.
			if(clouds>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD,clouds);
			if(clouds2>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD2,clouds2);
			if(gravi>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_GRAVI,gravi);
			// With no start marker the start is row 0, array index 3 (the centre lane, J = 0), at
			// height 0.
			if(!setouStart)MRenderer.setStart(0,3,0);

		} catch (IOException ioe) {
			// After an IOException the rows read so far stay in level_atual. The attribute and
			// start calls above are skipped.
			System.out.println(ioe.getMessage());
			return;
		} finally {
			// The stream is closed here, also when a malformed row throws past the catch.
			try {
				if(input!=null)input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes to GameConfigs.getRawDir(filename + ".dat") in the layout loadLevel reads: a version
	 * line, a title line, a description line, then one line per row with five "@"-terminated
	 * fields per slot.
	 */
	public static void saveLevel(String filename, String title, String desc) {
		FileWriter writer;
		// An existing file of that name is overwritten, since FileWriter is opened without append.
		String filen = GameConfigs.getRawDir(filename + ".dat");
		File arq;
		PrintWriter saida;
		try {
			arq = new File(filen);
			writer = new FileWriter(arq);
			saida = new PrintWriter(new BufferedWriter(writer));
			// versao do nivel
			saida.println(1);
			saida.println(title);
			saida.println(desc);

			for (int t = 0; t < level_atual.size(); t++) {


				Slot[] parede = level_atual.get(t);
				// The number of fields per line follows the row array's length. loadLevel reads 35
				// fields, so rows must keep seven entries to load back.
				for (int i = 0; i < parede.length; i++) {
					Slot bloco = parede[i];

					// A null slot is written as five zeros, so every row still has five fields per
					// array entry.
					if (bloco == null) {
						saida.print("0@");
						saida.print("0@");
						saida.print("0@");
						saida.print("0@");
						saida.print("0@");
					} else {

						saida.print(bloco.plat + "@");
						saida.print(bloco.plat_text_id + "@");
						saida.print(bloco.sobre + "@");
						saida.print(bloco.sobre_text_id + "@");
						saida.print(bloco.item + "@");
					}

				}
				saida.println();
			}
			saida.close();
			writer.close();


		} catch (IOException e) {
			// PrintWriter reports write failures only through checkError, so this catch mainly
			// sees failures to open the file.
			e.printStackTrace();
		}
	}



	/**
	 * Rows per chunk: far plane distance divided by four block lengths, truncated, plus 3. For
	 * example, farPlane 1000 and comprimentoblocos 10 give 25 + 3 = 28 rows.
	 */
	public static int chunktam = (int)(MRenderer.farPlane/(SpriteAux.comprimentoblocos*4))+3;

	/**
	 * Scratch vectors shared by every triangle that get3DChunk builds, so the method is not meant
	 * to run on two threads at once.
	 */
	private static SimpleVector vect1= new SimpleVector();
	private static SimpleVector vect2= new SimpleVector();
	private static SimpleVector vect3= new SimpleVector();
	
	/**
	 * One buffer per layer id (the GameConfigs.id* values). Per triangle, coordinates gets 9
	 * floats, uvs 6 and aos 12, that is 4 per vertex.
	 */
	private static FloatArrayList coordinates[];
	private static FloatArrayList uvs[];
	private static FloatArrayList aos[];
	
	/**
	 * The arrays are sized here, but their elements stay null until loadLevel fills them.
	 */
	private static int maxLayers = GameConfigs.maxLayers;
	static{
		coordinates = new FloatArrayList[maxLayers];
		uvs = new FloatArrayList[maxLayers];
		aos = new FloatArrayList[maxLayers];
	}

	/**
	 * Builds one Chunk per block of chunktam rows and appends each to resposta. It also edits
	 * level_atual in place: items above the difficulty become 0, and merged tunnels are rewritten,
	 * so a second call sees the rewritten values. The number of crystals left after filtering is
	 * reported to MRenderer at the end.
	 */
	public static ArrayList<Chunk> get3DChunk(ArrayList<Chunk> resposta){
		Slot[] parede_ant=null;
		
		float alturablocos = SpriteAux.alturablocos;
		float largurablocos = SpriteAux.largurablocos;
		float comprimentoblocos = SpriteAux.comprimentoblocos;
		
		// These maxima are never reset between chunks. Each chunk gets the largest height seen
		// from row 0 up to its own last row.
		int maxaltura = 0;
		int maxalturametallic = 0;
		int cristais1 = 0;
		// Each pass covers rows n_atual .. n_atual + chunktam - 1, and then t jumps as well.
		// Example with 60 rows and chunktam 28: the passes cover 0-27, 28-55 and 56-59, then t
		// reaches 85 and the loop stops. A level with no rows still makes one pass, which adds an
		// empty Chunk.
		for (int t = 0, n_atual = 0; t <= level_atual.size(); t++) {
			int n;
			for (n = n_atual; (n < (n_atual+chunktam)); n++) {
				// Row indices past the end are skipped, so a final short block yields a smaller
				// chunk.
				if(n<level_atual.size()){
					Slot[] parede = level_atual.get(n);

					Slot[] parede_prox;
					
					// After the last row, parede_prox is seven new Slot objects, so the next-row
					// lookups below need no bounds check.
					if(n+1<level_atual.size()){
						parede_prox = level_atual.get(n+1);
					}else{
						parede_prox = new Slot[7];
						parede_prox[0] = new Slot();
						parede_prox[1] = new Slot();
						parede_prox[2] = new Slot();
						parede_prox[3] = new Slot();
						parede_prox[4] = new Slot();
						parede_prox[5] = new Slot();
						parede_prox[6] = new Slot();
					}

					for (int c = 0; c < 7; c++) {
						//verificando dificuldade do nivel

						if(MRenderer.dificultyLvl<Cristais.lvlCristal(parede[c].item)){
							parede[c].item = 0;
						}
						// Counted after the difficulty filter, across every chunk, and passed to
						// setNCristais1 after the loop.
						if(Cristais.isToGetCrystal(parede[c].item))cristais1++;

						// A run of merged tunnels across columns becomes left end (e), middle (c)
						// and right end (d). A lone one becomes tunnel2. Example: merged tunnels
						// at columns 2, 3 and 4 become e, c and d, because columns are rewritten
						// left to right and each reads its already-rewritten left neighbour.
						if(parede[c].sobre==Platforms.tunnel_merged){
							if(c!=0 && c!=6){
								if(parede[c-1].sobre==Platforms.tunnel_merged_e || parede[c-1].sobre==Platforms.tunnel_merged_c){
									if(parede[c+1].sobre==Platforms.tunnel_merged){
										parede[c].sobre=Platforms.tunnel_merged_c;
									}else{
										parede[c].sobre = Platforms.tunnel_merged_d;
									}
								}else{
									if(parede[c+1].sobre==Platforms.tunnel_merged){
										parede[c].sobre=Platforms.tunnel_merged_e;
									}else{
										parede[c].sobre=Platforms.tunnel2;
									}
								}
							}else{
								if(c==0){
									if(parede[c+1].sobre==Platforms.tunnel_merged){
										parede[c].sobre=Platforms.tunnel_merged_e;
									}else{
										parede[c].sobre=Platforms.tunnel2;
									}
								}
								if(c==6){
									if(parede[c-1].sobre==Platforms.tunnel_merged_e || parede[c-1].sobre==Platforms.tunnel_merged_c){
										parede[c].sobre=Platforms.tunnel_merged_d;
									}else{
										parede[c].sobre=Platforms.tunnel2;
									}
								}
							}
						}



						int cm1sobre=Platforms.NO_OBJ;
						int cp1sobre=Platforms.NO_OBJ;

						int sobre = Platforms.NO_OBJ;
						int sobreant = Platforms.NO_OBJ;
						int sobreprox = Platforms.NO_OBJ;
						int cm1sobreprox = Platforms.NO_OBJ;
						int cp1sobreprox = Platforms.NO_OBJ;

						// Obstacle ids of the side and next-row neighbours. An obstacle with the
						// invisible texture counts as NO_OBJ, so it neither hides nor raises the
						// faces drawn below.
						if (((c - 1) < 7) && ((c - 1) >= 0)) {
							cm1sobre = parede[c-1].sobre;
							if(parede[c - 1].sobre_text_id==Textures.invisible)cm1sobre=Platforms.NO_OBJ;
							if(parede_prox!=null){
								cm1sobreprox = parede_prox[c-1].sobre;
								if(parede_prox[c - 1].sobre_text_id==Textures.invisible)cm1sobreprox=Platforms.NO_OBJ;
							}
						}
						if (((c + 1) < 7) && ((c + 1) >= 0)) {
							cp1sobre = parede[c+1].sobre;
							if(parede[c + 1].sobre_text_id==Textures.invisible)cp1sobre=Platforms.NO_OBJ;
							if(parede_prox!=null){
								cp1sobreprox = parede_prox[c+1].sobre;
								if(parede_prox[c + 1].sobre_text_id==Textures.invisible)cp1sobreprox=Platforms.NO_OBJ;
							}
						}

						// verificar os obstaculos
						if ((c < 7) && (c >= 0)) {
							sobre = parede[c].sobre;
							if(parede[c].sobre_text_id==Textures.invisible)sobre=Platforms.NO_OBJ;
							if(parede_ant!=null){
								sobreant = parede_ant[c].sobre;
								if(parede_ant[c].sobre_text_id==Textures.invisible)sobreant=Platforms.NO_OBJ;
							}
							if(parede_prox!=null){
								sobreprox = parede_prox[c].sobre;
								if(parede_prox[c].sobre_text_id==Textures.invisible)sobreprox=Platforms.NO_OBJ;
							}
						}

						int l1 = parede[c].plat; // bloco 1
						int l1_text = parede[c].plat_text_id; // textura do
						// bloco 1

						// variaveis uteis
						boolean verificadir = false;
						// Each column checks only its side toward the centre column 3: columns 0-3
						// check their right neighbour and columns 4-6 their left. So a shared side
						// face is built from one column only.
						if (((c + 1) < 7) && (c <= 3))
							verificadir = true;
						boolean verificaesq = false;
						if (((c - 1) >= 0) && (c >= 4))
							verificaesq = true;
						boolean templat = false;
						if (l1 != Platforms.NO_OBJ)
							templat = true;

						// Slots with neither a platform nor a visible obstacle add no geometry.
						if ((templat) || (sobre!=Platforms.NO_OBJ)) {

							// o miolo
							boolean coloca_frente = true;
							boolean coloca_frente2 = false; // colocador da parede da frente retangular
							boolean coloca_esq = false;
							boolean coloca_dir= false;
							// The front face (piece 1) is added only when the previous row has no
							// platform in this column, or for the first row. The taller front face
							// is added when this platform is higher than the one behind it, or, on
							// the first row, higher than 0.
							if (parede_ant != null) {
								if (parede_ant[c].plat == Platforms.NO_OBJ)
									coloca_frente = true;
								else
									coloca_frente = false;
								if (Platforms.getAltura(l1) > Platforms.getAltura(parede_ant[c].plat))
									coloca_frente2 = true;
							} else if (Platforms.getAltura(l1)>0)
								coloca_frente2 = true;


							boolean colocou_frente=false;

							if (coloca_frente) {
								myObject3D obj = SpriteAux.getObj(l1, 1, l1_text);
								if (obj.obj != null) {
									obj.obj.clearTranslation();
									obj.obj.translate(((c - 3) * largurablocos), 0,
											(n * comprimentoblocos));

									addGlobalCell(GameConfigs.idPlatforms,obj);

									if(obj.altura>maxaltura)maxaltura = obj.altura;
								}
							}
							if (coloca_frente2) {
								// opera para caso ele tenha uma plataforma de frente à ele
								boolean coloca_baixo;
								if(coloca_frente)coloca_baixo=false;
								else coloca_baixo=true;

								int setor=4;

								float dist;
								if(parede_ant!=null){
									dist = Platforms.getAltura(l1)-Platforms.getAltura(parede_ant[c].plat);
								}else{
									dist = Platforms.getAltura(l1);	
								}

								// A step of more than one height unit uses piece 7 instead of 4.
								// Example: height 3 behind height 1 gives dist 2, so setor 7.
								if(dist>1){
									setor=7;
								}

								myObject3D obj = SpriteAux.getObj(l1, setor, false, false, coloca_baixo, false, l1_text);
								if (obj.obj != null) {
									obj.obj.clearTranslation();
									obj.obj.translate(((c - 3) * largurablocos), 0,
											(n * comprimentoblocos));
									if (l1_text == Textures.lava) {
										addGlobalCell(GameConfigs.idLavas,obj);
										addGlobalCell(GameConfigs.idReflexos,obj);
									}else{
										addGlobalCell(GameConfigs.idPlatforms,obj);
										addGlobalCell(GameConfigs.idReflexos,obj);
									}
									if(obj.altura>maxaltura)maxaltura = obj.altura;
								}

							}

							// colocar o enfeite da direita
							if (verificadir) {
								if (parede[c + 1].plat == Platforms.NO_OBJ) {
									myObject3D obj = SpriteAux.getObj(l1, 2, l1_text);
									if (obj.obj != null) {
										obj.obj.clearTranslation();
										obj.obj.translate((((c - 3) * largurablocos) + largurablocos / 2),
												0, (n * comprimentoblocos + comprimentoblocos / 2));
										addGlobalCell(GameConfigs.idPlatforms,obj);
										if(obj.altura>maxaltura)maxaltura = obj.altura;
									}
								}

								// colocar se for maior doq a proxima 
								if ((Platforms.getAltura(l1) > Platforms.getAltura(parede[c + 1].plat)) && (Platforms.getAltura(l1) > Platforms.getAltura(cp1sobre))) {
									boolean coloca_baixo;
									if(parede[c + 1].plat!=Platforms.NO_OBJ)coloca_baixo=true;
									else coloca_baixo=false;

									int setor=5;

									float dist = Platforms.getAltura(l1)-Platforms.getAltura(parede[c + 1].plat);
									float dist2 = Platforms.getAltura(l1)-Platforms.getAltura(cp1sobre);
									if(dist2<dist)dist=dist2;
									

									if(dist>1){
										setor=8;
									}
									if(cp1sobre==Platforms.tunnel1){
										setor=11;
									}

									myObject3D obj = SpriteAux.getObj(l1, setor, false, false, coloca_baixo, false, l1_text);
									if (obj.obj != null) {
										obj.obj.clearTranslation();
										obj.obj.translate((((c - 3) * largurablocos) + largurablocos / 2),
												0, (n * comprimentoblocos + comprimentoblocos / 2));
										if (l1_text == Textures.lava) {
											addGlobalCell(GameConfigs.idLavas,obj);
											addGlobalCell(GameConfigs.idReflexos,obj);
										}else{
											addGlobalCell(GameConfigs.idPlatforms,obj);
											addGlobalCell(GameConfigs.idReflexos,obj);
										}
										if(obj.altura>maxaltura)maxaltura = obj.altura;
									}
								}
							}

							if (verificaesq) {
								if (parede[c - 1].plat == Platforms.NO_OBJ) {
									myObject3D obj = SpriteAux.getObj(l1, 3, l1_text);
									if (obj.obj != null) {
										obj.obj.clearTranslation();
										obj.obj.translate((((c - 3) * largurablocos) - largurablocos / 2),
												0, (n * comprimentoblocos + comprimentoblocos / 2));
										addGlobalCell(GameConfigs.idPlatforms,obj);
										if(obj.altura>maxaltura)maxaltura = obj.altura;
									}
								}


								// colocar se for maior doq a proxima 
								if ((Platforms.getAltura(l1) > Platforms.getAltura(parede[c - 1].plat)) && (Platforms.getAltura(l1) > Platforms.getAltura(cm1sobre))) {
									boolean coloca_baixo;
									if(parede[c - 1].plat!=Platforms.NO_OBJ)coloca_baixo=true;
									else coloca_baixo=false;

									int setor=6;

									float dist = Platforms.getAltura(l1)-Platforms.getAltura(parede[c - 1].plat);
										float dist2 = Platforms.getAltura(l1)-Platforms.getAltura(cm1sobre);
										if(dist2<dist)dist=dist2;
									

									if(dist>1){
										setor=9;
									}
									if(cm1sobre==Platforms.tunnel1){
										setor=12;
									}


									myObject3D obj = SpriteAux.getObj(l1, setor, false, false, coloca_baixo, false, l1_text);
									if (obj.obj != null) {
										obj.obj.clearTranslation();
										obj.obj.translate((((c - 3) * largurablocos) - largurablocos / 2),
												0, (n * comprimentoblocos + comprimentoblocos / 2));
										if (l1_text == Textures.lava) {
											addGlobalCell(GameConfigs.idLavas,obj);
											addGlobalCell(GameConfigs.idReflexos,obj);
										}else{
											addGlobalCell(GameConfigs.idPlatforms,obj);
											addGlobalCell(GameConfigs.idReflexos,obj);
										}
										if(obj.altura>maxaltura)maxaltura = obj.altura;
									}
								}
							}


							// olhar para alturas falsas nas laterais
							if((c-1>=0)){
								if((Platforms.getAltura(parede[c - 1].plat)>Platforms.getAltura(l1))
										|| (Platforms.getAltura(cm1sobre)>Platforms.getAltura(l1))){
									coloca_esq = true;
								}
							}
							if((c+1<7)){
								if((Platforms.getAltura(parede[c + 1].plat)>Platforms.getAltura(l1))
										|| (Platforms.getAltura(cp1sobre)>Platforms.getAltura(l1))){
									coloca_dir = true;
								}
							}
							
							// verificando o horizonte
							if(Platforms.getAltura(parede_prox[c].plat)>Platforms.getAltura(l1))colocou_frente=true;


							// OBJs
							if(!Platforms.isTunnel(sobre)){
								myObject3D obj = SpriteAux.getObj(l1, 0, colocou_frente, coloca_esq, false, coloca_dir, l1_text);
								if (obj.obj != null) {
									obj.obj.clearTranslation();
									obj.obj.translate((c - 3) * largurablocos,
											-alturablocos/2,
											(comprimentoblocos/2) + n * comprimentoblocos);
									if (l1_text == Textures.lava) {
										addGlobalCell(GameConfigs.idLavas,obj);
									} else if (Textures.fullytransp(l1_text)) {
										addGlobalCell(GameConfigs.idTransps,obj);
									}else if (Textures.reflects(l1_text)) {
										addGlobalCell(GameConfigs.idMetallic,obj);
										addGlobalCell(GameConfigs.idMetallicSimple,obj);
										if(obj.altura>maxalturametallic)maxalturametallic = obj.altura;
									}else{
										addGlobalCell(GameConfigs.idPlatforms,obj);
									}
									if(obj.altura>maxaltura)maxaltura = obj.altura;
								}
							}
							else {
								// teste para colocar baixo o tunel auxilar
								boolean colocou_frente1 = true;
								if (parede_ant != null) {
									if (Platforms.getAltura(parede_ant[c].plat) >= Platforms.getAltura(sobre)){
										colocou_frente1 = false;
									}
									if(Platforms.getAltura(sobreant)>=Platforms.getAltura(sobre)){
										colocou_frente1=false;
									}
								}
								myObject3D obj = SpriteAux.getObj(l1, 4, colocou_frente1, coloca_esq, false, coloca_dir, l1_text);
								if (obj.obj != null) {
									obj.obj.clearTranslation();
									obj.obj.translate((c - 3) * largurablocos,
											   -alturablocos / 2,
												(comprimentoblocos / 2) + n * comprimentoblocos);

									addGlobalCell(GameConfigs.idPlatforms,obj);
									addGlobalCell(GameConfigs.idReflexos,obj);
									if(obj.altura>maxaltura)maxaltura = obj.altura;
								}
								boolean coloca_tunel = false;

								if(sobre!=Platforms.NO_OBJ)coloca_tunel=true;

								if(coloca_tunel){
									float distE=0; // UTILIZAR DISTANCIAS NOS TÚNEIS
									float distD=0;

									// For tunnels other than tunnel1, distE and distD take the
									// smaller gap to that side's platform or obstacle. This holds
									// only when neither is taller than the tunnel; otherwise the
									// gap stays 0. Example: tunnel height 3, left platform 1 and
									// left obstacle 2 give distE = min(2, 1) = 1.
									if(!(sobre==Platforms.tunnel1)){
										if((((c-1)>=0)) && !((Platforms.getAltura(parede[c - 1].plat)>Platforms.getAltura(sobre))
										   || (Platforms.getAltura(cm1sobre)>Platforms.getAltura(sobre)))){
											float distE1 = Platforms.getAltura(sobre)-Platforms.getAltura(cm1sobre);
											float distE2 = Platforms.getAltura(sobre)-Platforms.getAltura(parede[c-1].plat);
											distE=distE1;
											if(distE2<distE1)distE=distE2;
										}
										if((((c+1)<7)) && !((Platforms.getAltura(parede[c + 1].plat)>Platforms.getAltura(sobre))
										   || (Platforms.getAltura(cp1sobre)>Platforms.getAltura(sobre)))){
											float distD1 = Platforms.getAltura(sobre)-Platforms.getAltura(cp1sobre);
											float distD2 = Platforms.getAltura(sobre)-Platforms.getAltura(parede[c + 1].plat);
											distD=distD1;
											if(distD2<distD1)distD=distD2;
										}
									}
									
									{
										// This overrides the flags from above. Left of the centre
										// column only the right side is kept, right of it only the
										// left side, and the centre column keeps both.
										coloca_esq = true;
										coloca_dir = true;
										if(c<3) coloca_esq=false;
										if(c>3) coloca_dir=false;
									}


									// Only tunnels taller than 1 pick a piece from the gaps.
									// Example: distE 2 and distD 1 give setor 5. distE 2 and distD
									// 0 match no inner branch, so setor stays 0. Tunnels of height
									// 1 or less always use setor 0.
									int setor=0;
									// definidor de setor
									if(Platforms.getAltura(sobre)>1){
										if((distE==1)&&(distD==1)){
											setor=4;
										}else if((distE==2)&&(distD==2)){
											setor=0;
										}else if((distE==2)||(distD==2)){
											if (distD == 1) {
												setor = 5;
											} else if (distE == 1) {
												setor = 6;
											} else if (distD == 3) {
												setor = 7;
											} else if (distE == 3) {
												setor = 8;
											}
										}else if((distE==1)||(distD==1)){
											
											if (distD == 1) {
												setor = 9;
											} else if (distE == 1) {
												setor = 10;
											}else setor = 11;
											
										}else{
											setor = 11;
										}
									}

									obj = SpriteAux.getObj(sobre, setor, colocou_frente1, coloca_esq, false, coloca_dir, parede[c].sobre_text_id);
									if (obj.obj != null) {
										obj.obj.clearTranslation();
										obj.obj.translate((c - 3) * largurablocos,
												   -alturablocos / 2,
													(comprimentoblocos / 2) + n * comprimentoblocos);

										addGlobalCell(GameConfigs.idPlatforms,obj);
										addGlobalCell(GameConfigs.idReflexos,obj);
										if(obj.altura>maxaltura)maxaltura = obj.altura;
									}

									// copia da plataforma do topo do túnel
									if(!(sobre==Platforms.tunnel1)){
										l1_text = parede[c].sobre_text_id; // bloco 1
										float al = Platforms.getAltura(sobre);
										setor=0;
										
										if(al==1){
											l1 = Platforms.plat_alto1;
										}else if(al==2){
											l1 =Platforms.plat_alto2;
										}else{
											l1 =Platforms.plat_alto2;
											setor=-99;
										}
										
										boolean colocou_frentea=false;
										boolean coloca_esqa = false;
										boolean coloca_dira = false;

										// verificando o horizonte 
										if(Platforms.getAltura(parede_prox[c].plat)>Platforms.getAltura(l1) || 
										   Platforms.getAltura(sobreprox)>Platforms.getAltura(l1))colocou_frentea=true;
										// olhar para alturas falsas nas laterais
										if(c>0 && (Platforms.getAltura(parede[c - 1].plat)>Platforms.getAltura(l1)
												||Platforms.getAltura(cm1sobreprox)>Platforms.getAltura(l1))){
											coloca_esqa = true;
										}
										if(c<6 && (Platforms.getAltura(parede[c + 1].plat)>Platforms.getAltura(l1)
												||Platforms.getAltura(cp1sobreprox)>Platforms.getAltura(l1))){
											coloca_dira = true;
										}
										
										obj = SpriteAux.getObj(l1, setor, colocou_frentea, coloca_esqa, false, coloca_dira, l1_text);
										if (obj.obj != null) {
											obj.obj.clearTranslation();
											obj.obj.translate((c - 3) * largurablocos,
													   -alturablocos / 2,
														(comprimentoblocos / 2) + n * comprimentoblocos);
											if (l1_text == Textures.lava) {
												addGlobalCell(GameConfigs.idLavas,obj);
												addGlobalCell(GameConfigs.idReflexos,obj);
											} else if (Textures.fullytransp(l1_text)) {
												addGlobalCell(GameConfigs.idTransps,obj);
											}else if (Textures.reflects(l1_text)) {
												addGlobalCell(GameConfigs.idMetallic,obj);
												addGlobalCell(GameConfigs.idMetallicSimple,obj);
												if(obj.altura>maxalturametallic)maxalturametallic = obj.altura;
											}else{
												addGlobalCell(GameConfigs.idPlatforms,obj);
												addGlobalCell(GameConfigs.idReflexos,obj);
											}
											if(obj.altura>maxaltura)maxaltura = obj.altura;
										}
									}

								}
							}
						}
					}
					// parede_ant is updated only for rows that exist. It is declared outside the
					// chunk loop, so the first row of a chunk still sees the last row of the
					// previous chunk.
					parede_ant=parede;
				}
			}
			
			Chunk chunk = new Chunk();
			
			// Each non-empty layer becomes one Object3D holding size / 9 triangles, rebuilt from
			// the flat buffers at the offsets addTriangle wrote.
			for(int id=0;id<maxLayers;id++){

				if(coordinates[id].size()!=0){

					int tam = coordinates[id].size()/9;

					Object3D res = new Object3D(tam);
					// With vertex sharing off, each added triangle keeps its own three vertices.
					// The per-vertex aos data, 12 floats per triangle, then matches the mesh's
					// vertex count.
					res.disableVertexSharing();
					for(int k=0;k<tam;k++){
						
						int base1=k*9;
						vect1.x = coordinates[id].get(base1);
						vect1.y = coordinates[id].get(base1+1);
						vect1.z = coordinates[id].get(base1+2);
						
						vect2.x = coordinates[id].get(base1+3);
						vect2.y = coordinates[id].get(base1+4);
						vect2.z = coordinates[id].get(base1+5);

						vect3.x = coordinates[id].get(base1+6);
						vect3.y = coordinates[id].get(base1+7);
						vect3.z = coordinates[id].get(base1+8);
						
						base1 = k*6;
						
						float uv1x = uvs[id].get(base1);
						float uv1y = uvs[id].get(base1+1);

						float uv2x = uvs[id].get(base1+2);
						float uv2y = uvs[id].get(base1+3);
						
						float uv3x = uvs[id].get(base1+4);
						float uv3y = uvs[id].get(base1+5);
						
						res.addTriangle(vect1,uv1x, uv1y, vect2,uv2x, uv2y, vect3,uv3x, uv3y);
						
					}	
					
					float[] data = new float[aos[id].size()];
					// n is reused here as a plain index, because the row loop for this chunk has
					// already finished.
					for(n=0;n<aos[id].size();n++){
						data[n] = aos[id].get(n);
					}
					// Four floats per vertex, as collected from mobj.oas in addGlobalCell.
					VertexAttributes v = new VertexAttributes("aos", data, 4);
					res.getMesh().addVertexAttributes(v);
					
					chunk.addObj(id, res,maxaltura,maxalturametallic);
					
				}
				
				// Every layer is emptied, used or not, so the next chunk starts with empty
				// buffers.
				coordinates[id].clear();
				uvs[id].clear();
				aos[id].clear();
			}
			
			resposta.add(chunk);

			// avanca para o inicio do proximo pedaco
			t = n_atual + chunktam;
			n_atual = t;
		}
		
		MRenderer.setNCristais1(cristais1);
		
		return resposta;
	}

	
	// obtem um objeto e a quais mapas de solidos ele deve ir
	private static void addGlobalCell(int i, myObject3D mobj){
		// For each polygon, reads its three transformed vertices (world positions after the
		// translate above), its three UVs and the next 12 floats of mobj.oas. So oas must hold 12
		// values per polygon, in polygon order.
		PolygonManager polMan = mobj.obj.getPolygonManager();
        int polN = polMan.getMaxPolygonID();
        
        // These three arrays are refilled for every polygon before being passed on.
        float[] ambientOcclusion1 = new float[4];
        float[] ambientOcclusion2 = new float[4];
        float[] ambientOcclusion3 = new float[4];
        
        int n=0;
        for (int poly = 0; poly < polN; poly++) {
        	ambientOcclusion1[0]=mobj.oas[n];
        	ambientOcclusion1[1]=mobj.oas[n+1];
        	ambientOcclusion1[2]=mobj.oas[n+2];
        	ambientOcclusion1[3]=mobj.oas[n+3];
        	ambientOcclusion2[0]=mobj.oas[n+4];
        	ambientOcclusion2[1]=mobj.oas[n+5];
        	ambientOcclusion2[2]=mobj.oas[n+6];
        	ambientOcclusion2[3]=mobj.oas[n+7];
        	ambientOcclusion3[0]=mobj.oas[n+8];
        	ambientOcclusion3[1]=mobj.oas[n+9];
        	ambientOcclusion3[2]=mobj.oas[n+10];
        	ambientOcclusion3[3]=mobj.oas[n+11];
			n+=12;
			
			
        	SimpleVector vect1 = polMan.getTransformedVertex(poly, 0);
        	SimpleVector vect2 = polMan.getTransformedVertex(poly, 1);
			SimpleVector vect3 = polMan.getTransformedVertex(poly, 2);
			
			SimpleVector uv1 = polMan.getTextureUV(poly, 0);
			SimpleVector uv2 = polMan.getTextureUV(poly, 1);
			SimpleVector uv3 = polMan.getTextureUV(poly, 2);
			
			vect1.set(vect1.x,vect1.y,vect1.z);
			vect2.set(vect2.x,vect2.y,vect2.z);
			vect3.set(vect3.x,vect3.y,vect3.z);
			
			addTriangle(i,vect1,uv1.x,uv1.y,vect2,uv2.x,uv2.y,vect3,uv3.x,uv3.y,ambientOcclusion1,ambientOcclusion2,ambientOcclusion3);
        }
	}
	
	/**
	 * Appends one triangle to layer i in step across the three buffers. Triangle k then occupies
	 * coordinates 9k..9k+8, uvs 6k..6k+5 and aos 12k..12k+11, the offsets get3DChunk reads back.
	 */
	private static void addTriangle( int i, SimpleVector vect1, float uv1x, float uv1y, SimpleVector vect2,float uv2x, float uv2y, SimpleVector vect3,float uv3x, float uv3y, float[] ambientOcclusion1,float[] ambientOcclusion2,float[] ambientOcclusion3 ){	
		coordinates[i].add(vect1.x);
		coordinates[i].add(vect1.y);
		coordinates[i].add(vect1.z);
		
		coordinates[i].add(vect2.x);
		coordinates[i].add(vect2.y);
		coordinates[i].add(vect2.z);
		
		coordinates[i].add(vect3.x);
		coordinates[i].add(vect3.y);
		coordinates[i].add(vect3.z);
		
		uvs[i].add(uv1x);
		uvs[i].add(uv1y);
		
		uvs[i].add(uv2x);
		uvs[i].add(uv2y);
		
		uvs[i].add(uv3x);
		uvs[i].add(uv3y);
		
		aos[i].addAll(ambientOcclusion1);
		aos[i].addAll(ambientOcclusion2);
		aos[i].addAll(ambientOcclusion3);
	}

}
