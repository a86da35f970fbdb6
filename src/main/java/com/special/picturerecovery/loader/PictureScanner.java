/*
 * Runs posted Runnables one at a time, in the order they were posted, on a single
 * background-priority HandlerThread that is created and started lazily on the first post.
 */
package com.special.picturerecovery.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.special.picturerecovery.StringDecoder;

public class PictureScanner extends HandlerThread {
    private static volatile PictureScanner instance;
    private static Handler handler;
    public PictureScanner() {
        super(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND);
    }

    private static void ensureStarted() {
        if (instance == null) {
            synchronized (PictureScanner.class) {
                if (instance == null) {
                    PictureScanner scanner = new PictureScanner();
                    scanner.start();
                    // getLooper waits until the started thread has a looper; handler is set before
                    // the volatile instance, so any thread that sees instance non-null also sees
                    // handler.
                    handler = new Handler(scanner.getLooper());
                    instance = scanner;
                }
            }
        }
    }

    public static void post(Runnable runnable){
        ensureStarted();
        handler.post(runnable);
    }
}
