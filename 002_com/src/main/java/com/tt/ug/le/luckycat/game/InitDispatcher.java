/*
 * Runs up to three startup tasks, each gated by its own AppConfigHolder flag and by alternate
 * mode. The first task runs only when alternate mode is off, and the second and third only when it
 * is on. It is reached through ActivityTracker.dispatchInit.
 */
package com.tt.ug.le.luckycat.game;

public final class InitDispatcher {
    static final class InstanceHolder {

        private InstanceHolder() {
        }

        static InitDispatcher instance = new InitDispatcher();
    }

    private InitDispatcher() {
    }

    public static InitDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Flags are re-read on each call, and nothing here prevents repeats, so a second call runs
     * enabled tasks again. Example: with only the first flag set and alternate mode off, only
     * FissionManager.start runs.
     */
    public final void runInitTasks() {
        if (AppConfigHolder.InstanceHolder.getInstance().isFirstTaskEnabled()) {
            runFirstTask();
        }

        if (AppConfigHolder.InstanceHolder.getInstance().isSecondTaskEnabled()) {
            runSecondTask();
        }

        if (AppConfigHolder.InstanceHolder.getInstance().isThirdTaskEnabled()) {
            runThirdTask();
        }
    }

    private static void runFirstTask() {
        // In alternate mode this task does nothing even when its flag is set.
        if (AppConfigHolder.InstanceHolder.getInstance().isAlternateMode()) {
            return;
        }
        FissionManager.InstanceHolder.getInstance().start();
    }

    private static void runSecondTask() {
        // Outside alternate mode this task is skipped, mirroring the first task's opposite
        // condition.
        if (!AppConfigHolder.InstanceHolder.getInstance().isAlternateMode()) {
            return;
        }
        SecondInitTask.InstanceHolder.instance.run();
    }

    private static void runThirdTask() {
        if (!AppConfigHolder.InstanceHolder.getInstance().isAlternateMode()) {
            return;
        }
        ThirdInitTask.InstanceHolder.instance.run();
    }
}
