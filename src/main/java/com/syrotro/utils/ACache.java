package com.syrotro.utils;

import android.content.Context;

import java.io.File;

/**
 * Small file cache kept in the app's cache folder (getCacheDir()/ACache); one file per key.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * Deletes every cached entry.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            f.delete();
        }
    }
}
