package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.data.model.CartType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.CartTypeEntity;
import com.garmedor.android.model.entity.Charity;
import com.garmedor.android.model.entity.GlobalMetadata;
import com.garmedor.android.model.entity.NewsItem;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ProductCategory;
import com.garmedor.android.model.entity.Promotion;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.scheduler.ImageDownloadScheduler;
import com.garmedor.android.scheduler.NewsPdfDownloadScheduler;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.GlobalWebServices;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * Updates all of our global data and then merges the webservice response data into an
 * appropriate webservice response value.
 *
 */
public class GlobalDataProcessor extends Processor {
    private final static String TAG = "GlobalDataProcessor";
    public final static String NAME = "com.garmedor.android.GlobalData";
    /**
     * Filled during a run, read by mergeResponses, and cleared in the finally block, so results do
     * not carry over to the next run.
     */
    private final List<WebServices.ResponseType> responseMap;
    /**
     * Receives the versions each HandleUpdate reports from the server. It is written to
     * GlobalMetadata at the end of the run and then emptied.
     */
    private final HashMap<String, String> serverVersionMap;
    private final Context context;
    private final Charity charity;
    private final Promotion promotion;
    private final Product product;
    private final ProductCategory productCategory;
    private final NewsItem newsItem;
    private final ShowType showType;
    private final CartTypeEntity cartType;
    private final PriceRow priceRow;
    private final MaintenanceServices mConfig;
    /**
     * Reloaded from the database at the start of every run, so it holds the versions stored by the
     * previous run.
     */
    private HashMap<String, String> localVersionMap;
    @Inject
    protected GlobalWebServices services;

    /**
     * @param context    The android context
     * @param model      The model descriptor
     * @param webServices The webservice object
     */
    public GlobalDataProcessor(Context context, WebServices webServices,
                               ModelDescriptor model, ProcessorScheduler scheduler) {
        super(context, webServices, scheduler);
        responseMap = new ArrayList<>();
        serverVersionMap = new HashMap<>();
        localVersionMap = new HashMap<>();
        this.context = context;
        mConfig = MaintenanceServices.get(context);
        charity = (Charity) model.getEntity("Charity");
        promotion = (Promotion) model.getEntity("Promotion");
        product = (Product) model.getEntity("Product");
        productCategory = (ProductCategory) model.getEntity("ProductCategory");
        newsItem = (NewsItem) model.getEntity("NewsItem");
        showType = (ShowType)model.getEntity("ShowType");
        cartType = (CartTypeEntity)model.getEntity("CartType");
        priceRow = (PriceRow)model.getEntity("PriceRow");
    }

    @Override
    public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
        Log.d(TAG, "performing global data update");
        // On maintenance the method returns ERROR before the try block, so the finally block does
        // not run and stored versions stay as they were.
        localVersionMap = loadVersions();
        if (mConfig.getMaintenanceMessage() != null) {
            return WebServices.ResponseType.ERROR;
        }
        WebServices.ResponseType retval = WebServices.ResponseType.SUCCESS;
        try {
            //set up webservices
            Setup setup = new Setup();
            // A new graph is built each run. Setup is an overriding module, so its AuthInterceptor
            // and GlobalWebServices replace any bindings of the same key from BaseHttpConfig.
            ObjectGraph og = ObjectGraph.create(new BaseHttpConfig(getContext()), setup);
            og.inject(this);
            // Updates run in this order. cartType is not in the list; its rows come from the
            // CartType enum through insertCartTypes.
            HandleUpdate[] requests = {showType, newsItem, charity, product, promotion, productCategory, priceRow};
            insertCartTypes(getContext().getContentResolver());
            for (HandleUpdate request : requests) {
                // An IOException skips only this entity and the loop continues.
                // AuthenticationException is not caught, so it ends the run, but the finally block
                // still stores the versions gathered so far.
                try {
                    processUpdates(request, services);
                } catch (IOException e) {
                    e.printStackTrace();
                    responseMap.add(WebServices.ResponseType.NO_CONNECTION);
                }
            }
            NewsPdfDownloadScheduler.get(context).getNewsPdf();
            ImageDownloadScheduler.get(context).getImageDownload();
            retval = mergeResponses();
        } finally {
            // Runs on success and on an escaping AuthenticationException, so entities updated
            // before a failure keep their new versions.
            setVersions(serverVersionMap);
            responseMap.clear();
            serverVersionMap.clear();
        }
        return retval;
    }
    /*
     * Inserting cart types DB
     */

    protected static void insertCartTypes(ContentResolver pResolver) {
        // One row per CartType constant, with the constant's ordinal as ID. Reordering the enum
        // constants changes the stored IDs.
        List<ContentValues> aValues = new ArrayList<ContentValues>(CartType.values().length);
        for (CartType aType : CartType.values()) {
            ContentValues aValue = new ContentValues();
            aValue.put(CartTypeEntity.CartTypeColumns.CartType.getColumnName(), aType.toString());
            aValue.put(CartTypeEntity.CartTypeColumns.ID.getColumnName(), aType.ordinal());
            aValues.add(aValue);
        }
        ContentValues[] aArray = new ContentValues[CartType.values().length];
        aArray = aValues.toArray(aArray);
        // Called on every run, so the same rows are inserted each time.
        pResolver.bulkInsert(ModelDescriptor.getLocalUri("CartType"), aArray);
    }

    /**
     * Process one handle update request
     *
     * @param pUpdate The handle update request
     * @param pService The retrofit global webservice interface
     * @throws java.io.IOException if there is a network error
     * @throws WebServices.AuthenticationException if there is an authentication error
     */
    protected void processUpdates(HandleUpdate pUpdate, GlobalWebServices pService)
            throws IOException, WebServices.AuthenticationException {
        // update may record server versions into serverVersionMap. An empty result means there is
        // nothing to write, so putValues is skipped.
        ContentValues[] cVs = pUpdate.update(pService, this.localVersionMap, serverVersionMap);
        if (cVs.length > 0) {
            pUpdate.putValues(cVs, getContext().getContentResolver());
        }
    }

    @Override
    public void preProcessing() {
        // Converts the preference from seconds to milliseconds, for example 3600 becomes 3600000.
        // The long literal keeps the product from overflowing int.
        this.scheduler.setInterval(1000L * TPCPreferenceManager.getGlobalDataInterval(getContext()));
    }

    /**
     * Takes all response types and determines what one we should return.  NO_CONNECTION takes
     * precedence over all, then ERROR, then the default is SUCCESS.
     */
    protected WebServices.ResponseType mergeResponses() {
        // The first NO_CONNECTION returns at once. ERROR only sets a flag, so a later
        // NO_CONNECTION still wins. An empty list gives SUCCESS.
        boolean errorFound = false;
        for (WebServices.ResponseType type : responseMap) {
            switch (type) {
                case NO_CONNECTION:
                    return type;
                case ERROR:
                    errorFound = true;
                    break;
            }
        }
        WebServices.ResponseType toReturn;
        if (errorFound) {
            toReturn = WebServices.ResponseType.ERROR;
        } else {
            toReturn = WebServices.ResponseType.SUCCESS;
        }
        return toReturn;
    }

    /**
     * Load a map of global data versions from the sqlite database.
     */
    private HashMap<String, String> loadVersions() {
        final HashMap<String, String> versionMap = new HashMap<String, String>();
        final Uri mdUri = ModelDescriptor.getLocalUri("GlobalMetadata");
        Cursor c = getContext().getContentResolver().query(mdUri, null, null, null, null);
        if (c != null) {
            c.move(-1);
            while (c.moveToNext()) {
                // Columns are read by enum ordinal, so GlobalMetadataCol order must match the
                // table's column order, because the query uses a null projection. A repeated TYPE
                // keeps the last row's VERSION.
                versionMap.put(c.getString(GlobalMetadata.GlobalMetadataCol.TYPE.ordinal()),
                        c.getString(GlobalMetadata.GlobalMetadataCol.VERSION.ordinal()));
            }
        }
        Utils.closeQuietly(c);
        return versionMap;
    }

    /**
     * Insert updated global data version ids into the sqlite database.
     * @param versions global data versions map
     */
    private void setVersions(HashMap<String, String> versions) {
        final Uri mdUri = ModelDescriptor.getLocalUri("GlobalMetadata");
        // The array is sized to the map. An empty map, for example when no server versions were
        // recorded, gives an empty bulkInsert.
        ContentValues[] cvs = new ContentValues[versions.size()];
        int idx = 0;
        for (Iterator<String> iter = versions.keySet().iterator(); iter.hasNext();) {
            final String type = iter.next();
            final ContentValues cv = new ContentValues();
            // Rows are written by the column enum's toString, while loadVersions reads them back
            // by ordinal.
            cv.put(GlobalMetadata.GlobalMetadataCol.TYPE.toString(), type);
            cv.put(GlobalMetadata.GlobalMetadataCol.VERSION.toString(), versions.get(type));
            cvs[idx++] = cv;
        }
        getContext().getContentResolver().bulkInsert(mdUri, cvs);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Defines a handle update interface
     */
    public interface HandleUpdate {
        /**
         * Calls the update
         * @param service global webservices interface
         * @param localVersionMap contains local version ids
         * @param serverVersionMap contains server version ids
         * @return an array of values to insert into a database
         * @throws WebServices.AuthenticationException if it fails to authenticate
         * @throws java.io.IOException throws an io exception
         */
        public ContentValues[] update(GlobalWebServices service, Map<String, String> localVersionMap,
                                      Map<String, String> serverVersionMap)
                throws IOException, WebServices.AuthenticationException;

        /**
         * Inserts the given content values into the database
         * @param cV content values to insert to DB
         * @param cr content resolver
         */
        public void putValues(ContentValues[] cV, ContentResolver cr);
    }

    /**
     * Dagger module providing the global webservices.
     */

    @Module(
            injects = GlobalDataProcessor.class,
            overrides = true,
            addsTo = BaseHttpConfig.class
    )
    public static class Setup {

        @Provides @Singleton
        public AuthInterceptor getRequestInterceptor(){
            AuthInterceptor interceptor = new AuthInterceptor(){
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // The request is forwarded unchanged, with no headers added.
                    Request original = chain.request();
                    return chain.proceed(original);
                }
            };
            return interceptor;
        }

        @Provides @Singleton
        public GlobalWebServices globalWebServices(Retrofit retrofit) {
            return retrofit.create(GlobalWebServices.class);
        }
    }

}
