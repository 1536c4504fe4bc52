/*
 * Shows the comparison screen: on creation it looks up the saved left ("L") and right ("R") videos
 * through video.getSideVideo and starts each one in its own VideoView. The options menu's
 * open-video item hands both views to MainVideo1.openAfterWait, which stops them and moves to
 * OpenVideo after a one-second wait. Any menu item is reported as handled.
 */
package com.zalvalor.golfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.VideoView;

/**
 * Comparator of two videos: plays the left and right videos kept in VIDEOS; its menu item opens
 * OpenVideo.
 */
public class MainVideo extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Each side is looked up and started on its own, so a missing side does not keep the other
        // from playing.
        playSideVideo(R.id.left_video_view, video.getSideVideo(this, "L"));
        playSideVideo(R.id.right_video_view, video.getSideVideo(this, "R"));
    }

    // A side with no saved video plays nothing.
    private void playSideVideo(int videoViewId, video sideVideo) {
        if (sideVideo != null) {
            VideoView sideView = (VideoView) findViewById(videoViewId);
            sideView.setVideoURI(Uri.parse(sideVideo.video_path));
            sideView.requestFocus();
            sideView.start();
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
            MainVideo1.openAfterWait(this, OpenVideo.class, (VideoView) findViewById(R.id.left_video_view),
                    (VideoView) findViewById(R.id.right_video_view));
        }
        return true;
    }
}
