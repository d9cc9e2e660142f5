/*
 * Checks two caches. ImageCache keeps a bitmap on disk, where a second instance with the same
 * params name finds it, and in memory as the same object. DiskLruCache drops the least recently
 * used file when a new one pushes it past its limit.
 */
package com.melnetro.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapIsKeptInMemoryAndOnDisk() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // This instance is dropped at once, so the disk read below must come from the files it
        // wrote.
        new ImageCache(context, new ImageCache.ImageCacheParams("images")).addBitmapToCache("http://host/a.png", bitmap);

        ImageCache cache = new ImageCache(context, new ImageCache.ImageCacheParams("images"));
        assertNotNull(cache.getBitmapFromDiskCache("http://host/a.png"));
        cache.addBitmapToCache("http://host/b.png", bitmap);
        assertSame(bitmap, cache.getBitmapFromMemCache("http://host/b.png"));
    }

    @Test
    public void leastRecentlyUsedFileGoesPastTheLimit() throws Exception {
        File dir = DiskLruCache.getDiskCacheDir(context, "http");
        // With a limit of 15, the 10-byte and 5-byte files fill it exactly, and the next 5 bytes
        // make 20, so one file must go.
        DiskLruCache cache = DiskLruCache.openCache(context, dir, 15);
        write(cache.createFilePath("http://host/old"), 10);
        write(cache.createFilePath("http://host/used"), 5);
        assertTrue(cache.containsKey("http://host/old"));
        assertTrue(cache.containsKey("http://host/used"));
        // Reading old makes used the least recently touched entry, so used, not old, is the one
        // dropped.
        cache.get("http://host/old");

        write(cache.createFilePath("http://host/new"), 5);
        assertTrue(cache.containsKey("http://host/new"));

        assertTrue(cache.containsKey("http://host/old"));
        assertFalse(cache.containsKey("http://host/used"));
    }

    private static void write(String path, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }
}
