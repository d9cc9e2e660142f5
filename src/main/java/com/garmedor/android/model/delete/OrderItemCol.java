/*
 * Defines the OrderItem table's columns as SqlColumn constants holding a name, a ColumnType and
 * raw constraint text. getFQName returns TABLE_NAME, a dot and the name, e.g.
 * "OrderItem.quantity", and toString yields the bare column name, so constants can be concatenated
 * straight into SQL.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum OrderItemCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    APPLIEDPROMOTIONS("appliedPromotions", ColumnType.TEXT),
    EFFECTIVE_PRICE("effectivePrice", ColumnType.NUMERIC, "DEFAULT '0'"),
    ERRORTOTAL("errorTotal", ColumnType.NUMERIC, "DEFAULT '0'"),
    ERRORWARNING("errorWarning", ColumnType.BOOLEAN),
    GIFTWRAP("giftWrap", ColumnType.BOOLEAN, "DEFAULT '0'"),
    HALFPRICEDITEM("halfPricedItem", ColumnType.BOOLEAN, "DEFAULT '0'"),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    LINENUMBER("lineNumber", ColumnType.INTEGER, "DEFAULT '0'"),
    /**
     * PRODUCTUID is NOT NULL with no default, unlike QUANTITY, which pairs NOT NULL with DEFAULT
     * '0'.
     */
    PRODUCTUID("productUID", ColumnType.TEXT, "NOT NULL"),
    QUANTITY("quantity", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
    /**
     * The ORDER constant maps to orderRef, so generated SQL such as "OrderItem.orderRef" never
     * uses the reserved word ORDER as a column name.
     */
    ORDER("orderRef", ColumnType.TEXT);

    public static final String TABLE_NAME = "OrderItem";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Delegates with an empty clause, so no constant here holds a null defaultClause.
     */
    private OrderItemCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private OrderItemCol(final String name, final ColumnType type, final String defaultClause) {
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
