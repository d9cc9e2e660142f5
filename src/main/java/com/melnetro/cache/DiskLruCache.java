package com.melnetro.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A folder of files, one per key, kept under a byte limit: when an entry added goes past it, the
 * least recently used files are deleted. A file written straight to {@link #createFilePath} by a
 * download counts as cached too.
 */
public class DiskLruCache {

    private static final String CACHE_FILENAME_PREFIX = "cache_";

    private final File mCacheDir;
    private final long mMaxCacheByteSize;
    // file path -> size, least recently used first
    private final Map<String, Long> mLinkedHashMap = new LinkedHashMap<String, Long>(32, 0.75f, true);
    private long mCacheByteSize;

    private DiskLruCache(File cacheDir, long maxByteSize) {
        mCacheDir = cacheDir;
        mMaxCacheByteSize = maxByteSize;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            // oldest first, so the files last written are the last to go
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                if (file.getName().startsWith(CACHE_FILENAME_PREFIX)) {
                    mLinkedHashMap.put(file.getAbsolutePath(), file.length());
                    mCacheByteSize += file.length();
                }
            }
        }
    }

    /** The cache in cacheDir, made if missing; null when the folder can't be written. */
    public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (cacheDir.isDirectory() && cacheDir.canWrite()) {
            return new DiskLruCache(cacheDir, maxByteSize);
        }
        return null;
    }

    /** The folder uniqueName in the app's cache folder. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    /** The file a key is kept in, named by the key's MD5 so any URL makes a short, safe name. */
    public String createFilePath(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder(CACHE_FILENAME_PREFIX);
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(mCacheDir, name.toString()).getAbsolutePath();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean containsKey(String key) {
        String path = createFilePath(key);
        if (mLinkedHashMap.containsKey(path)) {
            return true;
        }
        File file = new File(path);
        if (file.exists()) {
            add(path, file.length());
            return true;
        }
        return false;
    }

    /** The file of a key, or null when it is not cached. */
    public synchronized String get(String key) {
        String path = createFilePath(key);
        if (mLinkedHashMap.get(path) != null || containsKey(key)) {
            return path;
        }
        return null;
    }

    /** Writes the bitmap as PNG under the key, unless it is there already. */
    public synchronized void put(String key, Bitmap bitmap) {
        if (containsKey(key)) {
            return;
        }
        String path = createFilePath(key);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path), 8192);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.close();
                out = null;
                add(path, new File(path).length());
            } else {
                out.close();
                out = null;
                new File(path).delete();
            }
        } catch (IOException e) {
            new File(path).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    private void add(String path, long size) {
        Long old = mLinkedHashMap.put(path, size);
        mCacheByteSize += size - (old == null ? 0 : old);
        Iterator<Map.Entry<String, Long>> eldest = mLinkedHashMap.entrySet().iterator();
        while (mCacheByteSize > mMaxCacheByteSize && mLinkedHashMap.size() > 1 && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            if (entry.getKey().equals(path)) {
                continue;
            }
            new File(entry.getKey()).delete();
            mCacheByteSize -= entry.getValue();
            eldest.remove();
        }
    }
}
