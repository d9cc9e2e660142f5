/*
 * Describes FrontDoorLoginView.SetupModule to Dagger at runtime: which members it may inject,
 * which modules it brings in, and how to create an instance of it.
 */
package com.garmedor.android.ui.view;

import com.garmedor.android.fingerprint.FingerPrintModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;

import dagger.internal.ModuleAdapter;

/**
 * Dagger Adapter (Generated at compiletime) Module Injection
 */
public final class FrontDoorLoginView$SetupModule$$ModuleAdapter extends ModuleAdapter<FrontDoorLoginView.SetupModule> {
    private static final String[] INJECTS = {
            "members/com.garmedor.android.ui.view.FrontDoorLoginView",
            };

    private static final Class<?>[] STATIC_INJECTIONS = {
            };

    /**
     * These modules join the graph together with SetupModule when the view extends its graph.
     */
    private static final Class<?>[] INCLUDES = {
            ProviderModule.class,
            FingerPrintModule.class,
            };

    public FrontDoorLoginView$SetupModule$$ModuleAdapter() {
        // The flags, in order, say the module does not override other bindings, is complete so
        // every dependency must resolve, and is not a library module.
        super(FrontDoorLoginView.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true,
                false);
    }

    @Override
    public FrontDoorLoginView.SetupModule newModule() {
        return new FrontDoorLoginView.SetupModule();
    }
}
