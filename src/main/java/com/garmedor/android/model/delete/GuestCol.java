/*
 * Describes the ShowGuest table as SqlColumn constants, each fixing a column name, a ColumnType
 * and a raw constraint string that getDefaultClause hands back unchanged. getColumnName and
 * toString return the bare name, while getFQName prefixes TABLE_NAME, so EMAIL gives
 * "ShowGuest.email". Several constant names differ from their column names, so SQL text and cursor
 * lookups must match the string, not the constant.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum GuestCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    ADDRESS1("address1", ColumnType.TEXT),
    ADDRESS2("address2", ColumnType.TEXT),
    ADDRESS3("address3", ColumnType.TEXT),
    CELLPHONE("cellPhone", ColumnType.TEXT),
    CITY("city", ColumnType.TEXT),
    CONTACT_BY_TEXT("contactByText", ColumnType.BOOLEAN),
    COUNTRY("country", ColumnType.TEXT),
    DAYPHONE("dayPhone", ColumnType.TEXT),
    EMAIL("email", ColumnType.TEXT),
    EVENINGPHONE("eveningPhone", ColumnType.TEXT),
    /**
     * FIRSTNAME and LASTNAME are the only TEXT columns here marked NOT NULL, and neither has a
     * DEFAULT.
     */
    FIRSTNAME("firstName", ColumnType.TEXT, "NOT NULL"),
    ICON("icon", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    ISCOHOST("isCoHost", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    ISHOST("isHost", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    LASTHOSTDATE("lastHostDate", ColumnType.DATE),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    LASTNAME("lastName", ColumnType.TEXT, "NOT NULL"),
    MIDDLENAME("middleName", ColumnType.TEXT),
    PREFERREDNAME("preferredName", ColumnType.TEXT),
    /**
     * PREFERREDPHONE is the only constant in this enum whose clause defaults to '-1' instead of
     * '0'.
     */
    PREFERREDPHONE("preferredPhone", ColumnType.NUMERIC, "NOT NULL DEFAULT '-1'"),
    STATE("state", ColumnType.TEXT),
    WANTSNEWSLETTER("wantsNewsletter", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    FUTUREBOOKINGDATE("futureBookingDate", ColumnType.TEXT),
    LEARNMOREDATE("learnMoreDate", ColumnType.TEXT),
    POTENTIALBOOKINGDATE("potentialBookingDate", ColumnType.TEXT),
    SHOW("show", ColumnType.TEXT),
    ZIP("zip", ColumnType.TEXT),
    /**
     * AUTOROUNDUP maps to the column autoRoundUpFromTheHeart, so getFQName gives
     * "ShowGuest.autoRoundUpFromTheHeart".
     */
    AUTOROUNDUP("autoRoundUpFromTheHeart", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    SHIPPINGTAXABLE("shippingTaxable", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),

    CANCHANGEEMAIL("canChangeEmail", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
    /**
     * EMAILCHANGEMESSAGE is stored as messageCannotChangeEmail; it is TEXT with no clause, so
     * getDefaultClause returns "".
     */
    EMAILCHANGEMESSAGE("messageCannotChangeEmail", ColumnType.TEXT);

    public static final String TABLE_NAME = "ShowGuest";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Two-argument form for unconstrained columns; the empty string it passes keeps
     * getDefaultClause from ever returning null.
     */
    private GuestCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private GuestCol(final String name, final ColumnType type, final String defaultClause) {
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
