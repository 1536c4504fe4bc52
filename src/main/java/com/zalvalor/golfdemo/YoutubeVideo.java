/*
 * Shows a screen whose scroll area is sized to the display, with two buttons that hand off to
 * other apps and a Back key that returns to a video screen. onCreate inflates the layout, sets the
 * scroll height, then wires both buttons. Each button starts an external activity and falls back
 * to an alert from show_alert_box when the launch fails. Back is consumed: a progress dialog
 * appears, and a background thread waits one second, opens OpenVideo or OpenVideo1 according to
 * the static fromWindowAccess, and finishes this activity.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class YoutubeVideo extends Activity {
	final int SELECT_VIDEO = 17;
	public static String sideSelected = "N";
	private static int lengthRestScreen = 100;
	public static int fromWindowAccess = 0;
	public static DBAdapter dh;
	ProgressDialog myProgressDialog = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_video);
        
        Display display = getWindowManager().getDefaultDisplay(); 
    	
    	// For example, an 800-pixel-high display gives a 700-pixel scroll area.
    	int scrollHeight = display.getHeight()-lengthRestScreen;
    	
    	LinearLayout auxScroll = (LinearLayout) findViewById(R.id.scroll_youtube_result_content);
    	
		// Full parent width with the computed fixed height, so the area no longer grows with its
		// content.
		LinearLayout.LayoutParams LayoutParamsScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, scrollHeight);
		
    	LayoutParamsScroll.setMargins(0, 0, 0, 0);
    	
    	auxScroll.setLayoutParams(LayoutParamsScroll);
    	
    	// The buttons are looked up only after setContentView, since findViewById finds views only
    	// in the inflated layout.
    	chargeMarketButton();
    	
    	chargeBestTubeButton();
	}

	private void chargeMarketButton() {
		Button marketBtn = (Button)findViewById(R.id.button_besttube_shop);

    	marketBtn.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                    	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri
 				                .parse("market://search?q=pname:com.aaa.besttube1"));
                    	 // Without a store app nothing handles the search, and the alert is shown
                    	 // instead.
                    	 try {
 						 startActivity(intent);
                    	 } catch (ActivityNotFoundException e) {
 							show_alert_box(getString(R.string.store_not_found)).show();
                    	 }
                     }
               });
    	
	}
	
	private void chargeBestTubeButton() {
		Button bestTubeBtn = (Button)findViewById(R.id.button_besttube_access);

    	bestTubeBtn.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Any exception, not only a missing activity, leads to the alert, for
                         // example a SecurityException for a component that cannot be started.
                         try {
     						Intent intent = new Intent(Intent.ACTION_MAIN);
     						// The leading dot in the class part makes unflattenFromString prefix
     						// the class with the package name.
     						intent.setComponent(ComponentName
     								.unflattenFromString("com.aaa.besttube1/.BestTubeActivity"));
     						intent.addCategory(Intent.CATEGORY_LAUNCHER);
     						startActivity(intent);
                         }catch (Exception e)
 	 					{
 	 						show_alert_box(getString(R.string.besttube_not_found)).show();
 	 					}
                     }
               });
    	
	}
	
	/**
	 * Returns the builder rather than a dialog, so each caller decides when to show it; the single
	 * OK button only closes the dialog.
	 */
	private AlertDialog.Builder show_alert_box(String messageAlert) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(messageAlert);
		alertbox.setNeutralButton("OK",	new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						// do nothing and return
						return;
					}
		});
		return alertbox;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back always returns true here, which skips the default handling that would finish the
          // activity at once; other keys keep the framework's result.
          boolean rc = true;
          if (keyCode == KeyEvent.KEYCODE_BACK) {          
			 myProgressDialog = new ProgressDialog(YoutubeVideo.this) ;
			 myProgressDialog.setCancelable(true);
			 myProgressDialog.setMessage(this.getString(R.string.back_player));
			 myProgressDialog.show();		           
             // The one-second sleep runs off the UI thread so the progress dialog stays visible
             // before the switch.
             Thread myThreadChildDiag = new Thread(){
	 			public void run()
	 			{
    	            try{
	 					sleep(1000);
	 					Intent i;
	 					// Only the value 2 selects OpenVideo; 0, the initial value, and every
	 					// other value select OpenVideo1.
	 					if(fromWindowAccess==2){
	 						i = new Intent(YoutubeVideo.this, OpenVideo.class);	 						
	 					}else{
	 						i = new Intent(YoutubeVideo.this, OpenVideo1.class);
	 					}
	 					startActivity(i);
	 	            	finish();
	 				
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	 				myProgressDialog.dismiss();
	 				}
	 			};	          
	 			myThreadChildDiag.start();
	 			
          }
          else
          {
                rc = super.onKeyDown(keyCode, event);
          }
          return rc;
    }



}
