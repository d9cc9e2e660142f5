/*
 * Creates and migrates the local SQLite database for host plans, their FPV tiers, show-type
 * restrictions, per-entity data hashes and shipping values. SQLiteOpenHelper calls onCreate when
 * the database file is new. It calls onUpgrade when the stored version is below DATABASE_VERSION.
 * An upgrade from version 2 to 3 rebuilds only the shipping values table, and every other upgrade
 * drops all five tables and recreates them empty.
 */
package com.garmedor.android.db.hostplan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garmedor.android.model.entity.hostPlan.ShippingValues;

public class HostPlanSqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = HostPlanSqliteHelper.class.toString();
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * is opened. onUpgrade has a targeted path only for 2 to 3, so any other jump wipes all data.
     */
    public static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "host_plan.db";


    public HostPlanSqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "Creating HostPlanSqliteHelper...");
    }


    @Override
    public void onCreate(SQLiteDatabase database) {

        Log.d(TAG, "Creating Host Plan Database...");
        // fpv_tier and host_plan_show_type_restriction refer back to host_plan through
        // host_plan_id, but no foreign key is declared, so SQLite neither enforces the link nor
        // cascades deletes.
        String hostPlanTableStr = "create table host_plan(_id integer primary key autoincrement,"
                + "uid text not null,"
                + "promo_type text not null,"
                + "code text not null,"
                + "title text not null,"
                + "start_date numeric not null,"
                + "end_date numeric not null,"
                + "last_mod_date numeric not null"
                + ");";

        String fpvTierTableStr = "create table fpv_tier(_id integer primary key autoincrement,"
                + "host_plan_id integer not null,"
                + "threshold_amount numeric not null,"
                + "discount_percent numeric not null,"
                + "number_of_half_price_items integer not null,"
                + "fpv_amount numeric not null"
                + ");";

        String showTypeConstraintTableStr = "create table host_plan_show_type_restriction(_id integer primary key autoincrement,"
                + "host_plan_id integer not null,"
                + "show_type text not null,"
                + "positive boolean not null"
                + ");";

        String globalDataHashTable = "create table global_data_hash(_id integer primary key autoincrement,"
                + "entity_class text not null,"
                + "hash text not null"
                + ");";

        database.execSQL(hostPlanTableStr);
        database.execSQL(fpvTierTableStr);
        database.execSQL(showTypeConstraintTableStr);
        database.execSQL(globalDataHashTable);
        database.execSQL(ShippingValues.TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 2 && newVersion == 3) {
            db.execSQL(ShippingValues.TABLE_DROP);
            db.execSQL(ShippingValues.TABLE_CREATE);

            // Removes the stored hash row whose entity_class equals
            // ShippingValues.class.toString(), so no hash remains for the shipping values that
            // were just dropped and recreated.
            db.delete("global_data_hash", "entity_class =?", new String[]{ShippingValues.class.toString()});

        } else {
            Log.d(TAG, "Upgrading database from version "
                    + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // IF EXISTS keeps each drop from failing when a table is absent, and onCreate then
            // recreates all five tables with no rows.
            db.execSQL("DROP TABLE IF EXISTS host_plan_show_type_restriction");
            db.execSQL("DROP TABLE IF EXISTS fpv_tier");
            db.execSQL("DROP TABLE IF EXISTS host_plan");
            db.execSQL("DROP TABLE IF EXISTS global_data_hash");
            db.execSQL(ShippingValues.TABLE_DROP);
            onCreate(db);
        }
    }

}
