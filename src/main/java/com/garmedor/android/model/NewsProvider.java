package com.garmedor.android.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the app's downloaded documents to a viewer app, read only: the authority is
 * Constants.NEWS_PROVIDER, and the path is a file's absolute path under the app's files folder
 * (NewsActivity appends a news item's PDF path) or a file name in that folder ("policyPDF").
 */
public class NewsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File files = getContext().getFilesDir();
        File file = new File(uri.getPath());
        if (!file.getPath().startsWith(files.getPath() + File.separator) || file.getPath().contains("..")) {
            String name = new File(uri.getLastPathSegment()).getName();
            if (name.equals("..")) {
                throw new FileNotFoundException(uri.toString());
            }
            file = new File(files, name);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
