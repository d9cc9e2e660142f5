/*
 * A callback through which a content operation requests the background services its entities need.
 */
package com.garmedor.android.model;

import android.net.Uri;

import com.garmedor.android.model.sqlite.EntityDescriptor;

public interface ServiceDelegate{
    public void startNeededServices(ProviderServiceDelegate.Op op, Uri uri, EntityDescriptor[] entities);
}
