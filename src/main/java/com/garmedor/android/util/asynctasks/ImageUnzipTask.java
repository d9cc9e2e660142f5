/*
 * Extracts the bundled asset tpc-images.tar into the storage root on a background thread, but only
 * while the imagesUnzipped flag in the default shared preferences is unset. Each tar entry is
 * recreated under that root: directories with mkdir, and files by streaming the entry's bytes into
 * a new file. The flag is written after the try block, including when an IOException was caught,
 * so later runs skip extraction either way.
 */
package com.garmedor.android.util.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garmedor.android.util.FileUtils;
import com.garmedor.android.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class ImageUnzipTask extends AsyncTask<Void, Void, Void> {
    private static final String IMAGES_UNZIPPED = "imagesUnzipped";
    private static final String TAG = "ImageUnzipTask";
    private final Context context;

    public ImageUnzipTask(final Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    @Override
    protected Void doInBackground(final Void... none) {

        // A missing flag defaults to false, so the first run extracts.
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(IMAGES_UNZIPPED, false)) {
            InputStream fileInputStream = null;
            TarArchiveInputStream tarArchiveInputStream = null;
            int counter = 0;
            ArchiveEntry current;
            File outputFile;

            try {
                Log.i(TAG, "Beginning Unzip...");
                fileInputStream = getContext().getAssets().open("tpc-images.tar");
                tarArchiveInputStream = new TarArchiveInputStream(fileInputStream);

                final File storageRoot = FileUtils.getStorageDirectory("", getContext(), true);

                // getNextEntry returns null after the last entry, which ends the loop. While the
                // stream sits on an entry it yields only that entry's bytes, and that is exactly
                // what IOUtils.copy consumes.
                while ((current = tarArchiveInputStream.getNextEntry()) != null) {
                    if (current.isDirectory()) {
                        final File file = new File(storageRoot, current.getName());
                        // mkdir creates only the final path element, so its parent directories
                        // must already exist.
                        file.mkdir();
                    } else {
                        outputFile = new File(storageRoot, current.getName());
                        final FileOutputStream fos = new FileOutputStream(outputFile);
                        // The inner finally closes each output file even when copying throws,
                        // before the exception reaches the outer handlers.
                        try {
                            IOUtils.copy(tarArchiveInputStream, fos);
                        } finally {
                            fos.close();
                        }
                        // Only file entries are counted, so directories are left out of the logged
                        // total.
                        counter++;
                    }
                }
                Log.i(TAG, "Unzipped " + counter + " images");
                tarArchiveInputStream.close();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "FileNotFoundException: " + e.getMessage());
            } catch (IOException e) {
                // IOException messages can be null, and only non-null ones are logged.
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            } finally {
                // Both streams are closed on every path. On success the tar stream has already
                // been closed once above.
                Utils.closeQuietly(tarArchiveInputStream);
                Utils.closeQuietly(fileInputStream);
            }
            PreferenceManager.getDefaultSharedPreferences(getContext())
                    .edit().putBoolean(IMAGES_UNZIPPED, true).commit();
        }
        return null;
    }
}
