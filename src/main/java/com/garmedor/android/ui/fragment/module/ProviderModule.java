/*
 * Binds the app's data and view interfaces to their Android implementations, and builds a few
 * platform objects from a Context. Most methods receive the concrete implementation as a parameter
 * and return it unchanged, so the graph constructs the implementation and the interface key simply
 * points at it. The remaining methods derive a value from the Context or create an executor.
 * Context itself is not provided here, so the graph this module is added to must supply it.
 */
package com.garmedor.android.ui.fragment.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.ContactProvider;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.GlobalProvider;
import com.garmedor.android.data.GuestBalancedProvider;
import com.garmedor.android.data.GuestCheckedOutProvider;
import com.garmedor.android.data.GuestDirectShippingProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.InventoryProvider;
import com.garmedor.android.data.KitCreditAnalyticsProvider;
import com.garmedor.android.data.OrderSubmitProvider;
import com.garmedor.android.data.PasswordResetProvider;
import com.garmedor.android.data.PhoneProvider;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.ShowDateProvider;
import com.garmedor.android.data.ShowHasSubmittedOrdersProvider;
import com.garmedor.android.data.ShowListProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.model.AndroidShowProvider;
import com.garmedor.android.model.DeleteReceiver;
import com.garmedor.android.model.provider.AndroidConsultantProvider;
import com.garmedor.android.model.provider.AndroidContactProvider;
import com.garmedor.android.model.provider.AndroidDeviceProvider;
import com.garmedor.android.model.provider.AndroidGlobalProvider;
import com.garmedor.android.model.provider.AndroidGuestCheckedOutProvider;
import com.garmedor.android.model.provider.AndroidGuestProvider;
import com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider;
import com.garmedor.android.model.provider.AndroidPasswordResetProvider;
import com.garmedor.android.model.provider.AndroidPhoneProvider;
import com.garmedor.android.model.provider.AndroidProductProvider;
import com.garmedor.android.model.provider.DirectShipProviderImpl;
import com.garmedor.android.model.provider.GuestBalancedProviderImpl;
import com.garmedor.android.model.provider.GuestDirectShippingProviderImpl;
import com.garmedor.android.model.provider.OrderSubmitProviderImpl;
import com.garmedor.android.model.provider.ShowDateProviderImpl;
import com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl;
import com.garmedor.android.model.provider.ShowListProviderImpl;
import com.garmedor.android.net.ConnectivityHandler;
import com.garmedor.android.treadmill.machine.InventoryMachine;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.UpdatedGuestActivity;
import com.garmedor.android.ui.delegate.AndroidNavigation;
import com.garmedor.android.ui.fragment.preference.CheckoutPreference;
import com.garmedor.android.view.Navigation;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * injects lists the types that can be requested or members-injected directly from the graph.
 * addsTo makes this module an extension of a graph built from BaseModule, and library = true lets
 * some of its bindings go unused.
 */
@dagger.Module(
        library = true,
        injects = {ShowGuestCartActivity.class, UpdatedGuestActivity.class, ConnectivityHandler.class, DeleteReceiver.class, GuestProvider.class, Navigation.class},
        addsTo = BaseModule.class
)
public class ProviderModule {

    // Unlike the others this method is package-private, and the adapter in the same package can
    // still call it. @Singleton keeps the first AndroidGuestProvider returned for the life of the
    // graph.
    @Singleton
    @Provides
    GuestProvider getGuestProvider(AndroidGuestProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ShowProvider getShowProvider(AndroidShowProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public DeviceProvider getDeviceProvider(AndroidDeviceProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public GlobalProvider getGlobalProvider(AndroidGlobalProvider pProvider) {
        return pProvider;
    }

    // There is no @Singleton here, so each injection calls getExpressPreferences again with the
    // current Context.
    @Provides
    public SharedPreferences getPreferences(Context pContext) {
        return CheckoutPreference.getExpressPreferences(pContext);
    }

    // Also unscoped: each request runs this method again and returns whatever the
    // AndroidContactProvider binding yields.
    @Provides
    public ContactProvider getContactProvider(AndroidContactProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ProductProvider getProductProvider(AndroidProductProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public Navigation getNavigation(AndroidNavigation pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ConsultantProvider getConsultantProvider(AndroidConsultantProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public GuestCheckedOutProvider getCheckoutProvider(AndroidGuestCheckedOutProvider pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ShowListProvider getShowListProvider(ShowListProviderImpl pProvider) {
        return pProvider;
    }

    // @Singleton keeps one single-thread executor per graph, so every task submitted through the
    // injected Executor runs in order on that one thread.
    @Singleton
    @Provides
    public Executor getExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    @Singleton
    @Provides
    public DirectShipProvider getDirectShipProvider(DirectShipProviderImpl pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public GuestBalancedProvider getGuestBalancedProvider(GuestBalancedProviderImpl pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ShowDateProvider getShowDateProvider(ShowDateProviderImpl pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public ShowHasSubmittedOrdersProvider getShowSubmittedProvider(ShowHasSubmittedOrdersProviderImpl pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public GuestDirectShippingProvider getGuestDirectShippingProvider(GuestDirectShippingProviderImpl pProvider) {
        return pProvider;
    }

    @Singleton
    @Provides
    public OrderSubmitProvider getOrderSubmitProvider(OrderSubmitProviderImpl pImpl) {
        return pImpl;
    }

    @Singleton
    @Provides
    public KitCreditAnalyticsProvider getKitCreditAnalyticsProvider(AndroidKitCreditAnalyticsProvider provider) {
        return provider;
    }

    @Singleton
    @Provides
    public PhoneProvider getPhoneProvider(AndroidPhoneProvider provider) {
        return provider;
    }

    // Looks up the telephony system service from the Context and casts it to TelephonyManager; the
    // cast relies on the service object being of that type.
    @Singleton
    @Provides
    public TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Singleton
    @Provides
    public PasswordResetProvider getPasswordResetProvider(AndroidPasswordResetProvider provider) {
        return provider;
    }

    // The method name does not follow the type it provides: the binding key is InventoryProvider,
    // and the value comes from InventoryMachine.Request.get called with the injected Context.
    @Singleton
    @Provides
    public InventoryProvider getRequest(Context context)
    {
        return InventoryMachine.Request.get(context);
    }
}
