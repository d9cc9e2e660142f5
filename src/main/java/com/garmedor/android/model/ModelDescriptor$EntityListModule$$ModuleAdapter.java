/*
 * Dagger 1 adapter for EntityListModule: newModule creates the module, and getBindings registers
 * one provides binding under the Set<EntityDescriptor> key whose get forwards to provideEntities
 * on that module instance.
 */
package com.garmedor.android.model;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and is responsible for provisioning and
 * injecting
 * {@link com.garmedor.android.model.ModelDescriptor.EntityListModule} module
 */
public final class ModelDescriptor$EntityListModule$$ModuleAdapter extends ModuleAdapter<ModelDescriptor.EntityListModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ModelDescriptor$EntityListModule$$ModuleAdapter() {
    // In ModuleAdapter's constructor order: no injects, no static injections, overrides false, no
    // includes, complete true, library true.
    super(ModelDescriptor.EntityListModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ModelDescriptor.EntityListModule newModule() {
    return new ModelDescriptor.EntityListModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ModelDescriptor.EntityListModule module) {
    // The key string must equal the one a consumer requests for Set<EntityDescriptor>, or the set
    // cannot be resolved.
    map.contributeProvidesBinding("java.util.Set<com.garmedor.android.model.sqlite.EntityDescriptor>", new ProvideEntitiesProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding} which implements
   * {@link com.garmedor.android.model.ModelDescriptor.EntityListModule}'s {@code @Provides} methods.
   */
  public static final class ProvideEntitiesProvidesAdapter extends ProvidesBinding<Set<EntityDescriptor>> {
    private final ModelDescriptor.EntityListModule module;

    public ProvideEntitiesProvidesAdapter(ModelDescriptor.EntityListModule module) {
      // The false argument makes the binding non-singleton, so each get runs provideEntities again
      // and returns a new set.
      super("java.util.Set<com.garmedor.android.model.sqlite.EntityDescriptor>", false, "com.garmedor.android.model.ModelDescriptor.EntityListModule", "provideEntities");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Set<EntityDescriptor> get() {
      return module.provideEntities();
    }
  }
}
