/*
 * Performs the news item refresh as a FileDownloadTask bound to a given Context;
 * NewsPdfDownloadJobService builds one for each queued request. sync selects NewsItem rows active
 * right now and derives each file name from the row id and URL. It queues files that are absent or
 * older than the row's lastModDate, then passes the queue and the expected names to downloadItems
 * and deleteOldItems. The static getFilePath looks up the stored file for an item id.
 */
package com.garmedor.android.model.downloadservices;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsPdfDownloadTask extends FileDownloadTask {
    private static final String TAG = "NewsPdfTask";

	/**
	 * Used in sync both for the storage folder lookup and for the content resolver query.
	 */
	private Context context;

    NewsPdfDownloadTask(Intent intent, Context context) {
		super(intent,context);
        this.context = context;
	}

	/**
	 * Gives the path of the first file in news-items named as the id followed by a dot: 7.pdf or
	 * 7.html match id 7, but 70.pdf does not. With no match it checks id.pdf, and it returns null
	 * when the folder is unavailable or no file exists.
	 */
	public static String getFilePath(Context context, final long id) {
		String filePath = null;
		File directory;
		try {
			directory = FileUtils.getStorageDirectory("/news-items",context, false);
		} catch (IOException e) {
			Log.i(TAG, "unable to get pdf directory", e);
			return filePath;
		}

		File file = new File(directory,Long.toString(id)+".pdf");
		File[] foundFiles = directory.listFiles(new FileFilter() {
			@Override
			public boolean accept(File theFile) {
				if (theFile.isFile()) {
					return theFile.getName().startsWith(Long.toString(id) + ".");
				} else
					return false;
			}
		});

		if (foundFiles != null && foundFiles.length > 0) {
			file = foundFiles[0];
		}

		if (!file.exists()) {
            Log.e(TAG, "File not found. Path: " + file.getAbsolutePath());
		} else
			filePath = file.getAbsolutePath();

		return filePath;
	}

    @Override
    public void sync() {
        File directory;

        Log.d(TAG, "Starting News Item Refresh");

        try {
            directory = FileUtils.getStorageDirectory("/news-items", context, false);

            // A null folder ends sync before any query is made.
            if(directory == null)
                return;
        } catch (IOException e) {
            Log.i(TAG, "Unable to get pdf directory, skipping sync", e);
            return;
        }

        ArrayList<String> currentFileNames = new ArrayList<String>();
        Uri uri = ModelDescriptor.getLocalUri("NewsItem");
        String currentDate = String.valueOf(System.currentTimeMillis());

        // Both placeholders get the same millisecond timestamp, so only items with startDate
        // before now and endDate after now are refreshed.
        String selection = "startDate < ? AND endDate > ?";
        String[] selectionArgs = new String[]{currentDate, currentDate};

        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id","lastModDate", "detailURL"}, selection, selectionArgs, null);

        HashMap<String, String> itemsToDownload = new HashMap<String, String>();

        while(cursor != null && cursor.moveToNext()){
            long uid = cursor.getLong(0);
            long lastModifiedDate = cursor.getLong(1);
            String url = cursor.getString(2);

            if (!TextUtils.isEmpty(url)) {
                // Splits on dots and checks the length of the last piece: guide.docx gives .docx,
                // while a URL ending in site.org/page (8 characters after the dot) gets .html. A
                // URL with no dot is one piece, checked as a whole.
                String[] urlarr = url.split("\\.");
                String fileExtension = ".html";
                if (urlarr != null && urlarr.length > 0) {
                    String lastSegment = urlarr[urlarr.length-1];
                    if(lastSegment.length() == 3 || lastSegment.length() == 4) {
                        fileExtension = "." + lastSegment;
                    }
                }

                // The name is the id plus the extension, which is the pattern getFilePath's prefix
                // match finds later.
                String fileName = uid + fileExtension;
                currentFileNames.add(fileName);

                File newsItem = new File(directory, fileName);
                if (!newsItem.exists()) {
                    //if it doesn't exist, add it to the download queue.
                    itemsToDownload.put(fileName, url);
                }else{
                    try {
                        long fileLastModified = newsItem.lastModified();
                        // Equal times keep the existing file; only a strictly newer row date
                        // triggers another download.
                        if (lastModifiedDate > fileLastModified) {
                            itemsToDownload.put(fileName, url);
                        }
                    }catch(Exception e){
                        Log.w(TAG, "Unable to parse last modified news item date.  Re-Downloading. " + e);
                        itemsToDownload.put(fileName, url);
                    }
                }
            }
        }

        // Closed before downloading so the cursor is not held open during network work.
        Utils.closeQuietly(cursor);

        downloadItems(directory, itemsToDownload);

        Log.d(TAG, "Finished downloading news items.  Checking for news items to delete.");
        deleteOldItems(directory, currentFileNames);
        Log.d(TAG, "Finished News Item Refresh");
    }
}
