/*
 * Lists the columns of the ShipTo table as SqlColumn constants, each fixing a column name, a
 * ColumnType and raw constraint text. getColumnName and toString return the bare name, getFQName
 * prefixes TABLE_NAME with a dot, e.g. CITY gives "ShipTo.city", and getDefaultClause returns the
 * stored clause unchanged.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum ShipToCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    /**
     * Seven columns carry NOT NULL with no DEFAULT: address1, addressName, city, country,
     * firstName, lastName and zip; address2, address3 and state carry no clause at all.
     */
    ADDRESS1("address1", ColumnType.TEXT, "NOT NULL"),
    ADDRESS2("address2", ColumnType.TEXT),
    ADDRESS3("address3", ColumnType.TEXT),
    ADDRESS_NAME("addressName", ColumnType.TEXT, "NOT NULL"),
    CITY("city", ColumnType.TEXT, "NOT NULL"),
    COUNTRY("country", ColumnType.TEXT, "NOT NULL"),
    FIRSTNAME("firstName", ColumnType.TEXT, "NOT NULL"),
    INDEXNUMBER("indexNumber", ColumnType.INTEGER, "DEFAULT '0'"),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    LASTNAME("lastName", ColumnType.TEXT, "NOT NULL"),
    MIDDLENAME("middleName", ColumnType.TEXT),
    /**
     * SHIPPING_METHOD is NUMERIC here, while OrderCol's shipping method columns are INTEGER; each
     * enum states its type on its own.
     */
    SHIPPING_METHOD("shippingMethod", ColumnType.NUMERIC, "DEFAULT '0'"),
    /**
     * A BOOLEAN column whose clause defaults to '0'.
     */
    SHOULD_USE_AS_BILLING("shouldUseAsBilling", ColumnType.BOOLEAN, "DEFAULT '0'"),
    STATE("state", ColumnType.TEXT),
    TITLE("title", ColumnType.TEXT),
    ZIP("zip", ColumnType.TEXT, "NOT NULL"),
    GUEST("guest", ColumnType.TEXT);

    public static final String TABLE_NAME = "ShipTo";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Two-argument form for unconstrained columns; the empty string it passes keeps
     * getDefaultClause from returning null.
     */
    private ShipToCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private ShipToCol(final String name, final ColumnType type, final String defaultClause) {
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
