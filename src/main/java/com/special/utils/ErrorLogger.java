package com.special.utils;

import android.util.Log;

public final class ErrorLogger extends BaseLogger {

    public static void print(String msg) {
        Log.d("ErrorLogger", String.valueOf(msg));
    }
}
