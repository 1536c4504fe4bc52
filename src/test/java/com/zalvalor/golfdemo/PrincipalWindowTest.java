/*
 * Checks the buttons of PrincipalWindow. The compare button only shows an alert with the compare1
 * text and an OK button. The one-video button opens MainVideo1 only after a wait, and the
 * instructions button opens HelpVideo, whose back key returns to PrincipalWindow.
 */
package com.zalvalor.golfdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrincipalWindowTest {
    private final PrincipalWindow window = Robolectric.buildActivity(PrincipalWindow.class).setup().get();

    @Test
    public void compareButtonOnlyShowsTheMessage() {
        window.findViewById(R.id.button_comparator).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(window.getString(R.string.compare1), shadowOf(alert).getMessage().toString());
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertNull(shadowOf(window).getNextStartedActivity());
        assertFalse(window.isFinishing());
    }

    @Test
    public void oneVideoButtonOpensThePlayerAfterTheWait() {
        window.findViewById(R.id.button_comparator1).performClick();
        // Nothing is started at the moment of the click; the player's intent appears only once the
        // waiting thread has run, which Steps polls for.
        assertNull(shadowOf(window).getNextStartedActivity());
        assertEquals(MainVideo1.class.getName(), Steps.nextStartedClass(window));
        Steps.until(window::isFinishing);
    }

    @Test
    public void instructionsButtonOpensHelpAndBackReturns() {
        window.findViewById(R.id.button_instructions).performClick();
        assertEquals(HelpVideo.class.getName(), Steps.nextStartedClass(window));

        // Robolectric records the HelpVideo intent without launching it, so a separate HelpVideo
        // is built to try its back key.
        HelpVideo help = Robolectric.buildActivity(HelpVideo.class).setup().get();
        Steps.pressBack(help);
        assertEquals(PrincipalWindow.class.getName(), Steps.nextStartedClass(help));
        Steps.until(help::isFinishing);
    }
}
