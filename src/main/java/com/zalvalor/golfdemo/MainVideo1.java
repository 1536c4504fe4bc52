/*
 * Plays the single current video1 in the main1 layout and holds openAfterWait, the window switch
 * that both players use to reach their pickers. A menu press starts a background thread that waits
 * one second while a progress dialog shows. It then posts the stopping of the given VideoViews to
 * the main thread, starts the target activity and finishes the caller. The varargs take any number
 * of players: MainVideo passes two, this class one.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.VideoView;

/**
 * Player of the one chosen video: plays the current VIDEOS1 video; its menu item opens OpenVideo1.
 */
public class MainVideo1 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);
        // With no saved video, nothing plays.
        video1 currentVideo = video1.getCurrentVideo(this);
        if (currentVideo != null) {
            VideoView main1Video = (VideoView) findViewById(R.id.main1_video_view);
            main1Video.setVideoURI(Uri.parse(currentVideo.video_path));
            main1Video.requestFocus();
            main1Video.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.drawable.menu_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_openvideo_btn) {
            // Only the one preview view is passed, so only it is stopped before OpenVideo1 opens.
            openAfterWait(this, OpenVideo1.class, (VideoView) findViewById(R.id.main1_video_view));
        }
        return true;
    }

    /**
     * Switches windows as the pickers do: a dialog, a one-second wait, the players stopped, then
     * the next window opens and this one finishes.
     */
    static void openAfterWait(final Activity from, final Class<?> to, final VideoView... players) {
        final ProgressDialog myProgressDialog = new ProgressDialog(from);
        // The user can cancel the dialog, but nothing here ties that to the thread, so the switch
        // still happens after the wait.
        myProgressDialog.setCancelable(true);
        myProgressDialog.setMessage(from.getString(R.string.opening_window));
        myProgressDialog.show();
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                    // The main thread owns the views, so they are stopped there.
                    from.runOnUiThread(new Runnable() {
                        public void run() {
                            for (VideoView player : players) {
                                player.stopPlayback();
                            }
                        }
                    });
                    from.startActivity(new Intent(from, to));
                    from.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This runs whether or not the sleep was interrupted; when interrupted, the next
                // window is never started and the caller stays open.
                myProgressDialog.dismiss();
            }
        }.start();
    }
}
