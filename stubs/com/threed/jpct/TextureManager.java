/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager instance=new TextureManager();
	private HashMap<String, Texture> textures=new HashMap<String, Texture>();
	private HashMap<String, Integer> ids=new HashMap<String, Integer>();
	private int nextID=0;

	public static TextureManager getInstance() { return instance; }

	/** A new name gets the next id; a name given again keeps its id and takes the new texture. */
	public void addTexture(String name, Texture tex) {
		if(!ids.containsKey(name))ids.put(name, nextID++);
		textures.put(name, tex);
	}

	/** -1 for a name that is not there. */
	public int getTextureID(String name) {
		Integer id=ids.get(name);
		return id==null?-1:id;
	}

	public void flush() {
		textures.clear();
		ids.clear();
		nextID=0;
	}

	public Texture getTexture(String name) { return textures.get(name); }
	public void preWarm(FrameBuffer fb) {}
	public void removeAndUnload(String name, FrameBuffer from) {
		textures.remove(name);
		ids.remove(name);
	}
}
