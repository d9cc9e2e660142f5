/*
 * Builds ShowListProviderImpl for the Dagger graph from four bindings: Context, ShowListCallback,
 * LoaderManager and DeleteReceiver. attach resolves each binding through the linker, and
 * getDependencies reports all four as construction dependencies. get then passes their current
 * values to the constructor. attach must run first, since every field is null until then.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.model.DeleteReceiver;
import com.garmedor.android.model.provider.callback.ShowListCallback;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowListProviderImpl$$InjectAdapter extends Binding<ShowListProviderImpl> {
    private Binding<Context> context;
    private Binding<ShowListCallback> callback;
    private Binding<LoaderManager> manager;
    private Binding<DeleteReceiver> deleteReceiver;

    public ShowListProviderImpl$$InjectAdapter() {
        // The keys name the provided type and its members-injection form. false means the binding
        // is not a singleton, so each get yields a new ShowListProviderImpl.
        super("com.garmedor.android.model.provider.ShowListProviderImpl", "members/com.garmedor.android.model.provider.ShowListProviderImpl", false, com.garmedor.android.model.provider.ShowListProviderImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request passes the class that needs the binding and this adapter's class loader,
        // which the linker uses to resolve the key string.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", com.garmedor.android.model.provider.ShowListProviderImpl.class, getClass().getClassLoader());
        callback = (Binding<ShowListCallback>) linker.requestBinding("com.garmedor.android.model.provider.callback.ShowListCallback", com.garmedor.android.model.provider.ShowListProviderImpl.class, getClass().getClassLoader());
        manager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", com.garmedor.android.model.provider.ShowListProviderImpl.class, getClass().getClassLoader());
        deleteReceiver = (Binding<DeleteReceiver>) linker.requestBinding("com.garmedor.android.model.DeleteReceiver", com.garmedor.android.model.provider.ShowListProviderImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Adding these to getBindings rather than injectMembersBindings marks them as needed to
        // construct the object, not to inject fields afterwards.
        getBindings.add(context);
        getBindings.add(callback);
        getBindings.add(manager);
        getBindings.add(deleteReceiver);
    }

    @Override
    public ShowListProviderImpl get() {
        ShowListProviderImpl result =
        new ShowListProviderImpl(context.get(), callback.get(), manager.get(), deleteReceiver.get());
        return result;
    }
}
