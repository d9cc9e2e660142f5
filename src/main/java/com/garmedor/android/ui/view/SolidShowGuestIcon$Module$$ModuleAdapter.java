/*
 * Registers the three @Provides methods of SolidShowGuestIcon.Module with a Dagger 1 graph.
 * getBindings hands each method to a small binding class keyed by type and optional @Named
 * qualifier. The GuestIcon View and GuestDrag DragActivity bindings just return the module's
 * stored fields, and their keys are exactly the ones SolidShowGuestIcon's inject adapter requests.
 * The ShowGuestIcon binding depends on the SolidShowGuestIcon binding, so asking the graph for the
 * interface constructs a SolidShowGuestIcon from the module's View and drag handler.
 */
package com.garmedor.android.ui.view;

import android.view.View;

import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.view.ShowGuestIcon;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for Dagger modules: {@link com.garmedor.android.ui.view.SolidShowGuestIcon.Module}.
 */
public final class SolidShowGuestIcon$Module$$ModuleAdapter extends ModuleAdapter<SolidShowGuestIcon.Module> {
  /**
   * The module declares no injects entries, static injections or included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SolidShowGuestIcon$Module$$ModuleAdapter() {
    // The final true flag corresponds to library = true on the module annotation; overrides is
    // false.
    super(SolidShowGuestIcon.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, SolidShowGuestIcon.Module module) {
    // Each string is the binding's lookup key; a qualified key prefixes the type with the text of
    // its @Named annotation.
    map.contributeProvidesBinding("com.garmedor.android.view.ShowGuestIcon", new GetIconProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=GuestIcon)/android.view.View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=GuestDrag)/com.garmedor.android.ui.widget.DragActivity", new GetDragProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding from {@link com.garmedor.android.ui.view.SolidShowGuestIcon.Module#getDrag()}.
   */
  public static final class GetDragProvidesAdapter extends ProvidesBinding<DragActivity> {
    private final SolidShowGuestIcon.Module module;

    public GetDragProvidesAdapter(SolidShowGuestIcon.Module module) {
      super("@javax.inject.Named(value=GuestDrag)/com.garmedor.android.ui.widget.DragActivity", false, "com.garmedor.android.ui.view.SolidShowGuestIcon.Module", "getDrag");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DragActivity get() {
      // Returns null when the module was built with its one-argument constructor;
      // SolidShowGuestIcon then skips the long-click drag setup.
      return module.getDrag();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link com.garmedor.android.ui.view.SolidShowGuestIcon.Module#getView()}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<View> {
    private final SolidShowGuestIcon.Module module;

    public GetViewProvidesAdapter(SolidShowGuestIcon.Module module) {
      super("@javax.inject.Named(value=GuestIcon)/android.view.View", false, "com.garmedor.android.ui.view.SolidShowGuestIcon.Module", "getView");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public View get() {
      return module.getView();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link com.garmedor.android.ui.view.SolidShowGuestIcon.Module#getIcon(com.garmedor.android.ui.view.SolidShowGuestIcon)}.
   */
  public static final class GetIconProvidesAdapter extends ProvidesBinding<ShowGuestIcon> {
    private final SolidShowGuestIcon.Module module;
    private Binding<com.garmedor.android.ui.view.SolidShowGuestIcon> pView;

    public GetIconProvidesAdapter(SolidShowGuestIcon.Module module) {
      super("com.garmedor.android.view.ShowGuestIcon", false, "com.garmedor.android.ui.view.SolidShowGuestIcon.Module", "getIcon");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the constructor-built SolidShowGuestIcon binding, which in turn needs the View
      // and DragActivity from this same module.
      pView = (Binding<com.garmedor.android.ui.view.SolidShowGuestIcon>) linker.requestBinding("com.garmedor.android.ui.view.SolidShowGuestIcon", SolidShowGuestIcon.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public ShowGuestIcon get() {
      // Fetches the view from its binding on each call and passes it to getIcon, which returns it
      // unchanged as the interface.
      return module.getIcon(pView.get());
    }
  }
}
