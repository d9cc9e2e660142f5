/*
 * Syncs one global table from the web service. update fetches the entity for the locally stored
 * version and returns no rows when the request fails or the hash is unchanged. Otherwise it
 * records the new hash in both version maps and returns the converted rows, which putValues then
 * writes over the table's old contents. Subclasses supply the fetch and the conversion to rows.
 */
package com.garmedor.android.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.util.version.ForcedUpdater;
import com.garmedor.webservices.GlobalWebServices;
import com.garmedor.webservices.model.BaseGlobal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public abstract class GlobalDescriptor<T extends BaseGlobal> extends EntityDescriptor implements GlobalDataProcessor.HandleUpdate {

    protected static final String TAG = "GlobalDescriptor";

    public GlobalDescriptor(String tableName, EntityType entityType) {
        super(tableName, entityType);
    }

    @Override
    public ContentValues[] update(GlobalWebServices pService, Map<String, String> pVersionMap, Map<String, String> pServerVersion) throws IOException, WebServices.AuthenticationException {

        ContentValues[] result;
        // The stored version for this table goes to the subclass request, or null if the map has
        // no entry for it.
        Response<T> aTargetResponse = getTarget(pService, pVersionMap.get(getTableName()));
        if (!aTargetResponse.isSuccessful()) {
            // A 401 is raised as AuthenticationException; any other failure goes to
            // ForcedUpdater.checkStatus and yields no rows.
            if(aTargetResponse.code() == 401) {
                throw new WebServices.AuthenticationException("User No longer valid");
            }
            ForcedUpdater.checkStatus(context, aTargetResponse);
            result = new ContentValues[0];
        } else {
            T aTarget = aTargetResponse.body();
            // An unchanged hash returns an empty array, which putValues takes as a signal to leave
            // the table alone.
            if (!hasHashChanged(aTarget.hash, pVersionMap)) {
                result = new ContentValues[0];
            } else {
                List<ContentValues> aValues = getValueList(aTarget);
                if (aValues.isEmpty()) {
                    // putValues skips an empty array, so clear the table here for empty new content.
                    context.getContentResolver().delete(ModelDescriptor.getLocalUri(getTableName()), null, null);
                }
                // The hash is recorded in both maps only on this path, so failed or unchanged
                // fetches keep the previous version.
                pVersionMap.put(getTableName(), aTarget.hash);
                pServerVersion.put(getTableName(), aTarget.hash);
                result = aValues.toArray(new ContentValues[aValues.size()]);
            }
        }
        return result;
    }

    public abstract Response<T> getTarget(GlobalWebServices pService, String pVersion) throws IOException;

    public abstract List<ContentValues> getValueList(T pTarget);

    @Override
    public void putValues(ContentValues[] values, ContentResolver resolver) {
        // Deleting and then bulk inserting through the local URI replaces the whole table rather
        // than merging rows.
        if (values.length != 0) {
            Uri aUrl = ModelDescriptor.getLocalUri(getTableName());
            resolver.delete(aUrl, null, null);
            Log.i(TAG, String.format("Inserting %d items into %s", values.length, getTableName()));
            resolver.bulkInsert(aUrl, values);
        }
    }
}
