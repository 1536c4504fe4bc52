/*
 * Checks the two-sided picker OpenVideo. The left and right panels each have storage, camera and
 * URL buttons, and an OK result for one side shows its URI, starts that side's preview and saves
 * it with side "L" or "R". A second pick for a side takes the side from the earlier video, a
 * cancelled pick changes nothing, and a new activity restores both panels from the store. The menu
 * item and the back key both lead to MainVideo.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenVideoTest {
    private final OpenVideo picker = Robolectric.buildActivity(OpenVideo.class).setup().get();

    /**
     * Checks the text panel, then waits through Steps.untilPlays until the preview has the same
     * URI and is in START, so playback started after the result has time to show.
     */
    private static void assertShowsAndPlays(Activity screen, int textId, int previewId, String uri) {
        assertEquals(uri, ((TextView) screen.findViewById(textId)).getText().toString());
        Steps.untilPlays(screen, previewId, uri);
    }

    @Test
    public void eachSidePickShowsPlaysAndIsSavedWithItsSide() {
        IntentForResult request = Steps.pressForResult(picker, R.id.buttonsdvideo_left);
        Intent get = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("video/*", get.getType());
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/L1")));
        // The left side's buffering dialog is captured here, before the right pick shows its own,
        // so the later prepared call is checked against the left one.
        Dialog leftBuffering = ShadowDialog.getLatestDialog();
        Steps.pick(picker, R.id.buttonsdvideo_right, "content://videos/R1");

        assertShowsAndPlays(picker, R.id.left_current_video_selection, R.id.left_video_preview, "content://videos/L1");
        assertShowsAndPlays(picker, R.id.right_current_video_selection, R.id.right_video_preview, "content://videos/R1");
        assertEquals("content://videos/L1", video.getSideVideo(picker, "L").video_path);
        assertEquals("content://videos/R1", video.getSideVideo(picker, "R").video_path);
        shadowOf(picker.<VideoView>findViewById(R.id.left_video_preview)).getOnPreparedListener().onPrepared(null);
        assertFalse(leftBuffering.isShowing());
    }

    @Test
    public void secondLeftPickTakesTheSideAndCancelIsIgnored() {
        Steps.pick(picker, R.id.buttonsdvideo_left, "content://videos/L1");
        Steps.pick(picker, R.id.buttonsdvideo_left, "content://videos/L2");
        // The first left video is still stored but with the mark "N", while getSideVideo("L") now
        // finds the second.
        assertEquals("N", new video(picker, "content://videos/L1").current_video);
        assertEquals("content://videos/L2", video.getSideVideo(picker, "L").video_path);

        IntentForResult request = Steps.pressForResult(picker, R.id.buttonsdvideo_right);
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The right panel starts empty, and a cancelled result leaves it as the empty string with
        // no "R" row saved.
        assertEquals("", ((TextView) picker.findViewById(R.id.right_current_video_selection)).getText().toString());
        assertNull(video.getSideVideo(picker, "R"));
    }

    @Test
    public void reopeningRestoresBothPanels() {
        Steps.pick(picker, R.id.buttonsdvideo_left, "content://videos/L1");
        Steps.pick(picker, R.id.buttonsdvideo_right, "content://videos/R1");
        OpenVideo reopened = Robolectric.buildActivity(OpenVideo.class).setup().get();
        assertShowsAndPlays(reopened, R.id.left_current_video_selection, R.id.left_video_preview, "content://videos/L1");
        assertShowsAndPlays(reopened, R.id.right_current_video_selection, R.id.right_video_preview, "content://videos/R1");
    }

    @Test
    public void cameraButtonsRecordUnderTheirSidesRequestCodes() {
        // Both storage requests are consumed here only to learn their request codes, which must
        // differ so that each result can be routed to its own side.
        int leftCode = Steps.pressForResult(picker, R.id.buttonsdvideo_left).requestCode;
        int rightCode = Steps.pressForResult(picker, R.id.buttonsdvideo_right).requestCode;
        assertNotEquals(leftCode, rightCode);
        IntentForResult left = Steps.pressForResult(picker, R.id.buttoncameravideo_left);
        IntentForResult right = Steps.pressForResult(picker, R.id.buttoncameravideo_right);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ((Intent) left.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ((Intent) right.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Each camera button reuses the request code of its side's storage button, so a recorded
        // video lands in the same panel as a picked one.
        assertEquals(leftCode, left.requestCode);
        assertEquals(rightCode, right.requestCode);
    }

    @Test
    public void urlButtonsOpenTheOutsideAppScreen() {
        YoutubeVideo.fromWindowAccess = 0;
        // Both statics are set first because YoutubeVideo keeps them across activities; the left
        // button leaves sideSelected at the "N" set here, while the right one sets "R".
        YoutubeVideo.sideSelected = "N";
        picker.findViewById(R.id.buttonurlvideo_left).performClick();
        assertEquals(YoutubeVideo.class.getName(), Steps.nextStartedClass(picker));
        assertEquals(2, YoutubeVideo.fromWindowAccess);
        assertEquals("N", YoutubeVideo.sideSelected);

        YoutubeVideo.fromWindowAccess = 0;
        // A second picker is built for the right button so its started intent is read from its own
        // shadow.
        OpenVideo other = Robolectric.buildActivity(OpenVideo.class).setup().get();
        other.findViewById(R.id.buttonurlvideo_right).performClick();
        assertEquals(YoutubeVideo.class.getName(), Steps.nextStartedClass(other));
        assertEquals(2, YoutubeVideo.fromWindowAccess);
        assertEquals("R", YoutubeVideo.sideSelected);
    }

    @Test
    public void menuItemAndBackKeyReturnToTheComparator() {
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        picker.onOptionsItemSelected(menu.findItem(R.id.menu_backplayer_btn));
        assertEquals(MainVideo.class.getName(), Steps.nextStartedClass(picker));
        Steps.until(picker::isFinishing);

        OpenVideo other = Robolectric.buildActivity(OpenVideo.class).setup().get();
        Steps.pressBack(other);
        assertEquals(MainVideo.class.getName(), Steps.nextStartedClass(other));
        Steps.until(other::isFinishing);
    }
}
