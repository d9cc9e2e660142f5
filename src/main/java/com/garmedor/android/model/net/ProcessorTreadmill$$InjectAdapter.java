/*
 * Builds ProcessorTreadmill instances for the Dagger 1 object graph and fills their four injected
 * fields. The linker calls attach first, which resolves one binding per field by its string key.
 * getDependencies then reports those bindings so the graph can link them, and only after that can
 * get or injectMembers read from them. get constructs through the no-argument constructor and then
 * calls injectMembers, so both paths fill the same fields in the same order.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.util.ExtrasUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.model.net.ProcessorTreadmill}.
 */
public final class ProcessorTreadmill$$InjectAdapter extends Binding<ProcessorTreadmill> {

	private Binding<ServiceData> serviceData;
	private Binding<ProcessorHandler> handler;
	private Binding<GarmeDorScheduler> scheduler;
	private Binding<ExtrasUtil> extrasUtil;

	public ProcessorTreadmill$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get call yields a new
		// ProcessorTreadmill. The members key is the one the module adapter lists in INJECTS.
		super("com.garmedor.android.model.net.ProcessorTreadmill", "members/com.garmedor.android.model.net.ProcessorTreadmill", false, ProcessorTreadmill.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		serviceData = (Binding<ServiceData>) linker.requestBinding("com.garmedor.android.model.net.ServiceData", ProcessorTreadmill.class, getClass().getClassLoader());
		handler = (Binding<ProcessorHandler>) linker.requestBinding("com.garmedor.android.model.net.ProcessorHandler", ProcessorTreadmill.class, getClass().getClassLoader());
		scheduler = (Binding<GarmeDorScheduler>) linker.requestBinding("com.garmedor.android.GarmeDorScheduler", ProcessorTreadmill.class, getClass().getClassLoader());
		extrasUtil = (Binding<ExtrasUtil>) linker.requestBinding("com.garmedor.android.util.ExtrasUtil", ProcessorTreadmill.class, getClass().getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into the members-injection set rather than getBindings because they feed
		// field injection, not a constructor.
		injectMembersBindings.add(serviceData);
		injectMembersBindings.add(handler);
		injectMembersBindings.add(scheduler);
		injectMembersBindings.add(extrasUtil);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProcessorTreadmill get() {
		ProcessorTreadmill result = new ProcessorTreadmill();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(ProcessorTreadmill object) {
		// Each get on a field binding asks that binding's provider again, so a non-singleton
		// provider supplies a fresh value on every injection.
		object.serviceData = serviceData.get();
		object.handler = handler.get();
		object.scheduler = scheduler.get();
		object.extrasUtil = extrasUtil.get();
	}

}
