/*
 * jPCT GLSLShader that remembers its two source strings, so reload returns a new shader built from
 * the same sources while this one stays unchanged.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.GLSLShader;

public class MyGLSLShader extends GLSLShader{
	private String vertexShaderSource;
	private String fragmentShaderSource;
	public MyGLSLShader(String vertexShaderSource,String fragmentShaderSource){
		super(vertexShaderSource,fragmentShaderSource);
		this.vertexShaderSource=vertexShaderSource;
		this.fragmentShaderSource=fragmentShaderSource;
	}
	
	public MyGLSLShader reload(){
		return new MyGLSLShader(vertexShaderSource,fragmentShaderSource);
	}
}
