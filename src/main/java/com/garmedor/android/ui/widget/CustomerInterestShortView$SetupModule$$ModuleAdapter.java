/*
 * Registers the one @Provides method of CustomerInterestShortView.SetupModule with the Dagger
 * object graph, binding CustomerInterestPresenter.View to a CustomerInterestShortView. getBindings
 * puts a GetInterestViewProvidesAdapter under that key. The adapter's attach must run before get,
 * because attach resolves the CustomerInterestShortView binding that get then asks for an
 * instance. That instance is passed to module.getInterestView. The module is marked as overriding,
 * so its binding for the View key may replace the getView binding from the included
 * CustomerInterestView.SetupModule.
 */
package com.garmedor.android.ui.widget;

import com.garmedor.android.logic.CustomerInterestPresenter;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods in CustomerInterestShortView.SetupModule.
 *
 * Note: This class was generated automatically. Do <strong>NOT</strong>
 * modify it or reference it in your code!
 */
public final class CustomerInterestShortView$SetupModule$$ModuleAdapter extends ModuleAdapter<CustomerInterestShortView.SetupModule> {

  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Including CustomerInterestView.SetupModule brings its date-format bindings into the same graph
   * alongside this override.
   */
  private static final Class<?>[] INCLUDES = {
      CustomerInterestView.SetupModule.class,
  };

  public CustomerInterestShortView$SetupModule$$ModuleAdapter() {
    super(
          CustomerInterestShortView.SetupModule.class,
          INJECTS,
          STATIC_INJECTIONS,
          true /* overrides */,
          INCLUDES,
          true /* complete */,
          true /* library */);
  }

  @Override
  public CustomerInterestShortView.SetupModule newModule() {
    return new CustomerInterestShortView.SetupModule();
  }

  @Override
  public void getBindings(BindingsGroup map, CustomerInterestShortView.SetupModule module) {map.contributeProvidesBinding("com.garmedor.android.logic.CustomerInterestPresenter$View", new GetInterestViewProvidesAdapter(module));}

  /**
   * A @Provides method's binding.
   */
  public static final class GetInterestViewProvidesAdapter extends ProvidesBinding<CustomerInterestPresenter.View>  {
    private final CustomerInterestShortView.SetupModule module;
    private Binding<CustomerInterestShortView> pView;

    public GetInterestViewProvidesAdapter(CustomerInterestShortView.SetupModule module) {
      // The false singleton flag means each get resolves the view binding again instead of reusing
      // an earlier result.
      super("com.garmedor.android.logic.CustomerInterestPresenter$View", false, "com.garmedor.android.ui.widget.CustomerInterestShortView.SetupModule", "getInterestView");
      this.module = module;
      // Library mode lets the graph accept this binding even when nothing requests it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // CustomerInterestShortView is the requesting class here, naming where the dependency came
      // from if the binding cannot be found.
      this.pView = (Binding<com.garmedor.android.ui.widget.CustomerInterestShortView>) linker.requestBinding("com.garmedor.android.ui.widget.CustomerInterestShortView", CustomerInterestShortView.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public CustomerInterestPresenter.View get() {
      return module.getInterestView(pView.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the view binding lets the graph validate and link it before any get call.
      getBindings.add(pView);
    }
  }
}
