/*
 * Opens and maintains one SQLite database file for either the user or the global entity set. Each
 * open turns on foreign keys and, for the user database, attaches the global file as Global.
 * Creation runs the create SQL of every model entity of the matching type. Upgrades apply
 * hand-written steps for specific single-version jumps; any other jump drops every model table and
 * recreates the schema, losing stored data.
 */
package com.garmedor.android.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.WishlistContents;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final String TAG = "MobileMarshal";

    private final Context context;
	private final ModelDescriptor model;
	private final String name;
	/**
	 * Chooses the file name, which entities onCreate builds, and whether the global database is
	 * attached.
	 */
	private EntityType entityType;

	/**
	 * The last GLOBAL step in onUpgrade targets 49, and the last USER step targets 58, the two
	 * values returned here.
	 */
	public static int getDatabaseGlobalVersion()
	{
		return 49;
	}

	public static int getDatabaseUserVersion()
	{
		return 58;
	}

	public static String getDatabaseBaseName()
	{
		return "garmedor";
	}

	public static String getDatabaseName(EntityType entityType)
	{
		// For example, user "abc" gives "garmedor-abc-1.2", and the global database gives
		// "garmedor-global-1.2". Changing a suffix opens a new file rather than upgrading the
		// old one.
		String name = getDatabaseBaseName();

		switch (entityType)
		{
			case USER:
				// The user name is part of the file name, so each signed-in user gets a separate
				// database file.
				name += "-" + GarmeDorApplication.getUserManager().getUserName() + "-1.2";
				break;
			case GLOBAL:
				name += "-global-1.2";
				break;
			default:
				// Only USER and GLOBAL have databases; any other type fails here, which also makes
				// the constructor throw.
				throw new RuntimeException("Unknown Entity Type: " + entityType);
		}

		return name;
	}

    public DatabaseHelper(Context context, EntityType entityType, int databaseVersion, ModelDescriptor model)
    {
    	super(context, getDatabaseName(entityType), null, databaseVersion);
    	this.entityType = entityType;
    	this.context = context;
    	this.model = model;
    	name = getDatabaseName(entityType);
    }

    public String getName()
    {
    	return name;
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onOpen(android.database.sqlite.SQLiteDatabase)
     */
    @Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
        // SQLite leaves foreign key enforcement off by default and sets it per connection, so it
        // is enabled on every open; cascade clauses on columns depend on it.
        db.execSQL("PRAGMA foreign_keys=ON;");

        if (entityType == EntityType.USER)
        {
        	final File GLOBAL_DATABASE = context.getDatabasePath(getDatabaseName(EntityType.GLOBAL));
        	// User queries can then reach global tables as Global.<table>.
        	db.execSQL("ATTACH DATABASE '" + GLOBAL_DATABASE + "' as Global;");
		}
	}

	/* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	Log.i(TAG, "Creating new database: " + getDatabaseName(entityType));
	    for (final EntityDescriptor entity : model.getEntities())
	    {
	    	// The model holds entities of both types; only those of this helper's type are created
	    	// here.
	    	if (entityType == entity.getEntityType())
	    	{
	    		final String[] commands = entity.getCreateSql();
	    		for (final String command : commands)
	    		{
	    			db.execSQL(command);
	    			Log.d(TAG, "Creating table with SQL: " + command);
	    		}
			}
	    }
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	// SQLiteOpenHelper calls this once with the stored and requested versions, and each branch
    	// matches one exact pair, so only single-step upgrades keep data. For example, a user
    	// database at 55 opened at version 58 matches no branch and is dropped and rebuilt.
    	if (oldVersion == 46 && newVersion == 47 && entityType == EntityType.GLOBAL)
    	{
    		// Adds only the PriceRow table; other global tables and their rows are left untouched.
    		executeCommands(db, model.getEntity("PriceRow").getCreateSql());
    	}
    	else if (oldVersion == 48 && newVersion == 49 && entityType == EntityType.GLOBAL)
    	{
    		// Existing product rows get 0 in each new column through the DEFAULT clause.
    		final String addCommand1 = String.format("alter table %s add column %s INTEGER DEFAULT 0", "Product",Product.ProductCols.INVENTORYMANAGED);
    		final String addCommand2 = String.format("alter table %s add column %s INTEGER DEFAULT 0", "Product",Product.ProductCols.LIMITEDQUANTITY);
    		final String addCommand3 = String.format("alter table %s add column %s INTEGER DEFAULT 0", "Product",Product.ProductCols.STOCK);
    		executeCommands(db, new String[]{addCommand1, addCommand2, addCommand3});
    	}
        else if (oldVersion == 50 && newVersion == 51 && entityType == EntityType.USER)
        {
            final String aAddCommand = String.format("alter table %s add column %s TEXT DEFAULT ''", "Show", Show.ShowColumns.SHOWURL.getColumnName());
            executeCommands(db, new String[]{aAddCommand});
        }
        else if (oldVersion == 51 && newVersion == 52 && entityType == EntityType.USER)
        {
            final String aAddCommand = String.format("alter table %s add column %s TEXT DEFAULT ''", "Show", Show.ShowColumns.TURBOCODE.getColumnName());
            executeCommands(db, new String[]{aAddCommand});
        }
        else if (oldVersion == 52 && newVersion == 53 && entityType == EntityType.USER)
        {
            final String addCommand = String.format("alter table %s add column %s TEXT DEFAULT ''", "OrderTable", Order.OrderCol.SENT_RECEIPT.getColumnName());
            final String addAnotherCommand = String.format("alter table %s add column %s INTEGER DEFAULT 0", "ConsultantInfo", "isAutoSend");
            executeCommands(db, new String[]{addCommand, addAnotherCommand});
        }
        else if (oldVersion == 53 && newVersion == 54 && entityType == EntityType.USER)
        {
            final String addCommand = String.format("alter table %s add column %s INTEGER DEFAULT 0", "Show", Show.ShowColumns.VIRTUALSHOW.getColumnName());
            executeCommands(db, new String[]{addCommand});
        }
        else if (oldVersion == 55 && newVersion == 56 && entityType == EntityType.USER)
        {
            WishlistContents contents = new WishlistContents();
            executeCommands(db, contents.getCreateSql());
        }
        else if (oldVersion == 56 && newVersion == 57 && entityType == EntityType.USER)
        {
            final String addCommand = String.format("alter table %s add column %s TEXT DEFAULT ''", "Show", Show.ShowColumns.WISHLISTID.getColumnName());
            final String orderItemAlter = String.format("alter table %s add column %s TEXT DEFAULT ''", "OrderItem", OrderItem.OrderItemCol.WISHLISTITEMID.getColumnName());
            final String orderItemLast = String.format("alter table %s add column %s INTEGER DEFAULT 0", "OrderItem", OrderItem.OrderItemCol.LASTSYNCQUANTITY);
            executeCommands(db, new String[]{addCommand, orderItemAlter, orderItemLast});
            
            // Drop and recreate wish list table
            final String[] dropWishlistTable = model.getEntity("WishlistContent").getDropTableSql();
            // Dropping first discards the stored wishlist contents, so the table is recreated with
            // its current columns.
            executeCommands(db, dropWishlistTable);
            final String[] createWishlistTable = model.getEntity("WishlistContent").getCreateSql();
            executeCommands(db, createWishlistTable);
            
            // This is a new table for storing wishlist metadata
            executeCommands(db, model.getEntity("WishlistMetaData").getCreateSql());
        }
        else if (oldVersion == 57 && newVersion == 58 && entityType == EntityType.USER)
        {
            final String addCommand = String.format("alter table %s add column %s TEXT DEFAULT ''", "Show", Show.ShowColumns.SHIPTOPHONE.getColumnName());
            executeCommands(db, new String[]{addCommand});
        }
    	else
    	{
	    	Log.w(TAG, "Existing DB Version does not match current.  Dropping all tables and recreating");
	        // Runs the drop SQL of every entity in the model, whatever its type, before onCreate
	        // rebuilds only this helper's type.
	        for (final EntityDescriptor entity : model.getEntities())
	        {
	        	final String[] statements = entity.getDropTableSql();
	        	for (final String sql : statements)
	        	{
		        	Log.d(TAG, "Dropping table with SQL: " + sql);
	        		db.execSQL(sql);
	        	}
	    	}
	        onCreate(db);
    	}
    }
    
    /**
     * Runs the statements in array order; an exception from one skips the rest and propagates.
     * Because SQLiteOpenHelper runs onCreate and onUpgrade in a transaction, the earlier
     * statements are then rolled back.
     */
    protected static void executeCommands(SQLiteDatabase pDatabase, String[] pCommands)
    {
    	for(final String aCommand : pCommands)
    	{
    		pDatabase.execSQL(aCommand);
    	}
    }
}
