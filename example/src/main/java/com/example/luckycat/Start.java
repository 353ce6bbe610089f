/*
 * The arguments go to Driver through the luckycat.actions system property, one per line, and
 * Driver then runs under JUnit. Each failure's trace is printed, and the process exits with 0 on
 * success and 1 on failure.
 */
package com.example.luckycat;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: starts the stand-in reward server, boots the example app under Robolectric,
 * opens the debug screen and performs the actions given as arguments (see README).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("luckycat.actions", String.join("\n", args));
        Result result = new JUnitCore().run(Driver.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
