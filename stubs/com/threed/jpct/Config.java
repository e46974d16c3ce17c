/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

public class Config {
	public static float farPlane=1000;
	public static float nearPlane=1;
	public static float glTransparencyMul=0.06f;
	public static boolean glUseIgnorantBlits=false;
	public static int maxTextureLayers=4;
	public static boolean reuseTextureBuffers=true;
	public static boolean skipDefaultShaders=false;
	public static boolean useVBO=true;
	public static int vertexBufferSize=1600;
}
