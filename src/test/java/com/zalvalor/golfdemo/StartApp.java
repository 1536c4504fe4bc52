/*
 * Runs PrincipalWindow as a JUnit test so the app can be started from a command line with no
 * device. main runs the test class, prints any failure traces and exits with 0 on success or 1
 * otherwise. The test walks the window's view tree to print the visible texts, then draws the
 * decor view into a bitmap and writes it out as a PNG.
 */
package com.zalvalor.golfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as the device: launches PrincipalWindow, prints the texts on
 * its screen and saves a PNG of it. Run by `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final String SCREENSHOT = "target/principal_window.png";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        PrincipalWindow window = Robolectric.buildActivity(PrincipalWindow.class).setup().get();
        View decor = window.getWindow().getDecorView();
        printTexts(decor);
        // Native graphics mode is what lets draw fill this bitmap with real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + SCREENSHOT);
    }

    private static void printTexts(View view) {
        // Buttons are text views too, so their labels print; a text view that is not VISIBLE
        // prints nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
