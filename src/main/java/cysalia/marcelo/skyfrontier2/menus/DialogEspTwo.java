/*
 * Stacks two banners, a left-entering one just above the screen's vertical centre and a
 * right-entering one just below, and drives them as one dialog. Every call goes to both, blit
 * darkens the background first, and readiness needs both fully shown.
 */
package cysalia.marcelo.skyfrontier2.menus;

import com.threed.jpct.FrameBuffer;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

public class DialogEspTwo implements Dialog {
	private DialogEsp esp1;
	private DialogEspD esp2;
	
	public DialogEspTwo(FrameBuffer fb,int tipo1,String text1,int tipo2,String text2){
		  int destHeightLinha=GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		// Both are built with counting off, so their resets add nothing to the ignored-offer
		// stats.
		esp1=new DialogEsp(fb,tipo1,text1,fb.getHeight()/2-destHeightLinha/2-GameConfigs.getCorrectTam(1),false);
		esp2=new DialogEspD(fb,tipo2,text2,fb.getHeight()/2+destHeightLinha/2+GameConfigs.getCorrectTam(1),false);
	}
	@Override
	public void reset() {
		esp1.reset();
		esp2.reset();
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		Dialogs.blitPadraoEscurecido(fb);
		esp1.blit(fb, dt);
		esp2.blit(fb, dt);
	}

	public void clear(){
		esp1.clear();
		esp2.clear();
	}
	
	@Override
	public void touch(float x, float y, boolean soltou) {
		esp1.touch(x, y, soltou);
		esp2.touch(x, y, soltou);
	}

	@Override
	public boolean isReady() {
		return esp1.isReady() && esp2.isReady();
	}


}
