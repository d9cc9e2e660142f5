/*
 * Dagger binding for ExtrasUtil: get builds each instance with the no-argument constructor,
 * injects no members and is unscoped.
 */
package com.garmedor.android.util;

import dagger.internal.Binding;

/**
 * A binding for {@code com.garmedor.android.util.ExtrasUtil}.
 */
public final class ExtrasUtil$$InjectAdapter extends Binding<ExtrasUtil> {

  public ExtrasUtil$$InjectAdapter() {
    super("com.garmedor.android.util.ExtrasUtil", "members/com.garmedor.android.util.ExtrasUtil", false, ExtrasUtil.class);
  }

  @Override
  public ExtrasUtil get() {
    ExtrasUtil result = new ExtrasUtil();
    return result;
  }

}
