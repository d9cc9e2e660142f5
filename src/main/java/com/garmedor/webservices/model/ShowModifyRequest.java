/*
 * Request carrying a show header plus, for each record type, lists of added and modified records
 * and the UIDs of deleted ones.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class ShowModifyRequest {
    public Show header;
    public Wrapper<BillTo> billTos;
    public Wrapper<Guest> guests;
    public Wrapper<OrderItem> orderItems;
    public Wrapper<Order> orders;
    public Wrapper<ShipTo> shipTos;
    public Wrapper<ShipToItem> shipToItems;

    public static class Wrapper<T> {
        public List<T> adds;
        public List<T> mods;
        /**
         * Deleted records are named only by their UID strings, not sent as full objects.
         */
        public List<String> deletedUIDs;
    }
}
