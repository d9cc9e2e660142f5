/*
 * Gives Dagger a members-injection binding for FrontDoorLoginView. attach resolves the presenter
 * binding through the linker, and getDependencies reports that binding. injectMembers then copies
 * the presenter's instance into the view's field, so attach must run before injectMembers.
 */
package com.garmedor.android.ui.view;

import com.garmedor.android.logic.FrontDoorLoginPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Adapter (Generated at compiletime) Members injection.
 */
public final class FrontDoorLoginView$$InjectAdapter extends Binding<FrontDoorLoginView> {
    private Binding<FrontDoorLoginPresenter> presenter;

    public FrontDoorLoginView$$InjectAdapter() {
        // A null provide key means this binding only fills fields of an existing view and never
        // constructs one. The false flag marks it as not a singleton.
        super(null, "members/com.garmedor.android.ui.view.FrontDoorLoginView", false,
                FrontDoorLoginView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter =
                (Binding<FrontDoorLoginPresenter>) linker.requestBinding("com.garmedor.android.logic.FrontDoorLoginPresenter",
                        FrontDoorLoginView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reported as a members-injection dependency, so the linker resolves the presenter before
        // this view can be injected.
        injectMembersBindings.add(presenter);
    }

    @Override
    public void injectMembers(FrontDoorLoginView object) {
        object.presenter = presenter.get();
    }
}
