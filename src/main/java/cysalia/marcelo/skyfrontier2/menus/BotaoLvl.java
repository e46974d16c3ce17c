/*
 * Draws one level-select button as seven sprites added to a single world. These are a base disc, a
 * border shown only while selected, three number sprites (one for single digits, two for two-digit
 * numbers), a status badge and a gold badge. setState picks which sprites show and which atlas
 * region each uses, setXY places them all around a centre, and setSel scales and re-offsets them.
 * touch does a hit test across press and release calls. The constructor positions everything at
 * the origin of x and y, so setXY is needed to place the button.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.SpriteAux;

public class BotaoLvl {
	/**
	 * These are the state values. setState compares them with ==, not as bit masks.
	 */
	public static int DISPONIVEL=1,PASSADO=2,PASSADOCDIAMANTE=4,SKIPADO=8;
	public float posBotX, posBotY;
	public boolean tocando=false, selecionado=false;
	public int state=0;
	private int num;
	private Object3D fase;
	/**
	 * This is half the button size, used as the half-width of the touch square and as the unit for
	 * sprite offsets.
	 */
	private float tambotp2;
	public float depth;
	private Object3D fase_borda;
	private Object3D fasen, fasen0,fasen1;
	
	private Object3D stat,gold;
	
	public BotaoLvl(float tambot, float depth,World world,int num){
		this.num = num;
		fase = SpriteAux.criaSprite(tambot,tambot,false);
		tambotp2 = tambot/2f;
		this.depth = depth;
		fase.translate(posBotX, posBotY,depth);
		fase.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		fase.calcBoundingBox();
		fase.setTransparency(10);
		world.addObject(fase);
		fase.setTexture("meteoro");
		fase.setSortOffset(10000f);
		
		float tam_borda = 0.8f;
		// The border is 1.3 times the button plus 0.8, so it frames the disc when setSel scales it
		// by 1.3. For example, tambot 10 gives a border of 13.8.
		fase_borda = SpriteAux.criaSprite(tambot*1.3f+tam_borda, tambot*1.3f+tam_borda,false);
		fase_borda.translate(posBotX, posBotY, depth);
		fase_borda.setTransparency(10);
		fase_borda.setSortOffset(10002);
		fase_borda.setTexture("meteoro");
		fase_borda.setShader(MRenderer.myWhiteShader);
		world.addObject(fase_borda);
				
		fasen = SpriteAux.criaSprite(tambot/2.5f,tambot/2.5f,true);
		fasen.translate(posBotX, posBotY,depth);
		fasen.setSortOffset(1005);
		fasen.setTransparency(10);
		fasen.build(false);
		world.addObject(fasen);
		
		fasen0= SpriteAux.criaSprite(tambot/2.5f,tambot/2.5f,true);
		fasen0.translate(posBotX, posBotY,depth);
		fasen0.setSortOffset(1005);
		fasen0.setTransparency(10);
		fasen0.build(false);
		world.addObject(fasen0);
		
		fasen1 = SpriteAux.criaSprite(tambot/2.5f,tambot/2.5f,true);
		fasen1.translate(posBotX, posBotY,depth);
		fasen1.setSortOffset(1005);
		fasen1.setTransparency(10);
		fasen1.build(false);
		world.addObject(fasen1);
		
		stat = SpriteAux.criaSprite(tambot/2f,tambot/2f,true);
		stat.translate(posBotX+tambot/2f, posBotY+tambot/2f,depth);
		stat.setSortOffset(1002);
		stat.setTransparency(10);
		stat.build(false);
		world.addObject(stat);
		
		gold = SpriteAux.criaSprite(tambot/2f,tambot/2f,true);
		gold.translate(posBotX+tambot/2f, posBotY+tambot/2f,depth);
		gold.setSortOffset(1002);
		gold.setTransparency(10);
		SpriteAux.setTextureQuad(gold, "bot_lvl", 0.1875f,0.09375f,0.28125f,0.09375f,0.28125f,0.1875f,0.1875f,0.1875f);
		world.addObject(gold);
						
		// setState(0,0) runs after setN(num), so a new button ends up in state 0 showing the -1
		// region, not its number.
		setN(num);
		setState(0,0);
		
	}
	public void refreshShaders(){
		fase_borda.setShader(MRenderer.myWhiteShader);
	}
		
	/**
	 * With n 1, a default region is set first and then replaced for difficulty 0 or 3. Other
	 * difficulties keep the default. touch() makes the texture change show.
	 */
	private void setStat(int n, int dificuldade){
		if(n == 0)
			SpriteAux.setTextureQuad(stat, "bot_lvl",0.296875f,0,0.390625f,0,0.390625f,0.09375f,0.296875f,0.09375f);
		if(n == 1){
			SpriteAux.setTextureQuad(stat, "bot_lvl",0.375f,0.375f,0.46875f,0.375f,0.46875f,0.46875f,0.375f,0.46875f);
			if(dificuldade == 0)
			SpriteAux.setTextureQuad(stat, "bot_lvl",0.1875f,0.375f,0.28125f,0.375f,0.28125f,0.46875f,0.1875f,0.46875f);
			if(dificuldade == 3)
			SpriteAux.setTextureQuad(stat, "bot_lvl",0.28125f,0.375f,0.375f,0.375f,0.375f,0.46875f,0.28125f,0.46875f);
		}
		stat.touch();
	}
	
	/**
	 * Numbers of 10 or more are split across two sprites. For example, 12 puts 1 on fasen0 and 2
	 * on fasen1. From 100 up, n0 is 10 or more, which the digit mapper has no region for, so that
	 * sprite keeps its old texture.
	 */
	private void setN(int n){
		if(n >= 10){
			fasen.setVisibility(false);
			fasen0.setVisibility(true);
			fasen1.setVisibility(true);
			int n0 = n/10;
			int n1 = n%10;
			
			setN(fasen0, n0);
			setN(fasen1, n1);
		}else{
			fasen.setVisibility(true);
			fasen0.setVisibility(false);
			fasen1.setVisibility(false);
			setN(fasen, n);
		}
	}
	
	/**
	 * Maps -1 or a digit 0 to 9 to its region of the bot_lvl atlas. Any other value leaves the
	 * texture as it was.
	 */
	private void setN(Object3D fasen, int n){
		if(n == -1)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0,0,0.15625f,0,0.15625f,0.171875f,0,0.171875f);
		if(n == 0)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.609375f,0.71875f,0.71875f,0.71875f,0.71875f,0.828125f,0.609375f,0.828125f);
		if(n == 1)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.5f,0.5f,0.609375f,0.5f,0.609375f,0.609375f,0.5f,0.609375f);	
		if(n == 2)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.609375f,0.5f,0.71875f,0.5f,0.71875f,0.609375f,0.609375f,0.609375f);
		if(n == 3)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.71875f,0.5f,0.828125f,0.5f,0.828125f,0.609375f,0.71875f,0.609375f);
		if(n == 4)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.828125f,0.5f,0.9375f,0.5f,0.9375f,0.609375f,0.828125f,0.609375f);
		if(n == 5)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.5f,0.609375f,0.609375f,0.609375f,0.609375f,0.71875f,0.5f,0.71875f);
		if(n == 6)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.609375f,0.609375f,0.71875f,0.609375f,0.71875f,0.71875f,0.609375f,0.71875f);
		if(n == 7)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.71875f,0.609375f,0.828125f,0.609375f,0.828125f,0.71875f,0.71875f,0.71875f);	
		if(n == 8)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.828125f,0.609375f,0.9375f,0.609375f,0.9375f,0.71875f,0.828125f,0.71875f);
		if(n == 9)
			SpriteAux.setTextureQuad(fasen, "bot_lvl",0.5f,0.71875f,0.609375f,0.71875f,0.609375f,0.828125f,0.5f,0.828125f);
		fasen.touch();
	}
	
	
	public int getState(){
		return state;
	}
	/**
	 * Each known state sets the visibility of the disc and both badges and refreshes the badge and
	 * number textures. PASSADO and SKIPADO look the same. An unknown value only changes the field.
	 */
	public void setState(int state,int dificult){
		this.state = state;
		if(state == 0){
			fase.setVisibility(true);
			stat.setVisibility(false);
			gold.setVisibility(false);
			setN(-1);
		}
		if(state == DISPONIVEL){
			fase.setVisibility(true);
			stat.setVisibility(true);
			gold.setVisibility(false);
			setStat(0,0);
			setN(num);
		}
		if((state == PASSADO) || (state == SKIPADO)){
			fase.setVisibility(true);
			stat.setVisibility(true);
			gold.setVisibility(false);
			setStat(1,dificult);
			setN(num);
		}
		if(state == PASSADOCDIAMANTE){
			fase.setVisibility(true);
			stat.setVisibility(true);
			gold.setVisibility(true);
			setStat(1,dificult);
			setN(num);
		}
	}
	/**
	 * The two digits sit 0.36 of the half-size left and right of centre, for example ±1.8 when
	 * tambot is 10. The badge positions set here are overwritten by setSel(false) at the end,
	 * which also clears the touch and selection state.
	 */
	public void setXY(float posX, float posY) {
		this.posBotX = posX;
		this.posBotY = posY;
		fase.clearTranslation();
		fase.translate(posBotX, posBotY, depth);
	
		fase_borda.clearTranslation();
		fase_borda.translate(posBotX, posBotY, depth);
		
		fasen.clearTranslation();
		fasen.translate(posBotX, posBotY, depth);
		fasen0.clearTranslation();
		fasen0.translate(posBotX - tambotp2*0.36f, posBotY , depth);
		fasen1.clearTranslation();
		fasen1.translate(posBotX + tambotp2*0.36f, posBotY , depth);
		
		stat.clearTranslation();
		stat.translate(posBotX + tambotp2*0.8f, posBotY + tambotp2*0.6f, depth);
		
		gold.clearTranslation();
		gold.translate(posBotX + tambotp2*0.8f, posBotY - tambotp2*0.6f, depth);
		
		tocando = false;
		setSel(false);
	}
	
	/**
	 * Hiding the disc also makes touch always miss, because touch checks the disc's visibility
	 * first.
	 */
	public void esconde(){
		tocando = false;
		setSel(false);
		fase_borda.setVisibility(false);
		fase.setVisibility(false);
		fasen.setVisibility(false);
		fasen0.setVisibility(false);
		fasen1.setVisibility(false);
		stat.setVisibility(false);
		gold.setVisibility(false);
	}
	
	/**
	 * When selected, the disc and digits grow to 1.3, and the badges stay full size at 0.8 and 0.6
	 * of the half-size from centre. When not selected, the badges shrink to 0.6 and move in to 0.6
	 * and 0.4.
	 */
	public void setSel(boolean sel){
		selecionado = sel;
		if(sel){
			fase.setScale(1.3f);
			
			fasen.setScale(1.3f);
			fasen0.setScale(1.3f);
			fasen1.setScale(1.3f);
			
			stat.setScale(1f);
			stat.clearTranslation();
			stat.translate(posBotX + tambotp2*0.8f, posBotY + tambotp2*0.6f, depth);
			
			gold.setScale(1f);
			gold.clearTranslation();
			gold.translate(posBotX + tambotp2*0.8f, posBotY - tambotp2*0.6f, depth);
			
			fase_borda.setVisibility(true);
		}
		else{
			fase.setScale(1f);
			
			fasen.setScale(1f);
			fasen0.setScale(1f);
			fasen1.setScale(1f);
			
			stat.setScale(0.6f);
			stat.clearTranslation();
			stat.translate(posBotX + tambotp2*0.6f, posBotY + tambotp2*0.4f, depth);
			
			gold.setScale(0.6f);
			gold.clearTranslation();
			gold.translate(posBotX + tambotp2*0.6f, posBotY - tambotp2*0.4f, depth);
			
			fase_borda.setVisibility(false);
		}
	}
	
	/**
	 * Returns true only when the call has soltou set, the point lies inside the square, the disc
	 * is visible and state is not 0. Every path that does not return true clears tocando, so a
	 * press from an earlier call never carries over to a release.
	 */
	public boolean touch(float x, float y, boolean soltou) {
		boolean result = true;
		if(fase.getVisibility()){
			// The square is centred on posBotX, posBotY, with a half-width of tambotp2, and its
			// edges count as inside.
			if((x >= posBotX - tambotp2) && (x <= posBotX + tambotp2)){
				if((y >= posBotY - tambotp2) && (y <= posBotY + tambotp2)){
					tocando = true;
					}
				}
			if(soltou && tocando){ 
				tocando = false;
				if(state != 0){
					ManejaEfeitos.miniclick();
					return(result);
				}
			}
			}
		tocando = false;
		return false;
		
	}
	
	
}
