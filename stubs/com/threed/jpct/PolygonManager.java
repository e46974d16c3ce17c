/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

public class PolygonManager {
	private final Object3D obj;

	PolygonManager(Object3D obj) { this.obj=obj; }

	public int getMaxPolygonID() { return obj.polygons(); }
	public SimpleVector getTextureUV(int polyID, int vertexNumber) { return obj.uv(polyID, vertexNumber, new SimpleVector()); }
	public SimpleVector getTextureUV(int polyID, int vertexNumber, SimpleVector toFill) { return obj.uv(polyID, vertexNumber, toFill); }

	/** (v1-v0)x(v2-v0) of the world-space corners, of length 1: it points to the side the polygon shows. */
	public SimpleVector getTransformedNormal(int polyID) {
		SimpleVector a=getTransformedVertex(polyID, 0), b=getTransformedVertex(polyID, 1), c=getTransformedVertex(polyID, 2);
		float e1x=b.x-a.x, e1y=b.y-a.y, e1z=b.z-a.z, e2x=c.x-a.x, e2y=c.y-a.y, e2z=c.z-a.z;
		return new SimpleVector(e1y*e2z-e1z*e2y, e1z*e2x-e1x*e2z, e1x*e2y-e1y*e2x).normalize();
	}

	public SimpleVector getTransformedVertex(int polyID, int vertexNumber) { return obj.vertex(polyID, vertexNumber, new SimpleVector()); }

	/** The polygon takes the three uvs of the TextureInfo. */
	public void setPolygonTexture(int polyID, TextureInfo tInf) { obj.setUV(polyID, tInf.uv); }
}
