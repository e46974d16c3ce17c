/*
 * Maps integer texture ids used by level surfaces to a cell in a 16-column texture grid, a
 * footstep sound and surface flags. An id is a base texture (1 to 74), a palette color (1024 to
 * 1280), or either of these plus one of five 2048-wide band offsets that mark it wet, reflective,
 * transparent or a mix. getIdPuro strips that offset so getLinha, getColuna and getSound can look
 * up the base, while reflects, escorrega and fullytransp test the band of the raw id. getId goes
 * back from a grid cell to an id, searching base ids on page 0 and computing a color id on any
 * other page.
 */
package cysalia.marcelo.skyfrontier2.globalvalues;

public class Textures {
	/**
	 * Base ids are distinct and run from 1 to 74. A new id also needs a case in getLinha,
	 * getColuna and getSound, or it falls through to row 0, column 0 and Sounds.PLASTICO.
	 */
	public static final int finish_line = 1;
	public static final int finish_tunnel = 2;
	public static final int lava = 3;
	public static final int magnetic = 4;
	public static final int chaometal = 5;
	public static final int cautiombox = 6;
	public static final int aerolito1 = 7;
	public static final int aerolito2 = 8;
	public static final int madeiratabua = 9;
	public static final int madeiracrua = 10;
	public static final int grama = 11;
	public static final int aluminio = 12;
	public static final int ice = 13; 
	
	public static final int nether1 = 14;
	public static final int nether2 = 15;
	public static final int nether3 = 16;
	public static final int nether4 = 17;
	public static final int nether5 = 18;
	public static final int nether6 = 19;
	
	public static final int glass1 = 20;
	public static final int glass2 = 21;
	public static final int glass3 = 22;
	public static final int glass4 = 23;
	public static final int glass5 = 24;
	public static final int glass6 = 25;
	
	public static final int trilhometal1 = 26;
	public static final int trilhometal2 = 27;
	public static final int trilhometal3 = 28;
	public static final int trilhometal4 = 29;
	public static final int trilhometal5 = 30;
	public static final int trilhometal6 = 31;
	
	public static final int cubic1 = 32;
	public static final int cubic2 = 33;
	public static final int cubic3 = 34;
	public static final int cubic4 = 35;
	public static final int cubic5 = 36;
	public static final int cubic6 = 37;
	
	public static final int xadrez1 = 38;
	public static final int xadrez2 = 39;
	public static final int xadrez3 = 40;
	public static final int xadrez4 = 41;
	public static final int xadrez5 = 42;
	public static final int xadrez6 = 43;
	
	public static final int fineglass1 = 44;
	public static final int fineglass2 = 45;
	public static final int fineglass3 = 46;
	public static final int fineglass4 = 47;
	public static final int fineglass5 = 48;
	public static final int fineglass6 = 49;
	
	public static final int carpet1 = 50;
	public static final int carpet2 = 51;
	public static final int carpet3 = 52;
	public static final int carpet4 = 53;
	public static final int carpet5 = 54;
	public static final int carpet6 = 55;
	
	public static final int magneticsymbol = 56;
	public static final int trilhometal7 = 57;
	public static final int chaometal2 = 58;
	public static final int castle1 = 59;
	public static final int invisible = 60;
	/**
	 * Value 61 has no name, so like any other unlisted id it gets the switch defaults everywhere.
	 */
	public static final int newmetal = 62;
	
	public static final int tapete1 = 63;
	public static final int tapete2 = 64;
	public static final int tapete3 = 65;
	public static final int tapete4 = 66;
	public static final int tapete5 = 67;
	public static final int terra = 68;
	public static final int trilhometal8 = 69;
	
	public static final int meteor1 = 70;
	public static final int meteor2 = 71;
	public static final int meteor3 = 72;
	
	public static final int fosforescente = 73;
	public static final int congelante = 74;
	
	/**
	 * First palette color id. ehCor accepts up to vgacolors+256 inclusive, so 257 values, which
	 * getLinha and getColuna lay out 16 per row.
	 */
	public static final int vgacolors = 1024; //1280

	/**
	 * Each start lies 2048 above the previous one, and each band spans exactly 2048 ids. That is
	 * more than any base or color id (at most 1280), so adding a start never reaches the next
	 * band. In order the bands are wet, wet+reflective, reflective, wet+transparent and
	 * transparent.
	 */
	public static final int wetstart = 2048; //4096
	public static final int wetNRefstart = 4096; //6144
	public static final int refstart = 6144; //8192
	public static final int wetNtranspstart = 8192; //10240
	public static final int transpstart = 10240; //12288
	/**
	 * Only closes the transparent band; ids from here up are treated as plain by getIdPuro and
	 * every flag test.
	 */
	public static final int fimtranspstart = 12288;
	
	/**
	 * Compares the raw id, so terra carrying a band offset, e.g. 2048+68 = 2116, gives false.
	 */
	public static boolean ehTerra(int idtext) {
		return (idtext==terra);
	}
	
	/**
	 * Raw comparison like ehTerra: a magnetic texture carrying any band offset does not match.
	 */
	public static boolean ehMagnetico(int idtext) {
		return idtext == magnetic || 
				idtext == magneticsymbol;
	}
	
	/**
	 * Callers pass an already stripped id. The bound is inclusive, so 1280 counts and lands on row
	 * offset 16, column 0.
	 */
	private static boolean ehCor(int idtext) {
		return (idtext >= vgacolors && idtext <= (vgacolors+256));
	}
		
	/**
	 * Covers the wet, wet+reflective and wet+transparent bands. congelante is tested as the bare
	 * value 74, so it counts as wet without any offset.
	 */
	private static boolean ehWet(int idtext) {
		return ((idtext >= wetstart && idtext < refstart) 
			|| (idtext >= wetNtranspstart && idtext < transpstart) 
			|| (idtext == Textures.congelante));
	}
	
	/**
	 * Covers the wet+reflective and reflective bands, [4096, 8192).
	 */
	private static boolean ehRef(int idtext) {
		return (idtext >= Textures.wetNRefstart && idtext < Textures.wetNtranspstart);
	}
	
	/**
	 * The checks run in ascending band order. After one subtraction the value is below 2048, so no
	 * later check can fire. Ids below 2048, or from 12288 up, come back unchanged. Example:
	 * 8192+37 = 8229 falls in the wet+transparent band and returns 37.
	 */
	private static int getIdPuro(int idtext) {
		// se tiver incluído WET, tirar os multiplos de 2048;
		if (idtext >= Textures.wetstart && idtext < Textures.wetNRefstart) {
			idtext -= Textures.wetstart;
		}
		if (idtext >= Textures.wetNRefstart && idtext < Textures.refstart) {
			idtext -= Textures.wetNRefstart;
		}
		if (idtext >= Textures.refstart && idtext < Textures.wetNtranspstart) {
			idtext -= Textures.refstart;
		}
		if (idtext >= Textures.wetNtranspstart && idtext < Textures.transpstart) {
			idtext -= Textures.wetNtranspstart;
		}
		if (idtext >= Textures.transpstart && idtext < Textures.fimtranspstart) {
			idtext -= Textures.transpstart;
		}
		return idtext;
	}
	
	/**
	 * Returns the grid row of the stripped id. Colors get row vgacolors + offset/16, and base ids
	 * get a fixed row from 0 to 7. Unlisted ids keep the initial 0.
	 */
	public static int getLinha(int idtext) {
		int res = 0;
		int idPuro = getIdPuro(idtext);

		if (ehCor(idPuro)) {
			idPuro = idPuro - vgacolors; // transforma em padrão normal
			// Unlike the color column, the color row keeps the vgacolors offset: 1061 has offset
			// 37, so it gives 1024 + 2 = 1026, not 2.
			res = vgacolors + (idPuro / 16);
		} else 
		switch(idPuro) {
		// finish_line sits at row 0, column 0, the same cell every unlisted id falls back to.
		case Textures.finish_line: res = 0; break;
		case Textures.finish_tunnel: res = 0; break;
		case Textures.lava: res = 0; break;
		case Textures.magnetic: res = 6; break;
		case Textures.chaometal: res = 0; break;
		case Textures.cautiombox: res = 0; break;
		case Textures.aerolito1: res = 0; break;
		case Textures.aerolito2: res = 0; break;
		case Textures.madeiratabua: res = 0; break;
		case Textures.madeiracrua: res = 0; break;
		case Textures.grama: res = 0; break;
		case Textures.aluminio: res = 0; break;
		case Textures.ice: res = 0; break;
		case Textures.nether1: res = 1; break;
		case Textures.nether2: res = 1; break;
		case Textures.nether3: res = 1; break;
		case Textures.nether4: res = 1; break;
		case Textures.nether5: res = 1; break;
		case Textures.nether6: res = 1; break;
		case Textures.glass1: res = 2; break;
		case Textures.glass2: res = 2; break;
		case Textures.glass3: res = 2; break;
		case Textures.glass4: res = 2; break;
		case Textures.glass5: res = 2; break;
		case Textures.glass6: res = 2; break;
		case Textures.trilhometal1: res = 3; break;
		case Textures.trilhometal2: res = 3; break;
		case Textures.trilhometal3: res = 3; break;
		case Textures.trilhometal4: res = 3; break;
		case Textures.trilhometal5: res = 3; break;
		case Textures.trilhometal6: res = 3; break;
		case Textures.cubic1: res = 4; break;
		case Textures.cubic2: res = 4; break;
		case Textures.cubic3: res = 4; break;
		case Textures.cubic4: res = 4; break;
		case Textures.cubic5: res = 4; break;
		case Textures.cubic6: res = 4; break;
		case Textures.xadrez1: res = 5; break;
		case Textures.xadrez2: res = 5; break;
		case Textures.xadrez3: res = 5; break;
		case Textures.xadrez4: res = 5; break;
		case Textures.xadrez5: res = 5; break;
		case Textures.xadrez6: res = 5; break;
		case Textures.fineglass1: res = 6; break;
		case Textures.fineglass2: res = 6; break;
		case Textures.fineglass3: res = 6; break;
		case Textures.fineglass4: res = 6; break;
		case Textures.fineglass5: res = 6; break;
		case Textures.fineglass6: res = 6; break;
		case Textures.carpet1: res = 7; break;
		case Textures.carpet2: res = 7; break;
		case Textures.carpet3: res = 7; break;
		case Textures.carpet4: res = 7; break;
		case Textures.carpet5: res = 7; break;
		case Textures.carpet6: res = 7; break;
		// Row 6 also holds fineglass (columns 0 to 5), terra (13) and magnetic (14);
		// magneticsymbol takes column 15.
		case Textures.magneticsymbol: res = 6; break;
		case Textures.trilhometal7: res = 3; break;
		case Textures.chaometal2: res = 0; break;
		case Textures.castle1: res = 1; break;
		case Textures.invisible: res = 7; break;
		case Textures.newmetal: res = 1; break;
		
		case Textures.tapete1: res = 1; break;
		case Textures.tapete2: res = 1; break;
		case Textures.tapete3: res = 1; break;
		case Textures.tapete4: res = 1; break;
		case Textures.tapete5: res = 1; break;
		
		case Textures.terra: res = 6; break;
		case Textures.trilhometal8: res = 3; break;
		
		case Textures.meteor1: res = 3; break;
		case Textures.meteor2: res = 3; break;
		case Textures.meteor3: res = 3; break;
		
		case Textures.fosforescente: res = 0; break;
		// congelante shares row 1 with nether, castle1, newmetal and tapete and takes column 13,
		// so the row stays free of duplicate cells.
		case Textures.congelante: res = 1; break;
		}
		return res;
	}

	/**
	 * Tests the raw id's band without stripping, so a reflective color such as 6144+1030 gives
	 * true.
	 */
	public static boolean reflects(int idtext) {
		return (ehRef(idtext));
	}

	/**
	 * Slipperiness is the wet test on the raw id: the three wet bands plus bare congelante.
	 */
	public static boolean escorrega(int idtext) {
		return ehWet(idtext);
	}

	/**
	 * Returns the grid column, 0 to 15. A color gets its offset mod 16, so 1061 gives 37 % 16 = 5.
	 * Each listed base id has its own (row, column) pair, which lets getId find a single answer
	 * for a cell.
	 */
	public static int getColuna(int idtext) {
		int res = 0;
		int idPuro = getIdPuro(idtext);

		// The id is stripped first, so a color with a band offset, e.g. 2048+1061, still gets
		// column 5.
		if (ehCor(idPuro)) {
			idPuro = idPuro - vgacolors; // transforma em padrão normal
			res = (idPuro % 16);
		} else 
		switch(idPuro) {
		case Textures.finish_line: res = 0; break;
		case Textures.finish_tunnel: res = 1; break;
		case Textures.lava: res = 2; break;
		case Textures.magnetic: res = 14; break;
		case Textures.chaometal: res = 6; break;
		case Textures.cautiombox: res = 7; break;
		case Textures.aerolito1: res = 8; break;
		case Textures.aerolito2: res = 9; break;
		case Textures.madeiratabua: res = 10; break;
		case Textures.madeiracrua: res = 11; break;
		case Textures.grama: res = 12; break;
		case Textures.aluminio: res = 13; break;
		case Textures.ice: res = 14; break;
		case Textures.nether1: res = 0; break;
		case Textures.nether2: res = 1; break;
		case Textures.nether3: res = 2; break;
		case Textures.nether4: res = 3; break;
		case Textures.nether5: res = 4; break;
		case Textures.nether6: res = 5; break;
		case Textures.glass1: res = 0; break;
		case Textures.glass2: res = 1; break;
		case Textures.glass3: res = 2; break;
		case Textures.glass4: res = 3; break;
		case Textures.glass5: res = 4; break;
		case Textures.glass6: res = 5; break;
		case Textures.trilhometal1: res = 0; break;
		case Textures.trilhometal2: res = 1; break;
		case Textures.trilhometal3: res = 2; break;
		case Textures.trilhometal4: res = 3; break;
		case Textures.trilhometal5: res = 4; break;
		case Textures.trilhometal6: res = 5; break;
		case Textures.cubic1: res = 0; break;
		case Textures.cubic2: res = 1; break;
		case Textures.cubic3: res = 2; break;
		case Textures.cubic4: res = 3; break;
		case Textures.cubic5: res = 4; break;
		case Textures.cubic6: res = 5; break;
		case Textures.xadrez1: res = 0; break;
		case Textures.xadrez2: res = 1; break;
		case Textures.xadrez3: res = 2; break;
		case Textures.xadrez4: res = 3; break;
		case Textures.xadrez5: res = 4; break;
		case Textures.xadrez6: res = 5; break;
		case Textures.fineglass1: res = 0; break;
		case Textures.fineglass2: res = 1; break;
		case Textures.fineglass3: res = 2; break;
		case Textures.fineglass4: res = 3; break;
		case Textures.fineglass5: res = 4; break;
		case Textures.fineglass6: res = 5; break;
		case Textures.carpet1: res = 0; break;
		case Textures.carpet2: res = 1; break;
		case Textures.carpet3: res = 2; break;
		case Textures.carpet4: res = 3; break;
		case Textures.carpet5: res = 4; break;
		case Textures.carpet6: res = 5; break;
		case Textures.magneticsymbol: res = 15; break;
		case Textures.trilhometal7: res = 6; break;
		case Textures.chaometal2: res = 5; break;
		case Textures.castle1: res = 6; break;
		case Textures.invisible: res = 15; break;
		case Textures.newmetal: res = 7; break;
		
		case Textures.tapete1: res = 8; break;
		case Textures.tapete2: res = 9; break;
		case Textures.tapete3: res = 10; break;
		case Textures.tapete4: res = 11; break;
		case Textures.tapete5: res = 12; break;
		
		case Textures.terra: res = 13; break;
		case Textures.trilhometal8: res = 7; break;
		
		case Textures.meteor1: res = 8; break;
		case Textures.meteor2: res = 9; break;
		case Textures.meteor3: res = 10; break;
		
		case Textures.fosforescente: res = 15; break;
		case Textures.congelante: res = 13; break;
		}
		return res;
	}
	
	/**
	 * Page 0 runs a linear search calling getColuna and getLinha for each candidate, and the first
	 * match wins. Because unlisted ids map to (0,0), the cell (0,0) returns 1 (finish_line) before
	 * reaching them. Any other page computes a color id directly.
	 */
	public static int getId(int col, int lin, int pag) {
		if (pag == 0) {
			int i=1;
			// The search stops at 255, below vgacolors, so it never reaches color ids, and
			// getIdPuro leaves each candidate unchanged.
			while (i<256) {
				if (
					(col == getColuna(i))
					&&
					(lin == getLinha(i))
				) {
					return i;
				}
				i++;
			}
			// Returned when no base id occupies the cell, e.g. column 3 of row 0.
			return 0;
		}
		else {
			// Expects a 0-based row here: col 5, lin 2 gives 2*16 + 1024 + 5 = 1061. There is no
			// range check, so a column of 16 or more spills into the next row.
			return (lin)*16+vgacolors+(col);
		}
	}
	
	/**
	 * Works on the raw id. It is true for the wet+transparent and transparent bands [8192, 12288),
	 * and for finish_tunnel and congelante only as bare ids.
	 */
	public static boolean fullytransp(int l1_text) {
		return (l1_text == Textures.finish_tunnel 
				|| (l1_text >= Textures.wetNtranspstart && l1_text < Textures.fimtranspstart)
				|| (l1_text == Textures.congelante));
	}

	/**
	 * The id is stripped first, so the band offset does not change the sound: a wet glass still
	 * gives Sounds.VIDRO. Every color gets Sounds.SKYROADS.
	 */
	public static int getSound(int idtext) {
		// Default kept for any unlisted base id, and for ids outside the color range after
		// stripping.
		int res = Sounds.PLASTICO;
		int idPuro = getIdPuro(idtext);

		if (ehCor(idPuro)) {
			res = Sounds.SKYROADS;
		} else
		switch(idPuro) {
		case Textures.finish_line: res = Sounds.CIMENTADO; break;
		case Textures.finish_tunnel: res = Sounds.PLASTICO; break;
		case Textures.lava: res = Sounds.TERROSO; break;
		case Textures.magnetic: res = Sounds.PLASTICO; break;
		case Textures.chaometal: res = Sounds.METALICO; break;
		case Textures.cautiombox: res = Sounds.CIMENTADO; break;
		case Textures.aerolito1: res = Sounds.TERROSO; break;
		case Textures.aerolito2: res = Sounds.TERROSO; break;
		case Textures.madeiratabua: res = Sounds.MADEIRA; break;
		case Textures.madeiracrua: res = Sounds.MADEIRA; break;
		case Textures.grama: res = Sounds.TERROSO; break;
		case Textures.aluminio: res = Sounds.METALICO; break;
		case Textures.ice: res = Sounds.GELO; break;
		case Textures.nether1: res = Sounds.PLASTICO; break;
		case Textures.nether2: res = Sounds.PLASTICO; break;
		case Textures.nether3: res = Sounds.PLASTICO; break;
		case Textures.nether4: res = Sounds.PLASTICO; break;
		case Textures.nether5: res = Sounds.PLASTICO; break;
		case Textures.nether6: res = Sounds.PLASTICO; break;
		case Textures.glass1: res = Sounds.VIDRO; break;
		case Textures.glass2: res = Sounds.VIDRO; break;
		case Textures.glass3: res = Sounds.VIDRO; break;
		case Textures.glass4: res = Sounds.VIDRO; break;
		case Textures.glass5: res = Sounds.VIDRO; break;
		case Textures.glass6: res = Sounds.VIDRO; break;
		case Textures.trilhometal1: res = Sounds.PLASTICO; break;
		case Textures.trilhometal2: res = Sounds.PLASTICO; break;
		case Textures.trilhometal3: res = Sounds.PLASTICO; break;
		case Textures.trilhometal4: res = Sounds.PLASTICO; break;
		case Textures.trilhometal5: res = Sounds.PLASTICO; break;
		case Textures.trilhometal6: res = Sounds.PLASTICO; break;
		case Textures.cubic1: res = Sounds.MADEIRA; break;
		case Textures.cubic2: res = Sounds.MADEIRA; break;
		case Textures.cubic3: res = Sounds.MADEIRA; break;
		case Textures.cubic4: res = Sounds.MADEIRA; break;
		case Textures.cubic5: res = Sounds.MADEIRA; break;
		case Textures.cubic6: res = Sounds.MADEIRA; break;
		case Textures.xadrez1: res = Sounds.MADEIRA; break;
		case Textures.xadrez2: res = Sounds.MADEIRA; break;
		case Textures.xadrez3: res = Sounds.MADEIRA; break;
		case Textures.xadrez4: res = Sounds.MADEIRA; break;
		case Textures.xadrez5: res = Sounds.MADEIRA; break;
		case Textures.xadrez6: res = Sounds.MADEIRA; break;
		case Textures.fineglass1: res = Sounds.VIDRO; break;
		case Textures.fineglass2: res = Sounds.VIDRO; break;
		case Textures.fineglass3: res = Sounds.VIDRO; break;
		case Textures.fineglass4: res = Sounds.VIDRO; break;
		case Textures.fineglass5: res = Sounds.VIDRO; break;
		case Textures.fineglass6: res = Sounds.VIDRO; break;
		case Textures.carpet1: res = Sounds.CARPETE; break;
		case Textures.carpet2: res = Sounds.CARPETE; break;
		case Textures.carpet3: res = Sounds.CARPETE; break;
		case Textures.carpet4: res = Sounds.CARPETE; break;
		case Textures.carpet5: res = Sounds.CARPETE; break;
		case Textures.carpet6: res = Sounds.CARPETE; break;
		case Textures.magneticsymbol: res = Sounds.PLASTICO; break;
		case Textures.trilhometal7: res = Sounds.PLASTICO; break;
		case Textures.chaometal2: res = Sounds.METALICO; break;
		case Textures.castle1: res = Sounds.CIMENTADO; break;
		case Textures.invisible: res = Sounds.PLASTICO; break;
		case Textures.newmetal: res = Sounds.METALICO; break;
		
		case Textures.tapete1: res = Sounds.CARPETE; break;
		case Textures.tapete2: res = Sounds.CARPETE; break;
		case Textures.tapete3: res = Sounds.CARPETE; break;
		case Textures.tapete4: res = Sounds.CARPETE; break;
		case Textures.tapete5: res = Sounds.CARPETE; break;
		
		case Textures.terra: res = Sounds.TERROSO; break;
		case Textures.trilhometal8: res = Sounds.PLASTICO; break;
		
		case Textures.meteor1: res = Sounds.TERROSO; break;
		case Textures.meteor2: res = Sounds.TERROSO; break;
		case Textures.meteor3: res = Sounds.TERROSO; break;
		
		case Textures.fosforescente: res = Sounds.PLASTICO; break;
		// congelante and ice both give Sounds.GELO.
		case Textures.congelante: res = Sounds.GELO; break;
		}
		return res;
	}
}
