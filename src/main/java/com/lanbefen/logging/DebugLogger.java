/*
 * Writes a message to the Android log at debug level under the caller's tag.
 */
package com.lanbefen.logging;

import android.util.Log;

public class DebugLogger {

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
