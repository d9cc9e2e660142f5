package com.garmedor.android.model.net;

import android.content.Context;

import com.garmedor.android.util.ExtrasUtil;
import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Map;
import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} implementation which will resolve constructor parameters, and
 * provide the instance when requested. This class also will inject any dependencies of the
 * implementation class, as declared in its {@code @Inject} member.
 *
 * Generated code, not to be edited by hand.
 */
public final class ProcessorHandler$$InjectAdapter extends Binding<ProcessorHandler>
    {
  private Binding<Map<String, Processor>> processors;
  private Binding<UserManager> um;
  private Binding<Context> context;
  private Binding<ExtrasUtil> extrasUtil;

  public ProcessorHandler$$InjectAdapter() {
    super("com.garmedor.android.model.net.ProcessorHandler", "members/com.garmedor.android.model.net.ProcessorHandler", false, com.garmedor.android.model.net.ProcessorHandler.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    processors = (Binding<Map<String, Processor>>) linker.requestBinding("java.util.Map<java.lang.String, com.garmedor.android.model.net.Processor>", ProcessorHandler.class, getClass().getClassLoader());
    um = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", ProcessorHandler.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ProcessorHandler.class, getClass().getClassLoader());
    extrasUtil = (Binding<ExtrasUtil>) linker.requestBinding("com.garmedor.android.util.ExtrasUtil", ProcessorHandler.class, getClass().getClassLoader());
  }

  /**
   * Collects the bindings this class depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(processors);
    getBindings.add(um);
    getBindings.add(context);
    getBindings.add(extrasUtil);
  }

  @Override
  public ProcessorHandler get() {
    ProcessorHandler result = new ProcessorHandler(processors.get(), um.get(), context.get(), extrasUtil.get());
    return result;
  }

}
