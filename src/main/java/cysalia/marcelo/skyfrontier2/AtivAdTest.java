/*
 * Shows the ad test layout; when back is pressed the activity closes normally and then
 * AdControlOld is told the video was completed.
 */
package cysalia.marcelo.skyfrontier2;

import android.app.Activity;
import android.os.Bundle;

import cysalia.marcelo.skyfrontier2.menus.adaux.AdControlOld;

public class AtivAdTest extends Activity{
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	       setContentView(R.layout.adtest);
	        
	        
	 }
	 
	 @Override
	 public void onBackPressed()
	 {
		 super.onBackPressed();
		 AdControlOld.setCompletVideo();
	 }
	 
}
