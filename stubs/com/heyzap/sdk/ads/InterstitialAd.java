/* Stand-in for the Heyzap ad SDK, which no registry serves: only the members this game calls. */
package com.heyzap.sdk.ads;

public class InterstitialAd {

	private static final HeyzapAds.Anuncio ad = new HeyzapAds.Anuncio(false);

	public static boolean isAvailable() { return ad.disponivel; }
	public static boolean isAvailable(String tag) { return ad.disponivel; }
	public static void fetch(String tag) { ad.fetch(tag); }
	public static void display(android.app.Activity a, String tag) { ad.display(a, tag); }
	public static void setOnStatusListener(HeyzapAds.OnStatusListener l) { ad.listener = l; }
	public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener l) { ad.resultado = l; }
}
