/*
 * Dagger binding used by the object graph to create ImageDownloadScheduler. The linker calls
 * attach to fetch bindings for the three constructor dependencies: GarmeDorScheduler, ServiceData
 * and ExtrasUtil. getDependencies lists them so the graph can link them before use. get resolves
 * each one and passes them to the @Inject constructor.
 */
package com.garmedor.android.scheduler;

import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.util.ExtrasUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ImageDownloadScheduler$$InjectAdapter extends Binding<ImageDownloadScheduler> {
  private Binding<GarmeDorScheduler> scheduler;
  private Binding<ServiceData> serviceData;
  private Binding<ExtrasUtil> extrasUtil;

  public ImageDownloadScheduler$$InjectAdapter() {
    super("com.garmedor.android.scheduler.ImageDownloadScheduler", "members/com.garmedor.android.scheduler.ImageDownloadScheduler", false, ImageDownloadScheduler.class);
  }
  /**
   * Stores the bindings that get reads later, so attach has to run first.
   */
  @Override public void attach(Linker linker) {
    scheduler = (Binding<GarmeDorScheduler>) linker.requestBinding("com.garmedor.android.GarmeDorScheduler", ImageDownloadScheduler.class, getClass().getClassLoader());
    serviceData = (Binding<ServiceData>) linker.requestBinding("com.garmedor.android.model.net.ServiceData", ImageDownloadScheduler.class, getClass().getClassLoader());
    extrasUtil = (Binding<ExtrasUtil>) linker.requestBinding("com.garmedor.android.util.ExtrasUtil", ImageDownloadScheduler.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(scheduler);
    getBindings.add(serviceData);
    getBindings.add(extrasUtil);
  }
  /**
   * Each call resolves the dependencies again and returns a new scheduler.
   */
  @Override public ImageDownloadScheduler get() {
    ImageDownloadScheduler result = new ImageDownloadScheduler(scheduler.get(), serviceData.get(), extrasUtil.get());
    return result;
  }
}
