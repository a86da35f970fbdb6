/*
 * Hands out RecoverableFile objects by path string. get keeps one instance per exact string in a
 * process-wide map that is never pruned here, and logs how many milliseconds the lookup took.
 * create always builds a fresh object that is not cached.
 */
package com.special.picturerecovery.scan;

import androidx.annotation.NonNull;

import com.special.utils.ErrorLogger;
import com.special.picturerecovery.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileCache {
    private static Map<String, RecoverableFile> cache = new HashMap<>();

    public synchronized static RecoverableFile get(@NonNull String f) {
        long startTime = System.currentTimeMillis();
        RecoverableFile cachedFile = cache.get(f);
        if (cachedFile == null) {
            cachedFile = new RecoverableFile(new File(f));
            cache.put(f, cachedFile);
        }
        ErrorLogger.log(StringDecoder.decode(""), "" + (System.currentTimeMillis() - startTime));
        return cachedFile;
    }

    public static RecoverableFile create(String f) {
        return new RecoverableFile(new File(f));
    }
}
