/*
 * Plain holder for one picture's stored fields, with public fields and no checks.
 */
package com.special.picturerecovery.database;

public class PhotoRecord {
    public String path;
    public long time;
    public int type;
    public int size;
    public int order;
}
