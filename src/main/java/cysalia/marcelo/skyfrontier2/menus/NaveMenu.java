/*
 * Serializable pair of a name string and the boolean ava.
 */
package cysalia.marcelo.skyfrontier2.menus;

import java.io.Serializable;

public class NaveMenu  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String name;
	public boolean ava; 
	
	public NaveMenu(String name, boolean ava)
	{
		this.name = name;
		this.ava = ava;
	}
}
