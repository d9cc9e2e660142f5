/*
 * Decides which background processors to schedule after a content operation. If the URI has no
 * "local" query parameter, it schedules a high-priority processor for each entity that has an
 * action in the injected map. For QUERY it first also schedules a normal-priority processor with a
 * fixed global action.
 */
package com.garmedor.android.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.scheduler.ProcessorScheduler;

import java.util.Map;

import javax.inject.Inject;

public class ProviderServiceDelegate implements ServiceDelegate {
    public enum Op {QUERY, INSERT, BULKINSERT, UPDATE, DELETE}

    ;
    public final Map<EntityDescriptor, String> restProcessorMap;
    private final Context context;

    @Inject
    public ProviderServiceDelegate(Context context, Map<EntityDescriptor, String> restProcessorMap) {
        this.restProcessorMap = restProcessorMap;
        this.context = context;
    }

    /**
     * Entities missing from the map are skipped, and an entity listed twice is scheduled twice.
     * Example: with the map {Show→A} and the entities [Show, Product], one intent with action A is
     * scheduled.
     */
    protected void startRestProcessorIfNeeded(Context context, EntityDescriptor[] entities) {
        for (EntityDescriptor entity : entities) {
            if (restProcessorMap.containsKey(entity)) {
                String name = restProcessorMap.get(entity);
                ProcessorScheduler.get(context).highPriorityProcessor(new Intent().setAction(name));
            }
        }
    }

    protected boolean notLocalUri(Uri uri) {
        // getQueryParameter returns null only when the parameter is absent, so "?local=1" makes
        // this false and a URI without it makes this true.
        return uri.getQueryParameter("local") == null;
    }

    public void startNeededServices(Op op, Uri uri, EntityDescriptor[] entities) {
        if (notLocalUri(uri)) {
            switch (op) {
                case QUERY:
                    Intent processorIntent = new Intent();
                    ProcessorScheduler.get(context).normalProcessor(processorIntent.setAction("com.garmedor.android.GlobalData"));
                    startRestProcessorIfNeeded(context, entities);
                    break;

                default:
                    startRestProcessorIfNeeded(context, entities);
                    break;
            }
        }
    }
}
