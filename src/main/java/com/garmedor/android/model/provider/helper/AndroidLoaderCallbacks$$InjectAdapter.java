/*
 * Dagger binding that builds AndroidLoaderCallbacks by constructor injection from nine callback
 * bindings. The linker first calls attach, which looks up each callback binding by its fully
 * qualified key. getDependencies then reports those nine to the graph so it can link and check
 * them. get finally asks each binding for an instance and passes them to the constructor. attach
 * must have run before get, because the binding fields stay null until then.
 */
package com.garmedor.android.model.provider.helper;

import com.garmedor.android.model.provider.callback.GuestCallback;
import com.garmedor.android.model.provider.callback.GuestDetailsCallback;
import com.garmedor.android.model.provider.callback.GuestItemsCallback;
import com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback;
import com.garmedor.android.model.provider.callback.GuestSetShippingCallback;
import com.garmedor.android.model.provider.callback.GuestShippingCallback;
import com.garmedor.android.model.provider.callback.InterestsCallback;
import com.garmedor.android.model.provider.callback.PaymentCallback;
import com.garmedor.android.model.provider.callback.PromotionCallback;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidLoaderCallbacks$$InjectAdapter extends Binding<AndroidLoaderCallbacks>
{
	/**
	 * One binding per constructor parameter, set in attach and read in get; each field carries the
	 * same name as the constructor parameter it feeds.
	 */
	private Binding<GuestItemsCallback> pCallback;
	private Binding<GuestCallback> pGuestCallback;
	private Binding<InterestsCallback> pInterestCallback;
	private Binding<GuestShippingCallback> pShippingCallback;
	private Binding<GuestPriceSummaryCallback> pPriceSummary;
	private Binding<PaymentCallback> pPaymentCallback;
	private Binding<PromotionCallback> pPromotionCallback;
	private Binding<GuestSetShippingCallback> pShippingSetCallback;
	private Binding<GuestDetailsCallback> pGuestDetails;
	
	public AndroidLoaderCallbacks$$InjectAdapter()
	{
		// The first key is the one other bindings ask for and the second is the members-injection
		// key; false marks the binding as not a singleton, so each get builds a new
		// AndroidLoaderCallbacks.
		super(
				"com.garmedor.android.model.provider.helper.AndroidLoaderCallbacks", 
				"members/com.garmedor.android.model.provider.helper.AndroidLoaderCallbacks", 
				false, 
				AndroidLoaderCallbacks.class
			);
	}
	
	@Override
	public void attach(Linker linker)
	{
		// Each request names AndroidLoaderCallbacks.class as the class requiring the key, and
		// passes this adapter's class loader for loading the binding behind that key.
		pCallback = (Binding<GuestItemsCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestItemsCallback", 
				AndroidLoaderCallbacks.class, 
				this.getClass().getClassLoader()
			);
		pGuestCallback = (Binding<GuestCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestCallback", 
				AndroidLoaderCallbacks.class, 
				this.getClass().getClassLoader()
			);
		pInterestCallback = (Binding<InterestsCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.InterestsCallback", 
				AndroidLoaderCallbacks.class, 
				this.getClass().getClassLoader()
			);
		pShippingCallback = (Binding<GuestShippingCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestShippingCallback",
				AndroidLoaderCallbacks.class,
				this.getClass().getClassLoader()
			);
		pPriceSummary = (Binding<GuestPriceSummaryCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback", 
				AndroidLoaderCallbacks.class,
				this.getClass().getClassLoader()
			);
		pPaymentCallback = (Binding<PaymentCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.PaymentCallback", 
				AndroidLoaderCallbacks.class, 
				this.getClass().getClassLoader()
			);
		pPromotionCallback = (Binding<PromotionCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.PromotionCallback", 
				AndroidLoaderCallbacks.class,
				this.getClass().getClassLoader()
			);
		pShippingSetCallback = (Binding<GuestSetShippingCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestSetShippingCallback", 
				AndroidLoaderCallbacks.class,
				this.getClass().getClassLoader()
			);
		pGuestDetails = (Binding<GuestDetailsCallback>) linker.requestBinding(
				"com.garmedor.android.model.provider.callback.GuestDetailsCallback", 
				AndroidLoaderCallbacks.class,
				this.getClass().getClassLoader()
				);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All nine go into the get-bindings set and none into the members set, because
		// AndroidLoaderCallbacks receives everything through its constructor and declares no
		// injected fields.
		getBindings.add(pCallback);
		getBindings.add(pGuestCallback);
		getBindings.add(pInterestCallback);
		getBindings.add(pShippingCallback);
		getBindings.add(pPriceSummary);
		getBindings.add(pPaymentCallback);
		getBindings.add(pPromotionCallback);
		getBindings.add(pShippingSetCallback);
		getBindings.add(pGuestDetails);
	}
	
	@Override
	public AndroidLoaderCallbacks get()
	{
		// Arguments must follow the constructor's parameter order: items, guest, interests,
		// shipping, price summary, payment, promotion, set shipping, details; since all nine types
		// differ, a swapped pair would not compile.
		AndroidLoaderCallbacks result = new AndroidLoaderCallbacks(pCallback.get(), pGuestCallback.get(), pInterestCallback.get(), 
				pShippingCallback.get(), pPriceSummary.get(), pPaymentCallback.get(), pPromotionCallback.get(), pShippingSetCallback.get(),
				pGuestDetails.get());
		return result;
	}
}
