package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenVideo1Test {
    /**
     * JUnit makes a new test instance for each method, so every test begins with its own freshly
     * set-up picker.
     */
    private final OpenVideo1 picker = Robolectric.buildActivity(OpenVideo1.class).setup().get();

    private static String shown(Activity screen) {
        return ((TextView) screen.findViewById(R.id.current_video_selection1)).getText().toString();
    }

    @Test
    public void storagePickShowsPlaysAndIsKeptAsTheCurrentVideo() {
        IntentForResult request = Steps.pressForResult(picker, R.id.buttonsdvideo1);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser wraps the real request in EXTRA_INTENT, so its action and type are read from
        // there.
        Intent get = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("video/*", get.getType());
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/1")));

        assertEquals("content://videos/1", shown(picker));
        Steps.untilPlays(picker, R.id.video_preview1, "content://videos/1");
        assertEquals("content://videos/1", video1.getCurrentVideo(picker).video_path);
        // Taken right after the result, the latest dialog is the one shown while the preview
        // buffers; calling the preview's prepared listener must dismiss it.
        Dialog buffering = ShadowDialog.getLatestDialog();
        shadowOf(picker.<VideoView>findViewById(R.id.video_preview1)).getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
    }

    @Test
    public void secondPickTakesTheMarkAndCancelChangesNothing() {
        Steps.pick(picker, R.id.buttonsdvideo1, "content://videos/1");
        Steps.pick(picker, R.id.buttonsdvideo1, "content://videos/2");
        // Loading the first path by constructor shows that the second pick reset the first one's
        // mark to "N", so only one row stays current.
        assertEquals("N", new video1(picker, "content://videos/1").current_video);
        assertEquals("content://videos/2", video1.getCurrentVideo(picker).video_path);

        IntentForResult request = Steps.pressForResult(picker, R.id.buttonsdvideo1);
        // A cancelled result carries no data and must not clear the shown text or the stored pick.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("content://videos/2", shown(picker));
        assertEquals("content://videos/2", video1.getCurrentVideo(picker).video_path);
    }

    @Test
    public void reopeningRestoresTheSavedPick() {
        Steps.pick(picker, R.id.buttonsdvideo1, "content://videos/3");
        OpenVideo1 reopened = Robolectric.buildActivity(OpenVideo1.class).setup().get();
        assertEquals("content://videos/3", shown(reopened));
        Steps.untilPlays(reopened, R.id.video_preview1, "content://videos/3");
    }

    @Test
    public void cameraRecordsUnderTheStorageRequestCode() {
        // pressForResult takes the request off the shadow's queue, so this first call consumes the
        // storage request and the camera request is the one read next.
        int storageCode = Steps.pressForResult(picker, R.id.buttonsdvideo1).requestCode;
        IntentForResult request = Steps.pressForResult(picker, R.id.buttoncameravideo1);
        Intent capture = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(storageCode, request.requestCode);
    }

    @Test
    public void urlButtonOpensTheOutsideAppScreen() {
        // fromWindowAccess is static and outlives each activity, so it is reset before the click
        // to show that this screen sets it to 1.
        YoutubeVideo.fromWindowAccess = 0;
        picker.findViewById(R.id.buttonurlvideo1).performClick();
        assertEquals(YoutubeVideo.class.getName(), Steps.nextStartedClass(picker));
        assertEquals(1, YoutubeVideo.fromWindowAccess);
        Steps.until(picker::isFinishing);
    }

    @Test
    public void backButtonAndBackKeyReturnToThePlayer() {
        picker.findViewById(R.id.buttonback1_main).performClick();
        assertEquals(MainVideo1.class.getName(), Steps.nextStartedClass(picker));
        Steps.until(picker::isFinishing);

        OpenVideo1 other = Robolectric.buildActivity(OpenVideo1.class).setup().get();
        Steps.pressBack(other);
        assertEquals(MainVideo1.class.getName(), Steps.nextStartedClass(other));
        Steps.until(other::isFinishing);
    }
}
