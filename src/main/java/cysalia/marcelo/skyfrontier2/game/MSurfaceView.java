/*
 * Supplies the game's OpenGL ES 2 surface and passes input and lifecycle events to the renderer
 * thread. Touches are decoded in trataEvento, scaled by xaux and yaux in botao, and queued as
 * pooled MyTouchRunnable objects. Back, pause and ad-return calls are queued as runnables that
 * call static MRenderer methods. Nothing is queued until setRender has supplied a renderer.
 */
package cysalia.marcelo.skyfrontier2.game;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.threed.jpct.util.NVDepthConfigChooser;

import cysalia.marcelo.skyfrontier2.utils.ManejaEfeitos;
import cysalia.marcelo.skyfrontier2.utils.MyTouchRunnable;

import java.util.ArrayList;

public class MSurfaceView extends GLSurfaceView
{
	private MRenderer renderer;
    /**
     * Pool of touch runnables; it only grows, gaining one whenever no pooled runnable accepts new
     * parameters.
     */
    private ArrayList<MyTouchRunnable> runes= new ArrayList<MyTouchRunnable>(); 
    
    /**
     * Scale from screen pixels to the reduced surface buffer, applied only when ajustoualt is set.
     */
    public float xaux=1;
    public float yaux=1;
    public boolean ajustoualt=false;
    
    public MSurfaceView(Activity engine)
    {
        super(engine.getApplication());
    	// Ask for an OpenGL ES 2.x context
    	this.setEGLContextClientVersion(2);
    	this.setEGLConfigChooser(new NVDepthConfigChooser(this, false));
    	
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        
        
        
    }
    
    public void setRender(MRenderer rend)
    {
    	renderer=rend;
    	this.setRenderer(renderer);
    }
    
    public void onBack(final boolean leaving)
    {
    	if (renderer != null) 
    	{
    		queueEvent(new Runnable() {
    			
				@Override
				public void run() 
				{
					MRenderer.onBack(leaving);
				}
    		});
		}
    }
    
    public void voltoudead(final int completo)
    {
    	if (renderer != null) 
    	{
    		queueEvent(new Runnable() {

				@Override
				public void run() 
				{
					MRenderer.voltoudeAd(completo);

				}
    		});
		}
    }    
    
    @Override
    public void onPause() 
    {
    	
    	if (renderer != null) 
    	{
    		
    		if (!MRenderer.carregouTudo)
    		{
    			ManejaEfeitos.stopMusic();
    		}
    		
        	queueEvent(new Runnable() {

                @Override
                public void run() {
                	MRenderer.onPause();
                }
            });
		}
    	
    	super.onPause();
	}
    
    
@Override
public boolean onTouchEvent(MotionEvent me)
{
	trataEvento(me);
	
	// limita a frequencia de eventos de toque
	try{
  		// Sleeping 40 ms on the UI thread after each event caps handling at about 25 events a
  		// second.
  		Thread.sleep(40);
  		
  	}catch(InterruptedException e){ }
	
	return true;
}


public void botao(final boolean pressed,final boolean move,final float x,final float y,final float x2,final float y2, final boolean quantos, final int index)
{
	if (renderer != null) 
	{
		
		float xc1=x;
		float yc1=y;
		float xc2=x2;
		float yc2=y2;
		
		if (ajustoualt)
		{
			xc1*=xaux;
			yc1*=yaux;
			xc2*=xaux;
			yc2*=yaux;
		}
		
		// reaproveita um runnable livre ou cria um novo
		MyTouchRunnable r=null;
		
		boolean achou=false;
		int size=runes.size();
		for (int q=0;q<size;q++)
		{
			r=runes.get(q);
			
			// The first runnable whose setParams returns true takes the event; if none does, a new
			// one is created and added to the pool.
			if (r.setParams(pressed,move,xc1,yc1,xc2,yc2,quantos,index))
			{
				achou=true;
				break;
			}
		}
		
		if (!achou)
		{
			r= new MyTouchRunnable();
			r.setParams(pressed,move,xc1,yc1,xc2,yc2,quantos,index);
			runes.add(r);
			
		}
		queueEvent(r);
      } 	
	
}


private boolean doisdedos=false;
private void trataEvento(MotionEvent event)
{
	int action = event.getAction();
	
	int actionCode = action & MotionEvent.ACTION_MASK;
	
	if (actionCode == MotionEvent.ACTION_POINTER_UP || actionCode ==MotionEvent.ACTION_UP) {
		// Shifting by ACTION_POINTER_ID_SHIFT gives the pointer index; e.g. a second finger going
		// down gives code POINTER_DOWN and index 1, and a plain ACTION_UP gives index 0.
		int id = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		if (actionCode == MotionEvent.ACTION_POINTER_UP)
		{
			botao(false, false, event.getX(id),event.getY(id),-1,-1, true,id);
			doisdedos=false;
			
		}
		else
		{
			botao(false, false, event.getX(0),event.getY(0),-1,-1, false, id);
		}
		
	} else if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode ==MotionEvent.ACTION_DOWN) 
	{
		int id = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
			// Only the first extra finger starts a two-finger press, and doisdedos blocks further
			// ones until a pointer goes up. The other finger is taken as index 1-id, and the new
			// finger is sent second; id < 2 limits this to the first two pointers.
			if (!doisdedos)
			{
				doisdedos=true;
				int id0=1-id;
				
				if (id < 2)
				{
					botao(true, false, event.getX(id0),event.getY(id0),event.getX(id),event.getY(id), true, id);
				}
				
			}
		} else {
			
			botao(true, false, event.getX(0),event.getY(0),-1,-1, false, id); 
		}
	} else if (actionCode == MotionEvent.ACTION_MOVE) 
	{
		int pointerCount = event.getPointerCount();
		if (pointerCount == 2)
		{
	       	// Moves send both pointers when exactly two are down. Otherwise only the first is
	       	// sent, with -1 marking the missing second point and index -1.
	       	botao(false, true, event.getX(0),event.getY(0),event.getX(1),event.getY(1), true, -1);
		}
	            
	    else
	    {
	       	botao(false, true, event.getX(0),event.getY(0),-1,-1, false, -1);
	            	
		}
	    }
  
}


}
