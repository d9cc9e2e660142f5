/*
 * Defines a SQL view of per-order totals, built from OrderTable left-joined to OrderItem and
 * grouped by order id. Each column is a SQL expression registered under its enum constant's name.
 * Per order, the view exposes item quantity, half-price count, error count, subtotal and amount
 * due, plus references back to the order and its guest. AmountDue starts from the same subtotal
 * expression, subtracts the rounded discount and adds the rounded order-level charges.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.ViewEntity;

public class OrderTotals extends ViewEntity {
    public static final String TABLE_NAME = "OrderTotals";
    /**
     * COALESCE turns a null quantity-times-price product into 0 before summing; this expression is
     * shared by SubTotal and AmountDue.
     */
    private static final String SUBTOTAL_SELECT = "SUM(COALESCE("  + OrderItem.OrderItemCol.QUANTITY.getFQName() + "*" + OrderItem.OrderItemCol.EFFECTIVE_PRICE.getFQName() + ",0))";

    public enum OrderTotalsCol implements SqlColumn {
        OrderRef(Order.OrderCol.ID.getFQName(), ColumnDescriptor.ColumnType.NUMERIC),
        GuestRef(Order.OrderCol.GUEST.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        /**
         * Through the left join, an order with no items contributes a single row of nulls, which
         * COALESCE makes 0, so the quantity is 0.
         */
        OrderQuantity("SUM(COALESCE(" + OrderItem.OrderItemCol.QUANTITY.getFQName() + ",0))",
                ColumnDescriptor.ColumnType.INTEGER),
        /**
         * The flag is multiplied by quantity, so 3 units of an item flagged 1 add 3 to the count.
         */
        HalfPriceCount("SUM(COALESCE(" + OrderItem.OrderItemCol.HALFPRICEDITEM.getFQName() + "*" + OrderItem.OrderItemCol.QUANTITY.getFQName() + ",0))",
                ColumnDescriptor.ColumnType.INTEGER),
        ErrorTotal("SUM(COALESCE(" + OrderItem.OrderItemCol.ERRORWARNING.getFQName() + ",0))",
                ColumnDescriptor.ColumnType.INTEGER),
        SubTotal(SUBTOTAL_SELECT,
                ColumnDescriptor.ColumnType.NUMERIC),
        /**
         * Each order-level amount gets 0.001 added before rounding to 2 places, e.g. a tax of
         * 1.005 becomes ROUND(1.006,2) = 1.01; only the discount is wrapped in COALESCE, so a null
         * tax, shipping or round-up value makes the whole sum null under SQL arithmetic.
         */
        AmountDue(SUBTOTAL_SELECT +
                "- ROUND(COALESCE(" + Order.OrderCol.ORDERDISCOUNTAMOUNT.getFQName() + ",0)+0.001,2) " +
                "+ ROUND(" + Order.OrderCol.FOODTAX.getFQName() + "+0.001,2) " +
                "+ ROUND(" + Order.OrderCol.SALESTAX.getFQName() + "+0.001,2) " +
                "+ ROUND(" + Order.OrderCol.SHIPPINGCOST.getFQName() + "+0.001,2) " +
                "+ ROUND(" + Order.OrderCol.ROUND_UP_FROM_THE_HEART.getFQName() + "+0.001,2)" ,
                ColumnDescriptor.ColumnType.NUMERIC);



        private final String selection;
        private final ColumnDescriptor.ColumnType type;

        OrderTotalsCol(String selection, ColumnDescriptor.ColumnType pType) {
            this.selection = selection;
            this.type = pType;
        }

        /**
         * The alias is the constant's name, e.g. "SubTotal", while the SQL expression is held
         * separately in selection.
         */
        public String getColumnName() {
            return toString();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return this.type;
        }

        public String getFQName() {
            return TABLE_NAME + "." + getColumnName();
        }

        public String getSelection() {
            return this.selection;
        }
    }

    public OrderTotals() {
        super(TABLE_NAME, EntityType.USER);
        for (OrderTotalsCol column : OrderTotalsCol.values()) {
            // Registers each expression as the selection and the constant name as the alias.
            addColumn(column.getSelection(), column.getColumnName(), column.getColumnType());
        }
        // These links to OrderTable and ShowGuest make the two reference columns usable as join
        // targets.
        getColumn(OrderTotalsCol.OrderRef.getColumnName()).setReferenceColumn("OrderTable", Order.OrderCol.ID.getColumnName());
        getColumn(OrderTotalsCol.GuestRef.getColumnName()).setReferenceColumn("ShowGuest", ShowGuest.GuestCol.ID.getColumnName());

        setTables(
                new String[]{"OrderTable", "OrderItem", "BillTo"},
                "OrderTable"
                        + " LEFT JOIN " + "OrderItem"
                        + " ON " + OrderItem.OrderItemCol.ORDER.getFQName() + "=" + Order.OrderCol.ID.getFQName());
        // Grouping by order id makes every SUM aggregate the items of one order.
        setGroupBy(Order.OrderCol.ID.getFQName());
    }
}
