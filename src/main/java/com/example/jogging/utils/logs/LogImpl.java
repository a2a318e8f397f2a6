/*
 * One shared instance; d and e pass the tag and the message unchanged to the matching Log level.
 */
package com.example.jogging.utils.logs;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogImpl {
    private static final LogImpl INSTANCE = new LogImpl();

    public static LogImpl getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
