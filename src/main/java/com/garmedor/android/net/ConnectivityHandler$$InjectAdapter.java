/*
 * Provides ConnectivityHandler by field injection: get calls the no-argument constructor, then
 * injectMembers sets mDeviceProvider from the DeviceProvider binding that attach resolved.
 */
package com.garmedor.android.net;

import com.garmedor.android.data.DeviceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Members injector for ConnectivityHandler */
public final class ConnectivityHandler$$InjectAdapter extends Binding<ConnectivityHandler> {
  private Binding<DeviceProvider> mDeviceProvider;

  public ConnectivityHandler$$InjectAdapter() {
    super("com.garmedor.android.net.ConnectivityHandler", "members/com.garmedor.android.net.ConnectivityHandler", false,
        ConnectivityHandler.class);
  }

  @Override public void attach(Linker linker) {
    mDeviceProvider = (Binding<DeviceProvider>) linker.requestBinding("com.garmedor.android.data.DeviceProvider",
        ConnectivityHandler.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Added as a members dependency rather than a get dependency, because the value reaches the
    // handler through its field, not its constructor.
    injectMembersBindings.add(mDeviceProvider);
  }

  @Override public ConnectivityHandler get() {
    ConnectivityHandler result = new ConnectivityHandler();
    injectMembers(result);
    return result;
  }

  /**
   * onReceive dereferences mDeviceProvider, so a handler must pass through here before it receives
   * a broadcast.
   */
  @Override public void injectMembers(ConnectivityHandler object) {
    object.mDeviceProvider = mDeviceProvider.get();
  }
}
