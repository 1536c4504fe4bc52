/*
 * Main menu that attaches handlers to three buttons. One button shows a message in an alert with
 * only an OK button. The other two show a progress dialog, wait one second on a worker thread,
 * then post a runnable to a main-thread Handler that starts MainVideo1 or HelpVideo and finishes
 * this activity. Both delayed paths share the myProgressDialog field, and both the posted runnable
 * and the worker thread dismiss it.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

public class PrincipalWindow extends Activity
{
	
	// Alerts
    ProgressDialog myProgressDialog = null;

    // When the activity is called
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Show the principal window
        setContentView(R.layout.principal_window);
        // Charges all the actions to the buttons
        chargeButtons();
        
    }

    private void chargeButtons()
    {
    	// compare button
    	Button compareButton = (Button) findViewById(R.id.button_comparator);
       
    	compareButton.setOnClickListener(new View.OnClickListener() {
            // show_alert_box only builds the dialog, and calling show on the builder creates and
            // displays it.
            public void onClick(View v) {
            	
            	// show message
            	show_alert_box(getString(R.string.compare1)).show();	
            	
            }
        });  
    	
    	// second compare button, opens the video player
    	Button compareButton1 = (Button) findViewById(R.id.button_comparator1);
    	 
        compareButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	 
                 // Cancelable, so the user can close it early, but the window still switches after
                 // the delay.
                 myProgressDialog = new ProgressDialog(PrincipalWindow.this);
                 myProgressDialog.setCancelable(true);
                 myProgressDialog.setMessage(getString(R.string.opening_window));
                 myProgressDialog.show();
                 
                 // Created on the main thread inside onClick, so the posted runnable runs on that
                 // thread, where activities may be started.
                 Handler mHandlerOpenBtn1 = new Handler();
                 
                 final Runnable mUpdateResultsOpenBtn1 = new Runnable() {
                     public void run() {
                     	
                     	try
                     	{
                     		Intent i = new Intent(PrincipalWindow.this, MainVideo1.class);
                             startActivity(i);
			        		 // finish removes the menu, so pressing back in MainVideo1 does not
			        		 // land here.
			        		 finish();
                     	}
                     	catch(Exception e)
                     	{
                     		e.printStackTrace();
                     	}
                     	myProgressDialog.dismiss();
                     }
                 };
                 
                 // Time before opening the window
					Thread thread = new Thread(){
					public void run(){
					    try {
					    	
					    	// Wait one second before opening it
					        sleep(1000);
					        // Runs only if the one-second sleep is not interrupted. On
					        // interruption the dialog is dismissed and no window opens.
					        mHandlerOpenBtn1.post(mUpdateResultsOpenBtn1); 
					        
					        }catch (InterruptedException e) { e.printStackTrace(); }
					    myProgressDialog.dismiss();
					    } 
							};
							
						thread.start();
                 
            }
            

        });
        
        
    	// instructions button
        Button helpButton = (Button) findViewById(R.id.button_instructions);
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	 myProgressDialog = new ProgressDialog(PrincipalWindow.this);
                 myProgressDialog.setCancelable(true);
                 myProgressDialog.setMessage(getString(R.string.opening_window));
                 myProgressDialog.show();
            	
            	 Handler mHandlerOpenBtn = new Handler();
                 
                 final Runnable mUpdateResultsOpenBtn = new Runnable() {
                     public void run() {
                     	
                     	try
                     	{
                     		// Same delayed-open sequence as the second compare button, but it
                     		// targets HelpVideo.
                     		Intent i = new Intent(PrincipalWindow.this, HelpVideo.class);
		                        startActivity(i);
			        			finish();
                     	}
                     	catch(Exception e)
                     	{
                     		e.printStackTrace();
                     	}
                     	myProgressDialog.dismiss();
                     }
                 };
                 
                 // Time before opening the window
					Thread thread = new Thread(){
					public void run(){
					    try {
					    	
					    	// Wait one second before opening it
					        sleep(1000);
					        mHandlerOpenBtn.post(mUpdateResultsOpenBtn); 
					        
					        }catch (InterruptedException e) { e.printStackTrace(); }
					    myProgressDialog.dismiss();
					    } 
							};
							
						thread.start();
                 
                
            }
            

        });

         
    }

    // Little alert box
  	private AlertDialog.Builder show_alert_box(String textAlert)
  	{
  		// Returned without being shown so the caller decides when to display it. The OK button's
  		// empty listener leaves closing to the dialog's default button behaviour.
  		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
  	     alertbox.setMessage(textAlert );
  	     alertbox.setNeutralButton(
  	     "OK",new DialogInterface.OnClickListener() {
  			
  			public void onClick(DialogInterface arg0, int arg1)
  			{
  				// just the ok
  			}
  		});
  	 return alertbox; 
  	}

  
}
