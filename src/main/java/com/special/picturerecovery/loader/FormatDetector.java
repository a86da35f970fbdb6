/*
 * Picks which entry of a caller-supplied FileFormat array a file belongs to. detect first tries
 * matchByName on the end of the file name. Failing that, it reads the first and last bytes through
 * readHeader, turns them into hex with toHex, and compares them case-insensitively with each
 * candidate's header and optional trailer. The first candidate in array order that matches wins,
 * and null means no match or a read error.
 */
package com.special.picturerecovery.loader;

import android.graphics.BitmapFactory;

import com.special.picturerecovery.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FormatDetector {
    private static final String tag = StringDecoder.decode("");
    private static final ThreadLocal<BitmapFactory.Options> boundsOptions = new ThreadLocal<BitmapFactory.Options>() {
        @Override
        protected BitmapFactory.Options initialValue() {
            return createOptions();
        }

        protected BitmapFactory.Options createOptions() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            return options;
        }
    };
    private static final String[] formatNames = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static FileFormat detect(String path, FileFormat[] formats) {
        FileFormat format = matchByName(new File(path), formats);
        if (format != null) {
            return format;
        }
        try {
            String header = readHeader(path);
            if (header != null && header.length() > 0) {
                header = header.toUpperCase();
                for (FileFormat candidate : formats) {
                    // The hex string is the 12-byte head followed by the tail, so startsWith
                    // checks the head and endsWith checks the tail; a candidate without a trailer
                    // needs only its head to match.
                    if (header.startsWith(candidate.getHeader().toUpperCase()) && (!candidate.hasTrailer() || header.endsWith(candidate.getTrailer().toUpperCase()))) {
                        return candidate;
                    }
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    // Reads the first 12 bytes and the last bytes (up to 12) of the file as one hex string
    private static String readHeader(String path) throws IOException {
        byte[] value = new byte[12];
        byte[] tail = new byte[12];
        int tailLength;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            is.read(value, 0, 12);
            // After the head is read the stream sits at offset 12, and skipping length minus 24
            // lands 12 bytes before the end. A 100-byte file skips 76 and reads bytes 88 to 99; a
            // 20-byte file skips 0 and reads bytes 12 to 19, so head and tail never overlap.
            is.skip(Math.max(0, new File(path).length() - 24));
            tailLength = Math.max(0, is.read(tail, 0, 12));
        } catch (Throwable th) {
            if (is != null) {
                is.close();
            }
            throw th;
        }
        is.close();
        return toHex(value) + (tailLength > 0 ? toHex(Arrays.copyOf(tail, tailLength)) : "");
    }

    public static String toHex(byte[] b) {
        String str = "";
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 255;
            String s = Integer.toHexString(v);
            // Pads single-digit values so each byte gives exactly two lowercase characters: 10
            // becomes 0a, while -1 masks to 255 and gives ff.
            if (s.length() < 2) {
                str = str + 0;
            }
            str = str + s;
        }
        return str;
    }

    public static FileFormat matchByName(File target, FileFormat[] formats) {
        if (target == null || !target.isFile()) {
            return null;
        }
        String upperCasePath = target.getName().toUpperCase();
        for (FileFormat candidate : formats) {
            // Only the file name is uppercased, so name() is compared exactly as it is returned.
            if (upperCasePath.endsWith(StringDecoder.decode("") + candidate.name())) {
                return candidate;
            }
        }
        return null;
    }
}
