/*
 * Bitmaps are stored under string keys. addBitmapToCache writes to memory and, when the disk cache
 * could be opened, also to disk. Reads are split in two: callers try getBitmapFromMemCache first,
 * then getBitmapFromDiskCache. A disk read decodes the file again and is not copied back into
 * memory here.
 */
package com.melnetro.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Bitmaps by key: a memory LRU cache bounded in bytes, and behind it a disk cache that keeps them
 * across runs.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> mMemoryCache;
    private final DiskLruCache mDiskCache;

    public ImageCache(Context context, ImageCacheParams cacheParams) {
        // sizeOf counts bytes, so memCacheSize is a byte budget: the 5 MB default holds five
        // 512x512 ARGB_8888 bitmaps of 512*512*4 = 1,048,576 bytes each.
        mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // openCache returns null when the folder can't be written, so the disk cache may be null
        // and every disk access checks for that.
        mDiskCache = DiskLruCache.openCache(context,
                DiskLruCache.getDiskCacheDir(context, cacheParams.uniqueName), cacheParams.diskCacheSize);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // An existing memory entry is kept, not replaced, so the first bitmap stored for a key
        // stays in memory.
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
        if (mDiskCache != null) {
            mDiskCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        if (mDiskCache == null) {
            return null;
        }
        String path = mDiskCache.get(key);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Where and how large the caches are. */
    public static class ImageCacheParams {
        public final String uniqueName;
        public int memCacheSize = 1024 * 1024 * 5;
        public long diskCacheSize = 1024 * 1024 * 10;

        public ImageCacheParams(String uniqueName) {
            this.uniqueName = uniqueName;
        }
    }
}
