package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<com.garmedor.android.model.provider.callback.PaymentCallback >}
 * implementation which satisfies JIT injections of PaymentCallback instances. If the JIT
 * constructor has parameters, the corresponding Binding instances are injected as dependencies
 * into this Binding's {@link #get()} method.
 *
 * <p>By using JIT (Just In Time) bindings, this class will be generated for any injectable
 * class that perform constructor injection to prevent having to write factories by hand.
 */
public final class PaymentCallback$$InjectAdapter extends Binding<PaymentCallback> {
    private Binding<Context> pContext;
    private Binding<Bus> pBus;

    /**
     * The false argument makes this binding not a singleton: get() builds a new PaymentCallback
     * each time.
     */
    public PaymentCallback$$InjectAdapter() {
        super("com.garmedor.android.model.provider.callback.PaymentCallback", "members/com.garmedor.android.model.provider.callback.PaymentCallback", false, PaymentCallback.class);
    }

    @Override
    public void attach(Linker linker) {
        // Constructor dependencies are looked up by their key strings, which must match the
        // @Inject constructor's parameter types.
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", PaymentCallback.class, getClass().getClassLoader());
        pBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PaymentCallback.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
        getBindings.add(pBus);
    }

    @Override
    public PaymentCallback get() {
        // Arguments follow the @Inject constructor's parameter order: Context, then Bus.
        PaymentCallback result = new PaymentCallback(pContext.get(), pBus.get());
        return result;
    }
}
