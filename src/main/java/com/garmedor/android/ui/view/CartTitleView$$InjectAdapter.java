/*
 * Dagger binding that builds CartTitleView through constructor injection. attach resolves the
 * TitleBar binding by its key, getDependencies reports it to the graph, and get then creates a
 * view from a TitleBar taken from that binding, so attach must run before get.
 */
package com.garmedor.android.ui.view;

import com.garmedor.android.ui.widget.TitleBar;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CartTitleView$$InjectAdapter extends Binding<CartTitleView> {
  private Binding<TitleBar> pTitleBar;

  public CartTitleView$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call constructs a new view.
    super("com.garmedor.android.ui.view.CartTitleView", "members/com.garmedor.android.ui.view.CartTitleView", false, CartTitleView.class);
  }

  @Override
  public void attach(Linker linker) {
    pTitleBar = (Binding<TitleBar>) linker.requestBinding("com.garmedor.android.ui.widget.TitleBar", CartTitleView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pTitleBar);
  }

  @Override
  public CartTitleView get() {
    CartTitleView result = new CartTitleView(pTitleBar.get());
    return result;
  }

}
