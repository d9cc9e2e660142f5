/*
 * Lets Dagger build a CartSummaryView through its injectable constructor. In attach the linker
 * resolves the View, FragmentManager and PauseHandler bindings by key. getDependencies then
 * reports those three so the graph can link them, and get asks each one for an instance and passes
 * all three to the constructor.
 */
package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garmedor.android.ui.PauseHandler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CartSummaryView$$InjectAdapter
  extends Binding<CartSummaryView>
{
  private Binding<View> pView;
  private Binding<FragmentManager> pFragmentManager;
  private Binding<PauseHandler> pHandler;
  
  public CartSummaryView$$InjectAdapter()
  {
    // Registers the class name as the provider key and the members/ prefixed name as the
    // members-injection key. The false argument marks the binding as not a singleton, so each get
    // call builds a new view.
    super("com.garmedor.android.ui.widget.CartSummaryView", "members/com.garmedor.android.ui.widget.CartSummaryView", false, CartSummaryView.class);
  }
  
  public void attach(Linker linker)
  {
    this.pView = ((Binding<View>)linker.requestBinding("android.view.View", CartSummaryView.class, getClass().getClassLoader()));
    this.pFragmentManager = ((Binding<FragmentManager>)linker.requestBinding("android.support.v4.app.FragmentManager", CartSummaryView.class, getClass().getClassLoader()));
    this.pHandler = ((Binding<PauseHandler>)linker.requestBinding("com.garmedor.android.ui.PauseHandler", CartSummaryView.class, getClass().getClassLoader()));
  }
  
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.pView);
    getBindings.add(this.pFragmentManager);
    getBindings.add(this.pHandler);
  }
  
  public CartSummaryView get()
  {
    CartSummaryView result = new CartSummaryView(this.pView.get(), this.pFragmentManager.get(), this.pHandler.get());
    
    return result;
  }
}
