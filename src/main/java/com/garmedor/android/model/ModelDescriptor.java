package com.garmedor.android.model;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.model.entity.AppUser;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.model.entity.CartTypeEntity;
import com.garmedor.android.model.entity.Charity;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.entity.ContactAsShowGuest;
import com.garmedor.android.model.entity.ContactGroup;
import com.garmedor.android.model.entity.GlobalMetadata;
import com.garmedor.android.model.entity.MobileUUID;
import com.garmedor.android.model.entity.NewsItem;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.PaymentTotals;
import com.garmedor.android.model.entity.PendingWork;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ProductCategory;
import com.garmedor.android.model.entity.Promotion;
import com.garmedor.android.model.entity.ReadNewsItem;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShipToItemTotals;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowTotals;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.entity.UserMetadata;
import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.entity.WishlistMetaData;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Indexes the registered entity descriptors by table name, remote name and URI, and builds the
 * content URIs used with GarmeDorProvider.
 */
public class ModelDescriptor {

    private static final String TAG = "ModelDescriptor";

    /**
     * All three maps are LinkedHashMaps, so iteration follows the order of the constructor's input
     * set; a second descriptor with the same key replaces the first but keeps the first one's
     * position.
     */
    protected final Map<String, EntityDescriptor> entitiesByTableName = new LinkedHashMap<String, EntityDescriptor>();
    protected final Map<String, EntityDescriptor> entitiesByRemoteName = new LinkedHashMap<String, EntityDescriptor>();
    protected final Map<Uri, EntityDescriptor> entitiesByUri = new LinkedHashMap<Uri, EntityDescriptor>();

    public static Uri getJoinUri(Context context, String... entities) {
        Uri uri = Uri.parse("content://" + context.getPackageName() + "/join");
        return uri.buildUpon().appendPath(getPathForEntities(entities)).build();
    }

    /**
     * Same as above but with GarmeDorProvider.PROVIDER_AUTHORITY instead of the package name.
     * The two forms match only if the authority equals the package name.
     */
    public static Uri getJoinUri(String ...entities) {
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/join");
        return uri.buildUpon().appendPath(getPathForEntities(entities)).build();
    }

    @Deprecated
    public static Uri getLeftJoinUri(Context context, String... entities) {
        Uri uri = Uri.parse("content://" + context.getPackageName() + "/left-join");
        return uri.buildUpon().appendPath(getPathForEntities(entities)).build();
    }

    /**
     * Left-join counterpart of getJoinUri(String...), using PROVIDER_AUTHORITY.
     */
    public static Uri getLeftJoinUri(String ...entities) {
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/left-join");
        return uri.buildUpon().appendPath(getPathForEntities(entities)).build();
    }

    @Deprecated
    public static Uri getUri(Context context, String table) {
        Uri.Builder builder = Uri.parse("content://" + context.getPackageName()).buildUpon().appendPath(table);
        return builder.build();
    }

    public static Uri getUri(String table) {
        Uri.Builder builder = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY).buildUpon().appendPath(table);
        return builder.build();
    }

    @Deprecated
    public static Uri getUri(Context context, String table, long id) {
        Uri.Builder builder = Uri.parse("content://" + context.getPackageName()).buildUpon().appendPath(table);
        ContentUris.appendId(builder, id);
        return builder.build();
    }

    public static Uri getUri(String table, long id) {
        Uri.Builder builder = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY).buildUpon().appendPath(table);
        ContentUris.appendId(builder, id);
        return builder.build();
    }

    @Deprecated
    public static Uri getLocalUri(Context context, String table) {
        Uri.Builder builder = Uri.parse("content://" + context.getPackageName()).buildUpon().appendPath(table);
        builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    public static Uri getLocalUri(String table) {
        Uri.Builder builder = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY).buildUpon().appendPath(table);
        builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    @Deprecated
    public static Uri getLocalUri(Context context, String table, long id) {
        Uri.Builder builder = Uri.parse("content://" + context.getPackageName()).buildUpon().appendPath(table);
        ContentUris.appendId(builder, id);
        builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    public static Uri getLocalUri(String table, long id) {
        Uri.Builder builder = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY).buildUpon().appendPath(table);
        ContentUris.appendId(builder, id);
        builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    @Deprecated
    public static Uri getRelationshipQueryUri(Context context, String table, String foreignTable, long foreignId) {
        Uri uri = Uri.parse("content://" + context.getPackageName());
        return uri.buildUpon().appendPath("relation").appendPath(table).appendPath(foreignTable).appendPath(String.valueOf(foreignId)).build();
    }

    public static Uri getRelationshipQueryUri(String table, String foreignTable, long foreignId) {
        // Delegates with isLocal false, so no local query parameter is added.
        return getRelationshipQueryUri(table, foreignTable, foreignId, false);
    }

    public static Uri getRelationshipQueryUri(String table, String foreignTable, long foreignId, boolean isLocal) {
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY);
        Uri.Builder builder = uri.buildUpon().appendPath("relation").appendPath(table).appendPath(foreignTable).appendPath(String.valueOf(foreignId));
        if (isLocal) builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    @Deprecated
    public static Uri getRelationshipUri(Context context, String table, String foreignTable, long id, long foreignId) {
        Uri uri = Uri.parse("content://" + context.getPackageName());
        return uri.buildUpon().appendPath("relation").appendPath(table).appendPath(foreignTable).appendPath(String.valueOf(id)).appendPath(String.valueOf(foreignId)).build();
    }

    public static Uri getRelationshipUri(String table, String foreignTable, long id, long foreignId) {
        // Delegates with isLocal false.
        return getRelationshipUri(table, foreignTable, id, foreignId, false);
    }

    public static Uri getRelationshipUri(String table, String foreignTable, long id, long foreignId, boolean isLocal) {
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY);
        Uri.Builder builder = uri.buildUpon().appendPath("relation").appendPath(table).appendPath(foreignTable).appendPath(String.valueOf(id)).appendPath(String.valueOf(foreignId));
        if (isLocal) builder.appendQueryParameter("local", "1");
        return builder.build();
    }

    /**
     * Joins table names with ~ for the join URIs. At least one name is required, since with none
     * setLength(-1) throws IndexOutOfBoundsException.
     */
    public static String getPathForEntities(String... entities) {
        StringBuilder joins = new StringBuilder();
        for (String entity : entities) {
            joins.append(entity).append("~");
        }
        // Removes the trailing separator: show and guest build show~guest~ and end as show~guest.
        joins.setLength(joins.length() - 1);
        return joins.toString();
    }

    /**
     * Deletes all global data through the provider's nuke URI.
     * @param context a context.
     */
    public static void resetGlobalData(Context context) {
        Log.i(TAG, "deleting global database");
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY);
        uri = uri.buildUpon().appendPath("nuke").appendPath(EntityType.GLOBAL.toString()).build();
        // The null selection and arguments leave what is removed entirely to the provider's
        // handling of the nuke URI.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Deletes all user data through the provider's nuke URI.
     * @param context a context.
     */
    public static void resetUserData(Context context) {
        Log.i(TAG, "deleting user database");
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY);
        uri = uri.buildUpon().appendPath("nuke").appendPath(EntityType.USER.toString()).build();
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Each descriptor is indexed under its table name, remote name and URI in one pass; where two
     * descriptors share a key, that map keeps only the later one.
     */
    public ModelDescriptor(Set<EntityDescriptor> entities) {
        for (EntityDescriptor entity : entities) {
            entitiesByTableName.put(entity.getTableName(), entity);
            entitiesByRemoteName.put(entity.getRemoteName(), entity);
            entitiesByUri.put(entity.getUri(), entity);
        }
    }

    public Collection<String> getTableNames() {
        // Returns the map's live key set, not a copy, so removing a name through it also drops the
        // entity from the table-name index.
        return entitiesByTableName.keySet();
    }

    public EntityDescriptor getEntityByRemoteName(String jsonName) {
        // Returns null when no descriptor has that remote name.
        return entitiesByRemoteName.get(jsonName);
    }

    public List<EntityDescriptor> getEntities() {
        // Returns a fresh list in table-name insertion order; changing the list does not touch the
        // index.
        return new ArrayList<EntityDescriptor>(entitiesByTableName.values());
    }

    public EntityDescriptor getEntity(String table) {
        return entitiesByTableName.get(table);
    }

    public ColumnDescriptor getColumn(String tableName, String columnName) {
        // An unknown table makes getEntity return null, so this call throws NullPointerException.
        return getEntity(tableName).getColumn(columnName);
    }

    /**
     * Declared with library = true, matching the library flag in its generated module adapter.
     */
    @dagger.Module(library = true)
    public static class EntityListModule {

        @Provides
        public Set<EntityDescriptor> provideEntities() {
            // Each call creates new descriptor instances. The LinkedHashSet keeps this order, and
            // the ModelDescriptor constructor carries that order into its maps when given this
            // set.
            LinkedHashSet<EntityDescriptor> entities = new LinkedHashSet<EntityDescriptor>();


            entities.add(new AppUser());
            entities.add(new BillTo());
            entities.add(new CalendarEvent());
            entities.add(new Charity());
            entities.add(new ConsultantInfo());
            entities.add(new Contact());
            entities.add(new ContactGroup());
            entities.add(new NewsItem());
            entities.add(new Order());
            entities.add(new OrderItem());
            entities.add(new OrderTotals());
            entities.add(new PendingWork());
            entities.add(new Product());
            entities.add(new PriceRow());
            entities.add(new ProductCategory());
            entities.add(new Promotion());
            entities.add(new ReadNewsItem());
            entities.add(new ShipTo());
            entities.add(new ShipToItem());
            entities.add(new Show());
            entities.add(new ShowGuest());
            entities.add(new ShowType());
            entities.add(new ContactAsShowGuest());
            entities.add(new PaymentTotals());
            entities.add(new ShowTotals());
            entities.add(new ShipToItemTotals());
            entities.add(new GlobalMetadata());
            entities.add(new UserMetadata());
            entities.add(new CartTypeEntity());
            entities.add(new MobileUUID());
            entities.add(new WishlistContents());
            entities.add(new WishlistMetaData());
            return entities;
        }
    }
}
