/*
 * Holds one jPCT object per layer index, up to GameConfigs.maxLayers, for one piece of the scene,
 * and shades, shows or flips each layer. A slot is filled by addObj, then init adds it to a World,
 * builds and compiles it and leaves it hidden until setVisibility shows it. altura and
 * alturametallic hold the values from the last addObj that filled an empty slot.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.World;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;

public class Chunk {
	public Object3D[] obj;
	public int n=GameConfigs.maxLayers;
	/**
	 * Static scratch vector shared by every Chunk, reused by invert to avoid allocation.
	 */
	private static SimpleVector aux=new SimpleVector();
	public int altura=0;
	public int alturametallic=0;
	public Chunk(){
		obj=new Object3D[n];
	}
	
	public boolean setVisibility(boolean b){
		boolean res=false;
		for(int i=0;i<n;i++){
			if(obj[i]!=null){
				if(b!=obj[i].getVisibility()){
					obj[i].setVisibility(b);
					res=true;
				}else res=false;
			}
		}
		return res;
	}
	
	/**
	 * Returns true only when layer i exists and its visibility actually changed; i is not
	 * bounds-checked.
	 */
	public boolean setVisibility(int i,boolean b){
		boolean res=false;
		if(obj[i]!=null){
			if(b!=obj[i].getVisibility()){
				obj[i].setVisibility(b);
				res=true;
			}else res=false;
		}
		return res;
	}
	
	/**
	 * An occupied slot is kept and the heights are left as they were, so a repeated add is
	 * ignored.
	 */
	public void addObj(int i, Object3D objadd,int altura,int alturametallic){
		if(obj[i]==null){
			obj[i]=objadd;
			this.altura=altura;
			this.alturametallic=alturametallic;
		}
	}
	
	public void refreshShaders(int i,GLSLShader shader){
		if(i<n){
			if(obj[i]!=null){
				obj[i].setShader(shader);
			}
		}
	}
	
	/**
	 * Indices at or beyond n are ignored; the object ends hidden, so it shows only after a
	 * setVisibility call.
	 */
	public void init(int i,World world,GLSLShader shader,TextureInfo text,int transp){
		if(i<n){
			if(obj[i]!=null){
				obj[i].setShader(shader);
				if(text!=null)obj[i].setTexture(text);
				obj[i].setTransparency(transp);
				world.addObject(obj[i]);
				obj[i].build();
				obj[i].compile();
				obj[i].setVisibility(false);
			}
		}
	}
	
	public void init(int i,World world,GLSLShader shader,String text,int transp,int transpmode){
		if(i<n){
			if(obj[i]!=null){
				obj[i].setShader(shader);
				if(text!=null)obj[i].setTexture(text);
				obj[i].setTransparency(transp);
				obj[i].setTransparencyMode(transpmode);
				world.addObject(obj[i]);
				obj[i].build();
				obj[i].compile();
				obj[i].setVisibility(false);
			}
		}
	}
	
	/**
	 * Sets rotation element (1,1) to t and flips culling to match, then shifts by twice the
	 * center's offset plus alturablocos; e.g. translation y 10, transformed center y 12, inv true:
	 * y=2, shift -4-alturablocos.
	 */
	public void invert(int i,boolean inv){
		if(obj[i]!=null){
			float t=1f;
			if(inv)t=-1f;
			obj[i].getRotationMatrix().set(1,1,t);
			obj[i].invertCulling(inv);
			aux=obj[i].getTranslation(aux);
			float y=aux.y;
			aux=obj[i].getTransformedCenter(aux);
			y=aux.y-y;
			obj[i].translate(0, 2*y*t+SpriteAux.alturablocos*t, 0);
		}
	}
}
