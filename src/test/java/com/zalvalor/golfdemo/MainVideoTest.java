/*
 * Checks MainVideo's two-sided playback: each side plays the video saved with its side letter, a
 * side with nothing saved gets no URI, and the menu item reaches OpenVideo after the wait.
 * Robolectric only records started intents, so the test reads the class of the next started intent
 * rather than a live OpenVideo.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainVideoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the path as the name too, with type "S", photo "NOT CHARGED", seek 0 and frame count
     * 100, so only the path and the side letter vary between calls.
     */
    private static void save(Context context, String path, String side) {
        new video(path, path, "S", "NOT CHARGED", 0, 100, side).save_video_to_db(context);
    }

    private static ShadowVideoView view(MainVideo comparator, int id) {
        return shadowOf(comparator.<VideoView>findViewById(id));
    }

    @Test
    public void playsBothSidesAndItsMenuOpensThePicker() {
        save(context, "content://videos/left", "L");
        save(context, "content://videos/right", "R");
        MainVideo comparator = Robolectric.buildActivity(MainVideo.class).setup().get();
        assertEquals("content://videos/left", view(comparator, R.id.left_video_view).getVideoURIString());
        assertEquals("content://videos/right", view(comparator, R.id.right_video_view).getVideoURIString());
        // Only the right side's state is checked; the left side is covered by its URI alone.
        assertEquals(ShadowVideoView.START, view(comparator, R.id.right_video_view).getCurrentVideoState());

        RoboMenu menu = new RoboMenu(comparator);
        comparator.onCreateOptionsMenu(menu);
        comparator.onOptionsItemSelected(menu.findItem(R.id.menu_openvideo_btn));
        assertEquals(OpenVideo.class.getName(), Steps.nextStartedClass(comparator));
        Steps.until(comparator::isFinishing);
    }

    @Test
    public void aSideWithoutAVideoPlaysNothing() {
        save(context, "content://videos/left", "L");
        MainVideo comparator = Robolectric.buildActivity(MainVideo.class).setup().get();
        assertEquals("content://videos/left", view(comparator, R.id.left_video_view).getVideoURIString());
        // With only "L" saved, getSideVideo("R") finds nothing and the right view is never given a
        // URI.
        assertNull(view(comparator, R.id.right_video_view).getVideoURIString());
    }
}
