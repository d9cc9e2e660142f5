/*
 * Defines a SQL view of amounts paid per guest: OrderTable is left-joined to BillTo on the guest
 * column, rows are grouped by the order's guest, and PaidAmount sums the BillTo amounts. Columns
 * are SQL expressions registered under their enum constant names. GuestRef and OrderRef are marked
 * as references to the guest and order tables.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.ViewEntity;

public class PaymentTotals extends ViewEntity {
    public static final String TABLE_NAME = "PaymentTotals";

    public enum PaymentTotalCol implements SqlColumn {
        GuestRef(Order.OrderCol.GUEST.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        OrderRef(Order.OrderCol.ID.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        /**
         * COALESCE counts null amounts as 0, so a guest with no BillTo rows, joined as a single
         * row of nulls, gets 0.
         */
        PaidAmount("SUM(COALESCE(" + BillTo.BillToCol.AMOUNT.getFQName() + ",0))", ColumnDescriptor.ColumnType.NUMERIC);


        private final String selection;
        private final ColumnDescriptor.ColumnType type;

        PaymentTotalCol(String selection, ColumnDescriptor.ColumnType pType) {
            this.selection = selection;
            this.type = pType;
        }

        /**
         * The alias is the constant's name, e.g. "PaidAmount".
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

    public PaymentTotals() {
        super(TABLE_NAME, EntityType.USER);
        for (PaymentTotalCol column : PaymentTotalCol.values()) {
            addColumn(column.getSelection(), column.getColumnName(), column.getColumnType());
        }

        // These links let the reference columns be joined back to ShowGuest and OrderTable.
        getColumn(PaymentTotalCol.GuestRef.getColumnName()).setReferenceColumn("ShowGuest", ShowGuest.GuestCol.ID.getColumnName());
        getColumn(PaymentTotalCol.OrderRef.getColumnName()).setReferenceColumn("OrderTable", Order.OrderCol.ID.getColumnName());

        setTables(
                new String[]{"OrderTable", "BillTo"},
                "OrderTable" + " LEFT JOIN " + "BillTo" + " ON " + BillTo.BillToCol.GUEST.getFQName() + "=" + Order.OrderCol.GUEST.getFQName());
        // Grouping is by guest rather than by order, so OrderRef is not aggregated within a group.
        setGroupBy(Order.OrderCol.GUEST.getFQName());
    }
}
