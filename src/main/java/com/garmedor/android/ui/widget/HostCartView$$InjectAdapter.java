/*
 * Builds a HostCartView for the dependency graph: attach looks up a binding for each of the four
 * constructor arguments and for CartView's member injection. getDependencies then reports these
 * bindings to the graph. get constructs the view from the provided values and runs member
 * injection afterwards, so attach must have run before get or injectMembers.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding Binding} for {@link HostCartView}.
 *
 * <p>Creating the bindings is pretty straight forward; just include all super constructor
 * dependencies.  The only trick here is to use {@link Binding#injectMembers} to also inject
 * subclass members from its supertype.
 */
public final class HostCartView$$InjectAdapter
        extends Binding<HostCartView>{
    /**
     * Provider for the root view handed to the constructor. It is filled in by attach and stays
     * null until then.
     */
    private Binding<android.view.View> pView;
    private Binding<com.garmedor.android.ui.adapters.CartItemAdapter> pAdapter;
    private Binding<com.garmedor.android.ui.widget.CartView.SyncDelegate> pDelegate;
    private Binding<com.squareup.otto.Bus> bus;
    /**
     * Member-injection binding for CartView, looked up under its "members/" key rather than its
     * provide key, so it injects fields instead of creating instances.
     */
    private Binding<com.garmedor.android.ui.widget.CartView> supertype;

    public HostCartView$$InjectAdapter() {
        // Passes the provide key, the member-injection key, a non-singleton flag (so each get
        // builds a new view) and the class that requires the binding.
        super("com.garmedor.android.ui.widget.HostCartView", "members/com.garmedor.android.ui.widget.HostCartView", false, HostCartView.class);
    }

    @Override
    public void attach(Linker linker) {

        pView = (Binding<android.view.View>) linker.requestBinding("android.view.View", HostCartView.class, getClass().getClassLoader());
        pAdapter = (Binding<com.garmedor.android.ui.adapters.CartItemAdapter>) linker.requestBinding("com.garmedor.android.ui.adapters.CartItemAdapter", HostCartView.class, getClass().getClassLoader());
        // The nested SyncDelegate type is looked up by its binary name with '$', not with a dot.
        pDelegate = (Binding<com.garmedor.android.ui.widget.CartView.SyncDelegate>) linker.requestBinding("com.garmedor.android.ui.widget.CartView$SyncDelegate", HostCartView.class, getClass().getClassLoader());
        bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", HostCartView.class, getClass().getClassLoader());
        // Unlike the four lookups above, this one passes two extra flags, so the supertype is
        // resolved as a members binding rather than as something to construct.
        supertype = (Binding<com.garmedor.android.ui.widget.CartView>) linker.requestBinding("members/com.garmedor.android.ui.widget.CartView", HostCartView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

        getBindings.add(pView);
        getBindings.add(pAdapter);
        getBindings.add(pDelegate);
        getBindings.add(bus);
        // The supertype goes into the member-injection set because it only injects fields into an
        // existing object; it never supplies a constructor value.
        injectMembersBindings.add(supertype);
    }

    @Override
    public HostCartView get() {
        // The argument order must match the HostCartView constructor: view, adapter, delegate,
        // bus. Member injection runs only after the constructor returns, so the constructor cannot
        // rely on fields that injection sets.
        HostCartView result = new HostCartView(pView.get(), pAdapter.get(), pDelegate.get(), bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HostCartView object) {
        // Only CartView's injectable members are filled in; no field declared in HostCartView is
        // injected here.
        supertype.injectMembers(object);
    }
}
