/*
 * Shows an image from a file, http or https URI by decoding it off the UI thread at a sample size
 * fitted to the view. fetchImage first checks the static shared ImageCache's memory tier. On a
 * miss it cancels any running BitmapWorkerTask and starts a new one, which decodes a local file
 * directly, or tries the disk tier and then downloads into a separate DiskLruCache directory
 * before decoding. Decoded bitmaps are stored in the shared cache under the URI string and shown
 * in onPostExecute. No fetch starts until the view has a nonzero size, so onSizeChanged starts the
 * first load and starts a reload when the view grows past the decoded bitmap.
 */
package com.melnetro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.melnetro.cache.DiskLruCache;
import com.melnetro.cache.ImageCache;
import com.melnetro.cache.Utils;
import com.melnetro.utils.MiscUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageView extends ImageViewNoRefreshLayout {
    private static final String TAG = "AsyncImageView";
    /**
     * Cache name used when the first constructed view builds the shared cache.
     */
    private static final String IMAGE_CACHE_NAME = "asyncImageCache";
    private static final int FADE_IN_TIME = 200;
    public static final String HTTP_CACHE_DIR = "http";
    /**
     * Size limit for the download directory opened in downloadBitmap, separate from the shared
     * ImageCache.
     */
    private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB

    /**
     * When true, setImageBitmap cross-fades from the transparent first layer instead of swapping
     * the bitmap in at once.
     */
    private boolean fadeInBitmap = false;
    private BitmapWorkerTask task;
    /**
     * Set only by a finished, uncancelled task; until then onSizeChanged refetches on every size
     * change.
     */
    private boolean imageHasLoaded = false;
    /**
     * Placeholder shown while a load runs; setImageURI(Uri) replaces it with a transparent color.
     */
    private int loadingImageRes = android.R.drawable.sym_def_app_icon;
    /**
     * Shared by every instance, so a bitmap loaded by one view is a memory hit for the others.
     */
    private static ImageCache mImageCache;
    /**
     * Starts at MAX_VALUE so the source-size part of the upsizing test in onSizeChanged passes
     * before any file has been decoded.
     */
    private int sourceWidth = Integer.MAX_VALUE;
    private int sourceHeight = Integer.MAX_VALUE;
    private Uri sourceUri;

    /**
     * Slot 0 stays the transparent layer from the constructor; slot 1 is replaced by each faded-in
     * bitmap.
     */
    private Drawable[] transition = new Drawable[2];

    /**
     * Replaces the cache for all instances; it locks on the class, like the constructor's lazy
     * creation.
     */
    public static synchronized void setSharedImageCache(ImageCache cacheCallback) {
        mImageCache = cacheCallback;
    }

    public static synchronized ImageCache getSharedImageCache() {
        return mImageCache;
    }

    /**
     * cacheSize is a fraction of the memory class in MB, e.g. memory class 64 and 0.25 give
     * 1024*1024*64*0.25 = 16,777,216 bytes.
     */
    public static ImageCache createImageCache(Context context, String cacheName, double cacheSize) {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(cacheName);
        cacheParams.memCacheSize = (int) (1024 * 1024 * Utils.getMemoryClass(context) * cacheSize);
        return new ImageCache(context, cacheParams);
    }

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The lock makes concurrent constructors create the shared cache only once.
        synchronized (AsyncImageView.class) {
            if (mImageCache == null) {
                // The layout editor preview has no real cache to build, so edit mode skips
                // creation.
                if (!isInEditMode()) {
                    mImageCache = createImageCache(
                            context,
                            IMAGE_CACHE_NAME,
                            Utils.getMemoryClass(context) > 32 ? (double) 1 / 4
                                    : (double) 1 / 8);
                }
            }
        }

        transition[0] = new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * Set a loading image for this image to load
     * 
     * @param id
     */
    public void setLoadingResource(int id) {
        loadingImageRes = id;

        // The placeholder is set only when nothing is shown yet, so an image already on screen is
        // not overwritten.
        if (getDrawable() == null) {
            setImageResource(loadingImageRes);
        }
    }

    public void setImageURI(Uri uri) {
        setImageURI(uri, android.R.color.transparent);
    }

    public void setImageURI(Uri uri, int loadingSource) {
        setLoadingResource(loadingSource);

        if (uri != null) {
            // Only these schemes go through the async loader; the URI is kept so onSizeChanged can
            // load it later.
            if ("file".equals(uri.getScheme()) || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                sourceUri = uri;
                // With no size yet, the load is left to onSizeChanged, because the decode needs
                // the view's width and height.
                if (getWidth() != 0 && getHeight() != 0)
                    fetchImage(uri);

            } else {
                // Other schemes are handled by ImageView itself, and sourceUri keeps its earlier
                // value.
                super.setImageURI(uri);
            }
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (fadeInBitmap) {
            Resources res = getContext().getResources();

            // A new BitmapDrawable uses the current resources so its intrinsic size follows the
            // screen density.
            transition[1] = new BitmapDrawable(res, bitmap);
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    transition);

            // Show the loading image before the transition
            setImageDrawable(res.getDrawable(loadingImageRes));
            setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(FADE_IN_TIME);
        } else {
            super.setImageBitmap(bitmap);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // trigger new image re-fetch if we are upsizing the image view
        if (imageHasLoaded && getDrawable() != null) {
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();

            // Refetch only if the view outgrew the drawable and the source is larger than it. For
            // example, a 200x150 drawable in a view resized to 400x300 with an 800x600 source
            // reloads, while a 200x150 source does not.
            if ((w > drawableWidth && sourceWidth > drawableWidth)
                    || (h > drawableHeight && sourceHeight > drawableHeight)) {
                fetchImage(sourceUri);
            }
        } else {
            // Before the first load finishes, any size change starts a fetch; fetchImage ignores a
            // null URI.
            fetchImage(sourceUri);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    protected void fetchImage(Uri uri) {
        // The URI string is the key for both cache tiers, matching what doInBackground stores.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            if (mImageCache != null) {
                Bitmap bitmap = mImageCache.getBitmapFromMemCache(uri
                        .toString());

                // A memory hit is shown at once with no background task.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    return;
                }
            } else {
                Log.e(TAG,
                        "No image cache created, will lead to bad performance. Set by calling setSharedImageCache");
            }

            // Only the newest request may finish, so an older load for this view cannot replace a
            // newer image.
            if (task != null) {
                task.cancel(true);
            }

            task = new BitmapWorkerTask();
            // The placeholder stays visible until the task's bitmap arrives.
            setImageResource(loadingImageRes);

            try {
                // On these versions the thread pool lets many views load in parallel.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
                } else {
                    task.execute(uri);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error starting image load for " + uri, e);
            }
        }
    }

    protected Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth,
                                                 int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header for outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // save out original source size in case we have to reload bitmap into
        // different size
        sourceWidth = options.outWidth;
        sourceHeight = options.outHeight;

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;

        // Returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    protected Bitmap downloadAndResizeBitmap(String uriString) {
        File file = downloadBitmap(getContext(), uriString);

        if (file != null) {
            // The target size is the view's current size, so a zero-sized view is not expected
            // here.
            return decodeSampledBitmapFromFile(file.toString(), getWidth(),
                    getHeight());
        }

        return null;
    }

    /**
     * Picks a sample size from the shorter side, then raises it while the pixels are above twice
     * the request. For example, an 8000x1000 image for 400x300 starts at round(1000/300) = 3.
     * totalPixels is 8,000,000 and the cap is 240,000. Stepping up, 8,000,000/9, /16 and /25 are
     * all above the cap, and /36 = 222,222 is not, so the result is 6.
     */
    protected int calculateInSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that already fits in both dimensions keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).
            float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down
            // further
            float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    protected File downloadBitmap(Context context, String urlString) {
        // Try to get existing bitmap
        File cacheDir = DiskLruCache.getDiskCacheDir(context, HTTP_CACHE_DIR);
        DiskLruCache cache = DiskLruCache.openCache(context, cacheDir,
                HTTP_CACHE_SIZE);
        // The file path is derived from the URL whether or not the entry exists yet.
        File file = new File(cache.createFilePath(urlString));

        // A cached entry is returned without any network access.
        if (!cache.containsKey(urlString)) {
            // When offline and not cached, the result is null, so nothing is decoded.
            if (!MiscUtils.isOnline(context)) {
                return null;
            }

            Utils.disableConnectionReuseIfNecessary();

            HttpURLConnection urlConnection = null;
            BufferedOutputStream out = null;

            try {
                final URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both streams are buffered at 8192 bytes, so the byte-at-a-time loop does not
                // make a system call per byte.
                final InputStream in = new BufferedInputStream(InstrumentationCallbacks.getInputStream(urlConnection),
                        8192);
                out = new BufferedOutputStream(new FileOutputStream(file), 8192);

                while (true) {
                    int byteRead = in.read();
                    if (byteRead == -1) {
                        break;
                    }

                    out.write(byteRead);
                }
            } catch (IOException e) {
                Log.e(TAG, "Error in downloadBitmap - " + e);
                // A failed download returns null, so downloadAndResizeBitmap gives no bitmap.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error in downloadBitmap - " + e);
                    }
                }
            }
        }

        return file;
    }

    private class BitmapWorkerTask extends AsyncTask<Uri, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Uri... params) {
            Bitmap bitmap = null;
            Uri uri = params[0];

            // Both callers pass a URI whose scheme was checked as file, http or https, so
            // getScheme is non-null here.
            if (uri.getScheme().equals("file")) {
                bitmap = decodeSampledBitmapFromFile(uri.getPath(), getWidth(),
                        getHeight());

                // check in disk cache
            } else {
                // The isCancelled checks skip disk reads and downloads once fetchImage has
                // replaced this task.
                if (mImageCache != null && !isCancelled()) {
                    bitmap = mImageCache.getBitmapFromDiskCache(uri.toString());
                }

                if (bitmap == null && !isCancelled()) {
                    bitmap = downloadAndResizeBitmap(uri.toString());
                }
            }

            // The bitmap is stored even if the task was cancelled, so a later request can still
            // hit the cache.
            if (bitmap != null && mImageCache != null) {
                mImageCache.addBitmapToCache(uri.toString(), bitmap);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap value) {
            // Runs on the UI thread, which makes it the point where the image is marked loaded.
            if (!isCancelled()) {
                imageHasLoaded = true;
            } else {
                value = null;
            }

            if (value != null) {
                setImageBitmap(value);
            }
        }
    }
}
