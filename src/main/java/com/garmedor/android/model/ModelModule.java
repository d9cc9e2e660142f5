/*
 * Declares the Dagger 1 module that builds the app's user manager, web services, model descriptor
 * and network processors. provideProcessors fills the instance field processorsByName through
 * addProcessor and returns that same map. providesEntityToRestProcessorMap then inverts it into an
 * entity-to-processor-name map for the ServiceDelegate. UserManager, WebServices, ModelDescriptor
 * and both maps are singletons, so each is built once per graph. The content resolver, scheduler,
 * timeout provider, persistence manager and service delegate are built anew on every request.
 */
package com.garmedor.android.model;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.PersistenceManager;
import com.garmedor.android.encryption.AndroidPersistenceManager;
import com.garmedor.android.encryption.PasswordManager;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.net.CalendarProcessor;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.ContactGroupProcessor;
import com.garmedor.android.model.net.ContactProcessor;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.LoginJobService;
import com.garmedor.android.model.net.Processor;
import com.garmedor.android.model.net.ProcessorHandler;
import com.garmedor.android.model.net.ProcessorScheduler;
import com.garmedor.android.model.net.RestProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.SaveShowUrlProcessor;
import com.garmedor.android.model.net.SendReceiptProcessor;
import com.garmedor.android.model.net.ShowAnalyticsProcessor;
import com.garmedor.android.model.net.ShowDeleteProcessor;
import com.garmedor.android.model.net.ShowListProcessor;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.net.SimpleProcessorScheduler;
import com.garmedor.android.model.net.SubmitShowProcessor;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.provider.AndroidAuthTimeoutProvder;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.util.UserManager;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

/**
 * The classes in injects are the members-injection entry points the graph accepts; the adapter's
 * INJECTS array lists the same six.
 */
@dagger.Module( includes = { ModelDescriptor.EntityListModule.class, PersistModule.class }, injects = {
        RestService.class,
        GarmeDorProvider.class,
        ModelDescriptor.class,
        GarmeDorApplication.class,
        LoginJobService.class,
        ProcessorHandler.class,
    } )
public class ModelModule {

    // processors keyed by their name
    final HashMap<String, Processor> processorsByName = new HashMap<>();

    @Provides
    @Singleton
    public UserManager provideUserManager(PersistenceManager pManager, Context context, PasswordManager passwordManager) {
        // The constructor takes Context before PersistenceManager, the reverse of this method's
        // parameter order.
        return new UserManager(context, pManager, passwordManager);
    }

    @Provides
    ContentResolver provideContentResolver(Context pContext) {
        // Without @Singleton, every injection asks the Context for its resolver again.
        return pContext.getContentResolver();
    }

    @Provides
    @Singleton
    WebServices provideWebservices(UserManager userManager, Context context) {
        return new WebServices(context, userManager);
    }

    @Provides
    @Singleton
    ModelDescriptor provideModel(Set<EntityDescriptor> entities) {
        return new ModelDescriptor(entities);
    }

    @Provides
    @Singleton
    Map<String, Processor> provideProcessors(Context context, final WebServices ws,
            final ModelDescriptor model, UserManager userManager,
            ProcessorScheduler scheduler ) {

        // The entity is looked up by the name "ConsultantInfo" and cast. A descriptor of another
        // class throws ClassCastException, while a null result passes through to the processor.
        addProcessor( new ConsultantInfoProcessor(context, ws, (ConsultantInfo)model.getEntity("ConsultantInfo"), scheduler) );
        addProcessor( new SendReceiptProcessor(context, ws, scheduler) );
        addProcessor( new SaveShowUrlProcessor(context, ws, scheduler) );
        addProcessor( new GlobalDataProcessor(context, ws, model, scheduler) );
        addProcessor( new ShowListProcessor(context, ws, scheduler) );
        addProcessor( new ShowSyncProcessor(context, ws, scheduler) );
        addProcessor( new SubmitShowProcessor(context, ws, scheduler) );
        // All twelve processors receive the same scheduler instance passed into this call, so the
        // work they schedule goes through one SimpleProcessorScheduler.
        addProcessor( new ShowAnalyticsProcessor(context, ws, scheduler) );
        addProcessor( new ContactProcessor(context, ws, model, scheduler) );
        addProcessor( new ContactGroupProcessor(context, ws, model, scheduler) );
        addProcessor( new CalendarProcessor(context, ws, model, scheduler) );
        addProcessor( new ShowDeleteProcessor(context, ws, scheduler) );

        // Returns the field itself, not a copy, so the singleton binding and the module hold the
        // same map, and any later addProcessor call would show up in it.
        return processorsByName;
    }


    // put keeps one processor per name. A second processor reporting an existing name silently
    // replaces the first, unlike the duplicate-entity check below.
    protected void addProcessor( Processor processor ) {
        processorsByName.put( processor.getName(), processor );
    }

    @Provides
    @Singleton
    Map<EntityDescriptor, String> providesEntityToRestProcessorMap(Map<String, Processor> processors) {
        // Only RestProcessor instances enter the result. With two RestProcessors named "a" and "b"
        // that report different entities, the map holds both entries. If they report the same
        // entity, whichever one HashMap iteration reaches second causes an IllegalStateException,
        // and the graph cannot supply this map or anything that depends on it.
        Map<EntityDescriptor, String> entityToName = new HashMap<>();
        for (Processor processor : processors.values()) {
            if (processor instanceof RestProcessor) {
                EntityDescriptor entity = ((RestProcessor) processor).getEntity();
                if (entityToName.containsKey(entity)) {
                    throw new IllegalStateException(
                            "More than one RestProcessor for type " + entity.getClass()
                                    .getSimpleName());
                }
                entityToName.put(entity, processor.getName());
            }
        }
        return entityToName;
    }

    @Provides
    public ServiceDelegate provideServiceDelegate(Context context,
                                           Map<EntityDescriptor, String> restProcessorMap) {
        // Unscoped, so each injection gets a new ProviderServiceDelegate, all sharing the
        // singleton entity map.
        return new ProviderServiceDelegate(context, restProcessorMap);
    }

    @Provides
    public ProcessorScheduler provideScheduler(UserManager um) {
        // A new scheduler per request; the one passed to provideProcessors is made once, because
        // that method is singleton.
        return new SimpleProcessorScheduler(um);
    }

    @Provides
    public AuthTimeoutProvider getTimeoutProvider( Context context ){
        return new AndroidAuthTimeoutProvder( context );
    }

    @Provides
    public PersistenceManager providePersistence(SecureAccess secureAccess, AuthTimeoutProvider timeoutProvder) {
        // The constructor takes the timeout provider first, reversing this method's parameters.
        // Since getTimeoutProvider is unscoped, each persistence manager gets its own timeout
        // provider.
        return new AndroidPersistenceManager(timeoutProvder, secureAccess);
    }
}
