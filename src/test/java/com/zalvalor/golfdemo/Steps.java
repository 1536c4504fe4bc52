/*
 * Helpers that let tests act like a user on Robolectric screens and wait for the work those
 * screens post from their own threads. until polls a condition while idling the main looper. The
 * other helpers build on it or on the shadow's queues of started intents, which they consume as
 * they read them.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVideoView;

import java.util.function.BooleanSupplier;

/** What a user does and waits for: the screens wait one second on their own threads. */
final class Steps {
    private Steps() {
    }

    static void until(BooleanSupplier condition) {
        // Allows five seconds, well beyond the one-second wait the screens use, before failing
        // with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs anything posted to it, such as runOnUiThread work,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next activity that the given one starts, once it has started one. */
    static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // A one-element array carries the result out of the lambda; each read takes an intent off
        // the queue, so a later call sees the next one.
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The class name of the next activity that the given one starts. */
    static String nextStartedClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Presses the button and returns the request that it starts for a result. */
    static IntentForResult pressForResult(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        // Returns null when the press started nothing for a result.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Presses a picking button and answers its request with the given video. */
    static void pick(Activity screen, int buttonId, String uri) {
        IntentForResult request = pressForResult(screen, buttonId);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    static void untilPlays(Activity screen, int previewId, String uri) {
        ShadowVideoView preview = shadowOf(screen.<VideoView>findViewById(previewId));
        until(() -> uri.equals(preview.getVideoURIString()) && preview.getCurrentVideoState() == ShadowVideoView.START);
    }
}
