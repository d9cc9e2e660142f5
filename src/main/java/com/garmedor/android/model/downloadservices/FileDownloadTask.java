/*
 * An AsyncTask base class that runs the subclass's sync() on a background thread and reports true
 * once it returns. The intent the task was built from stays available to subclasses. downloadItems
 * fetches each name-to-URL entry into a directory, logging failures per file and continuing.
 * deleteOldItems then prunes files that are not in the keep list. The constructor is
 * package-private, so only classes in this package can extend it.
 */
package com.garmedor.android.model.downloadservices;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public abstract class FileDownloadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Class.toString() prefixes "class ", so the tag reads "class
     * com.garmedor...FileDownloadTask".
     */
    private static final String TAG = FileDownloadTask.class.toString();
    private Context context;
    /**
     * Protected so subclasses and their anonymous overrides can read the intent, for example to
     * requeue it after a cancellation.
     */
    protected Intent intent;

    FileDownloadTask(Intent intent, Context context){
        this.intent = intent;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        sync();
        return true;
    }

    public abstract void sync();

    /**
     * Map keys name the files inside targetDirectory and values are their URLs. Entries are
     * handled independently in keySet order, with each failure logged.
     */
    protected void downloadItems(File targetDirectory, HashMap<String, String> itemsToDownload) {
        FileOutputStream fileOutputStream = null;

        OkHttpClient client = new OkHttpClient();
        // Each call builds its own client, and the timeout covers only connection setup, at 20
        // seconds.
        client.setConnectTimeout(20000, TimeUnit.MILLISECONDS);

        for (String fileName : itemsToDownload.keySet()) {
            try {
                File targetFile = new File(targetDirectory, fileName);
                // Built per request from a fixed literal, the current time in milliseconds and the
                // suffix "_1".
                String cookieValue = "_user_session=";
                cookieValue += "1111111_111111_11111111_";
                cookieValue += new Date().getTime() + "_1";
                Request request = new Request.Builder().url(itemsToDownload.get(fileName)).header("Cookie", cookieValue).build();

                // This call blocks the task's background thread until the response arrives.
                Response response = client.newCall(request).execute();
                if (response == null) {
                    Log.e(TAG, "HttpEntity is null!");
                    continue;
                }
                // A non-success status closes the body to free the connection and skips the entry
                // before any file is opened, so the existing copy survives.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "HTTP " + response.code() + ":  Unable to download file " + fileName + " at url: " + itemsToDownload.get(fileName));
                    response.body().close();
                    continue;
                }
                // Opened only after success; creating the stream truncates any earlier copy of the
                // file.
                fileOutputStream = new FileOutputStream(targetFile);

                InputStream inputStream = response.body().byteStream();
                byte[] buffer = new byte[1024];
                int c;
                // Reads up to 1024 bytes at a time and writes exactly the c bytes received until
                // end of stream.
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
                // For example, Request.Builder throws this for a malformed URL.
                Log.e(TAG, "IllegalArgumentException: " + itemsToDownload.get(fileName));
            } catch (Exception exception) {
                Log.e(TAG, "Unable to download file " + fileName + " at url: " + itemsToDownload.get(fileName));
            } finally {
                // Clearing the reference ensures that a later entry's IOException deletes its file
                // only when that entry opened a stream.
                Utils.closeQuietly(fileOutputStream);
                fileOutputStream = null;
            }
        }
    }

    /**
     * Removes every file whose name is not in currentItemNames. The logged count includes
     * deletions that returned false.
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
