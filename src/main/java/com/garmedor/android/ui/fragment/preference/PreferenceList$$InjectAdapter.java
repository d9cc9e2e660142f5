/*
 * Dagger binding that builds PreferenceList with its no-argument constructor and then fills its
 * fingerprintProvider field from the FingerprintProvider binding resolved in attach. attach must
 * run before get or injectMembers, since both read that binding.
 */
package com.garmedor.android.ui.fragment.preference;

import com.garmedor.android.data.FingerprintProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferenceList$$InjectAdapter extends Binding<PreferenceList>
{
  private Binding<FingerprintProvider> fingerprintProvider;

  public PreferenceList$$InjectAdapter() {
    // Provide key, members-injection key, not a singleton, and the bound class.
    super("com.garmedor.android.ui.fragment.preference.PreferenceList",
            "members/com.garmedor.android.ui.fragment.preference.PreferenceList",
            false,
            PreferenceList.class);
  }

  @Override
  public void attach(Linker linker) {
    fingerprintProvider = (Binding<FingerprintProvider>)linker.requestBinding("com.garmedor.android.data.FingerprintProvider",
            PreferenceList.class, getClass().getClassLoader());

  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as a members dependency, since construction takes no arguments.
    injectMembersBindings.add(fingerprintProvider);
  }

  @Override
  public PreferenceList get() {
    PreferenceList result = new PreferenceList();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreferenceList object) {
    object.fingerprintProvider = fingerprintProvider.get();
  }

}
