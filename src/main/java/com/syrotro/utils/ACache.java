package com.syrotro.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache kept in the app's cache folder (getCacheDir()/ACache); one file per key.
 */
public class ACache {

    public static final String CACHE_NAME = "ACache";

    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    /**
     * One instance per cache folder, shared by all callers.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_NAME);
        String key = dir.getAbsolutePath();
        synchronized (instances) {
            ACache cache = instances.get(key);
            if (cache == null) {
                cache = new ACache(dir);
                instances.put(key, cache);
            }
            return cache;
        }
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
