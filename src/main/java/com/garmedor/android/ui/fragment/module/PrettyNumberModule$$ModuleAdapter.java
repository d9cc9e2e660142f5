package com.garmedor.android.ui.fragment.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;

/**
 * A manager of modules and provides a means to locate injectable members.
 *
 * @generated
 */
public final class PrettyNumberModule$$ModuleAdapter extends ModuleAdapter<PrettyNumberModule> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public PrettyNumberModule$$ModuleAdapter() {
    super(PrettyNumberModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public PrettyNumberModule newModule() {
    return new PrettyNumberModule();
  }

  @Override public void getBindings(BindingsGroup map, PrettyNumberModule module) {
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat>  {
    private final PrettyNumberModule module;

    public GetCurrencyFormatProvidesAdapter(PrettyNumberModule module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.module.PrettyNumberModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(true);
    }

    @Override public NumberFormat get() {
      return module.getCurrencyFormat();
    }
  }
}
