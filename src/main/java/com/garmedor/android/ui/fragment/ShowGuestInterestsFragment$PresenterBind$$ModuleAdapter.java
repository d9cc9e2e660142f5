/*
 * Lets Dagger 1 use the PresenterBind module without reflection. It declares that the module
 * injects the fragment's members and includes the interest-view setup module and the guest module,
 * and newModule supplies the module instance.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.ui.fragment.ShowGuestInterestsFragment.PresenterBind;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.CustomerInterestView;

import dagger.internal.ModuleAdapter;

public final class ShowGuestInterestsFragment$PresenterBind$$ModuleAdapter extends ModuleAdapter<PresenterBind> {
    private static final String[]    INJECTS           = {
                                                           "members/com.garmedor.android.ui.fragment.ShowGuestInterestsFragment"
                                                       };
    private static final Class<?>[]  STATIC_INJECTIONS = {};
    private static final Class<?>[]  INCLUDES          = {
                                                           CustomerInterestView.SetupModule.class, ShowGuestModule.GuestModule.class
                                                       };
    
    public ShowGuestInterestsFragment$PresenterBind$$ModuleAdapter() {
        // The three flags follow the Dagger 1 ModuleAdapter order: not overriding, complete, not a
        // library. No static injections are declared.
        super(PresenterBind.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }
    
    @Override
    public PresenterBind newModule() {
        return new PresenterBind();
    }
}
