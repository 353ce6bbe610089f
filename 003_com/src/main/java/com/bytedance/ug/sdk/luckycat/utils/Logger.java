/*
 * Routes log messages to the Android log and to a replaceable callback, under one global minimum
 * level. Each v/d/i/w/e variant drops a call that has nothing to log and prefixes the tag with
 * "PL-". It writes to Log only when the level passes. It then always forwards the same tag and
 * message to the callback, whatever the level. debug() reports whether the level is DEBUG or
 * lower, and throwException and alertErrorInfo throw only in that case. st logs part of the
 * caller's stack at verbose level.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.util.Log;

public class Logger {
    public static final String TAG = "PL";

    /**
     * Defaults to ERROR, so only e calls reach Log unless setLogLevel lowers it or Log.isLoggable
     * allows the tag.
     */
    static int mLevel = Log.ERROR;

    /**
     * A no-op default lets every level method call the callback without a null check until
     * setLoggerCallback replaces it.
     */
    static ILoggerCallback sCallback = new ILoggerCallback() {
        @Override
        public void onLog(int level, String tag, String msg, Throwable tr) {
        }
    };

    public static void setLogLevel(int logLevel) {
        mLevel = logLevel;
    }

    public static void setLoggerCallback(ILoggerCallback cb) {
        sCallback = cb;
    }

    public static int getLogLevel() {
        return mLevel;
    }

    public static boolean debug() {
        return mLevel <= Log.DEBUG;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (msg == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        // Either the global level or the per-tag system setting checked by Log.isLoggable enables
        // output. The callback below runs even when neither does.
        if (mLevel <= Log.VERBOSE || Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }

        sCallback.onLog(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        tag = limitTagLength(TAG + "-" + tag);
        if (mLevel <= Log.VERBOSE || Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, tr);
        }

        sCallback.onLog(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (msg == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        if (mLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }

        sCallback.onLog(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        if (mLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }

        sCallback.onLog(Log.DEBUG, tag, msg, tr);
    }

    public static void d(Throwable throwable) {
        if (null == throwable) {
            return;
        }

        // A throwable with no message still logs, because the three-argument d returns only when
        // both message and throwable are null.
        d(TAG, throwable.getMessage(), throwable);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (msg == null) return;
        tag = limitTagLength(TAG + "-" + tag);
        if (mLevel <= Log.INFO || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }

        sCallback.onLog(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        if (mLevel <= Log.INFO || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, tr);
        }

        sCallback.onLog(Log.INFO, tag, msg, tr);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (msg == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        if (mLevel <= Log.WARN || Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }

        sCallback.onLog(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        tag = limitTagLength(TAG + "-" + tag);

        if (mLevel <= Log.WARN || Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }

        sCallback.onLog(Log.WARN, tag, msg, tr);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Unlike the other levels, e neither shortens the tag nor consults Log.isLoggable. It writes
     * whenever the level is ERROR or lower.
     */
    public static void e(String tag, String msg) {
        if (msg == null) return;
        tag = TAG + "-" + tag;
        if (mLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }

        sCallback.onLog(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        tag = TAG + "-" + tag;
        if (mLevel <= Log.ERROR) {
            Log.e(tag, msg, tr);
        }

        sCallback.onLog(Log.ERROR, tag, msg, tr);
    }

    /**
     * Frame 0 is st itself and is counted in depth. Depth 3 logs two lines, the caller of st and
     * that caller's caller, each as SimpleClass.method. Depth 1 or less logs an empty message.
     */
    public static void st(String tag, int depth) {
        try {
            //we're only interested in their stack trace
            throw new Exception();
        } catch (Exception thrown) {
            StackTraceElement[] elems = thrown.getStackTrace();
            StringBuilder sb = new StringBuilder();
            //i = 1, skip the frame of this function
            for (int i = 1; i < Math.min(depth, elems.length); i++) {
                if (i > 1) {
                    sb.append("\n");
                }
                sb.append(getSimpleClassName(elems[i].getClassName()));
                sb.append(".").append(elems[i].getMethodName());
            }

            v(tag, sb.toString());
        }
    }

    private static String getSimpleClassName(String clsName) {
        int index = clsName.lastIndexOf('.');

        if (index < 0) {
            return clsName;
        } else {
            return clsName.substring(index + 1);
        }
    }

    /**
     * Always prints the stack trace. Only in debug mode does it also throw a wrapping
     * RuntimeException, so other builds carry on.
     */
    public static void throwException(Throwable exception) {
        if (exception == null) {
            return;
        }
        exception.printStackTrace();
        if (debug()) {
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", exception);
        }
    }

    public static void alertErrorInfo(String errorMsg){
        if(debug()) {
            throw new IllegalStateException(errorMsg);
        }
    }

    /**
     * Cuts tags to 23 characters, the length Log.isLoggable accepts on older Android releases;
     * "PL-" uses three of them.
     */
    private static String limitTagLength(String tag){
        if(tag.length() > 23){
            return tag.substring(0, 23);
        }
        return tag;
    }

    public interface ILoggerCallback {
        void onLog(int level, String tag, String msg, Throwable tr);
    }
}
