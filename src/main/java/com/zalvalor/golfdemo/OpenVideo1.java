/*
 * Lets the user pick the video for the preview, either from a content chooser, from the camera or
 * through the YoutubeVideo screen, and plays it in the preview VideoView. On creation it wires
 * every button and replays the video that video1.getCurrentVideo reports as current. A chosen
 * video arrives in onActivityResult. It is played after a short wait on a worker thread that posts
 * back to the main thread, and it is saved through video1.save_video_to_db. Each action that shows
 * a dialog replaces the shared myProgressDialog field, and the preview's prepared listener
 * dismisses whichever dialog the field holds at that moment.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class OpenVideo1 extends Activity
{
    // The MediaPlayer
    final MediaPlayer mpMain1=new MediaPlayer();
    // Alerts
    ProgressDialog myProgressDialog = null;
    ProgressDialog myProgressDialog2 = null;
    // Values
    final int  SELECT_MAIN1_VIDEO=20;
    /**
     * Path of the video in the preview. It stays "NONE" until the database entry or a chooser
     * result sets it.
     */
    String currentURIMain1="NONE";
    private static int lengthRestScreen=120;
    
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.select_video_window1);
        // Charge on prepared videos
        chargeOnPreparedVideos();
        // Charge previews
        chargePreviews();
        // action on open button
        openSD_onclick();
        // action on open button
        openURLvideo_onclick();
        // action on camera button
        openCamera_onclick();
        // action on back button
        back_onclick();
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the player's native resources, so mpMain1 must not be used after this call.
		mpMain1.release();
	}
	
	/**
	 * Must run before any setVideoURI call so that the first prepared event closes the buffering
	 * dialog, which is why onCreate calls it before chargePreviews.
	 */
	private void chargeOnPreparedVideos()
	{
		VideoView main1Video = (VideoView) findViewById(R.id.video_preview1);
		main1Video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        @Override
	        public void onPrepared(MediaPlayer mp) {
	        	// Dismisses the dialog the field points to when preparation ends, which may be a
	        	// newer dialog if another action replaced it in the meantime.
	        	myProgressDialog.dismiss();
	        }
	    });
	}

	private void openCamera_onclick()
    {
    	// vars
		ImageButton mainBtn = (ImageButton) findViewById(R.id.buttoncameravideo1);
		final VideoView main1Video = (VideoView) findViewById(R.id.video_preview1);
		 // if the button is clicked
		mainBtn.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 
	        	 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	        	 // stopPlayback releases the preview's player before the camera app opens.
	        	 main1Video.stopPlayback(); 

	             // The recorded clip's URI comes back to onActivityResult under the same request
	             // code as a picked file.
	             startActivityForResult(Intent.createChooser(intent, 
	             getString(R.string.select_left_video_from_sd)), SELECT_MAIN1_VIDEO);     
	         }
	    });
    }
	
	private void back_onclick()
	{
		 // vars
		 Button backBtn = (Button) findViewById(R.id.buttonback1_main);
		  // if the button is clicked
		 backBtn.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v)
		         {
		        
		        	 // Overwrites the shared field, so the prepared listener and the later dismiss
		        	 // act on this dialog.
		        	 myProgressDialog = new ProgressDialog(OpenVideo1.this);
			         myProgressDialog.setCancelable(true);
			         myProgressDialog.setMessage(getString(R.string.back_player));
			         myProgressDialog.show();
		        	 
		        	 Thread thread = new Thread(){
					public void run(){
					    try {
					    	
					    	// Keeps the dialog visible for one second before the screen switches.
					    	sleep(1000);
					        
					    	// The main thread owns the views, so they are stopped there.
					    	runOnUiThread(new Runnable(){
					    		public void run(){
					    			VideoView mainVideo = (VideoView) findViewById(R.id.video_preview1);
					    			mainVideo.stopPlayback();
					    		}
					    	});
                         
              
					    	// startActivity and finish run on the worker thread. finish takes this
					    	// screen off the back stack, so pressing back in MainVideo1 does not
					    	// return here.
					    	Intent i = new Intent(OpenVideo1.this, MainVideo1.class);
                            startActivity(i);
		        			finish();
					       
					        }catch (InterruptedException e) { e.printStackTrace(); }
					    // Also runs after the interrupt catch, so the dialog is closed whether or
					    // not the sleep finished.
					    myProgressDialog.dismiss();
					    } 
							};
							
						thread.start();
		        	 
		                 
		         }
		    });
	}

    private void openSD_onclick()
    {
    	// vars
		 ImageButton mainBtn = (ImageButton) findViewById(R.id.buttonsdvideo1);
		 final VideoView main1Video = (VideoView) findViewById(R.id.video_preview1);
		 // if the button is clicked
		 mainBtn.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {
		        	 
		            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		            intent.setType("video/*");
		            main1Video.stopPlayback(); 

		            startActivityForResult(Intent.createChooser(intent, 
		            getString(R.string.select_left_video_from_sd)), SELECT_MAIN1_VIDEO);
		            
		         }
		    });
    }
    
    private void openURLvideo_onclick()
    {
    	// vars
		ImageButton mainBtn = (ImageButton) findViewById(R.id.buttonurlvideo1);
		final VideoView mainVideo = (VideoView) findViewById(R.id.video_preview1);
		 
		// if the button is clicked
		mainBtn.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {
		        	 
		        	myProgressDialog = new ProgressDialog(OpenVideo1.this);
			        myProgressDialog.setCancelable(true);
			        myProgressDialog.setMessage(getString(R.string.opening_window));
			        myProgressDialog.show();
		        	 
		            //stop the view
		        	mainVideo.stopPlayback();
		            
		            // Created on the main thread inside onClick, so anything posted to it runs on
		            // the main thread's looper.
		            Handler mHandlerOpenBtn = new Handler();
		            
		            final Runnable mUpdateResultsOpenBtn = new Runnable() {
		                public void run() {
		                	
		                	try
		                	{
		                        // Set to 1 before the start so that YoutubeVideo can read it when
		                        // it opens.
		                        YoutubeVideo.fromWindowAccess=1;
		                        
		                		Intent i = new Intent(OpenVideo1.this, YoutubeVideo.class);
		                        startActivity(i);
			        			finish();
		                	}
		                	catch(Exception e)
		                	{
		                		e.printStackTrace();
		                	}
		                	// The worker thread also dismisses this same dialog after posting, so
		                	// both calls target it.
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
					        // interruption the dialog closes and YoutubeVideo never opens.
					        mHandlerOpenBtn.post(mUpdateResultsOpenBtn);      
					        
					        }catch (InterruptedException e) { e.printStackTrace(); }
					    myProgressDialog.dismiss();
					    } 
							};
							
						thread.start();
		         }
		    });
    }


    // When something is selected
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	
        // Cancelled or failed picks are ignored, and the current preview stays as it was.
        if (resultCode == RESULT_OK) { 
            // The file chooser and the camera both return under this code, and data.getData()
            // gives the chosen or recorded video's URI.
            if (requestCode == SELECT_MAIN1_VIDEO) {
                // Charge preview
                chargePreviews(data.getData());
            }
        }
    }
	/**
	 * Shows the buffering dialog and the URI text at once, then defers playback: a worker thread
	 * waits 100 ms and posts the setup to mHandlerMain, and the setup sleeps another 100 ms on the
	 * main thread before starting.
	 */
	private void chargePreviews(final Uri mainURI) {
		
		// Bound to the main thread's looper, because onActivityResult calls this method on that
		// thread.
		Handler mHandlerMain = new Handler();
		final VideoView mainVideo = (VideoView) findViewById(R.id.video_preview1);
		// show loading progress bar
    	myProgressDialog = new ProgressDialog(OpenVideo1.this);
    	myProgressDialog.setCancelable(true);
    	myProgressDialog.setMessage(getString(R.string.buffering_video_text));
    	myProgressDialog.show();
		
        // Show the values in a text view
        TextView mainText = (TextView) findViewById(R.id.current_video_selection1);
        mainText.setText(mainURI.toString());
        // bring the current uri
        currentURIMain1=mainURI.toString();
        
        final Runnable mainVideoThread = new Runnable() {
            public void run() {
            	
            	
            	  // A new MediaController anchored to the preview gives play, pause and seek
            	  // controls for this clip.
            	  MediaController mc = new MediaController(OpenVideo1.this);
            	  mc.setAnchorView(mainVideo);
            	  mainVideo.setMediaController(mc);
                  
                  mainVideo.setVideoURI(mainURI);
              
                  // This pause runs on the main thread and blocks it for 100 ms between setting
                  // the URI and starting playback.
                  try{Thread.sleep(100);}
         		  catch (InterruptedException e){e.printStackTrace();}
              
                  mainVideo.requestFocus();
                  mainVideo.start();
                
            }
        };

        Thread mainVideoWork = new Thread() {
           public void run(){
               try {
               	   sleep(100);
               	   mHandlerMain.post(mainVideoThread);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }            

            }
        };       

        // start returns at once, so the database save below runs before playback begins about 100
        // ms later.
        mainVideoWork.start();   
        
        // save the current uri as the current video
        video1 auxVideo=new video1(mainURI.toString(), 
			mainURI.toString(),
			"S","NOT CHARGED",0, 100, "S");
        
        // save the video in db
        auxVideo.save_video_to_db(OpenVideo1.this);
    
      
    }

    // When the activity starts it loads the current video from the db
 	private void chargePreviews()
 	{
 		// Restores the saved current video at startup. When getCurrentVideo returns null, nothing
 		// is shown and no dialog opens.
 		Handler mHandlerMain = new Handler();
 		final VideoView mainVideo = (VideoView) findViewById(R.id.video_preview1);
 		TextView mainText = (TextView) findViewById(R.id.current_video_selection1);
 		
 		// Get first the main in the db
 		video1 auxMainVideo = video1.getCurrentVideo(OpenVideo1.this);
 		if(auxMainVideo!=null)
 	    {
 			currentURIMain1=auxMainVideo.video_path;		
 			// Entries of type "U" show their stored name instead of the raw path, and every other
 			// type shows the path.
 			if(auxMainVideo.video_type.equals("U"))
 				mainText.setText(auxMainVideo.video_name);
 			else
 				mainText.setText(currentURIMain1);
 		
 			// show loading progress bar
 			myProgressDialog = new ProgressDialog(OpenVideo1.this);
 			myProgressDialog.setCancelable(true);
 			myProgressDialog.setMessage(getString(R.string.buffering_video_text));
 			myProgressDialog.show();
 	       
 			
 	        final Runnable mainVideoThread = new Runnable() {
 	            public void run() {
 					
 	            	// No MediaController is attached on this path, so the restored preview has no
 	            	// on-screen controls.
 	            	mainVideo.setVideoURI(Uri.parse(currentURIMain1));
 	            	
 	            	 try{Thread.sleep(100);}
 	          		  catch (InterruptedException e){e.printStackTrace();}
 	          		  
 	            	 mainVideo.requestFocus();
 	                 mainVideo.start();

 	           }
 	        };

 	       Thread mainVideoWork = new Thread() {
 	            public void run(){
 	                try {
 	                	sleep(100);
 	                	mHandlerMain.post(mainVideoThread);
 	                } catch (InterruptedException e) {
 	                    e.printStackTrace();
 	                }            

 	             }
 	        };       

 	        mainVideoWork.start(); 	
 	 }
 		
 	}
	   
	 /**
	  * Consumes the back key by returning true and follows the same stop-and-return steps as the
	  * back button instead of closing this screen at once.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		   if (keyCode == KeyEvent.KEYCODE_BACK) 
		   {
	
			   // Go back to the player window
			   myProgressDialog = new ProgressDialog(OpenVideo1.this);
		       myProgressDialog.setCancelable(true);
		       myProgressDialog.setMessage(getString(R.string.back_player));
		       myProgressDialog.show();
		        	 
		        	 Thread thread = new Thread(){
					public void run(){
					    try {
					    	
					    	sleep(1000);
					        
					    	// The main thread owns the views, so they are stopped there.
					    	runOnUiThread(new Runnable(){
					    		public void run(){
					    			VideoView mainVideo = (VideoView) findViewById(R.id.video_preview1);
					    			// Stop the view
					    			mainVideo.stopPlayback();
					    		}
					    	});
					    
              
					    	Intent i = new Intent(OpenVideo1.this, MainVideo1.class);
                            startActivity(i);
		        			finish();
					       
					        }catch (InterruptedException e) { e.printStackTrace(); }
					    myProgressDialog.dismiss();
					    } 
							};
							
						thread.start();
			   
			   
			    return true;
		     }

		     // Every other key keeps its default handling.
		     return super.onKeyDown(keyCode, event);
		 }

  

}
