package com.garmedor.android.ui.adapters;

import dagger.internal.Binding;

/**
 * Adapter for com.garmedor.android.ui.adapters.CartItemAdapter
 *
 */
public final class CartItemAdapter$$InjectAdapter extends Binding<CartItemAdapter> {

  public CartItemAdapter$$InjectAdapter() {
    // Not a singleton: every cart view gets its own adapter.
    super("com.garmedor.android.ui.adapters.CartItemAdapter", "members/com.garmedor.android.ui.adapters.CartItemAdapter", false, CartItemAdapter.class);
  }

  /**
   * Creates and returns a new {@code CartItemAdapter} instance.
   */
  @Override
  public CartItemAdapter get() {
    CartItemAdapter result = new CartItemAdapter();
    return result;
  }
}
