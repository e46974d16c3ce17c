/*
 * Serializable holder of a zone's fields, all public with defaults; lvl_stats stays null until a
 * caller assigns it.
 */
package cysalia.marcelo.skyfrontier2.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class ZoneValues implements Serializable{
	private static final long serialVersionUID = 1L;
	public int v=1;
	public String zoneName = "";
	public String dscr = "";
	public int 	zoneN=1;
	public long seed=1;
	public ArrayList<Integer> lvl_stats;
	public int num_lvls = 4;
	public int attr = 0;
	public int fechouzona = -1;
	public boolean temdiamante = false;
	public boolean disponivel=false;
}
