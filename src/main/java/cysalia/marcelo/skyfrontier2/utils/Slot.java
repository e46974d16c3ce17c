/*
 * Level grid cell: platform, overhead piece, their texture ids and an item; all start at 0.
 */
package cysalia.marcelo.skyfrontier2.utils;

public class Slot{
	public int plat;
	public int sobre;
	
	public int plat_text_id;
	public int sobre_text_id;
	
	public int item;

	public Slot(){
		plat=0;
		sobre=0;
		plat_text_id=0;
		sobre_text_id=0;
		item=0;
	}

}
