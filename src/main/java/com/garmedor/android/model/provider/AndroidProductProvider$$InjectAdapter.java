/*
 * Dagger binding that builds AndroidProductProvider objects from seven injected collaborators: a
 * LoaderManager, a Context, four loader callbacks and an Otto Bus. attach resolves each dependency
 * by its class-name key and keeps the resulting binding in a field. getDependencies hands all of
 * them to the graph, and get reads their values and passes them to the constructor. attach must
 * run before get, since the fields are null until then.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.model.provider.callback.CategoryCallback;
import com.garmedor.android.model.provider.callback.ProductCallback;
import com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks;
import com.garmedor.android.model.provider.callback.PromotionSelectedCallback;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidProductProvider$$InjectAdapter extends Binding<AndroidProductProvider> {
    private Binding<LoaderManager> pManager;
    private Binding<Context> pContext;
    private Binding<CategoryCallback> pCategoryCallback;
    private Binding<ProductCallback> pProductCallback;
    private Binding<PromotionLoaderCallbacks> pPromotionCallback;
    private Binding<PromotionSelectedCallback> pSelected;
    private Binding<Bus> pEventBus;

    public AndroidProductProvider$$InjectAdapter() {
        // Not a singleton, so each get call constructs a fresh provider; whether the injected
        // values are shared is up to their own bindings.
        super("com.garmedor.android.model.provider.AndroidProductProvider",
                "members/com.garmedor.android.model.provider.AndroidProductProvider", false,
                AndroidProductProvider.class);
    }

    /**
     * Each key is the fully qualified class name, and AndroidProductProvider is passed as the
     * object that requires the binding.
     */
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        pManager = (Binding<LoaderManager>) linker.requestBinding(
                "android.support.v4.app.LoaderManager", AndroidProductProvider.class, getClass()
                        .getClassLoader());
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context",
                AndroidProductProvider.class, getClass().getClassLoader());
        pCategoryCallback = (Binding<CategoryCallback>) linker.requestBinding(
                "com.garmedor.android.model.provider.callback.CategoryCallback",
                AndroidProductProvider.class, getClass().getClassLoader());
        pProductCallback = (Binding<ProductCallback>) linker.requestBinding(
                "com.garmedor.android.model.provider.callback.ProductCallback",
                AndroidProductProvider.class, getClass().getClassLoader());
        pPromotionCallback = (Binding<PromotionLoaderCallbacks>) linker.requestBinding(
                "com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks",
                AndroidProductProvider.class, getClass().getClassLoader());
        pSelected = (Binding<PromotionSelectedCallback>) linker.requestBinding(
                "com.garmedor.android.model.provider.callback.PromotionSelectedCallback",
                AndroidProductProvider.class, getClass().getClassLoader());
        pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
                AndroidProductProvider.class, getClass().getClassLoader());
    }

    /**
     * All seven bindings go into getBindings and none into injectMembersBindings, because the
     * provider receives everything through its constructor and has no injected fields.
     */
    @SuppressWarnings("unchecked")
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pManager);
        getBindings.add(pContext);
        getBindings.add(pCategoryCallback);
        getBindings.add(pProductCallback);
        getBindings.add(pPromotionCallback);
        getBindings.add(pSelected);
        getBindings.add(pEventBus);
    }

    /**
     * Arguments follow the constructor's parameter order. The constructor is package-private, so
     * this adapter has to sit in the same package.
     */
    public AndroidProductProvider get() {
        AndroidProductProvider result = new AndroidProductProvider(pManager.get(), pContext.get(),
                pCategoryCallback.get(), pProductCallback.get(), pPromotionCallback.get(),
                pSelected.get(), pEventBus.get());
        return result;
    }

}
