/*
 * Injects the catalog activity's fields for the dependency-injection container. attach looks up
 * bindings for the Main-qualified presenter, the event bus and the members of the DragActivity
 * supertype, and getDependencies reports them so the container can link them. injectMembers
 * assigns both fields and then passes the object to the supertype binding. attach must run before
 * get or injectMembers, since both read the bindings that attach looked up.
 */
package com.garmedor.android.ui;

import com.garmedor.android.logic.ProductDisplayPresenter;
import com.garmedor.android.ui.widget.DragActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code UpdatedProductCatalogActivity} that injects its dependencies.
 */
public final class UpdatedProductCatalogActivity$$InjectAdapter extends Binding<UpdatedProductCatalogActivity> {
  private Binding<ProductDisplayPresenter> mPresenter;
  private Binding<Bus> mEventBus;
  private Binding<DragActivity> supertype;

  public UpdatedProductCatalogActivity$$InjectAdapter() {
    // The first key is the provide key and the second, with the members/ prefix, is the members
    // key. false means the binding is not a singleton, so each get call builds a new activity.
    super("com.garmedor.android.ui.UpdatedProductCatalogActivity", "members/com.garmedor.android.ui.UpdatedProductCatalogActivity", false, UpdatedProductCatalogActivity.class);
  }

  /*
   * Obtain bindings for the injected fields and the supertype's members.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPresenter = (Binding<ProductDisplayPresenter>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.ProductDisplayPresenter", UpdatedProductCatalogActivity.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UpdatedProductCatalogActivity.class, getClass().getClassLoader());
    // The extra false means DragActivity does not need injected members of its own for this
    // request to succeed.
    supertype = (Binding<DragActivity>) linker.requestBinding("members/com.garmedor.android.ui.widget.DragActivity", UpdatedProductCatalogActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new {@code UpdatedProductCatalogActivity} and injects its members.
   */
  @Override
  public UpdatedProductCatalogActivity get() {
    UpdatedProductCatalogActivity result = new UpdatedProductCatalogActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedProductCatalogActivity object) {
    object.mPresenter = mPresenter.get();
    object.mEventBus = mEventBus.get();
    // This class's own fields are filled first, then the supertype binding injects the inherited
    // ones.
    supertype.injectMembers(object);
  }
}
