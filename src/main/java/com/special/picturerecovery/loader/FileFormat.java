/*
 * Lists the picture formats with each one's file extension and the hex signature found at the
 * start of the file and, where the format has one, at its end. BMP and WEBP carry no trailer, so
 * hasTrailer is false for them.
 */
package com.special.picturerecovery.loader;

public enum FileFormat {
    JPG("jpg", "FFD8FF", "FFD9"),
    JPEG("jpeg", "FFD8FF", "FFD9"),
    PNG("png", "89504E470D0A1A0A", "AE426082"),
    GIF("gif", "47494638", "3B"),
    BMP("bmp", "424D", null),
    WEBP("webp", "52494646", null);

    public final String extension;
    /**
     * Signatures are hex digit strings, two digits per byte.
     */
    private final String header;
    private final String trailer;

    FileFormat(String extension, String header, String trailer) {
        this.extension = extension;
        this.header = header;
        this.trailer = trailer;
    }

    public String getHeader() {
        return header;
    }

    public boolean hasTrailer() {
        return trailer != null;
    }

    public String getTrailer() {
        return trailer;
    }
}
