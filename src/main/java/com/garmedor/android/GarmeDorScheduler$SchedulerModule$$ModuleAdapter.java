package com.garmedor.android;

import com.garmedor.android.GarmeDorScheduler.SchedulerModule;
import com.garmedor.android.model.net.ServiceData;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manager of modules and provides a means to locate injectable members.
 *
 * @generated
 */
public final class GarmeDorScheduler$SchedulerModule$$ModuleAdapter extends ModuleAdapter<SchedulerModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.scheduler.ForcedUpdateScheduler", "members/com.garmedor.android.scheduler.HostPlanScheduler", "members/com.garmedor.android.scheduler.ImageDownloadScheduler", "members/com.garmedor.android.scheduler.LoginScheduler", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public GarmeDorScheduler$SchedulerModule$$ModuleAdapter() {
    super(SchedulerModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, SchedulerModule module) {
    map.contributeProvidesBinding("com.garmedor.android.GarmeDorScheduler", new GetSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.net.ServiceData", new GetServiceDataProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetSchedulerProvidesAdapter extends ProvidesBinding<GarmeDorScheduler>  {
    private final SchedulerModule module;

    public GetSchedulerProvidesAdapter(SchedulerModule module) {
      super("com.garmedor.android.GarmeDorScheduler", false, "com.garmedor.android.GarmeDorScheduler.SchedulerModule", "getScheduler");
      this.module = module;
      setLibrary(false);
    }

    @Override public GarmeDorScheduler get() {
      return module.getScheduler();
    }
  }

  /**
   * @generated
   */
  public static final class GetServiceDataProvidesAdapter extends ProvidesBinding<ServiceData>  {
    private final SchedulerModule module;

    public GetServiceDataProvidesAdapter(SchedulerModule module) {
      super("com.garmedor.android.model.net.ServiceData", false, "com.garmedor.android.GarmeDorScheduler.SchedulerModule", "getServiceData");
      this.module = module;
      setLibrary(false);
    }

    @Override public ServiceData get() {
      return module.getServiceData();
    }
  }
}
