/*
 * Checks the video and video1 stores. Saving inserts a new path and updates an existing one, and
 * marks move between rows so that only one row holds a side or the current mark. Unknown paths
 * load with "NOT CHARGED" defaults, and DBAdapter lists URL videos and deletes by path. describe
 * joins every field with "|" so one assertion compares a whole row.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveInsertsThenUpdatesKeepingTheStoredSeekAndFrameCount() {
        new video("p", "swing", "S", "photo", 5, 7, "N").save_video_to_db(context);
        assertEquals("p|swing|S|photo|5|7|N", describe(new video(context, "p")));

        // This save passes seek 0 and frame count 100, yet the stored 5 and 7 stay while the name,
        // type and photo change.
        new video("p", "renamed", "U", "photo2", 0, 100, "N").save_video_to_db(context);
        assertEquals("p|renamed|U|photo2|5|7|N", describe(new video(context, "p")));

        // Other seek and frame values, here 9 and 11, do replace the stored ones.
        new video("p", "renamed", "U", "photo2", 9, 11, "N").save_video_to_db(context);
        assertEquals("p|renamed|U|photo2|9|11|N", describe(new video(context, "p")));
    }

    @Test
    public void savingASideTakesItFromTheVideoThatHadIt() {
        new video("a", "a", "S", "-", 0, 100, "L").save_video_to_db(context);
        new video("r", "r", "S", "-", 0, 100, "R").save_video_to_db(context);
        new video("b", "b", "S", "-", 0, 100, "L").save_video_to_db(context);
        assertEquals("b", video.getSideVideo(context, "L").video_path);
        // Saving "b" with "L" leaves "a" stored but with the mark "N", while the "R" row is
        // untouched.
        assertEquals("N", new video(context, "a").current_video);
        assertEquals("r", video.getSideVideo(context, "R").video_path);
    }

    @Test
    public void unknownPathLoadsTheNotChargedValues() {
        // The path is kept, while the other text fields read "NOT CHARGED", the numbers 0 and the
        // mark "N".
        video unknown = new video(context, "missing");
        assertEquals("missing", unknown.video_path);
        assertEquals("NOT CHARGED", unknown.video_name);
        assertEquals("NOT CHARGED", unknown.video_type);
        assertEquals("NOT CHARGED", unknown.photo_path);
        assertEquals(0, unknown.video_seekTo);
        assertEquals(0, unknown.video_frameNum);
        assertEquals("N", unknown.current_video);
        video1 unknown1 = new video1(context, "missing");
        assertEquals("missing", unknown1.video_path);
        assertEquals("NOT CHARGED", unknown1.video_name);
        assertEquals("N", unknown1.current_video);
    }

    @Test
    public void updateVideoChangesTheStoredVideo() {
        video stored = new video("p", "swing", "S", "photo", 1, 2, "N");
        stored.save_video_to_db(context);
        stored.video_seekTo = 42;
        stored.updateVideo(context);
        assertEquals(42, new video(context, "p").video_seekTo);

        video1 stored1 = new video1("p", "swing", "S", "photo", 1, 2, "N");
        stored1.save_video_to_db(context);
        stored1.video_name = "renamed";
        stored1.updateVideo(context);
        assertEquals("renamed", new video1(context, "p").video_name);
    }

    @Test
    public void video1KeepsOneCurrentVideoAndCountsItsRows() {
        assertEquals(0, video1.getNumberVideos(context));
        new video1("a", "a", "S", "-", 3, 4, "S").save_video_to_db(context);
        new video1("b", "b", "S", "-", 0, 100, "S").save_video_to_db(context);
        assertEquals("b", video1.getCurrentVideo(context).video_path);
        assertEquals("N", new video1(context, "a").current_video);
        assertEquals(2, video1.getNumberVideos(context));

        // Saving "a" again with the current mark makes it current once more and keeps its stored
        // seek 3 and frame count 4 against the passed 0 and 100. Its row is updated, not added, so
        // the count stays 2.
        new video1("a", "a", "S", "-", 0, 100, "S").save_video_to_db(context);
        video1 again = video1.getCurrentVideo(context);
        assertEquals("a", again.video_path);
        assertEquals(3, again.video_seekTo);
        assertEquals(4, again.video_frameNum);
        assertEquals(2, video1.getNumberVideos(context));
    }

    @Test
    public void adapterListsUrlVideosAndDeletesOnce() {
        DBAdapter db = new DBAdapter(context).open();
        // With no URL videos the adapter returns null rather than an empty list.
        assertNull(db.getURLVideos());
        db.insertVideo(new video("u1", "first", "U", "-", 0, 0, "N"));
        db.insertVideo(new video("s1", "stored", "S", "-", 0, 0, "N"));
        db.insertVideo(new video("u2", "second", "U", "-", 0, 0, "N"));
        // Only type "U" rows are listed, here u1 before u2; the "S" row is left out.
        ArrayList<video> urls = db.getURLVideos();
        assertEquals(2, urls.size());
        assertEquals("u1", urls.get(0).video_path);
        assertEquals("u2", urls.get(1).video_path);

        // The first delete reports true; the row is then gone, so a second delete of the same path
        // reports false and getVideo returns null.
        assertTrue(db.deleteVideo("u1"));
        assertFalse(db.deleteVideo("u1"));
        assertNull(db.getVideo("u1"));
        db.close();
    }

    private static String describe(video v) {
        return v.video_path + "|" + v.video_name + "|" + v.video_type + "|" + v.photo_path + "|"
                + v.video_seekTo + "|" + v.video_frameNum + "|" + v.current_video;
    }
}
