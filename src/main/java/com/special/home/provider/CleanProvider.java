/*
 * Measures or empties the internal and external cache directories. Both jobs share one recursive
 * walk, and a flag decides whether files are removed.
 */
package com.special.home.provider;

import android.content.Context;

import com.special.base.application.BaseApplication;
import com.special.connector.clean.ICleanProvider;

import java.io.File;

public class CleanProvider implements ICleanProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void clean(Context context) {
        for (File dir : getCacheDirs(context)) {
            delete(dir, false);
        }
    }

    @Override
    public long getCleanableSize() {
        long size = 0;
        // Counts without deleting. The sum covers both cache dirs, e.g. 3 MB internal plus 1 MB
        // external gives 4 MB.
        for (File dir : getCacheDirs(BaseApplication.getContext())) {
            size += delete(dir, true);
        }
        return size;
    }

    private File[] getCacheDirs(Context context) {
        // The external cache dir can be null, for example with no shared storage, and then only
        // the internal one is used.
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    /**
     * 统计(countOnly)或删除目录下的全部文件, 返回文件总大小
     */
    private long delete(File dir, boolean countOnly) {
        long size = 0;
        File[] files = dir.listFiles();
        // An unreadable or missing directory counts as 0.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses first, so a subdirectory is already emptied before delete is called on
                // it below. The top cache directories themselves are never deleted.
                size += delete(file, countOnly);
            } else {
                size += file.length();
            }
            if (!countOnly) {
                file.delete();
            }
        }
        return size;
    }
}
