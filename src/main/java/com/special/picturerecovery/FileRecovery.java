/*
 * Copies recoverable files into a recovery directory on external storage using a fixed pool of
 * four threads, and lists images from MediaStore. recoverFiles queues one CopyTask per item. Each
 * task reserves a unique destination with uniqueDestPath, copies the bytes with copyFile, records
 * the result in the item's recovered flag, broadcasts the new file's Uri on success, and then
 * calls the callback. The existingFiles list is seeded from the directory at construction and
 * appended to by the synchronized uniqueDestPath, so concurrent tasks never claim the same name.
 * After stopAndCollectPending or shutdown, the pool rejects further recoverFiles calls.
 */
package com.special.picturerecovery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.special.picturerecovery.loader.FileFormat;
import com.special.picturerecovery.media.MediaImage;
import com.special.picturerecovery.scan.RecoverableFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileRecovery {
    public static final String imageSelection = StringDecoder.decode("");
    /**
     * Filled once, by the static initializer, from every FileFormat extension. buildFileName keeps
     * a name whose suffix matches any of these.
     */
    private static List<String> knownExtensions = new ArrayList<>();
    public static final String recoveryDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + StringDecoder.decode("");
    private Context context;
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Holds absolute paths that are already on disk or reserved by a task. The copy-on-write list
     * lets pool threads append and read safely.
     */
    List<String> existingFiles = new CopyOnWriteArrayList<>();

    /**
     * Runs on the worker thread, once per executed task, whether or not the copy succeeded.
     */
    public interface CopyCallback {
        void onCopied(RecoverableFile recoverableFile);
    }

    public class CopyTask implements Runnable {
        Context context;
        RecoverableFile item;
        CopyCallback callback;

        @Override 
        public void run() {
            // Reset first so that a result from an earlier attempt cannot survive a failed copy.
            this.item.recovered = false;
            // uniqueDestPath creates an empty file at the chosen path, which reserves the name
            // before copying starts.
            File destFile = new File(FileRecovery.this.uniqueDestPath(this.item.getBaseName(), this.item.extension));
            this.item.recovered = FileRecovery.this.copyFile(this.item.getFile(), destFile);
            if (this.item.recovered) {
                this.context.sendBroadcast(new Intent(StringDecoder.decode(""), Uri.fromFile(destFile)));
            }
            CopyCallback copyCallback = this.callback;
            if (copyCallback != null) {
                copyCallback.onCopied(this.item);
            }
        }

        public CopyTask(Context context, RecoverableFile recoverableFile, CopyCallback copyCallback) {
            this.context = context;
            this.item = recoverableFile;
            this.callback = copyCallback;
        }

        /**
         * Lets stopAndCollectPending hand back the items of tasks that never started.
         */
        public RecoverableFile getItem() {
            return this.item;
        }
    }

    public FileRecovery(Context context) {
        this.context = context;
        scanExistingFiles();
    }

    private void scanExistingFiles() {
        File file = new File(recoveryDir);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the path is not a readable directory.
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File entry : listFiles) {
            this.existingFiles.add(entry.getAbsolutePath());
        }
    }

    static {
        loadKnownExtensions();
    }

    private static void loadKnownExtensions() {
        for (FileFormat imageFormat : FileFormat.values()) {
            knownExtensions.add(imageFormat.extension);
        }
    }

    /**
     * Up to four copies run at once, and callbacks may arrive in any order.
     */
    public void recoverFiles(List<RecoverableFile> list, CopyCallback copyCallback) {
        for (RecoverableFile recoverableFile : list) {
            this.executor.execute(new CopyTask(this.context, recoverableFile, copyCallback));
        }
    }

    /**
     * shutdownNow interrupts running copies and returns only queued tasks, so copies already in
     * progress are not listed. A second call returns null rather than an empty list.
     */
    public ArrayList<RecoverableFile> stopAndCollectPending() {
        if (this.executor.isShutdown()) {
            return null;
        }
        List<Runnable> queued = this.executor.shutdownNow();
        ArrayList<RecoverableFile> pending = new ArrayList<>();
        for (Runnable runnable : queued) {
            if (runnable instanceof CopyTask) {
                pending.add(((CopyTask) runnable).getItem());
            }
        }
        return pending;
    }

    /**
     * Unlike stopAndCollectPending, this lets tasks already queued run to completion.
     */
    public void shutdown() {
        if (this.executor.isShutdown()) {
            return;
        }
        this.executor.shutdown();
    }

    /**
     * Returns true only when the source exists and the whole stream is copied without an
     * IOException.
     */
    public boolean copyFile(File source, File dest) {
        boolean copied = false;
        if (!source.exists()) {
            return false;
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 at end of stream. Zero is also treated as the end.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    // Flushing and syncing before close pushes the bytes to storage before the
                    // task broadcasts the file.
                    fileOutputStream.flush();
                    fileOutputStream.getFD().sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copied;
    }

    /**
     * The plain name is tried first, then numbered variants 1 to 100 that put the counter before
     * the last decoded separator, or append it when there is none. If every candidate is taken,
     * the loop ends on the last one tried. Synchronized so that the existence check and the
     * reservation happen atomically across pool threads.
     */
    private synchronized String uniqueDestPath(String baseName, String extension) {
        // A null or empty base name is replaced by a random UUID.
        if (TextUtils.isEmpty(baseName)) {
            baseName = randomName();
        }
        File destFile = null;
        String fileName = buildFileName(baseName, extension);
        String destPath = recoveryDir + File.separator + fileName;
        int i = 0;
        // Try the plain name first, then numbered variants, until a path is neither known nor on disk
        while (i <= 100) {
            String candidate;
            if (i != 0) {
                try {
                    int lastIndexOf = fileName.lastIndexOf(StringDecoder.decode(""));
                    if (lastIndexOf == -1) {
                        candidate = fileName + StringDecoder.decode("") + i + StringDecoder.decode("");
                    } else {
                        String substring = fileName.substring(lastIndexOf);
                        candidate = fileName.substring(0, lastIndexOf) + StringDecoder.decode("") + i + StringDecoder.decode("") + substring;
                    }
                } catch (Exception e) {
                    candidate = fileName;
                    e.printStackTrace();
                }
            } else {
                candidate = fileName;
            }
            try {
                i++;
                destPath = recoveryDir + File.separator + candidate;
                destFile = new File(destPath);
                // Creates the recovery directory the first time it is needed.
                File parentFile = destFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Paths reserved earlier are skipped even if their file is not yet on disk.
                if (this.existingFiles.contains(destPath)) {
                    continue;
                }
                if (!destFile.exists()) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Recording the path and creating the empty file reserve it, so later calls skip it.
        this.existingFiles.add(destPath);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return destPath;
    }

    /**
     * A leading decoded character is dropped. The name is kept if its last suffix matches the
     * requested extension or any known one. Without a separator, the extension is appended in
     * lowercase. An unknown suffix is replaced by a UUID plus the extension. Any exception returns
     * the name unchanged.
     */
    private String buildFileName(String name, String extension) {
        try {
            if (name.substring(0, 1).equals(StringDecoder.decode(""))) {
                name = name.substring(1);
            }
            int lastIndexOf = name.lastIndexOf(StringDecoder.decode(""));
            if (lastIndexOf == -1) {
                return name + StringDecoder.decode("") + extension.toLowerCase();
            }
            String substring = name.substring(lastIndexOf + 1);
            if (substring.toLowerCase().equals(extension.toLowerCase())) {
                return name;
            }
            for (String knownExtension : knownExtensions) {
                if (knownExtension.toLowerCase().equals(substring.toLowerCase())) {
                    return name;
                }
            }
            return randomName() + StringDecoder.decode("") + extension.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }
    }

    public synchronized String randomName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Runs a query with the imageSelection argument, turns one column of each row into a File, and
     * marks it unselected. An exception stops the loop but keeps the rows read so far, and the
     * cursor is always closed.
     */
    public static List<MediaImage> queryMediaImages(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        List<MediaImage> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, StringDecoder.decode(""), new String[]{imageSelection}, StringDecoder.decode(""));
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                MediaImage mediaImage = new MediaImage();
                mediaImage.file = new File(path);
                mediaImage.selected = false;
                list.add(mediaImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
