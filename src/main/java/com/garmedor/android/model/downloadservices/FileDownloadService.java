/*
 * An IntentService base class whose worker thread calls the subclass's sync() for each incoming
 * intent. Subclasses decide what to fetch, then call downloadItems with a map from file name to
 * URL and deleteOldItems with the list of names to keep. downloadItems handles each entry on its
 * own, so one failed file is logged and the loop moves on to the next. deleteOldItems then removes
 * every file in the directory that is not named in the keep list.
 */
package com.garmedor.android.model.downloadservices;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.util.Utils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class FileDownloadService extends IntentService {

    private static final String TAG = "FileSyncManager";

    public FileDownloadService(String name) {
        super(name);
    }

    /**
     * IntentService calls this on its background worker thread, so sync() may block on network and
     * disk I/O.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        sync();
    }

    public abstract void sync();

    /**
     * Keys are file names created inside targetDirectory and values are the URLs to fetch. Every
     * exception is caught per entry, so the method itself never fails partway through the map.
     */
    protected void downloadItems(File targetDirectory, HashMap<String, String> itemsToDownload) {
        FileOutputStream fileOutputStream = null;
        // A fresh client is made on each call. The 20000 ms value limits only the connection
        // phase, which is 20 seconds.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(20000, TimeUnit.MILLISECONDS);

        for (String fileName : itemsToDownload.keySet()) {
            try {
                File targetFile = new File(targetDirectory, fileName);
                // The cookie is rebuilt for each request: a fixed literal, then the current time
                // in milliseconds, then "_1".
                String cookieValue = "_user_session=";
                cookieValue += "1111111_111111_11111111_";
                cookieValue += new Date().getTime() + "_1";
                Request request = new Request.Builder().url(itemsToDownload.get(fileName)).header("Cookie", cookieValue).build();

                // execute() is synchronous and blocks this worker thread until the response
                // headers arrive.
                Response response = client.newCall(request).execute();
                if (response == null) {
                    Log.e(TAG, "HttpEntity is null!");
                    continue;
                }
                // On a non-2xx status, the body is closed to release the connection and the file
                // is skipped. Because no output stream has been opened yet, any existing file of
                // that name stays untouched.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "HTTP " + response.code() + ":  Unable to download file " + fileName + " at url: " + itemsToDownload.get(fileName));
                    response.body().close();
                    continue;
                }
                // The output stream is opened only after a successful response, and opening it
                // truncates any existing copy.
                fileOutputStream = new FileOutputStream(targetFile);

                InputStream inputStream = response.body().byteStream();
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int c;
                while ((c = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, c);
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "FileNotFoundException: "
                        + new File(targetDirectory, fileName).getAbsolutePath());
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    Log.e(TAG, "SocketTimeoutException:  Unable to download file " + fileName + " at url: " + itemsToDownload.get(fileName));
                } else {
                    Log.e(TAG, "IOException:  Error downloading or writing file");
                }
                // A copy that broke off is removed, so the next sync fetches the file again.
                if (fileOutputStream != null) {
                    new File(targetDirectory, fileName).delete();
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                Log.e(TAG, "IllegalArgumentException: " + itemsToDownload.get(fileName));
            } catch (Exception exception) {
                Log.e(TAG, "Unable to download file " + fileName + " at url: " + itemsToDownload.get(fileName));
            } finally {
                // Resetting the stream to null keeps the next iteration's IOException handler from
                // deleting a file whose stream it never opened.
                Utils.closeQuietly(fileOutputStream);
                fileOutputStream = null;
            }
        }
    }

    /**
     * Deletes each file in itemsDirectory whose name is absent from currentItemNames. The count
     * logged at the end tallies deletion attempts, because the boolean result of delete() is not
     * checked.
     */
    protected void deleteOldItems(File itemsDirectory, ArrayList<String> currentItemNames) {
        int itemDeleteCount = 0;
        for (File file : itemsDirectory.listFiles()) {
            if (!currentItemNames.contains(file.getName())) {
                file.delete();
                itemDeleteCount++;
            }
        }
        Log.d(TAG, "Deleted " + itemDeleteCount + " old items.");
    }
}
