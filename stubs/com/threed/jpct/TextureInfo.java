/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

import java.util.ArrayList;

public class TextureInfo {
	final float[] uv;
	/** {texture id, mode} of each layer, the base layer first. */
	private final ArrayList<int[]> layers=new ArrayList<int[]>();

	public TextureInfo(int texID) { this(texID, 0, 0, 0, 0, 0, 0); }
	public void add(int texID, int mode) { layers.add(new int[]{texID, mode}); }
	public TextureInfo(int texID, float u0, float v0, float u1, float v1, float u2, float v2) {
		uv=new float[]{u0, v0, u1, v1, u2, v2};
		add(texID, 0);
	}
}
