/*
 * Defines the ShipToItem table's columns as SqlColumn constants with a name, a ColumnType and raw
 * constraint text. getFQName prefixes TABLE_NAME, so QUANTITY gives "ShipToItem.quantity", and
 * toString returns the bare name.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum ShipToItemCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    QUANTITY("quantity", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
    SHIP_TYPE("shipType", ColumnType.INTEGER, "DEFAULT '0'"),
    /**
     * ORDERITEM and SHIPTO are plain TEXT columns with no clause; nothing in this enum declares a
     * key constraint on them.
     */
    ORDERITEM("orderItem", ColumnType.TEXT),
    SHIPTO("shipTo", ColumnType.TEXT);

    public static final String TABLE_NAME = "ShipToItem";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Delegates with "" so getDefaultClause returns an empty string, never null.
     */
    private ShipToItemCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private ShipToItemCol(final String name, final ColumnType type, final String defaultClause) {
        this.name = name;
        this.type = type;
        this.defaultClause = defaultClause;
    }

    @Override
    public String getColumnName() {
        return name;
    }

    @Override
    public String toString() {
        return getColumnName();
    }

    @Override
    public ColumnType getColumnType() {
        return type;
    }

    @Override
    public String getFQName() {
        return TABLE_NAME + "." + name;
    }

    public String getDefaultClause() {
        return defaultClause;
    }

}
