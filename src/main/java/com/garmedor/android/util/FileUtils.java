/*
 * Resolves where product images are stored in app-private storage. Each image is named after its
 * product code and sits in a fixed subfolder of the files directory, which getStorageDirectory
 * creates on first use.
 */
package com.garmedor.android.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	public static final String IMAGE_FILE_SUFFIX = "-mlg.jpg";

    public static final String IMAGES_PATH = "tpc-images";

    private static final String TAG = FileUtils.class.getSimpleName();

    public static File getStorageDirectory(String directory, Context context, boolean writable) throws IOException {

        File storageDir = new File(context.getFilesDir(), directory);

        // The return value of mkdirs is not checked; the second exists test decides whether to
        // fail.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
            if (!storageDir.exists()) {
                throw new IOException("Item directory does not exist and could not be created.");
            }
        }

        return storageDir;
    }

    public static Uri getProductImageUri(Context context, String productCode) {
        return Uri.fromFile(getProductImageFile(context, productCode));
    }

    public static File getProductImageFile(Context context, String productCode) {
    	// For product code A1 the file is A1-mlg.jpg inside files/tpc-images.
    	String name = productCode + IMAGE_FILE_SUFFIX;

    	File image;
		try {
			File path = getProductImageFolder(context);
			image = new File(path, name);
		} catch (IOException e) {
			Log.i(TAG, "Unable to get product image path", e);
			// Callers get null rather than an exception when the folder cannot be created.
			image = null;
		}
		return image;
    }

	public static File getProductImageFolder(Context context) throws IOException {
		return getStorageDirectory(IMAGES_PATH, context, false);
	}
}
