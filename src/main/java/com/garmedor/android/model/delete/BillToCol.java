/*
 * Lists the columns of the BillTo SQLite table as SqlColumn constants, each pairing a column name
 * with a ColumnType and an optional raw SQL constraint string. Callers get the bare name from
 * getColumnName or toString, the type from getColumnType and the table-qualified name from
 * getFQName. Enum constants keep declaration order, so values() yields _id first and guest last.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum BillToCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    AMOUNT("amount", ColumnType.NUMERIC, "DEFAULT '0'"),
    BILLTOTYPE("billToType", ColumnType.INTEGER, "DEFAULT '0'"),
    CC_EXPIRATION_MONTH("ccExpirationMonth", ColumnType.INTEGER),
    CC_EXPIRATION_YEAR("ccExpirationYear", ColumnType.INTEGER),
    CHECKNUMBER("checkNumber", ColumnType.INTEGER),
    CCNUMBER("ccNumber", ColumnType.TEXT),
    CCNUMBERLASTFOUR("ccNumberLastFour", ColumnType.TEXT),
    CCTYPE("ccType", ColumnType.INTEGER),
    COUNTRY("country", ColumnType.TEXT),
    FIRSTNAME("firstName", ColumnType.TEXT),
    INDEXNUMBER("indexNumber", ColumnType.INTEGER, "DEFAULT '0'"),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    LASTNAME("lastName", ColumnType.TEXT),
    MIDDLENAME("middleName", ColumnType.TEXT),
    ZIP("zip", ColumnType.TEXT),

    GUEST("guest", ColumnType.TEXT);

    public static final String TABLE_NAME = "BillTo";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Used by columns with no constraint; it passes an empty string, so getDefaultClause returns
     * "" rather than null for constants such as MM_UID.
     */
    private BillToCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private BillToCol(final String name, final ColumnType type, final String defaultClause) {
        this.name = name;
        this.type = type;
        this.defaultClause = defaultClause;
    }

    @Override
    public String getColumnName() {
        return name;
    }

    /**
     * Returns the bare column name, so string concatenation such as "SELECT " + AMOUNT yields
     * "SELECT amount".
     */
    @Override
    public String toString() {
        return getColumnName();
    }

    @Override
    public ColumnType getColumnType() {
        return type;
    }

    /**
     * Joins TABLE_NAME and the column name with a dot, e.g. AMOUNT gives "BillTo.amount", which
     * keeps the column distinct when a query touches several tables sharing names like uid or zip.
     */
    @Override
    public String getFQName() {
        return TABLE_NAME + "." + name;
    }

    public String getDefaultClause() {
        return defaultClause;
    }

}
