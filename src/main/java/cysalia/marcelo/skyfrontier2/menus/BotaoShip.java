/*
 * Adds a menu ship model to a world with the ship-menu shader at x = index*dist, y 2, z depth.
 * clearTranslation puts the model back at that spot.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;

public class BotaoShip {
	public float x,y,z;
	public Object3D ship;
	public String name;
	public BotaoShip(int index,float depth, float dist,World worldtoadd, NaveMenu shipv,Object3D ship){
		name = shipv.name;
		this.ship = ship;
		this.ship.setShader(MRenderer.myShipMenuShader);
		x = index*dist;
		y = 2.0f;
		z = depth;
		ship.translate(x, y, z);
		ship.setSortOffset(2000);
		worldtoadd.addObject(ship);
	}
	
	public void clearTranslation(){
		ship.clearTranslation();
		ship.translate(x, y, z);
	}
	
}
