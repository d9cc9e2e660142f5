/*
 * Runs one inventory sync. When the device is online, it fetches the inventory list through
 * InventoryApi, writes it with Product.InventoryResolver, and returns an Intent whose boolean
 * success extra reports the outcome. All three collaborators arrive through the constructor, which
 * the Dagger graph built from modules(context) calls. Request schedules this work under the
 * InventoryFetch machine name without adding extras, and SetupModule supplies the dependencies on
 * top of the BaseHttpConfig graph.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.data.InventoryProvider;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.BaseRequest;
import com.garmedor.android.treadmill.Machine;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.InventoryApi;
import com.garmedor.webservices.model.InventoryData;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

public class InventoryMachine implements Machine {

    /**
     * Extra key read by whoever receives the Intent from work; every branch of work sets it
     * exactly once.
     */
    private static final String SUCCESS = "success";
    private InventoryApi api;
    private Utils.ConnectionManager connectionManager;
    private Product.InventoryResolver inventoryResolver;

    /**
     * SetupModule's providers need Retrofit and Context, which it does not provide itself, so a
     * BaseHttpConfig built with the Context is returned alongside it for graph creation.
     */
    public static Object[] modules(Context context) {
        return new Object[] {new BaseHttpConfig(context), new SetupModule()};
    }

    @Inject
    public InventoryMachine(InventoryApi api, Utils.ConnectionManager connectionManager,
                            Product.InventoryResolver inventoryResolver) {
        this.api = api;
        this.connectionManager = connectionManager;
        this.inventoryResolver = inventoryResolver;
    }

    @Override
    public Intent work() {
        Intent intent = new Intent();

        // Being offline counts as success: nothing is fetched or written and success is true, so
        // this extra alone cannot tell a skipped sync from a completed one.
        if (!connectionManager.isUserOnline()) {
            intent.putExtra(SUCCESS, true);
        } else {
            try {
                // execute is Retrofit's blocking call, so work waits on the network on whatever
                // thread invokes it.
                Response<List<InventoryData>> listResponse = api.fetchInventory().execute();
                // Any non-2xx status, for example 503, gives success false and leaves stored stock
                // untouched.
                if (!listResponse.isSuccessful()) {
                    intent.putExtra(SUCCESS, false);
                } else {
                    List<InventoryData> data = listResponse.body();
                    // Stock is written only after a successful response, using the list exactly as
                    // parsed from the body.
                    inventoryResolver.updateStock(data);
                    intent.putExtra(SUCCESS, true);
                }
            } catch (IOException e) {
                // Network or conversion failures thrown as IOException are reported as success
                // false rather than propagated to the caller.
                intent.putExtra(SUCCESS, false);
            }
        }

        return intent;
    }

    public static class Request extends BaseRequest implements InventoryProvider {

        private Request(Context context) {
            super(context);
        }

        /**
         * Left empty because work takes no input from the scheduling Intent.
         */
        @Override
        protected void populateIntent(Intent intent) {
        }

        public static Request get(Context context) {
            return new Request(context);
        }

        @Override
        protected TreadmillScheduler.Machines name() {
            return TreadmillScheduler.Machines.InventoryFetch;
        }

        @Override
        public void request() {
            start();
        }
    }

    /**
     * overrides = true lets these providers replace same-key bindings from the BaseHttpConfig
     * graph this module is added to.
     */
    @dagger.Module(addsTo = BaseHttpConfig.class, injects = InventoryMachine.class, overrides = true)
    public static class SetupModule {
        @dagger.Provides
        @Singleton
        public InventoryApi getApi(Retrofit adapter) {
            return adapter.create(InventoryApi.class);
        }

        @dagger.Provides MaintenanceServices maintenanceServices(Context context) {
            return MaintenanceServices.get(context);
        }

        @dagger.Provides ConnectivityManager connectivityManager(Context context) {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @dagger.Provides Utils.ConnectionManager connectionManager(ConnectivityManager connectivityManager,
                                                             MaintenanceServices maintenanceServices) {
            return new Utils.ConnectionManager(connectivityManager, maintenanceServices);
        }

        @dagger.Provides
        @Singleton
        public ContentResolver resolver(Context context) {
            return context.getContentResolver();
        }

        @dagger.Provides
        @Singleton
        public Product.InventoryResolver getInventoryResolver(ContentResolver resolver) {
            return Product.InventoryResolver.get(resolver);
        }

        @dagger.Provides
        @Singleton
        public AuthInterceptor getInterceptor() {
            // Forwards each request unchanged and returns the chain's response as received.
            return new AuthInterceptor() {
                @Override
                public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                    return chain.proceed(chain.request());
                }
            };
        }
    }
}
