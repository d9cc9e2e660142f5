package com.garmedor.android.logic;

import com.garmedor.android.data.PasswordResetProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} implementation which will resolve constructor parameters, and
 * provide the instance when requested. This class also will inject any dependencies of the
 * implementation class, as declared in its {@code @Inject} member.
 *
 * Generated code, not to be edited by hand.
 */
public final class PasswordResetPresenter$$InjectAdapter extends Binding<PasswordResetPresenter>
    {
  private Binding<String> pEmail;
  private Binding<PasswordResetProvider> pResetProvider;

  public PasswordResetPresenter$$InjectAdapter() {
    super("com.garmedor.android.logic.PasswordResetPresenter", "members/com.garmedor.android.logic.PasswordResetPresenter", false, com.garmedor.android.logic.PasswordResetPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pEmail = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=email)/java.lang.String", PasswordResetPresenter.class, getClass().getClassLoader());
    pResetProvider = (Binding<PasswordResetProvider>) linker.requestBinding("com.garmedor.android.data.PasswordResetProvider", PasswordResetPresenter.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEmail);
    getBindings.add(pResetProvider);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PasswordResetPresenter>}.
   */
  @Override
  public PasswordResetPresenter get() {
    PasswordResetPresenter result = new PasswordResetPresenter(pEmail.get(), pResetProvider.get());
    return result;
  }

}
