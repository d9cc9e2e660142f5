/*
 * Injects a WishlistAvailableCell's presenter, emailCell and connectionManager fields through
 * Dagger. attach must run first: it looks up the three bindings by key, getDependencies reports
 * them as members-injection dependencies so the linker resolves them, and injectMembers then
 * copies each binding's current value into the cell.
 */
package com.garmedor.android.ui.wishlist;

import com.garmedor.android.logic.wishlist.WishlistAvailablePresenter;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.util.Utils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WishlistAvailableCell$$InjectAdapter extends Binding<WishlistAvailableCell> {
  private Binding<WishlistAvailablePresenter> presenter;
  private Binding<FormEditText> emailCell;
  private Binding<Utils.ConnectionManager> connectionManager;

  public WishlistAvailableCell$$InjectAdapter() {
    // The null provide key and the members-prefixed key make this binding inject fields into an
    // existing cell rather than construct one; false marks it as not a singleton.
    super(null, "members/com.garmedor.android.ui.wishlist.WishlistAvailableCell", false, WishlistAvailableCell.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<WishlistAvailablePresenter>) linker.requestBinding("com.garmedor.android.logic.wishlist.WishlistAvailablePresenter", WishlistAvailableCell.class, getClass().getClassLoader());
    emailCell = (Binding<FormEditText>) linker.requestBinding("com.garmedor.android.ui.widget.FormEditText", WishlistAvailableCell.class, getClass().getClassLoader());
    connectionManager = (Binding<Utils.ConnectionManager>) linker.requestBinding("com.garmedor.android.util.Utils$ConnectionManager", WishlistAvailableCell.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(emailCell);
    injectMembersBindings.add(connectionManager);
  }

  @Override
  public void injectMembers(WishlistAvailableCell object) {
    // Throws a NullPointerException if attach has not set the bindings; get() is called again on
    // every injection.
    object.presenter = presenter.get();
    object.emailCell = emailCell.get();
    object.connectionManager = connectionManager.get();
  }
}
