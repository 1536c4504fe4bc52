/*
 * Checks under Robolectric where the YoutubeVideo screen's buttons and back key send the user.
 * Each button is clicked twice: first with nothing blocked, so the started intent is recorded,
 * then after checkActivities(true), so the screen must show its not-found dialog. The back test
 * sets the static fromWindowAccess first, since that value picks which screen back starts.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own fully set-up
     * activity.
     */
    private final YoutubeVideo screen = Robolectric.buildActivity(YoutubeVideo.class).setup().get();

    @Test
    public void shopButtonOpensTheStoreSearch() {
        screen.findViewById(R.id.button_besttube_shop).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("market://search?q=pname:com.aaa.besttube1", shop.getDataString());

        // From here on, startActivity throws when no activity resolves the intent, as on a device
        // without the target app.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.button_besttube_shop).performClick();
        assertEquals(screen.getString(R.string.store_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void accessButtonLaunchesTheAppOrSaysItIsMissing() {
        screen.findViewById(R.id.button_besttube_access).performClick();
        Intent launch = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("com.aaa.besttube1/.BestTubeActivity", launch.getComponent().flattenToShortString());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));

        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.button_besttube_access).performClick();
        // The failed launch must leave no started intent behind.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.besttube_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backReturnsToThePickerThatOpenedIt() {
        // This field is static, so it must be set before back is pressed; here value 1 leads to
        // OpenVideo1.
        YoutubeVideo.fromWindowAccess = 1;
        Steps.pressBack(screen);
        assertEquals(OpenVideo1.class.getName(), Steps.nextStartedClass(screen));
        Steps.until(screen::isFinishing);

        YoutubeVideo.fromWindowAccess = 2;
        // A second activity is built after the value becomes 2, so its back press leads to
        // OpenVideo.
        YoutubeVideo fromComparator = Robolectric.buildActivity(YoutubeVideo.class).setup().get();
        Steps.pressBack(fromComparator);
        assertEquals(OpenVideo.class.getName(), Steps.nextStartedClass(fromComparator));
    }
}
