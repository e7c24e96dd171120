/*
 * Runs the app once by hand in Robolectric, set up through system properties. It builds an
 * AppHost, launches, taps each comma-separated text in order, then prints the top activity and its
 * texts and writes a PNG of the screen. NATIVE graphics mode makes the PNG hold real drawn pixels,
 * and the qualifiers fix a 360x720dp screen at xhdpi.
 */
package com.telbenix.hsf20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher against the backend stand-in, taps
 * the texts named in -Dtaps (default: the privacy dialog's 同意), then prints what the screen shows
 * and writes it to -Dpng (default target/screen.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("backend: " + host.server.getBaseUrl());
        host.launch();
        // Empty entries are skipped, so an empty -Dtaps launches without tapping and a trailing
        // comma is harmless. For example, "同意,我的" taps 同意 and then 我的.
        for (String text : System.getProperty("taps", "同意").split(",")) {
            if (!text.isEmpty()) {
                System.out.println("tap: " + text);
                host.tap(text);
            }
        }
        System.out.println("screen: " + host.top().getClass().getName());
        for (String line : host.texts()) {
            // Newlines are flattened so that each view's text prints on one indented line.
            System.out.println("  " + line.replace('\n', ' '));
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        host.png(png);
        System.out.println("png: " + png.getAbsolutePath());
        host.stop();
    }
}
