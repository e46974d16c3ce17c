/*
 * Shares the game through the system share chooser as plain text, with a store link built from the
 * package name, and opens the store page for rating. rate returns false when no installed app
 * handles the market URI, and true once the activity has started.
 */
package cysalia.marcelo.skyfrontier2.menus.adaux;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class OtherStuff {

	public static String subject = "Get SkyFrontier2";
	public static String message = "Check this free game for Android: SkyFrontier 2!";
	
	
	public static void share(Activity root){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);	
		// The platform line separator puts the link on its own line.
		String quebraLinha = System.getProperty("line.separator");
		String message2 = message + quebraLinha + "http://play.google.com/store/apps/details?id="
							 +root.getPackageName();
		
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message2);
		root.startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
	

	public static boolean rate(Activity root){
		String url = "market://details?id=";
		
		Uri uri = Uri.parse(url +
				root.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			root.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

}
