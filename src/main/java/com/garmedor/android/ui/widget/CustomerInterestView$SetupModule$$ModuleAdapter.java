/*
 * Lists for the Dagger object graph the three @Provides methods of
 * CustomerInterestView.SetupModule. Two DateFormat bindings are keyed by qualifier annotations,
 * and one binds CustomerInterestPresenter.View to CustomerInterestView. getBindings registers each
 * adapter in the BindingsGroup under its key string. The format adapters have no dependencies and
 * call the module directly. GetViewProvidesAdapter needs attach to resolve the
 * CustomerInterestView binding before get can run.
 */
package com.garmedor.android.ui.widget;

import com.garmedor.android.logic.CustomerInterestPresenter;
import com.garmedor.android.ui.fragment.module.BaseViewModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.DateFormat;
import java.util.Set;

/**
 * A manifest of {@code @Provides} methods in CustomerInterestView.SetupModule.
 *
 * Note: This class was generated automatically. Do <strong>NOT</strong>
 * modify it or reference it in your code!
 */
public final class CustomerInterestView$SetupModule$$ModuleAdapter extends ModuleAdapter<CustomerInterestView.SetupModule> {

  /**
   * Both arrays are empty, so this module declares no entry-point classes and no static
   * injections.
   */
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * BaseViewModule's bindings join the graph whenever this module is used.
   */
  private static final Class<?>[] INCLUDES = {
      BaseViewModule.class,
  };

  /**
   * overrides is false here, so an overriding module such as the short view's can supply its own
   * binding for the View key.
   */
  public CustomerInterestView$SetupModule$$ModuleAdapter() {
    super(
          CustomerInterestView.SetupModule.class,
          INJECTS,
          STATIC_INJECTIONS,
          false /* overrides */,
          INCLUDES,
          true /* complete */,
          true /* library */);
  }

  @Override
  public CustomerInterestView.SetupModule newModule() {
    return new CustomerInterestView.SetupModule();
  }

  /**
   * Each key is the qualifier annotation with "()", a slash, then the type name. The View key uses
   * "$" for the nested type. A provider or request that omits the matching qualifier produces a
   * different key and will not match.
   */
  @Override
  public void getBindings(BindingsGroup map, CustomerInterestView.SetupModule module) {map.contributeProvidesBinding("@com.garmedor.android.annotations.DateNumberYearMonthDay()/java.text.DateFormat", new GetYearMonthDayProvidesAdapter(module));map.contributeProvidesBinding("@com.garmedor.android.annotations.DateNumberYearMonth()/java.text.DateFormat", new GetYearMonthProvidesAdapter(module));map.contributeProvidesBinding("com.garmedor.android.logic.CustomerInterestPresenter$View", new GetViewProvidesAdapter(module));}

  /**
   * A @Provides method's binding.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<CustomerInterestPresenter.View>  {
    private final CustomerInterestView.SetupModule module;
    private Binding<CustomerInterestView> pView;

    public GetViewProvidesAdapter(CustomerInterestView.SetupModule module) {
      // Not a singleton, so every get asks the CustomerInterestView binding for a view afresh.
      super("com.garmedor.android.logic.CustomerInterestPresenter$View", false, "com.garmedor.android.ui.widget.CustomerInterestView.SetupModule", "getView");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The binding requested is the plain type key, which the CustomerInterestView inject adapter
      // serves by calling its constructor.
      this.pView = (Binding<com.garmedor.android.ui.widget.CustomerInterestView>) linker.requestBinding("com.garmedor.android.ui.widget.CustomerInterestView", CustomerInterestView.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public CustomerInterestPresenter.View get() {
      // The module method only returns its argument, so the presenter receives the same object the
      // view binding produced.
      return module.getView(pView.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }
  }

  /**
   * A @Provides method's binding.
   */
  public static final class GetYearMonthProvidesAdapter extends ProvidesBinding<DateFormat>  {
    private final CustomerInterestView.SetupModule module;

    public GetYearMonthProvidesAdapter(CustomerInterestView.SetupModule module) {
      // The true flag matches @Singleton on getYearMonth, so the graph keeps and reuses one
      // SimpleDateFormat for this key.
      super("@com.garmedor.android.annotations.DateNumberYearMonth()/java.text.DateFormat", true, "com.garmedor.android.ui.widget.CustomerInterestView.SetupModule", "getYearMonth");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DateFormat get() {
      // getYearMonth takes no parameters, so this adapter needs no attach or getDependencies
      // override.
      return module.getYearMonth();
    }
  }

  /**
   * A @Provides method's binding.
   */
  public static final class GetYearMonthDayProvidesAdapter extends ProvidesBinding<DateFormat>  {
    private final CustomerInterestView.SetupModule module;

    public GetYearMonthDayProvidesAdapter(CustomerInterestView.SetupModule module) {
      // Same singleton handling as the month-year adapter, under the day-precision qualifier key.
      super("@com.garmedor.android.annotations.DateNumberYearMonthDay()/java.text.DateFormat", true, "com.garmedor.android.ui.widget.CustomerInterestView.SetupModule", "getYearMonthDay");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DateFormat get() {
      return module.getYearMonthDay();
    }
  }
}
