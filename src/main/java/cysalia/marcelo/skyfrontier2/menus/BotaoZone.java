/*
 * Builds a zone-select card from five sprites: a frame, the zone's background picture, an
 * availability sprite, a completion badge and a diamond. The constructor sets them up from
 * ZoneValues. refreshPassou later reapplies only the badge and diamond, so availability and the
 * picture's shader keep their constructor state.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.utils.ManejaModelos;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;
import cysalia.marcelo.skyfrontier2.utils.ZoneValues;

public class BotaoZone {
	public String name;
	public ZoneValues values;
	private Object3D disponible;
	private Object3D passou;
	private Object3D diamante;
	
	public BotaoZone(float depth,World world,ZoneValues values){
		this.values = values;
		name = values.zoneName;
		// Cards are spaced 34 apart by zone number, starting at x 0 for zone 1. For example, zone
		// 3 sits at 68, and the 32-wide frame leaves a gap of 2.
		float nx = (values.zoneN-1)*34;
		
		Object3D borda = SpriteAux.criaSprite(32,16,false);
		borda.translate(nx, -3, depth);
		SpriteAux.setTextureQuad(borda, "bgs", 0,0.5f,1,0.5f,1,1f,0,1f);
		borda.setTransparency(10);
		world.addObject(borda);
		borda.setSortOffset(2010);
		
		disponible = SpriteAux.criaSprite(11,11,true);
		disponible.translate(nx,-3,depth);
		SpriteAux.setTextureQuad(disponible, "gui2", 0f,0.44140625f,0.23828125f,0.44140625f,0.23828125f,0.68359375f,0f,0.68359375f);
		disponible.setTransparency(10);
		world.addObject(disponible);
		disponible.setSortOffset(2000);
		
		Object3D desen = SpriteAux.criaSprite(28.625f,14.3125f,true);
		// The picture sits 0.2 further along z than the other sprites of the card.
		desen.translate(nx, -3, 0.2f+depth);
		desen.setSortOffset(2000);
		desen.setTexture(ManejaModelos.getFundoName(values.zoneN));
		world.addObject(desen);
		
		
		
		passou = SpriteAux.criaSprite(4,4,true);
		passou.translate(11.5f+nx,1,depth);
		passou.setTransparency(10);
		passou.build(false);
		SpriteAux.setTextureQuad(passou,"bot_lvl",0.1875f,0f,0.28125f,0f,0.28125f,0.09375f,0.1875f,0.09375f);
		passou.setSortOffset(2005);
		world.addObject(passou);
		
		diamante = SpriteAux.criaSprite(2.5f,2.5f,true);
		diamante.translate(12f+nx,-8f,depth);
		diamante.setTransparency(10);
		diamante.build(false);
		SpriteAux.setTextureQuad(diamante, "bot_lvl", 0.203125f,0.109375f,0.28125f,0.109375f,0.28125f,0.1875f,0.203125f,0.1875f);
		diamante.setSortOffset(2005);
		world.addObject(diamante);
		
		// A fechouzona of -1 hides the badge. Any other value is passed to setDif as the
		// difficulty.
		if(values.fechouzona != -1){
			setDif(values.fechouzona);
			passou.setVisibility(true);
		}else{
			passou.setVisibility(false);
		}
		if(values.temdiamante) diamante.setVisibility(true); else diamante.setVisibility(false);
		// Zones that are not available show the disponible sprite and draw their picture with the
		// black-and-white shader.
		if(!values.disponivel){
			disponible.setVisibility(true);
			desen.setShader(MRenderer.myBlackWhiteShader);
		}else disponible.setVisibility(false);
	}
	
	public void refreshPassou(){
		if(values.fechouzona != -1){
			setDif(values.fechouzona);
			passou.setVisibility(true);
		}else{
			passou.setVisibility(false);
		}
		if(values.temdiamante) diamante.setVisibility(true); else diamante.setVisibility(false);
	}
	
	/**
	 * The default region is set first and then replaced for difficulty 0 or 3. These are the same
	 * regions BotaoLvl uses for its status badge.
	 */
	private void setDif(int dificuldade){
		SpriteAux.setTextureQuad(passou, "bot_lvl",0.375f,0.375f,0.46875f,0.375f,0.46875f,0.46875f,0.375f,0.46875f);
		if(dificuldade == 0)
		SpriteAux.setTextureQuad(passou, "bot_lvl",0.1875f,0.375f,0.28125f,0.375f,0.28125f,0.46875f,0.1875f,0.46875f);
		if(dificuldade == 3)
		SpriteAux.setTextureQuad(passou, "bot_lvl",0.28125f,0.375f,0.375f,0.375f,0.375f,0.46875f,0.28125f,0.46875f);
		passou.touch();
	}
}
