/*
 * Defines a SQL view that sums ShipToItem quantities per order, ship type and destination,
 * counting a null quantity as 0. Each enum constant supplies a selection expression and exposes it
 * under the constant's own name. getShipToTotalsLeftJoin builds a content uri that carries a ship
 * type. ShipToQueryable reads that uri and left-outer-joins the view to other entities,
 * restricting each join that touches the view to the one ship type.
 */
package com.garmedor.android.model.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.ViewEntity;

import java.text.MessageFormat;

public class ShipToItemTotals extends ViewEntity {
    /**
     * The selection is the SQL expression and the column name is the constant name. For example,
     * quantity exposes "Sum(IFNULL(ShipToItem.quantity,0))" as quantity, and getFQName gives
     * "ShipToItemTotals.quantity".
     */
    public enum ShipToItemTotalsCol implements SqlColumn {
        orderRef(OrderItem.OrderItemCol.ORDER.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        shipType(ShipToItem.ShipToItemCol.SHIP_TYPE.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        shipTo(ShipToItem.ShipToItemCol.SHIPTO.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        quantity("Sum(IFNULL(" + ShipToItem.ShipToItemCol.QUANTITY.getFQName() + ",0))", ColumnDescriptor.ColumnType.TEXT)
        ;

        private final String selection;
        private final ColumnDescriptor.ColumnType type;

        private ShipToItemTotalsCol(String selection, ColumnDescriptor.ColumnType type) {
            this.selection = selection;
            this.type = type;
        }

        @Override
        public String getColumnName() {
            return toString();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return this.type;
        }

        @Override
        public String getFQName() {
            return TABLE_NAME + '.' + this.getColumnName();
        }

        public String getSelection() {
            return this.selection;
        }
    }

    public static final String TABLE_NAME = "ShipToItemTotals";

    public ShipToItemTotals() {
        super(TABLE_NAME, EntityType.USER);

        for(ShipToItemTotalsCol col : ShipToItemTotalsCol.values()) {
            addColumn(col.getSelection(), col.getColumnName(), col.getColumnType());
        }

        // These references let joins from the view reach OrderTable through orderRef and ShipTo
        // through shipTo.
        getColumn(ShipToItemTotalsCol.orderRef.getColumnName()).setReferenceColumn("OrderTable", Order.OrderCol.ID.getColumnName());
        getColumn(ShipToItemTotalsCol.shipTo.getColumnName()).setReferenceColumn("ShipTo", ShipTo.ShipToCol.ID.getColumnName());

        // The FROM clause joins each ShipToItem to its OrderItem row on ShipToItem.orderItemUID.
        String aTables = MessageFormat.format("{0} JOIN {1} ON {2}={3}",
                ShipToItem.TABLE_NAME,
                "OrderItem",
                ShipToItem.ShipToItemCol.ORDERITEM.getFQName(),
                OrderItem.OrderItemCol.ID.getFQName()
        );
        setTables(new String[] { ShipToItem.TABLE_NAME, "OrderItem", "OrderTable", "ShowGuest" }, aTables);
        // Grouping on the three exposed names yields one row per combination of order, ship type
        // and destination, with quantity summed over that group.
        setGroupBy(ShipToItemTotalsCol.orderRef.getColumnName()+","+ShipToItemTotalsCol.shipType.getColumnName()+","+ShipToItemTotalsCol.shipTo.getColumnName());
    }

    public static Uri getShipToTotalsLeftJoin(Context context, int shipType, String ... tables) {
        Uri uri = Uri.parse("content://" + context.getPackageName());
        Uri.Builder builder = uri.buildUpon();
        builder.appendPath("shiptoitemtotals-join");
        builder.appendPath(ModelDescriptor.getPathForEntities(tables));
        builder.appendPath(String.valueOf(shipType));
        return builder.build();
    }

    public static final String JOIN_PATH = "shiptoitemtotals-join";
    public static class ShipToQueryable extends JoinQueryable {
        private final Uri uri;

        public ShipToQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri) {
            super(db, model, uri, "LEFT OUTER JOIN");
            this.uri = uri;
        }

        public String getShipType() {
            return uri.getPathSegments().get(2);
        }

        @Override
        protected String getJoinClause(String joinType, EntityDescriptor entity, EntityDescriptor otherEntity) {
            // A join involving this view gains a ship-type filter. For example, a uri ending in 1
            // adds " AND shipType=1". The column name is unqualified, and a non-numeric segment
            // makes parseInt throw NumberFormatException.
            String joinClause = super.getJoinClause(joinType, entity, otherEntity);
            if(entity instanceof ShipToItemTotals || otherEntity instanceof ShipToItemTotals) {
                int shipType = Integer.parseInt(getShipType());
                joinClause += " AND " + ShipToItemTotalsCol.shipType + '=' + shipType;
            }
            return joinClause;
        }
    }
}
