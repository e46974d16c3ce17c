/*
 * Pairs a decoded sample array with how many shorts are valid.
 */
package cysalia.marcelo.skyfrontier2.utils;

public class MySamples
{
	public short[] samples = null;
	public int nsamples = 0;
	
	public MySamples(int nsamples, short[] samples)
	{
		this.nsamples=nsamples;
		this.samples=samples;
	}
}
