/*
 * Gives each test class a fresh RewardServer on a free port for the class's lifetime, and a settle
 * helper that waits for asynchronous work.
 */
package com.example.luckycat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ug.luckycat.stub.RewardServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Boots the example app against a fresh stand-in reward server, started before the app's init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class ServerTestBase {

    /**
     * Shared by every test in a class and read through takeLog, which drains it.
     */
    static RewardServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port; the real port is published in luckycat.server before any
        // test boots the application.
        sServer = new RewardServer(0).start();
        System.setProperty("luckycat.server", "http://127.0.0.1:" + sServer.getPort());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** Lets background requests finish and the main looper run what they posted. */
    static void settle() throws InterruptedException {
        // 20 rounds of idle plus 50 ms sleep, about one second; network threads run outside the
        // looper, so only the sleeps give them time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
