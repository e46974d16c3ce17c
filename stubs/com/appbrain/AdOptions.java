/* Stand-in for the AppBrain ad SDK, which no registry serves: only the members this game calls. */
package com.appbrain;

public class AdOptions {

	InterstitialListener listener;

	public AdOptions setListener(InterstitialListener l)
	{
		listener = l;
		return this;
	}
}
