/*
 * Creates a HostPaymentView for the dependency graph from a provided View and Delegate. attach
 * must resolve both bindings before get. Member injection is not registered, so get only runs the
 * constructor.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link HostPaymentView}.
 */
public final class HostPaymentView$$InjectAdapter extends Binding<HostPaymentView> {

    private Binding<HostPaymentView.Delegate> pDelegate;
    private Binding<View> pView;

    public HostPaymentView$$InjectAdapter() {
        // Non-singleton, so each get call creates a separate HostPaymentView.
        super("com.garmedor.android.ui.widget.HostPaymentView", "members/com.garmedor.android.ui.widget.HostPaymentView", false, HostPaymentView.class);
    }

    @Override
    public void attach(Linker linker) {
        pView = (Binding<View>) linker.requestBinding("android.view.View", HostPaymentView.class, getClass().getClassLoader());
        // The nested Delegate interface is looked up by its binary name with '$'.
        pDelegate = (Binding<HostPaymentView.Delegate>) linker.requestBinding("com.garmedor.android.ui.widget.HostPaymentView$Delegate", HostPaymentView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing is added to injectMembersBindings, which matches get skipping any member
        // injection.
        getBindings.add(pView);
        getBindings.add(pDelegate);
    }

    @Override
    public HostPaymentView get() {
        // The arguments follow the constructor order, view then delegate. The constructor binds
        // the payment TextViews to this view, so the view must already contain every required id.
        HostPaymentView result = new HostPaymentView(pView.get(), pDelegate.get());
        return result;
    }
}
