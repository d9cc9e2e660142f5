/*
 * Defines a SQL view with one row per Show. It left-outer-joins ShowGuest twice, under the aliases
 * Host and Cohost, to expose both guests' ids and names. It also exposes a directShip flag that
 * compares the host's name and address with the show's ship-to fields. Because both joins are
 * outer, a show with no flagged host or cohost still appears, with NULL in that guest's columns.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.model.sqlite.ViewEntity;

import java.text.MessageFormat;

public class ShowTotals extends ViewEntity {
    public enum ShowTotalsCol implements SqlColumn {
        showRef(Show.ShowColumns.ID.getFQName(), ColumnDescriptor.ColumnType.TEXT),
        /**
         * The selections are qualified with an alias rather than the table name, so the same
         * ShowGuest columns can be read once for the host and once for the cohost.
         */
        hostId(HOST_TABLE + "." + ShowGuest.GuestCol.ID, ColumnDescriptor.ColumnType.NUMERIC),
        hostFirstName(HOST_TABLE + "." + ShowGuest.GuestCol.FIRSTNAME, ColumnDescriptor.ColumnType.TEXT),
        hostLastName(HOST_TABLE + "." + ShowGuest.GuestCol.LASTNAME, ColumnDescriptor.ColumnType.TEXT),
        cohostId(COHOST_TABLE + "." + ShowGuest.GuestCol.ID, ColumnDescriptor.ColumnType.NUMERIC),
        cohostFirstName(COHOST_TABLE + "." + ShowGuest.GuestCol.FIRSTNAME, ColumnDescriptor.ColumnType.TEXT),
        cohostLastName(COHOST_TABLE + "." + ShowGuest.GuestCol.LASTNAME, ColumnDescriptor.ColumnType.TEXT),
        directShip(DIRECT_SHIP, ColumnDescriptor.ColumnType.TEXT);
        ;

        private final String selection;
        private final ColumnDescriptor.ColumnType type;

        private ShowTotalsCol(String selection, ColumnDescriptor.ColumnType type) {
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

    public static final String TABLE_NAME = "ShowTotals";

    private static final String HOST_TABLE = "Host";
    private static final String COHOST_TABLE = "Cohost";

    /**
     * Builds "Host.<field>=<Show ship-to field>" for first name, last name, three address lines,
     * city, state and zip, joined by AND. Arguments 1–8 are host fields and 9–16 the show fields
     * in the same order. The expression is true only when all eight pairs match, and a NULL on
     * either side of a pair keeps it from being true.
     */
    private static final String DIRECT_SHIP = MessageFormat.format("{0}.{1}={9} AND {0}.{2}={10} AND {0}.{3}={11} AND {0}.{4}={12} AND {0}.{5}={13} AND {0}.{6}={14} AND {0}.{7}={15} AND {0}.{8}={16}",
            HOST_TABLE,
            ShowGuest.GuestCol.FIRSTNAME.getColumnName(),
            ShowGuest.GuestCol.LASTNAME.getColumnName(),
            ShowGuest.GuestCol.ADDRESS1.getColumnName(),
            ShowGuest.GuestCol.ADDRESS2.getColumnName(),
            ShowGuest.GuestCol.ADDRESS3.getColumnName(),
            ShowGuest.GuestCol.CITY.getColumnName(),
            ShowGuest.GuestCol.STATE.getColumnName(),
            ShowGuest.GuestCol.ZIP.getColumnName(),
            Show.ShowColumns.SHIPTOFIRSTNAME.getFQName(),
            Show.ShowColumns.SHIPTOLASTNAME.getFQName(),
            Show.ShowColumns.SHIPTOADDRESS1.getFQName(),
            Show.ShowColumns.SHIPTOADDRESS2.getFQName(),
            Show.ShowColumns.SHIPTOADDRESS3.getFQName(),
            Show.ShowColumns.SHIPTOCITY.getFQName(),
            Show.ShowColumns.SHIPTOSTATE.getFQName(),
            Show.ShowColumns.SHIPTOZIP.getFQName()
    );

    public ShowTotals() {
        super(TABLE_NAME, EntityType.USER);

        for(ShowTotalsCol col : ShowTotalsCol.values()) {
            addColumn(col.getSelection(), col.getColumnName(), col.getColumnType());
        }

        getColumn(ShowTotalsCol.showRef.getColumnName()).setReferenceColumn("Show", Show.ShowColumns.ID.getColumnName());

        // The Host alias matches guests whose show column equals the Show id and whose isHost is
        // 1, and Cohost does the same with isCohost=1. A show with several flagged guests of one
        // kind appears once per matching combination.
        String aTables = MessageFormat.format("{0} LEFT OUTER JOIN {1} AS {2} ON {4}={2}.{5} AND {2}.{6}=1 LEFT OUTER JOIN {1} AS {3} ON  {4}={3}.{5}  AND {3}.{7}=1",
                "Show",
                "ShowGuest",
                HOST_TABLE,
                COHOST_TABLE,
                Show.ShowColumns.ID.getFQName(),
                ShowGuest.GuestCol.SHOW,
                ShowGuest.GuestCol.ISHOST,
                ShowGuest.GuestCol.ISCOHOST
        );
        // Only the base tables Show and ShowGuest are listed; the Host and Cohost aliases exist
        // only inside the join text.
        setTables(new String[] { "Show", "ShowGuest" }, aTables);
    }
}
