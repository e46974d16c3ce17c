/* Stand-in for the Heyzap ad SDK, which no registry serves: only the members this game calls. */
package com.heyzap.sdk.ads;

/**
 * Available once fetched, whatever the tag, until it is displayed. The game fetches with a tag
 * and asks isAvailable() without one. A display always ends with the video watched whole.
 */
public class IncentivizedAd {

	private static volatile boolean disponivel = false;
	private static HeyzapAds.OnStatusListener listener;
	private static HeyzapAds.OnIncentiveResultListener resultado;

	public static boolean isAvailable()
	{
		return disponivel;
	}

	public static boolean isAvailable(String tag)
	{
		return disponivel;
	}

	public static void fetch(String tag)
	{
		disponivel = true;
		listener.onAvailable(tag);
	}

	public static void display(android.app.Activity a, String tag)
	{
		disponivel = false;
		HeyzapAds.exibe(a, tag, listener, resultado);
	}

	public static void setOnStatusListener(HeyzapAds.OnStatusListener l)
	{
		listener = l;
	}

	public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener l)
	{
		resultado = l;
	}
}
