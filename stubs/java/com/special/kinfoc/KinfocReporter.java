/*
 * Stand-in for the stats SDK's sender (com.special.kinfoc, not part of this code): writes each row to the log.
 */
package com.special.kinfoc;

import android.content.Context;
import android.util.Log;

public final class KinfocReporter {

    public static void report(String table, String data, boolean force) {
        Log.i("kinfoc", table + " " + data + (force ? " (force)" : ""));
    }

    public static void reportChannel(Context context, String channel) {
        Log.i("kinfoc", "channel " + channel);
    }
}
