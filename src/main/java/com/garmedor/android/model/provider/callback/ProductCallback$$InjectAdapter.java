package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.garmedor.android.data.InventoryProvider;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.garmedor.android.model.provider.callback.ProductCallback >}
 * implementation which satisfies JIT injections of ProductCallback instances. If the JIT
 * constructor has parameters, the corresponding Binding instances are injected as dependencies
 * into this Binding's {@link #get()} method.
 *
 * <p>By using JIT (Just In Time) bindings, this class will be generated for any injectable
 * class that perform constructor injection to prevent having to write factories by hand.
 */
public final class ProductCallback$$InjectAdapter extends Binding<ProductCallback> {
    private Binding<Context> pContext;
    private Binding<Bus> pEventBus;
    private Binding<InventoryProvider> inventoryProvider;

    public ProductCallback$$InjectAdapter() {
        // The false argument makes this binding not a singleton, so each get() builds a new
        // ProductCallback.
        super("com.garmedor.android.model.provider.callback.ProductCallback", "members/com.garmedor.android.model.provider.callback.ProductCallback", false, ProductCallback.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each constructor parameter is requested by key. A key without a binding in the graph
        // fails when linking, not when get() is called.
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ProductCallback.class, getClass().getClassLoader());
        pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ProductCallback.class, getClass().getClassLoader());
        inventoryProvider = (Binding<InventoryProvider>) linker.requestBinding("com.garmedor.android.data.InventoryProvider", ProductCallback.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
        getBindings.add(pEventBus);
        getBindings.add(inventoryProvider);
    }

    @Override
    public ProductCallback get() {
        // Argument order must match the @Inject constructor: Context, Bus, then InventoryProvider.
        ProductCallback result = new ProductCallback(pContext.get(), pEventBus.get(), inventoryProvider.get());
        return result;
    }
}
