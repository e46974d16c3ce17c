/* Stand-in for jPCT-AE, which no registry serves: only the members this game calls. */
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Loader {
	/**
	 * One Object3D for each object of the 3DS file that has a mesh, in file order. Chunks: main
	 * 0x4D4D, editor 0x3D3D, object 0x4000 (a name, then its chunks), trimesh 0x4100, vertices
	 * 0x4110, faces 0x4120, mapping coordinates 0x4140; the others are skipped. The coordinates
	 * are taken as they are, times scale.
	 */
	public static Object3D[] load3DS(InputStream stream, float scale) {
		ByteBuffer b=ByteBuffer.wrap(bytes(stream)).order(ByteOrder.LITTLE_ENDIAN);
		ArrayList<Object3D> objs=new ArrayList<Object3D>();
		float[] vs=null, uvs=null;
		int[] faces=null;
		int objectEnd=0;
		while(b.remaining()>=6){
			int start=b.position(), id=b.getShort()&0xFFFF, next=start+b.getInt();
			if(id==0x4000){
				while(b.get()!=0);
				objectEnd=next;
				uvs=null;
			}else if(id==0x4110){
				vs=new float[(b.getShort()&0xFFFF)*3];
				for(int i=0;i<vs.length;i++)vs[i]=b.getFloat()*scale;
			}else if(id==0x4140){
				uvs=new float[(b.getShort()&0xFFFF)*2];
				for(int i=0;i<uvs.length;i++)uvs[i]=b.getFloat();
			}else if(id==0x4120){
				faces=new int[(b.getShort()&0xFFFF)*3];
				for(int i=0;i<faces.length;i+=3){
					faces[i]=b.getShort()&0xFFFF;
					faces[i+1]=b.getShort()&0xFFFF;
					faces[i+2]=b.getShort()&0xFFFF;
					b.getShort();
				}
				b.position(next);
			}else if(id!=0x4D4D && id!=0x3D3D && id!=0x4100){
				b.position(next);
			}
			// the object is done when its last chunk has been read
			if(faces!=null && b.position()>=objectEnd){
				objs.add(new Object3D(vs, uvs!=null?uvs:new float[vs.length/3*2], faces, -1));
				faces=null;
			}
		}
		return objs.toArray(new Object3D[0]);
	}

	/** The whole stream as UTF-8 text. */
	public static String loadTextFile(InputStream stream) { return new String(bytes(stream), StandardCharsets.UTF_8); }

	private static byte[] bytes(InputStream stream) {
		try(InputStream in=stream){
			return in.readAllBytes();
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}
}
