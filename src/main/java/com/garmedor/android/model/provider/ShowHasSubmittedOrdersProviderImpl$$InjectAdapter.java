/*
 * Supplies ShowHasSubmittedOrdersProviderImpl instances to the Dagger object graph. attach asks
 * the linker for the Context binding, getDependencies reports that binding, and get builds a new
 * instance from its current value. attach must run before get, because context stays null until
 * then.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowHasSubmittedOrdersProviderImpl$$InjectAdapter extends Binding<ShowHasSubmittedOrdersProviderImpl> {
    private Binding<Context> context;

    public ShowHasSubmittedOrdersProviderImpl$$InjectAdapter() {
        // The first key is for providing the type and the second is for members injection. false
        // marks the binding as not a singleton, so each get call builds a fresh instance.
        super("com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl", "members/com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl", false, com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public ShowHasSubmittedOrdersProviderImpl get() {
        ShowHasSubmittedOrdersProviderImpl result =
        new ShowHasSubmittedOrdersProviderImpl(context.get());
        return result;
    }
}
