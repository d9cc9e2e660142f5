/*
 * An IntentService worker that refreshes product image files. It queries Product rows for code,
 * imageLastModDate and imageURL, and maps each code to its local image file. It queues a download
 * when that file is missing or older than the row's modification value. After downloading, it
 * deletes any image file that no longer belongs to a product.
 */
package com.garmedor.android.model.downloadservices;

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

public class ImageDownloadService extends FileDownloadService {

    static final String TAG = "ImageDownloadService";

    public ImageDownloadService() {
        super(TAG);
    }

    @Override
    public void sync() {
        Log.d(TAG, "Starting Image Sync");

        Uri uri = ModelDescriptor.getLocalUri("Product");
        // Projection order fixes the indices used below: 0 is code, 1 is imageLastModDate and 2 is
        // imageURL.
        Cursor cursor = getContentResolver().query(uri, new String[] { "code", "imageLastModDate",
                "imageURL" }, null, null, null);

        // A null cursor ends the sync without downloading or deleting anything.
        if (cursor != null) {
            ArrayList<String> currentImageFileNames = new ArrayList<String>();
            HashMap<String, String> imagesToDownload = new HashMap<String, String>();

            while (cursor.moveToNext()) {

                String code = cursor.getString(0);
                File imageFile = FileUtils.getProductImageFile(this, code);
                String imageFileName = imageFile.getName();
                // Every product's file name is recorded, including images that are already
                // current, so deleteOldItems keeps them.
                currentImageFileNames.add(imageFileName);

                String imageUrl = cursor.getString(2);
                if (!imageFile.exists()) {
                    imagesToDownload.put(imageFileName, imageUrl);
                } else {
                    long lastModDate = cursor.getLong(1);
                    // The long is compared directly with File.lastModified() milliseconds. A value
                    // of 5000 against a file time of 4000 queues a refetch, while equal values do
                    // not.
                    if (lastModDate > imageFile.lastModified()) {
                        imagesToDownload.put(imageFileName, imageUrl);
                    }
                }
            }
            Utils.closeQuietly(cursor);

            try {
                // If the image folder cannot be obtained, the IOException skips both the download
                // and the delete step.
                File imagesDir = FileUtils.getProductImageFolder(this);
                downloadItems(imagesDir, imagesToDownload);
                Log.d(TAG, "Finished downloading images.  Checking for images to delete.");
                deleteOldItems(imagesDir, currentImageFileNames);
                Log.d(TAG, "Finished Product Images Refresh");
            } catch (IOException ioException) {
                Log.e(TAG, ioException.getMessage());
            }
        }
    }
}
