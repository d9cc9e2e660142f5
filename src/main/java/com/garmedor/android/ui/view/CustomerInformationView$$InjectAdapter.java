/*
 * Dagger binding that builds CustomerInformationView through its injecting constructor. attach
 * looks up the View, FragmentActivity and ContainerSettings bindings from the linker,
 * getDependencies reports those three as dependencies, and get passes their current values to the
 * constructor. attach must run before get, since the three binding fields stay null until then.
 */
package com.garmedor.android.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CustomerInformationView$$InjectAdapter extends Binding<CustomerInformationView> {
    private Binding<View> pView;
    private Binding<FragmentActivity> pActivity;
    private Binding<CustomerInformationView.ContainerSettings> pContainer;

    public CustomerInformationView$$InjectAdapter() {
        // The first key is the provide key, the second the members-injection key, and false marks
        // the binding as not a singleton.
        super("com.garmedor.android.ui.view.CustomerInformationView", "members/com.garmedor.android.ui.view.CustomerInformationView", false, CustomerInformationView.class);
    }

    @Override
    public void attach(Linker linker) {
        pView = (Binding<View>) linker.requestBinding("android.view.View", CustomerInformationView.class, getClass().getClassLoader());
        pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", CustomerInformationView.class, getClass().getClassLoader());
        // Nested types are requested by their binary name, with a dollar sign.
        pContainer = (Binding<CustomerInformationView.ContainerSettings>) linker.requestBinding("com.garmedor.android.ui.view.CustomerInformationView$ContainerSettings", CustomerInformationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pView);
        getBindings.add(pActivity);
        getBindings.add(pContainer);
    }

    @Override
    public CustomerInformationView get() {
        CustomerInformationView result = new CustomerInformationView(pView.get(), pActivity.get(), pContainer.get());
        return result;
    }

}
