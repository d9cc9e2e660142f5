package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.garmedor.android.model.provider.callback.PromotionCallback >}
 * implementation which satisfies JIT injections of PromotionCallback instances. If the JIT
 * constructor has parameters, the corresponding Binding instances are injected as dependencies
 * into this Binding's {@link #get()} method.
 *
 * <p>By using JIT (Just In Time) bindings, this class will be generated for any injectable
 * class that perform constructor injection to prevent having to write factories by hand.
 */
public final class PromotionCallback$$InjectAdapter extends Binding<PromotionCallback> {
    private Binding<Context> pContext;
    private Binding<Bus> pEventBus;

    public PromotionCallback$$InjectAdapter() {
        // Not a singleton (false): each get() returns a fresh PromotionCallback with its own guest
        // id field.
        super("com.garmedor.android.model.provider.callback.PromotionCallback", "members/com.garmedor.android.model.provider.callback.PromotionCallback", false, PromotionCallback.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys name the constructor parameter types and must match the @Inject constructor.
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", PromotionCallback.class, getClass().getClassLoader());
        pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PromotionCallback.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
        getBindings.add(pEventBus);
    }

    @Override
    public PromotionCallback get() {
        // Arguments follow the @Inject constructor's order: Context, then Bus.
        PromotionCallback result = new PromotionCallback(pContext.get(), pEventBus.get());
        return result;
    }
}
