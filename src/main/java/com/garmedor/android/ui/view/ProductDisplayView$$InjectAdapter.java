/*
 * Builds ProductDisplayView instances for dependency injection from four unqualified graph
 * bindings: a FragmentManager, a FragmentActivity, a Syncable and a TextView. attach resolves
 * them, getDependencies reports them to the linker, and get passes their current values to the
 * constructor.
 */
package com.garmedor.android.ui.view;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.garmedor.android.util.Syncable;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger bindings
 *
 */
public final class ProductDisplayView$$InjectAdapter extends Binding<ProductDisplayView> {
  /**
   * Each field holds a binding handle, not a value; the value is fetched with get only when a
   * ProductDisplayView is built.
   */
  private Binding<FragmentManager> pManager;
  private Binding<FragmentActivity> pContext;
  private Binding<Syncable> pSyncable;
  private Binding<TextView> pSearchBox;

  public ProductDisplayView$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new view
    // object.
    super("com.garmedor.android.ui.view.ProductDisplayView", "members/com.garmedor.android.ui.view.ProductDisplayView", false, com.garmedor.android.ui.view.ProductDisplayView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding keys carry no qualifier, so the graph can supply only one FragmentManager and
    // one TextView to this view, whichever it binds under those plain type names.
    pManager = (Binding<FragmentManager>) linker.requestBinding("android.support.v4.app.FragmentManager", com.garmedor.android.ui.view.ProductDisplayView.class, getClass().getClassLoader());
    pContext = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.view.ProductDisplayView.class, getClass().getClassLoader());
    pSyncable = (Binding<Syncable>) linker.requestBinding("com.garmedor.android.util.Syncable", com.garmedor.android.ui.view.ProductDisplayView.class, getClass().getClassLoader());
    pSearchBox = (Binding<TextView>) linker.requestBinding("android.widget.TextView", com.garmedor.android.ui.view.ProductDisplayView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are added to the construction dependencies in the same order the
    // constructor takes them, and none are added for member injection.
    getBindings.add(pManager);
    getBindings.add(pContext);
    getBindings.add(pSyncable);
    getBindings.add(pSearchBox);
  }

  @Override
  public ProductDisplayView get() {
    // The argument order has to match the constructor: manager, activity, syncable, search box.
    com.garmedor.android.ui.view.ProductDisplayView result = new com.garmedor.android.ui.view.ProductDisplayView(pManager.get(), pContext.get(), pSyncable.get(), pSearchBox.get());
    return result;
  }
}
