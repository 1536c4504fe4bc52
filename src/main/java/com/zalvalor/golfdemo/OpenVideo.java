/*
 * Lets the user pick one video for each side of the screen and previews the two side by side in
 * VideoViews before going on to MainVideo. onCreate sizes both panels to half the display, sets
 * the prepared listeners and button handlers, and reloads any side video already stored through
 * video.getSideVideo. Gallery and camera picks come back through onActivityResult, keyed by the
 * SELECT_LEFT_VIDEO or SELECT_RIGHT_VIDEO request code. Each pick is then loaded and stored by
 * chargePreviewsLeft or chargePreviewsRight. The left side, the back key, the menu and the URL
 * buttons share myProgressDialog, while the right side uses myProgressDialog2, and the prepared
 * listeners close these dialogs once a preview is ready.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class OpenVideo extends Activity {
	private static int lengthRestScreen=120;
	/**
	 * Released in onDestroy when the activity goes away.
	 */
	final MediaPlayer mpLeft=new MediaPlayer(); 
	final MediaPlayer mpRight=new MediaPlayer(); 
	ProgressDialog myProgressDialog = null,myProgressDialog2=null;
    /**
     * Request codes that onActivityResult uses to send a picked or recorded video to the left or
     * right preview. The gallery and camera buttons of one side share a code.
     */
    final int SELECT_LEFT_VIDEO=15,SELECT_RIGHT_VIDEO=16;
    /**
     * URI string of the video shown on each side, or "NONE" until a stored or picked video is
     * loaded.
     */
    String currentURILeft="NONE",currentURIRight="NONE";
	
	
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must come before the findViewById calls below, which look up views in this layout.
	        setContentView(R.layout.select_video_window);
	        Display display = getWindowManager().getDefaultDisplay(); 
	        // Each panel is half the display width minus 4 px, with full parent height. On an
	        // 800 px wide display each panel gets 396 px.
	        final int width=display.getWidth()/2-4,height=LinearLayout.LayoutParams.FILL_PARENT;	       
	        // One LayoutParams object is applied to both panels, so the two always get the same
	        // size.
	        LinearLayout panel=(LinearLayout)findViewById(R.id.left_open_video);
	        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(width,height);
            panelParams.setMargins(0,0,0,0);
            panel.setLayoutParams(panelParams);
	        panel=(LinearLayout)findViewById(R.id.right_open_video);
	        panel.setLayoutParams(panelParams);
	        // The prepared listeners are in place before chargePreviews starts loading any stored
	        // video, so the buffering dialogs it opens get closed.
	        chargeOnPreparedVideos();
	        chargePreviews();
	        openSD_onclick();
	        openURLvideo_onclick();
	        openCamera_onclick();
	 }
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // Frees the two MediaPlayer fields created with the activity.
		 mpLeft.release();
		 mpRight.release();
	 }
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.drawable.menu_options_open, menu);
		 return true;
	 }
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
       
        // Shows a dialog and waits one second on a worker thread. It then stops both previews,
        // opens MainVideo and finishes this activity. onKeyDown does the same for the back key.
        case R.id.menu_backplayer_btn:
        		 myProgressDialog = new ProgressDialog(this);
       			 myProgressDialog.setCancelable(true);
       			 myProgressDialog.setMessage(getString(R.string.back_player));
       			 myProgressDialog.show();
        		 Thread background=new Thread(){
        			public void run(){
        				try{
        					sleep(1000);
            				// The main thread owns the views, so they are stopped there.
            				runOnUiThread(new Runnable(){
            					public void run(){
            						VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
            						VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
            						leftVideo.stopPlayback();
            						rightVideo.stopPlayback();
            					}
            				});
           			        // runOnUiThread only queues the stop from this worker thread, so
           			        // MainVideo is started right after queueing, not after the stop has
           			        // run.
           			        Intent i=new Intent(OpenVideo.this,MainVideo.class);
           		    		startActivity(i);
           		    		finish();
        				}catch(InterruptedException ie){
        					ie.printStackTrace();
        				}
        				// Reached after the sleep whether or not it was interrupted, so the dialog
        				// closes either way. On interruption MainVideo is not started.
        				myProgressDialog.dismiss();
        			}
            	}; 
            	background.start();
            break;
           
        }
        return true;
	 }
	 /**
	  * When a VideoView has prepared its media, the matching dialog is closed: myProgressDialog
	  * for the left view and myProgressDialog2 for the right. These are the dialogs opened by
	  * chargePreviews, chargePreviewsLeft and chargePreviewsRight.
	  */
	 private void chargeOnPreparedVideos(){
		final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
  		final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
  		leftVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				myProgressDialog.dismiss();
			} 
  		});
  		rightVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				myProgressDialog2.dismiss();
			} 
  		});
	}
	
	/**
	 * Each camera button launches a video-capture chooser. The recorded clip returns through
	 * onActivityResult under that side's request code, the same path a gallery pick takes.
	 */
	private void openCamera_onclick(){
		final ImageButton buttonCameraLeft = (ImageButton)findViewById(R.id.buttoncameravideo_left);
	    final ImageButton buttonCameraRight = (ImageButton)findViewById(R.id.buttoncameravideo_right);
        final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
   		final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
        buttonCameraLeft.setOnClickListener(new View.OnClickListener(){
        	@Override 
			 public void onClick(View v) {
        		 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        		 // Both previews are stopped, not just the side being replaced, before control
        		 // passes to the other app.
        		 leftVideo.stopPlayback();
	        	 rightVideo.stopPlayback();
        		 startActivityForResult(Intent.createChooser(intent, 
						    getString(R.string.select_left_video_from_sd)), SELECT_LEFT_VIDEO);
        	}
        });
        buttonCameraRight.setOnClickListener(new View.OnClickListener(){
	       	@Override 
			  public void onClick(View v) {
	       		 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	    		 leftVideo.stopPlayback();
	        	 rightVideo.stopPlayback();
	    		 startActivityForResult(Intent.createChooser(intent, 
				 getString(R.string.select_right_video_from_sd)), SELECT_RIGHT_VIDEO);
	       	 }
        });
	}
	private void openSD_onclick(){
		final ImageButton buttonSDLeft = (ImageButton)findViewById(R.id.buttonsdvideo_left);
	    final ImageButton buttonSDRight = (ImageButton)findViewById(R.id.buttonsdvideo_right);
        final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
   		final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
        buttonSDLeft.setOnClickListener(new View.OnClickListener(){
        	@Override 
			 public void onClick(View v) {
        		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        		intent.setType("video/*"); 
	        	 leftVideo.stopPlayback();
	        	 rightVideo.stopPlayback(); 
        		 startActivityForResult(Intent.createChooser(intent, 
						    getString(R.string.select_left_video_from_sd)), SELECT_LEFT_VIDEO);
        	}
        });
        buttonSDRight.setOnClickListener(new View.OnClickListener(){
	       	@Override 
			  public void onClick(View v) {
	       		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	       		intent.setType("video/*"); 
	       	 leftVideo.stopPlayback();
        	 rightVideo.stopPlayback();
	       		 startActivityForResult(Intent.createChooser(intent, 
				 getString(R.string.select_right_video_from_sd)), SELECT_RIGHT_VIDEO);
	       	 }
        });
	}
	/** Methods to open youtube videos **/
	private void openURLvideo_onclick(){
		// The URL buttons open YoutubeVideo rather than returning a result here. Both set
		// YoutubeVideo.fromWindowAccess to 2. Only the right button sets sideSelected to "R", so
		// the left button leaves sideSelected holding whatever value it already had.
		final ImageButton buttonURLLeft = (ImageButton)findViewById(R.id.buttonurlvideo_left);
	    final ImageButton buttonURLRight = (ImageButton)findViewById(R.id.buttonurlvideo_right);
        final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
   		final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
        buttonURLLeft.setOnClickListener(new View.OnClickListener(){
        	@Override 
			 public void onClick(View v) {
        		myProgressDialog = new ProgressDialog(OpenVideo.this);
			 	myProgressDialog.setCancelable(true);
			 	myProgressDialog.setMessage(getString(R.string.opening_window));
			 	myProgressDialog.show();
			 	leftVideo.stopPlayback();
	        	rightVideo.stopPlayback();
	        	// Created on the main thread inside the click, so the runnable posted to it starts
	        	// YoutubeVideo and finishes this activity on the main thread.
	        	final Handler mHandlerOpenBtn = new Handler();	        	
    			final Runnable mUpdateResultsOpenBtn = new Runnable() {
    				public void run() {
    					try{
    						 YoutubeVideo.fromWindowAccess=2;
        					 Intent i=new Intent(OpenVideo.this,YoutubeVideo.class);
        					 startActivity(i);
        					 finish();
    					}catch(Exception ie){
    						ie.printStackTrace();
    					}
        				myProgressDialog.dismiss();
           			}
        		}; 
           		// Waits one second off the main thread while the dialog shows, then hands the
           		// switch back through the handler.
           		Thread background=new Thread(){
           			public void run(){
           				try{
           					sleep(1000);
           					mHandlerOpenBtn.post(mUpdateResultsOpenBtn);
           				}catch(InterruptedException ie){
        					ie.printStackTrace();
        				}
           				// Runs right after posting, so it can close the dialog before the runnable
           				// has started YoutubeVideo. The runnable dismisses the same dialog again.
           				myProgressDialog.dismiss();
           			}
           		}; 
            	background.start();
        	}
        });
        // Behaves like the left button, but also marks the right side in YoutubeVideo.
        buttonURLRight.setOnClickListener(new View.OnClickListener(){
	       	@Override 
			  public void onClick(View v) {
	       		myProgressDialog = new ProgressDialog(OpenVideo.this);
			 	myProgressDialog.setCancelable(true);
			 	myProgressDialog.setMessage(getString(R.string.opening_window));
			 	myProgressDialog.show();
			 	leftVideo.stopPlayback();
	        	rightVideo.stopPlayback();
	    		final Handler mHandlerOpenBtn = new Handler();	        	
    			final Runnable mUpdateResultsOpenBtn = new Runnable() {
    				public void run() {
    					try{
    						 YoutubeVideo.fromWindowAccess=2;
    						 YoutubeVideo.sideSelected="R";
        					 Intent i=new Intent(OpenVideo.this,YoutubeVideo.class);
        					 startActivity(i);
        					 finish();
    					}catch(Exception ie){
    						ie.printStackTrace();
    					}
        				myProgressDialog.dismiss();
           			}
        		}; 
           		Thread background=new Thread(){
           			public void run(){
           				try{
           					sleep(1000);
           					mHandlerOpenBtn.post(mUpdateResultsOpenBtn);
           				}catch(InterruptedException ie){
        					ie.printStackTrace();
        				}
           				myProgressDialog.dismiss();
           			}
           		}; 
            	background.start();
	       	 }
        });
	}

	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Only successful results are handled. A cancelled pick or capture leaves both previews
	  // stopped, because the button that launched it already stopped them.
	  if (resultCode == RESULT_OK) {
	    // The two request codes differ, so at most one side loads per result.
	    if (requestCode == SELECT_LEFT_VIDEO) {
	    	chargePreviewsLeft(data.getData());
	    }
	    if (requestCode == SELECT_RIGHT_VIDEO) {
	    	chargePreviewsRight(data.getData());	   
	    }
	  }
	 }
	 /** Charges left video on the preview**/
	 private void chargePreviewsLeft(final Uri leftURI) {
		 // Made on the main thread, so the loading runnable posted to it below runs on the main
		 // thread.
		 final Handler mHandlerLeft = new Handler();
		 final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
		 // The left prepared listener closes this dialog once the new URI has buffered.
		 myProgressDialog = new ProgressDialog(OpenVideo.this);
       	 myProgressDialog.setCancelable(true);
       	 myProgressDialog.setMessage(getString(R.string.buffering_video_text_left));
       	 myProgressDialog.show();
		 final TextView leftText = (TextView)findViewById(R.id.left_current_video_selection);
		 // The label shows the raw URI string, the same text that is saved below as both path and
		 // name.
		 leftText.setText(leftURI.toString());
		 currentURILeft=leftURI.toString();
		 // Runs on the main thread. It attaches fresh playback controls anchored to the left view,
		 // sets the URI, waits 100 ms, then focuses the view and starts playback. The sleep blocks
		 // the main thread for that 100 ms.
		 final Runnable leftVideoThread = new Runnable() { 
		    public void run() {
		    	final MediaController mc = new MediaController(OpenVideo.this);
		    	mc.setAnchorView(leftVideo);
		    	leftVideo.setMediaController(mc);
                leftVideo.setVideoURI(leftURI);
                try{
                	Thread.sleep(100);
                }catch(InterruptedException ie){ie.printStackTrace();}
                leftVideo.requestFocus();
                leftVideo.start();
		    }
		 };
		 // The worker waits 100 ms, then posts the runnable. Adding the runnable's own pause,
		 // playback starts about 200 ms after this method returns, with the dialog already
		 // showing.
		 Thread leftPre=new Thread(){
	 			public void run(){
	 				try{
	 					sleep(100);
	 					mHandlerLeft.post(leftVideoThread);
	 				}catch(InterruptedException ie){
	 					ie.printStackTrace();
	 				}
		    	}
		 };
		 leftPre.start();
		 // Stores the pick with type "S" and side tag "L", the tag chargePreviews passes to
		 // getSideVideo for the left panel. This runs right after the worker starts, before
		 // playback begins.
		 video auxVideo=new video(leftURI.toString(),leftURI.toString(),"S","NOT CHARGED",0,100,"L");
		 auxVideo.save_video_to_db(this);
	 }
	 /** Charges right video on the preview**/
	 private void chargePreviewsRight(final Uri rightURI) {
		 // Mirrors chargePreviewsLeft for the right view. It uses myProgressDialog2 and its own
		 // handler, so both sides can buffer at once without sharing a dialog.
		 final Handler mHandlerRight=new Handler();
		 final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
		 myProgressDialog2 = new ProgressDialog(OpenVideo.this);
		 myProgressDialog2.setCancelable(true);
   		 myProgressDialog2.setMessage(getString(R.string.buffering_video_text_right));
   		 myProgressDialog2.show();
		 final TextView rightText = (TextView)findViewById(R.id.right_current_video_selection);
		 currentURIRight=rightURI.toString();
		 rightText.setText(rightURI.toString());
		 final Runnable rightVideoThread = new Runnable() { 
		    public void run() {
		    	final MediaController mc = new MediaController(OpenVideo.this);
		    	mc.setAnchorView(rightVideo);
		    	rightVideo.setMediaController(mc);
                rightVideo.setVideoURI(rightURI);
                try{
                	Thread.sleep(100);
                }catch(InterruptedException ie){ie.printStackTrace();}
                rightVideo.requestFocus();
                rightVideo.start();
		    }
		 };
		 Thread rightPre=new Thread(){
	 			public void run(){
	 				try{
	 					sleep(100);
	 					mHandlerRight.post(rightVideoThread);
	 				}catch(InterruptedException ie){
	 					ie.printStackTrace();
	 				}
		    	}
		 };
		 rightPre.start();
		 // Saved with side tag "R", the tag chargePreviews queries for the right panel.
		 video auxVideo=new video(rightURI.toString(),rightURI.toString(),"S","NOT CHARGED",0,100,"R");
		 auxVideo.save_video_to_db(this);
	 }
	 /** charge the preview if the user has already selected videos before **/
	 private void chargePreviews(){
		 // Both handlers are created on the main thread during onCreate, so the runnables posted
		 // to them run there.
		 final Handler mHandlerRight=new Handler();
		 final Handler mHandlerLeft=new Handler();
		 final VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
   		 final VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
		 final TextView leftText = (TextView)findViewById(R.id.left_current_video_selection); 
		 final TextView rightText = (TextView)findViewById(R.id.right_current_video_selection);
		 //We check if there is a video currently in the db
		 video auxLeftVideo=video.getSideVideo(this, "L");
		 video auxRightVideo=video.getSideVideo(this, "R");
		 //If there is one, we set it
		 if(auxLeftVideo!=null){
			currentURILeft=auxLeftVideo.video_path;
			// Records of type "U" show their stored name. Any other type, such as the "S" records
			// saved by this activity, shows the path.
			if(auxLeftVideo.video_type.equals("U"))
				leftText.setText(auxLeftVideo.video_name);
			else 
				leftText.setText(currentURILeft);
			// Opened before loading starts, so the left prepared listener has a dialog to close.
			myProgressDialog = new ProgressDialog(OpenVideo.this);
	       	myProgressDialog.setCancelable(true);
	       	myProgressDialog.setMessage(getString(R.string.buffering_video_text_left));
	       	myProgressDialog.show();
		    // Unlike chargePreviewsLeft, this attaches no MediaController, so a restored preview
		    // plays without on-screen controls. It reads currentURILeft when it runs, about 100 ms
		    // later, not when it is created.
		    final Runnable leftVideoThread = new Runnable() { 
			    public void run() {
			        leftVideo.setVideoURI(Uri.parse(currentURILeft));
	                try{
	                	Thread.sleep(100);
	                }catch(InterruptedException ie){ie.printStackTrace();}
	                leftVideo.requestFocus();
	                leftVideo.start();
			    }
			  };
			  Thread leftPre=new Thread(){
			 			public void run(){
			 				try{
			 					sleep(100);
			 					mHandlerLeft.post(leftVideoThread);
			 				}catch(InterruptedException ie){
			 					ie.printStackTrace();
			 				}
			 			}
			  };
			  leftPre.start();
	     }
		 // The right side is handled on its own. If no video is stored for a side, that side keeps
		 // "NONE" and opens no dialog.
		 if(auxRightVideo!=null){
			currentURIRight=auxRightVideo.video_path;
			if(auxRightVideo.video_type.equals("U"))
				rightText.setText(auxRightVideo.video_name);
			else 
				rightText.setText(currentURIRight);
			myProgressDialog2 = new ProgressDialog(OpenVideo.this);
	       	myProgressDialog2.setCancelable(true);
	       	myProgressDialog2.setMessage(getString(R.string.buffering_video_text_right));
	       	myProgressDialog2.show();
		    final Runnable rightVideoThread = new Runnable() { 
			    public void run() {
			        rightVideo.setVideoURI(Uri.parse(currentURIRight));
	                try{
	                	Thread.sleep(100);
	                }catch(InterruptedException ie){ie.printStackTrace();}
	                rightVideo.requestFocus();
	                rightVideo.start();
			    }
			  };
			  Thread rightPre=new Thread(){
			 			public void run(){
			 				try{
			 					sleep(100);
			 					mHandlerRight.post(rightVideoThread);
			 				}catch(InterruptedException ie){
			 					ie.printStackTrace();
			 				}
			    	}
			  };
			  rightPre.start();
		 }
	 }
	 /** Methods used by the back button **/
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key gets the same delayed hand-off to MainVideo as the menu item. It
			// returns true, so the default back handling does not also run. Every other key goes
			// to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				myProgressDialog = new ProgressDialog(OpenVideo.this);
				myProgressDialog.setCancelable(true);
				myProgressDialog.setMessage(getString(R.string.back_player));
				myProgressDialog.show();
				Thread background=new Thread(){
					public void run(){
						try{
							sleep(1000);
							// The main thread owns the views, so they are stopped there.
							runOnUiThread(new Runnable(){
								public void run(){
									VideoView leftVideo = (VideoView)findViewById(R.id.left_video_preview);
									VideoView rightVideo = (VideoView)findViewById(R.id.right_video_preview);
									leftVideo.stopPlayback();
									rightVideo.stopPlayback();
								}
							});
							Intent i=new Intent(OpenVideo.this,MainVideo.class);
			            	startActivity(i);
			            	finish();
						}catch(InterruptedException ie){
							ie.printStackTrace();
						}
						// Runs after the sleep even when interrupted, closing the dialog in both
						// cases. On interruption, MainVideo is not started.
						myProgressDialog.dismiss();
					}
				}; 
				background.start();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
