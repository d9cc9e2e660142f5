/*
 * Dagger module, added onto the BaseHttpConfig graph, that binds the show-sync interfaces used by
 * ShowSyncLogic and SyncStatus. Many providers simply return their injected implementation so that
 * consumers depend only on the interface. Others build Retrofit service proxies or wrap services
 * reached through the Android Context. Providers marked Singleton are built once per graph; the
 * rest run on every injection. The show id reaches consumers from the public mIds holder, through
 * getIds, then getLong.
 */
package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.logic.ShowSyncLogic;
import com.garmedor.android.logic.showsync.DataChangedAccess;
import com.garmedor.android.logic.showsync.DataSave;
import com.garmedor.android.logic.showsync.DeleteAccess;
import com.garmedor.android.logic.showsync.InventoryAccess;
import com.garmedor.android.logic.showsync.InventoryFailure;
import com.garmedor.android.logic.showsync.InventoryProcessor;
import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.RequestInventory;
import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.AndroidAuthTimeoutProvder;
import com.garmedor.android.model.webbinder.DataChangedAccessImpl;
import com.garmedor.android.model.webbinder.DataSaveImpl;
import com.garmedor.android.model.webbinder.DeleteAccessImpl;
import com.garmedor.android.model.webbinder.InventoryAccessImpl;
import com.garmedor.android.model.webbinder.InventoryFailureImpl;
import com.garmedor.android.model.webbinder.InventoryProcessorImpl;
import com.garmedor.android.model.webbinder.RequestInventoryImpl;
import com.garmedor.android.model.webbinder.SyncStatusImpl;
import com.garmedor.android.model.webbinder.UidLookupImpl;
import com.garmedor.android.model.webbinder.UidRemoveImpl;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.webservices.InventoryApi;
import com.garmedor.webservices.ShowSync;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Context and Retrofit are consumed here but provided by no method of this module, so they are
 * resolved from the BaseHttpConfig graph this module is added to.
 */
@dagger.Module(
    addsTo = BaseHttpConfig.class,
    injects = { ShowSyncLogic.class, SyncStatus.class }
)

/**
 * Rollup the daggers
 */
public class SyncConfig {

  // Shared mutable holder: getIds returns this same instance every time, so a change to its fields
  // is seen by every later injection even though getIds is not scoped.
  public ShowSyncLogic.ShowIDs mIds = new ShowSyncLogic.ShowIDs();

  @Provides
  public ShowSyncLogic.ShowIDs getIds() {
    return mIds;
  }

  @Provides
  public Long getLong(ShowSyncLogic.ShowIDs pIds) {
    return pIds.showId;
  }

  // Scoped so that the three resolver-based providers below all share one ContentResolver taken
  // from the injected Context.
  @Provides @Singleton
  public ContentResolver getResolver(Context pContext) {
    return pContext.getContentResolver();
  }

  @Provides
  public DataSave getDataSave(DataSaveImpl pImpl) {
    return pImpl;
  }

  @Provides @Singleton
  public DataChangedAccess getChange(DataChangedAccessImpl pChanged) {
    return pChanged;
  }

  @Provides
  public SyncStatus getSyncStatus(SyncStatusImpl pImpl) {
    return pImpl;
  }

  @Provides
  public DeleteAccess getDeletes(DeleteAccessImpl pDelete) {
    return pDelete;
  }

  @Provides @Singleton
  public ShowSync getShowSync(Retrofit retrofit) {
    // Retrofit generates the ShowSync client from its interface; the singleton scope means that
    // proxy is built only once.
    return retrofit.create(ShowSync.class);
  }

  @Provides
  public UidSyncLogic.UidLookup getLookup(UidLookupImpl pImpl) { return pImpl; }

  @Provides
  public UidSyncLogic.UidRemove getRemove(UidRemoveImpl pImpl) { return pImpl; }

  @Provides @Singleton
  public MaintenanceCheck getCheck(Context pContext) {
    // The MaintenanceServices instance is looked up once, when this singleton is first built.
    final MaintenanceServices service = MaintenanceServices.get(pContext);
    return new MaintenanceCheck() {
      @Override
      public boolean isMaintenanceUp() {
        // Queried on each call, so the result follows the current maintenance state rather than
        // the state when the check was created.
        return service.isMaintenanceActive();
      }
    };
  }

  @Provides @Singleton
  public InventoryAccess getInventory(InventoryAccessImpl impl) {
    return impl;
  }

  @Provides @Singleton
  public Product.InventoryResolver getProductResolver(ContentResolver resolver) {
    return Product.InventoryResolver.get(resolver);
  }

  @Provides @Singleton
  public OrderItem.InventoryResolver getOrderItemResolver(ContentResolver resolver) {
    return OrderItem.InventoryResolver.get(resolver);
  }

  @Provides @Singleton
  public ShowGuest.NameProvider getNameProvider(ContentResolver resolver) {
    return ShowGuest.NameProvider.get(resolver);
  }

  @Provides @Singleton
  public RequestInventory getRequestInventory(RequestInventoryImpl impl) {
    return impl;
  }

  @Provides @Singleton
  public InventoryApi getApi(Retrofit retrofit) {
    return retrofit.create(InventoryApi.class);
  }

  @Provides @Singleton
  public InventoryFailure getInventoryFailure(InventoryFailureImpl impl) {
    return impl;
  }

  @Provides @Singleton
  public InventoryProcessor getInventoryProcessor(InventoryProcessorImpl impl) {
    return impl;
  }

  @Provides @Singleton
  public AuthTimeoutProvider getAuthTimeoutProvider(Context context) {
    return new AndroidAuthTimeoutProvder(context);
  }
}
