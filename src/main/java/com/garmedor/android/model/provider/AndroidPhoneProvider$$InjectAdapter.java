/*
 * Dagger binding that builds AndroidPhoneProvider objects from a TelephonyManager. attach must run
 * first: it asks the Linker for the TelephonyManager binding and keeps it in tel. getDependencies
 * reports that binding so the graph can link it, and get then passes its value to the constructor.
 */
package com.garmedor.android.model.provider;

import android.telephony.TelephonyManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidPhoneProvider$$InjectAdapter extends Binding<AndroidPhoneProvider> {
    private Binding<TelephonyManager> tel;

    public AndroidPhoneProvider$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call builds a new
        // provider.
        super("com.garmedor.android.model.provider.AndroidPhoneProvider",
                "members/com.garmedor.android.model.provider.AndroidPhoneProvider", false,
                AndroidPhoneProvider.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        tel = (Binding<TelephonyManager>) linker.requestBinding(
                "android.telephony.TelephonyManager", AndroidPhoneProvider.class, getClass()
                        .getClassLoader());
    }

    @SuppressWarnings("unchecked")
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(tel);
    }

    public AndroidPhoneProvider get() {
        AndroidPhoneProvider result = new AndroidPhoneProvider(tel.get());
        return result;
    }

}
