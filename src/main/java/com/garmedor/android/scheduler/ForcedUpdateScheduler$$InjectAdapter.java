/*
 * Dagger binding that lets an object graph build ForcedUpdateScheduler through its @Inject
 * constructor. The linker calls attach first to look up the bindings for GarmeDorScheduler,
 * ServiceData and ExtrasUtil. getDependencies then reports those three so the graph can resolve
 * them, and get asks each binding for an instance and passes them to the constructor.
 */
package com.garmedor.android.scheduler;

import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.util.ExtrasUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ForcedUpdateScheduler$$InjectAdapter extends Binding<ForcedUpdateScheduler> {
  private Binding<GarmeDorScheduler> scheduler;
  private Binding<ServiceData> serviceData;
  private Binding<ExtrasUtil> extrasUtil;

  public ForcedUpdateScheduler$$InjectAdapter() {
    super("com.garmedor.android.scheduler.ForcedUpdateScheduler", "members/com.garmedor.android.scheduler.ForcedUpdateScheduler", false, ForcedUpdateScheduler.class);
  }
  /**
   * Must run before get, because the three binding fields are null until it does.
   */
  @Override public void attach(Linker linker) {
    scheduler = (Binding<GarmeDorScheduler>) linker.requestBinding("com.garmedor.android.GarmeDorScheduler", ForcedUpdateScheduler.class, getClass().getClassLoader());
    serviceData = (Binding<ServiceData>) linker.requestBinding("com.garmedor.android.model.net.ServiceData", ForcedUpdateScheduler.class, getClass().getClassLoader());
    extrasUtil = (Binding<ExtrasUtil>) linker.requestBinding("com.garmedor.android.util.ExtrasUtil", ForcedUpdateScheduler.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(scheduler);
    getBindings.add(serviceData);
    getBindings.add(extrasUtil);
  }
  /**
   * Builds a new scheduler on every call.
   */
  @Override public ForcedUpdateScheduler get() {
    ForcedUpdateScheduler result = new ForcedUpdateScheduler(scheduler.get(), serviceData.get(), extrasUtil.get());
    return result;
  }
}
