/*
 * Supplies the Wishlist screen's dependencies from a Context and a show id fixed at construction.
 * Context and the ShowID-qualified id are read straight from fields. The LoaderManager is looked
 * up through Flow, the loaders and content provider are built on top of it, and machine Requests
 * are created from the Context on each injection. Singleton-marked methods run once per object
 * graph, so both loaders share one LoaderManager.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistRemovedProvider;
import com.garmedor.android.data.WishlistSelectedProvider;
import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;
import com.garmedor.android.treadmill.machine.WishlistListMachine;
import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import dagger.Provides;

import flow.Flow;

import javax.inject.Singleton;

/**
 * Module used to provide dependencies for Wishlist screen.
 */
@dagger.Module(library = true)
public class WishlistModule {
    /**
     * Set only in the constructor; every provider method reads these, so one module instance
     * serves one screen for one show.
     */
    private Context context;
    private long showId;

    public WishlistModule(Context context, long showId) {
        this.context = context;
        this.showId = showId;
    }

    @ShowID @Provides public long showId() { return showId; }

    @Provides @Singleton public Context context() { return context; }

    @Provides
    @Singleton
    LoaderManager loaderManager(Context context) {
        // Looks the service up by the "LOADER_MANAGER" name through the given Context. The cast
        // throws ClassCastException if that lookup returns another type.
        return (LoaderManager) Flow.getService("LOADER_MANAGER", context);
    }

    @Provides WishlistContentsMachine.Request wishlistRequest(Context context) {
        return WishlistContentsMachine.Request.get(context);
    }

    @Provides WishlistAssociateMachine.Request wishlistAssociateRequest(Context context) {
        return WishlistAssociateMachine.Request.get(context);
    }

    /**
     * Singleton, so the unscoped Request received here stays with this one provider for the
     * graph's life.
     */
    @Provides @Singleton WishlistContentProvider getContentProvider(
            WishlistContentsMachine.Request requests,
            AbstractWishlistContentsLoader loader,
            Context context) {
        return new AndroidWishlistContentProvider(requests, loader, context);
    }

    /**
     * Returns the injected concrete instance as its interface, so requests for either type lead to
     * the object the graph built.
     */
    @Provides @Singleton WishlistSelectedProvider wishlistSelectedProvider(
            AndroidWishlistSelectedProvider provider) {
        return provider;
    }

    @Provides @Singleton WishlistSelectedLoader wishlistSelectedLoader(
            Context context, LoaderManager manager) {
        return new ManagedWishlistSelectedLoader(context, manager);
    }

    @Provides @Singleton AbstractWishlistContentsLoader contentsLoader(
            Context context, LoaderManager manager) {
        return new ManagedWishlistContentsLoader(context, manager);
    }

    @Provides WishlistListMachine.Request getWishlistListRequest(Context context) {
        return WishlistListMachine.Request.get(context);
    }

    @Provides @Singleton WishlistRemovedProvider wishlistRemovedProvider(
            AndroidWishlistRemovedProvider provider) {
        return provider;
    }

    @Provides WishlistRemovalMachine.Request wishlistRemovalMachine(Context context) {
        return WishlistRemovalMachine.Request.get(context);
    }

}
