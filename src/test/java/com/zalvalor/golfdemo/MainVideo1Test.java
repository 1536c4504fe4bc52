/*
 * Checks MainVideo1 under Robolectric. With a video1 saved as current, the view plays that path,
 * and the menu item leads to OpenVideo1 once the one-second wait ends, leaving the player stopped.
 * With no current video, the view is left without a URI.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainVideo1Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playsTheCurrentVideoAndItsMenuOpensThePicker() {
        // Saving with the mark "S" is what makes getCurrentVideo return this row when the activity
        // is created.
        new video1("content://videos/7", "content://videos/7", "S", "NOT CHARGED", 0, 100, "S").save_video_to_db(context);
        MainVideo1 player = Robolectric.buildActivity(MainVideo1.class).setup().get();
        ShadowVideoView view = shadowOf(player.<android.widget.VideoView>findViewById(R.id.main1_video_view));
        assertEquals("content://videos/7", view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

        RoboMenu menu = new RoboMenu(player);
        assertTrue(player.onCreateOptionsMenu(menu));
        player.onOptionsItemSelected(menu.findItem(R.id.menu_openvideo_btn));
        assertEquals(OpenVideo1.class.getName(), Steps.nextStartedClass(player));
        // The stop is checked only once the window is finishing, since stopPlayback is posted from
        // the wait thread to the main looper, which Steps.until keeps idling.
        Steps.until(player::isFinishing);
        assertEquals(ShadowVideoView.STOP, view.getCurrentVideoState());
    }

    @Test
    public void playsNothingWithoutACurrentVideo() {
        MainVideo1 player = Robolectric.buildActivity(MainVideo1.class).setup().get();
        assertNull(shadowOf(player.<android.widget.VideoView>findViewById(R.id.main1_video_view)).getVideoURIString());
    }
}
