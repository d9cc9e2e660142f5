package com.garmedor.android.treadmill.machine;

import com.garmedor.android.model.entity.Product;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.InventoryApi;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object that can have its members injected.
 *
 **/
public final class InventoryMachine$$InjectAdapter extends Binding<InventoryMachine> {
  private Binding<InventoryApi> api;
  private Binding<Utils.ConnectionManager> connectionManager;
  private Binding<Product.InventoryResolver> inventoryResolver;

  /**
   * Creates a new binding to inject members into an instance of {@link com.garmedor.android.treadmill.machine.InventoryMachine}.
   */
  public InventoryMachine$$InjectAdapter() {
    // The first key makes the machine injectable by type through its @Inject constructor. The
    // second is its members key. false means not singleton, so each get() builds a new machine.
    super("com.garmedor.android.treadmill.machine.InventoryMachine", "members/com.garmedor.android.treadmill.machine.InventoryMachine", false, InventoryMachine.class);
  }

  /**
   * Links injectable dependencies.
   *
   * @param linker The binding linker to retrieve Bindings from.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These keys must equal the ones SetupModule contributes, or linking fails.
    api = (Binding<InventoryApi>) linker.requestBinding("com.garmedor.webservices.InventoryApi", InventoryMachine.class, getClass().getClassLoader());
    connectionManager = (Binding<Utils.ConnectionManager>) linker.requestBinding("com.garmedor.android.util.Utils$ConnectionManager", InventoryMachine.class, getClass().getClassLoader());
    inventoryResolver = (Binding<Product.InventoryResolver>) linker.requestBinding("com.garmedor.android.model.entity.Product$InventoryResolver", InventoryMachine.class, getClass().getClassLoader());
  }

  /**
   * Adds injectable dependencies.
   *
   * @param getBindings A set to which injectable bindings should be added.
   * @param injectMembersBindings A set to which injectable members bindings should be added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the get set because they are needed before the instance exists.
    getBindings.add(api);
    getBindings.add(connectionManager);
    getBindings.add(inventoryResolver);
  }

  /**
   * Returns a fully-constructed instance with its dependencies injected.
   */
  @Override
  public InventoryMachine get() {
    // Argument order follows the constructor: api, connection manager, resolver.
    InventoryMachine result = new InventoryMachine(api.get(), connectionManager.get(), inventoryResolver.get());
    return result;
  }
}
