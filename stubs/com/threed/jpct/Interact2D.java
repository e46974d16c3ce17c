/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

/**
 * A camera-space point (x,y,z) is at screen (w/2 + x*f, h/2 + y*f) with f = w/(fov*z), w and h
 * the FrameBuffer's size; reproject2D3D is the exact inverse.
 */
public class Interact2D {
	/** Screen x and y of a world-space point, with its depth in z; null behind the camera. */
	public static SimpleVector project3D2D(Camera camera, FrameBuffer buffer, SimpleVector vertex) {
		SimpleVector p=camera.getPosition();
		SimpleVector c=camera.getBack().rotate(vertex.x-p.x, vertex.y-p.y, vertex.z-p.z, false, new SimpleVector());
		if(c.z<=0)return null;
		float f=buffer.getWidth()/(camera.getFOV()*c.z);
		return new SimpleVector(buffer.getWidth()/2f+c.x*f, buffer.getHeight()/2f+c.y*f, c.z);
	}

	/** The camera-space point at depth z under the screen point (x,y). */
	public static SimpleVector reproject2D3D(Camera camera, FrameBuffer buffer, int x, int y, float z) {
		return reproject2D3D(camera, buffer, x, y, z, new SimpleVector());
	}
	public static SimpleVector reproject2D3D(Camera camera, FrameBuffer buffer, int x, int y, float z, SimpleVector toFill) {
		float f=z*camera.getFOV()/buffer.getWidth();
		toFill.set((x-buffer.getWidth()/2f)*f, (y-buffer.getHeight()/2f)*f, z);
		return toFill;
	}

	/** The world-space direction, of length 1, from the camera through the screen point (x,y). */
	public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y, SimpleVector toFill) {
		SimpleVector c=reproject2D3D(camera, buffer, x, y, 1, toFill);
		toFill.set(camera.getBack().rotate(c.x, c.y, c.z, true, c).normalize());
		return toFill;
	}
}
