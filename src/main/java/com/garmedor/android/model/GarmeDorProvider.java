/*
 * Serves content URIs by matching each URI against a pattern table built in onCreate, then handing
 * the call to a Queryable or to a resolver helper that runs SQL on one of two SQLite databases,
 * chosen by whether a user is logged in. Each query through a Queryable records its URI under the
 * tables it watches, and each insert, bulk insert, delete or update then notifies the URIs
 * recorded for the first written table. After each such call the service delegate is asked to
 * start services for the entities involved. query, insert, bulkInsert, delete, update and
 * applyBatch are synchronized, so they use the shared helper and notification map one call at a
 * time.
 */
package com.garmedor.android.model;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.entity.PendingWork;
import com.garmedor.android.model.entity.ReadNewsItem;
import com.garmedor.android.model.entity.ShipToItemTotals;
import com.garmedor.android.model.provider.helper.GuestItemResolver;
import com.garmedor.android.model.provider.helper.LineItemProductResolver;
import com.garmedor.android.model.provider.helper.OrderTotalResolver;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;
import com.garmedor.android.model.provider.helper.ProductPriceResolver;
import com.garmedor.android.model.provider.helper.ProductRelatedResolver;
import com.garmedor.android.model.provider.helper.PromotionRelatedResolver;
import com.garmedor.android.model.provider.helper.ShowPaymentsResolver;
import com.garmedor.android.model.sqlite.BasicQueryable;
import com.garmedor.android.model.sqlite.DatabaseHelper;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.MatchIdQueryable;
import com.garmedor.android.model.sqlite.Queryable;
import com.garmedor.android.model.sqlite.RelationQueryable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * Provider that handles ContentResolver operations and passes off the work to
 * sub-queryables. The queryables handle the database transactions and the
 * provider is responsible to determining which queryable should handle a given
 * action on a given URI.
 * 
 */
public class GarmeDorProvider extends ContentProvider {
	

	/**
	 * Every pattern in buildMatcher is registered under this authority, so URIs with any other
	 * authority match nothing.
	 */
	public static final String PROVIDER_AUTHORITY = Constants.MAIN_PROVIDER;
	
	private static final String TAG = "GarmeDorProvider";
	
	/**
	 * These are query parameter names; the code checks only whether they are present and ignores
	 * their values.
	 */
	public static final String DISABLE_FOREIGNKEYS = "disableForeignKeys";
	public static final String ENABLE_FOREIGNKEYS = "enableForeignKeys";
	public static final String LOCAL = "local";
	public static final String DISTINCT = "distinct";

	/**
	 * UriMatcher returns these codes, so each pattern code must differ from all the others for the
	 * switches below to pick the right handler.
	 */
	public static final int MATCH = 1;
	public static final int MATCH_ID = 2;
	
	private static final int JOIN = 15;
	private static final int LEFT_JOIN = 16;

    private static final int RELATION_QUERY = 17;
    private static final int RELATION_SELECT = 18;
    private static final int NUKE = 19;
    
    public static final int SHORTCUT = 20;
    public static final int PRODUCT_ROWS = 21;
    public static final int RELATED_PRODUCT_ROWS = 22;
    public static final int GUEST_CART = 23;
    public static final int PROMOTION_RELATED = 24;
    public static final int ORDER_TOTAL = 25;
    public static final int SHOW_PAYMENTS = 26;
    public static final int LINE_ITEM = 27;
    public static final int ORDER_PRODUCT_PRICE = 28;

    public static final int MATCH_SHIPTOITEMTOTALS = 103;
    private static final int MATCH_PENDINGWORK = 105;
    private static final int MATCH_UNREADITEMS = 104;

    /**
     * Maps a watched table name to the URIs whose queries depend on it. A HashSet means repeating
     * the same query URI records it only once.
     */
    private final HashMap<String, HashSet<Uri>> notifyUris = new HashMap<String, HashSet<Uri>>();

	@Inject
	protected ShortcutProvider mShortcut;
	
	@Inject
	public ModelDescriptor model;

	@Inject
	public ServiceDelegate serviceDelegate;
	
	private UriMatcher matcher;
	
	/**
	 * Current database helper. It is null until the first getDatabase call, and it is replaced
	 * when the login state changes or after a NUKE delete.
	 */
	private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
    	// Injection must come first, because buildMatcher reads the entity table names from the
    	// injected model.
    	GarmeDorApplication.getInstance().inject(this);
    	matcher = buildMatcher();
        return true;
    }

    /**
     * Build the UriMatcher by iterating all of the entities. Each entities
     * table name is added to the matcher twice, with and without an ID
     * parameter, mapping to MATCH and MATCH_ID respectively.
     * 
     * @return a ready to use UriMatcher
     */
    private UriMatcher buildMatcher() {
    	UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    	
    	matcher.addURI(PROVIDER_AUTHORITY, "join/*",           JOIN);
    	matcher.addURI(PROVIDER_AUTHORITY, "left-join/*",           LEFT_JOIN);
    	
    	// A relation URI with two or three segments after "relation" is a read; with four it is
    	// RELATION_SELECT, which only insert and delete accept.
    	matcher.addURI(PROVIDER_AUTHORITY, "relation/*/*",         RELATION_QUERY);
    	matcher.addURI(PROVIDER_AUTHORITY, "relation/*/*/*",         RELATION_QUERY);
    	matcher.addURI(PROVIDER_AUTHORITY, "relation/*/*/*/*",       RELATION_SELECT);
    	matcher.addURI(PROVIDER_AUTHORITY, "nuke/*", NUKE);
    	matcher.addURI(PROVIDER_AUTHORITY, "productCatalog/product", PRODUCT_ROWS);
    	matcher.addURI(PROVIDER_AUTHORITY, ProductRelatedResolver.MATCH, RELATED_PRODUCT_ROWS);
    	matcher.addURI(PROVIDER_AUTHORITY, GuestItemResolver.MATCH, GUEST_CART);
    	matcher.addURI(PROVIDER_AUTHORITY, PromotionRelatedResolver.MATCH, PROMOTION_RELATED);
    	matcher.addURI(PROVIDER_AUTHORITY, OrderTotalResolver.MATCH, ORDER_TOTAL);
    	matcher.addURI(PROVIDER_AUTHORITY, ProductPriceResolver.MATCH, ORDER_PRODUCT_PRICE);
    	matcher.addURI(PROVIDER_AUTHORITY, ShowPaymentsResolver.MATCH, SHOW_PAYMENTS);
    	matcher.addURI(PROVIDER_AUTHORITY, "product", LINE_ITEM);

        matcher.addURI(PROVIDER_AUTHORITY, "PendingWork-Queryable/*", MATCH_PENDINGWORK);
        matcher.addURI(PROVIDER_AUTHORITY, "shiptoitemtotals-join/*/*", MATCH_SHIPTOITEMTOTALS);
        matcher.addURI(PROVIDER_AUTHORITY, "UnreadItems", MATCH_UNREADITEMS);

    	// Every entity gets two patterns: its bare table name for the whole table and its table
    	// name plus one segment for a single row.
    	for (EntityDescriptor entity : model.getEntities()) {
    		// The query to query all entities
    		matcher.addURI(PROVIDER_AUTHORITY, entity.getTableName(), MATCH);
    		// The query to retrieve/update other fields for an entity when needing to operate on a specific object
    		matcher.addURI(PROVIDER_AUTHORITY, entity.getTableName()+"/*", MATCH_ID);
    	}

    	matcher.addURI(PROVIDER_AUTHORITY, ShortcutProvider.SHORTCUT_GLOBAL_PATH, SHORTCUT);
    	
    	return matcher;
    }
    
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Queryable queryable = null;
		Cursor retCursor = null; 
		Context context = getContext();
		try {
			// A read-only handle is enough for most cases; if none is available, query returns
			// null.
			SQLiteDatabase db = getDatabase(false);
			if (db == null) {
				Log.e(TAG, "Unable to get database");
				return retCursor;
			}

			// Cases that set queryable go through the shared steps after the switch. The resolver
			// cases return their cursor directly and skip the distinct flag, notification
			// registration, the service start and setNotificationUri.
			switch (matcher.match(uri)) {
				case MATCH:
					queryable = new BasicQueryable(db, model, uri);
					break;
				case MATCH_ID:
					queryable = new MatchIdQueryable(db, model, uri);
					break;
				case JOIN:
				    queryable = new JoinQueryable(db, model, uri, "JOIN");
					break;
				case LEFT_JOIN:
				    queryable = new JoinQueryable(db, model, uri, "LEFT OUTER JOIN");
					break;
				case RELATION_QUERY:
					queryable = new RelationQueryable(db, model, uri);
					break;
				case PRODUCT_ROWS:
					return ProductCatalogResolver.Query.get(uri).query(db);
				case RELATED_PRODUCT_ROWS:
					return ProductRelatedResolver.Query.get(uri).query(db);
				case GUEST_CART:
					return GuestItemResolver.Query.get(uri).query(db);
				case PROMOTION_RELATED:
					return PromotionRelatedResolver.Query.get(uri, selection, selectionArgs, sortOrder).query(db);
				case ORDER_TOTAL:
					return OrderTotalResolver.Query.get(uri).query(db);
				case LINE_ITEM:
					return LineItemProductResolver.Query.get(uri).query(db);
				case ORDER_PRODUCT_PRICE:
					return ProductPriceResolver.Query.get(uri).query(db);
				case SHOW_PAYMENTS:
					return ShowPaymentsResolver.Query.get(uri).query(db);
				case MATCH_PENDINGWORK:
                    queryable = new PendingWork.PendingWorkQueryable(db, model, uri);
                    break;
                case MATCH_SHIPTOITEMTOTALS:
                    // Only this case swaps in a writable handle, taken from the same helper that
                    // getDatabase keeps.
                    db = getDatabase(true);
                    queryable = new ShipToItemTotals.ShipToQueryable(db, model, uri);
                    break;
                case MATCH_UNREADITEMS:
                    queryable = new ReadNewsItem.UnreadNewsQueryable(db, model, uri);
                    break;
			}

			if (queryable != null) {
				// The distinct flag has to be set before queryable.query builds the SQL.
				queryable.setDistinct(isDistinct(uri));
				// Add the URI to the notification list.
				addUriToNotifyList(uri, queryable.getTableNames());
				// The service delegate is told about the read before the cursor is produced.
				serviceDelegate.startNeededServices(ProviderServiceDelegate.Op.QUERY, uri, queryable.getEntities());
				retCursor = queryable.query(projection, selection, selectionArgs, sortOrder);
				if (retCursor == null) {
					Log.d(TAG, "No Match for query to URI: "+uri);
				} else {
					// Registering the cursor under the same URI that was stored in notifyUris
					// means a later notifyChange on a watched table reaches this cursor's
					// observers.
					retCursor.setNotificationUri(context.getContentResolver(), uri);
				}
			} else {
				Log.w(TAG, "Query: no match for uri-" + uri);
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "Error querying database", e);
		}
		return retCursor;
    }
    
    /**
     * Gets the database handler based on the user status and data request
     *
     * @return the SQLliteDatabase
     */
    protected SQLiteDatabase getDatabase(boolean writable) {
    	// dbName stays null when there is no helper yet, so the name checks below fail and a new
    	// helper is created.
    	String dbName = null;
    	
    	if (dbHelper != null) {
			dbName = dbHelper.getName();
		}

    	// The helper is kept only while its database name matches the current login state. For
    	// example, if a user logs in while the GLOBAL helper is open, the names differ, so the old
    	// helper is closed, the global database is opened once, and a USER helper replaces it.
    	// Later calls with the same state reuse it.
    	if (GarmeDorApplication.getUserManager().isUserLoggedIn()) {
    		if(dbHelper == null || !(DatabaseHelper.getDatabaseName(EntityType.USER)).equals(dbName)) {
    			if(dbHelper != null) {
    				dbHelper.close();
    			}
    			//Make sure global database exists
    			DatabaseHelper globalDBHelper = new DatabaseHelper(getContext(), EntityType.GLOBAL, DatabaseHelper.getDatabaseGlobalVersion(), model);
    			// This runs only when switching to the user helper, not on every call.
    			globalDBHelper.getWritableDatabase();
    			globalDBHelper.close();
    			
    			dbHelper = new DatabaseHelper(getContext(), EntityType.USER, DatabaseHelper.getDatabaseUserVersion(), model);
    		}
    	} else {
    		if(dbHelper == null || !(DatabaseHelper.getDatabaseName(EntityType.GLOBAL)).equals(dbName)) {
    			if(dbHelper != null) {
    				dbHelper.close();
    			}
    			dbHelper = new DatabaseHelper(getContext(), EntityType.GLOBAL, DatabaseHelper.getDatabaseGlobalVersion(), model);
    		}
    	}
		return writable ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
    }

	/**
	 * Adds a URI to the notification set for the the given list of tables.
	 *
	 * @param uri
	 *            the URI to add
	 * @param tables
	 *            the tables to look up
	 */
	protected void addUriToNotifyList(Uri uri, String[] tables) {
		// For example, if table T lists T and U as watch tables, a query on T stores its URI under
		// both T and U, so a later write to U also notifies the observers of the T query.
		for(String table : tables) {
			EntityDescriptor descriptor = model.getEntity(table);

			for(String notifyTable : descriptor.getWatchTables()){
				HashSet<Uri> set = notifyUris.get(notifyTable);
				if (set == null) {
					set = new HashSet<Uri>();
					notifyUris.put(notifyTable, set);
				}
				set.add(uri);
			}
		}
	}

	@Override
	public String getType(Uri uri) { 
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Queryable queryable = null;
		// The writable handle is opened before matching, so it is opened even for URIs that match
		// nothing.
		SQLiteDatabase db = getDatabase(true);
		Uri returnUri = null;
		
    	// insert accepts only whole-table, four-segment relation and PendingWork URIs; a
    	// single-row URI ends in the no-match log.
    	switch (matcher.match(uri)) {
			case MATCH:
				queryable = new BasicQueryable(db, model, uri);
				break;
			case RELATION_SELECT:
				queryable = new RelationQueryable(db, model, uri);
				break;
			case MATCH_PENDINGWORK:
                queryable = new PendingWork.PendingWorkQueryable(db, model, uri);
                break;
    	}

		// processUpdate runs for every URI, matched or not, before the row is written.
		mShortcut.processUpdate(uri);

    	if (queryable != null) {
			returnUri = queryable.insert(values);
			// Only the first table the queryable reports is passed to notifyChange.
			String table = queryable.getTableNames()[0];
			notifyChange(table);

			serviceDelegate.startNeededServices(ProviderServiceDelegate.Op.INSERT, uri, queryable.getEntities());
		} else {
			Log.w(TAG, "Insert: no match for uri-" + uri);
		}
		return returnUri;
	}


	public void notifyChange(String tableName) {
		HashSet<Uri> uriSet = notifyUris.get(tableName);
		// Copying the set into an array first means the loop does not walk the live set while
		// notifications go out. When no URI has been recorded for the table, nothing is sent.
		Uri[] urisToNotify = null;
		if (uriSet != null) {
			urisToNotify = new Uri[uriSet.size()];
			urisToNotify = uriSet.toArray(urisToNotify);
			for (Uri notifyUri : urisToNotify) {
				notifyChange(notifyUri);
			}
		}
	}

	public void notifyChange(Uri uri) {
		// Passing null as the observer leaves none of the registered observers out.
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		Queryable queryable = null;
		SQLiteDatabase db = getDatabase(true);
		int rowsAffected = 0;
			
		// Foreign key checks are switched off before the insert when disableForeignKeys is
		// present, whatever its value.
		if (uri.getQueryParameter(DISABLE_FOREIGNKEYS) != null) {
			db.execSQL("PRAGMA foreign_keys=OFF;");
		}
		    	
    	// Only whole-table URIs take part in a bulk insert; any other URI returns 0.
    	switch (matcher.match(uri)) {
			case MATCH:
				queryable = new BasicQueryable(db, model, uri);
				break;
    	}

		if (queryable != null) {
			rowsAffected = queryable.bulkInsert(values);
			String table = queryable.getTableNames()[0];
			notifyChange(table);

			serviceDelegate.startNeededServices(ProviderServiceDelegate.Op.BULKINSERT, uri, queryable.getEntities());
			
			// Checks are switched back on only when enableForeignKeys is present and the URI
			// matched. A single call can therefore carry both parameters to disable and then
			// re-enable them.
			if (uri.getQueryParameter(ENABLE_FOREIGNKEYS) != null) {
				db.execSQL("PRAGMA foreign_keys=ON;");
			}

		} else {
			Log.w(TAG, "BulkInsert: no match for uri-" + uri);
		}
		return rowsAffected;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		Queryable queryable = null;
		SQLiteDatabase db = getDatabase(true);
		int rowsAffected = 0;

    	switch (matcher.match(uri)) {
			case MATCH:
				queryable = new BasicQueryable(db, model, uri);
				break;
			case MATCH_ID:
				queryable = new MatchIdQueryable(db, model, uri);
				break;
			case RELATION_SELECT:
				queryable = new RelationQueryable(db, model, uri);
				break;
			case MATCH_PENDINGWORK:
                queryable = new PendingWork.PendingWorkQueryable(db, model, uri);
                break;
    		case NUKE:
    			// The segment after "nuke" must be an EntityType constant name, or valueOf throws.
    			// For example, "nuke/USER" deletes the file named by
    			// DatabaseHelper.getDatabaseName(EntityType.USER). dbHelper is non-null here
    			// because getDatabase above always leaves one set. Clearing it makes the next call
    			// build a new helper. This path returns 0 and runs no processUpdate, notification
    			// or service start.
    			EntityType dbType = EntityType.valueOf(uri.getPathSegments().get(1));
    			getContext().deleteDatabase(DatabaseHelper.getDatabaseName(dbType));
    			dbHelper.close();
    			dbHelper = null;
    			return rowsAffected;
    	}

		// Every non-NUKE URI reaches processUpdate, whether or not a queryable was found.
		mShortcut.processUpdate(uri);

		if (queryable != null) {
			rowsAffected = queryable.delete(selection, selectionArgs);
			String table = queryable.getTableNames()[0];
			notifyChange(table);

			serviceDelegate.startNeededServices(ProviderServiceDelegate.Op.DELETE, uri, queryable.getEntities());
		} else {
			Log.w(TAG, "Delete: no match for uri-" + uri);
		}
		return rowsAffected;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Queryable queryable = null;
		int rowsAffected = 0;
		SQLiteDatabase db = getDatabase(true);
		
		if (db == null) {
			return rowsAffected;
    	}
    	
    	// Unlike insert and delete, processUpdate runs before the URI is matched, but it still
    	// comes before the write.
    	mShortcut.processUpdate(uri);
    	
    	// update accepts whole-table, single-row and PendingWork URIs only.
    	switch (matcher.match(uri)) {
			case MATCH:
				queryable = new BasicQueryable(db, model, uri);
				break;
			case MATCH_ID:
				queryable = new MatchIdQueryable(db, model, uri);
				break;
			case MATCH_PENDINGWORK:
                queryable = new PendingWork.PendingWorkQueryable(db, model, uri);
                break;
    	}

		if (queryable != null) {
			rowsAffected = queryable.update(values, selection, selectionArgs);
			String table = queryable.getTableNames()[0];
			notifyChange(table);
			
			serviceDelegate.startNeededServices(ProviderServiceDelegate.Op.UPDATE, uri, queryable.getEntities());
		} else {
			Log.w(TAG, "Update: no match for uri-" + uri);
		}
		return rowsAffected;
	}
	
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
        throws OperationApplicationException {
    	
        ContentProviderResult[] results = null;
        SQLiteDatabase db = getDatabase(true);
        
        if (db == null) {
        	return results;
        }
        
    	db.execSQL("PRAGMA foreign_keys=OFF;");
    	
    	db.beginTransaction();
        try {
            int numOperations = operations.size();
            results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Each operation calls back into this provider's insert, update or delete on the
                // same thread. The synchronized lock is reentrant, so those nested calls proceed.
                // Passing results and i lets an operation read results of earlier operations in
                // the batch.
                results[i] = operations.get(i).apply(this, results, i);
            }
			// If any operation throws, this step is skipped and endTransaction rolls the batch
			// back. The finally block still re-enables foreign keys, and the exception reaches the
			// caller.
			db.setTransactionSuccessful();        
        }
        finally {
            db.endTransaction();
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        return results;
    }
    
    /**
     * Look for the distinct flag in the uri
     */
    protected boolean isDistinct(Uri uri) {
		// Only the presence of the parameter counts, so "?distinct=false" still turns on distinct
		// queries.
		String distinct = uri.getQueryParameter(DISTINCT);
		return (distinct != null);
    }

}
