/*
 * Keeps Serializable values as files in an ACache folder under the app cache directory, one file
 * per key. get hands out one shared instance per folder path, so every caller in the process locks
 * on the same object. Because put and getAsObject both synchronize on that object, a read in this
 * process never overlaps a write. Failures do not throw: they are logged, and the value counts as
 * missing.
 */
package cn.droidlover.xdroidmvp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache of Serializable objects, one file per key in the app's cache folder
 * ({@code cacheDir/ACache}). Values survive restarts until the system clears the cache.
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path, so contexts of the same app share one entry.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Every call that resolves to the same cache folder gets the same instance, whatever Context
     * is passed. The map lock makes the lookup and the insert one step.
     */
    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Writes value under key, replacing what was there.
     */
    public void put(String key, Serializable value) {
        synchronized (this) {
            // The folder is created lazily on the first put. If it cannot be created, nothing is
            // written.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Constants.myLog("ACache", "cannot create " + cacheDir);
                return;
            }
            File file = fileOf(key);
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new FileOutputStream(file));
                out.writeObject(value);
            } catch (Exception e) {
                Constants.myLog("ACache", "put " + key + " failed: " + e);
                // The partly written file is removed, so a later getAsObject finds no file and
                // returns null instead of reading a truncated stream.
                file.delete();
            } finally {
                close(out);
            }
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        synchronized (this) {
            File file = fileOf(key);
            // A key that was never stored returns null without logging anything.
            if (!file.exists()) {
                return null;
            }
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(file));
                return in.readObject();
            } catch (Exception e) {
                Constants.myLog("ACache", "get " + key + " failed: " + e);
                return null;
            } finally {
                close(in);
            }
        }
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key. For example, key "a" is stored in a
        // file named "97", and negative hashes give names starting with "-".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Accepts null, for when the stream constructor threw. Errors from close are ignored.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
