/*
 * Creates and fills ShowGuestInterestsFragment instances for a Dagger 1 object graph. attach asks
 * the linker for the presenter binding and the event bus binding. getDependencies reports both as
 * member-injection dependencies, and injectMembers copies each binding's current value into the
 * fragment's fields. get builds a new fragment and runs the same injection. attach must run before
 * get or injectMembers, because both bindings stay null until then.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.CustomerInterestPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowGuestInterestsFragment$$InjectAdapter extends Binding<ShowGuestInterestsFragment> {
    private Binding<CustomerInterestPresenter> mPresenter;
    private Binding<Bus>                       mEventBus;
    
    public ShowGuestInterestsFragment$$InjectAdapter() {
        // Registers both the provider key and the members key for the fragment. NOT_SINGLETON
        // means each get call yields a new fragment.
        super("com.garmedor.android.ui.fragment.ShowGuestInterestsFragment",
                "members/com.garmedor.android.ui.fragment.ShowGuestInterestsFragment", NOT_SINGLETON,
                ShowGuestInterestsFragment.class);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker pLinker) {
        mPresenter = (Binding<CustomerInterestPresenter>) pLinker
                .requestBinding("com.garmedor.android.logic.CustomerInterestPresenter",
                        ShowGuestInterestsFragment.class, getClass().getClassLoader());
        mEventBus = (Binding<Bus>) pLinker.requestBinding("com.squareup.otto.Bus", ShowGuestInterestsFragment.class,
                getClass().getClassLoader());
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> pGetBindings, Set<Binding<?>> pInjectMembersBindings) {
        pInjectMembersBindings.add(mPresenter);
        pInjectMembersBindings.add(mEventBus);
    }
    
    @Override
    public ShowGuestInterestsFragment get() {
        ShowGuestInterestsFragment result = new ShowGuestInterestsFragment();
        injectMembers(result);
        return result;
    }
    
    @Override
    public void injectMembers(ShowGuestInterestsFragment pObject) {
        pObject.mPresenter = mPresenter.get();
        pObject.mEventBus = mEventBus.get();
    }
}
