package com.happychat.im;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side, sending each method
 * call named in the "calls" property (space or comma separated) and printing its reply. Not part of
 * the test suite; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String method : System.getProperty("calls", "getRomInfo").split("[\\s,]+")) {
            Object reply;
            try {
                reply = MainActivityTest.call(activity, MainActivity.CHANNEL, method);
            } catch (RuntimeException e) {
                reply = e;
            }
            System.out.println(method + " -> " + (reply == null ? "notImplemented" : reply));
        }
    }
}
