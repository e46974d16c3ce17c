/*
 * Title screen that draws the logo, subtitle and version, and starts MRenderer.loadAll on its
 * fourth frame. It shows "LOADING..." until loading is done and at least a second has passed since
 * it began, then blinks a touch prompt. A tap while loaded sets intecao. Once the prompt has run
 * for two frames, that tap stops the title music, switches to MENU1 and unloads the "bgstitle"
 * texture.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.game.MRenderer;
import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaSplash2 implements Screen{
	private float dtaux = 0;
	private boolean showing = false;
	private Texture logo;
	private int xl;
	private int yl;
	private int tamLogo;
	private String sub =GameConfigs.sub;
	private static boolean intecao = false;
	private AGLFont fonte;
	private int xt;
	private int yt;
	private Rectangle r;
	
	private String me0 = "LOADING...";
	private String me = "TOUCH THE SCREEN TO CONTINUE";
	private AGLFont fonte2;
	
	private String v =GameConfigs.v;
	
	private int aux=0;
	
	private int aux2 = 0;
	private int pixel;
	private int xs;
	private int ys;
	private int xld;
	private long dtloading = 0;
	
	public TelaSplash2(FrameBuffer fb){
		logo = TextureManager.getInstance().getTexture("logo");
		tamLogo = GameConfigs.getCorrectTam(49);
		xl = fb.getWidth()/2-tamLogo*2;
		yl = fb.getHeight()/2-tamLogo*3/4;
		fonte = MRenderer.glFontS;
		r = new Rectangle();
		r = fonte.getStringBounds(sub, r);
		xt = fb.getWidth()/2-r.width/2;
		yt = yl + tamLogo + r.height/2;
		fonte2 = MRenderer.glFontVS;
		
		pixel = GameConfigs.getCorrectTam(2);
		
		r = fonte2.getStringBounds(me, r);
		xs = fb.getWidth()-r.width - pixel;
		ys = r.height + pixel;
		r = fonte.getStringBounds(me0, r);
		xld = fb.getWidth()-r.width - pixel;
	}
	

	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		Telas.blitTitle(fb);

		// The top and bottom 512x256 halves of the logo texture are drawn side by side as two
		// tiles, each tamLogo*2 wide, making the logo 4*tamLogo wide and centred by xl.
		fb.blit(logo, 0, 0, xl, yl, 512, 256, tamLogo*2, tamLogo,10,false);
		fb.blit(logo, 0, 256, xl+tamLogo*2, yl, 512, 256, tamLogo*2, tamLogo,10,false);
		fonte.blitString(fb, sub, xt, yt, 10, RGBColor.WHITE);
		
		long dtloading2 = System.currentTimeMillis() - dtloading;
		
		if(MRenderer.carregouTudo && dtloading2 >= 1000){
			if(showing)fonte2.blitString(fb, me, xs, fb.getHeight() - pixel, 10, RGBColor.WHITE);
			
			dtaux += dt;
			
			// The prompt blinks hidden for 300 ms and shown for 1000 ms.
			if(!showing){
				if(dtaux >= 300){
					showing = !showing;
					dtaux = 0;
				}
			}else{
				if(dtaux >= 1000){
					showing = !showing;
					dtaux = 0;
				}
			}
			
			// Counts ready frames up to 2, so a tap is acted on only from the second ready frame.
			aux2++;
			if(aux2 >= 2)aux2 = 2;
		}else{
			fonte.blitString(fb, me0, xld, fb.getHeight() - pixel, 10, RGBColor.WHITE);
		}
		
		fonte2.blitString(fb, v, pixel, ys, 10, RGBColor.WHITE);
		

		
		// aux counts frames 0 to 3; on the fourth frame loading starts and its start time is
		// stored, and aux=-1 stops any further calls.
		if(aux>=0){
			if(aux > 2){
				dtloading = System.currentTimeMillis();
				
				MRenderer.loadAll();
				aux = -1;
				
			}else{
				aux++;
			}
		}
		
		// Otherwise the tap flag is cleared, so a tap that comes too early is dropped rather than
		// kept.
		if(MRenderer.carregouTudo && intecao && aux2 == 2){
			ManejaEfeitos.stopMusicTitle();
			Telas.setTela(Telas.MENU1);
			TextureManager.getInstance().removeAndUnload("bgstitle", fb);
		}else intecao= false;
	}
	
	public static void nextTel(){
		if(MRenderer.carregouTudo)intecao = true;	
	}
	

	
	public void touch(float x, float y, boolean soltou) {
		if(soltou){
			if(MRenderer.carregouTudo)intecao = true;
		}	
	}

	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1,
			float x2, float y2, boolean pointer_on, int id) {
		touch(x1,y1,(!apertou && !moveu));
	}

	@Override
	public void reset() {
		
	}




}
