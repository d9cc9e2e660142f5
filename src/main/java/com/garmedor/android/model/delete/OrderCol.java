/*
 * Names the columns of the table called OrderTable, so SQL built from TABLE_NAME never uses the
 * reserved word ORDER as a bare table name. Each constant carries a column name, a ColumnType and
 * raw constraint text. getFQName joins TABLE_NAME and the name with a dot, so SALESTAX gives
 * "OrderTable.salesTax", while toString returns only "salesTax". All NUMERIC columns carry a
 * DEFAULT '0' clause except ORDERDISCOUNTAMOUNT.
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum OrderCol implements SqlColumn {
    ID("_id", ColumnType.ID),
    UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
    MM_UID("mm_uid", ColumnType.TEXT),
    APPLIED_PROMO_CODES("appliedPromoCodes", ColumnType.TEXT),
    APPLIED_PROMOTIONS("appliedPromotions", ColumnType.TEXT),
    AVAILABLE_PROMOTIONS("availablePromotions", ColumnType.TEXT),
    ERRORTOTAL("errorTotal", ColumnType.NUMERIC, "DEFAULT '0'"),
    ERRORWARNING("errorWarning", ColumnType.BOOLEAN),
    FOODTAX("foodTax", ColumnType.NUMERIC, "DEFAULT '0'"),
    GIFTWRAPCOST("giftWrapCost", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
    HOST_FREE_PRODUCT_VALUE("hostFreeProductValue", ColumnType.NUMERIC, "DEFAULT '0'"),
    LASTMODDATE("lastModDate", ColumnType.DATE),
    /**
     * The only constant here whose clause names NULL as its default, unlike ORDERDISCOUNTPERCENT,
     * whose default is '0'.
     */
    ORDERDISCOUNTAMOUNT("orderDiscountAmount", ColumnType.NUMERIC, "DEFAULT NULL"),
    ORDERDISCOUNTPERCENT("orderDiscountPercent", ColumnType.NUMERIC, "DEFAULT '0'"),
    ROUND_UP_FROM_THE_HEART("roundUpFromTheHeartAmount", ColumnType.NUMERIC, "DEFAULT '0'"),
    SALESTAX("salesTax", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
    SHIPPINGCOST("shippingCost", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
    HOST_SHIPPING_METHOD("hostShippingMethod", ColumnType.INTEGER, "DEFAULT '0'"),
    GUEST_SHIPPING_METHOD("guestShippingMethod", ColumnType.INTEGER, "DEFAULT '0'"),
    STATUS("status", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
    CHECKED_OUT("checkedOut", ColumnType.BOOLEAN, "DEFAULT '0'"),
    GUEST("guest", ColumnType.TEXT),
    /**
     * Maps to the column hostEligibleFPV, so any lookup by name must use that string rather than
     * the constant's name.
     */
    ELIGIBLE_FREE_PRODUCT_VALUE("hostEligibleFPV", ColumnType.NUMERIC, "DEFAULT '0'");

    public static final String TABLE_NAME = "OrderTable";

    private String name;
    private ColumnType type;
    private String defaultClause;

    /**
     * Used by columns with no constraint; passing "" means getDefaultClause returns an empty
     * string, not null, for constants like GUEST.
     */
    private OrderCol(final String name, final ColumnType type) {
        this(name, type, "");
    }

    private OrderCol(final String name, final ColumnType type, final String defaultClause) {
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
