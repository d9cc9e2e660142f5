/*
 * Refreshes the stored product images. It reads each Product row's code, image date and image URL,
 * and maps a file name to its URL for every image that is missing or older than its row. That map
 * and the list of all current names then go to the inherited downloadItems and then
 * deleteOldItems. A null cursor leaves everything untouched.
 */
package com.garmedor.android.model.downloadservices;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Download task for product images
 */

public class ImageDownloadTask extends FileDownloadTask {
	private static final String TAG = "ImageDownloadTask";
	
	private Context context;
	
	ImageDownloadTask(Intent intent, Context context) {
		super(intent,context);
		this.context = context;
	}
		
	@Override
	public void sync() {
        Log.d(TAG, "Starting Image Sync");
        Uri uri = ModelDescriptor.getLocalUri("Product");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"code", "imageLastModDate", "imageURL"}, null, null, null);
        if (cursor != null) {
            ArrayList<String> currentImageFileNames = new ArrayList<String>();
            HashMap<String, String> imagesToDownload = new HashMap<String, String>();
            while (cursor.moveToNext()) {
                String code = cursor.getString(0);
                File imageFile = FileUtils.getProductImageFile(context, code);
                String fileName = imageFile.getName();
                // Every product's name is recorded, even when no download is needed; a duplicate
                // code adds the name twice, and the map keeps the later row's URL.
                currentImageFileNames.add(fileName);
                String url = cursor.getString(2);
                if (!imageFile.exists()){
                    imagesToDownload.put(fileName, url);
                } else {
                    long lastModDate = cursor.getLong(1);
                    long lastModTime = imageFile.lastModified();
                    // Raw comparison of the row date with the file time: a row date of 2000
                    // against a file time of 1500 queues a re-download, while equal values keep
                    // the file.
                    if (lastModDate > lastModTime) {
                        imagesToDownload.put(fileName, url);
                    }
                }
            }

            Utils.closeQuietly(cursor);
            try {
                File imagesDir = FileUtils.getProductImageFolder(context);

                downloadItems(imagesDir, imagesToDownload);

                Log.d(TAG, "Finished downloading images.  Checking for images to delete.");
                deleteOldItems(imagesDir, currentImageFileNames);
                Log.d(TAG, "Finished Product Images Refresh");
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
	}
}
