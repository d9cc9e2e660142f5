/*
 * Response holding a show header and, for each record type, every record in a single array instead
 * of separate add, mod and delete lists.
 */
package com.garmedor.webservices.model;

public class ShowResponse {
    public Show header;
    public Wrapper<BillTo> billTos;
    public Wrapper<Guest> guests;
    public Wrapper<OrderItem> orderItems;
    public Wrapper<Order> orders;
    public Wrapper<ShipTo> shipTos;
    public Wrapper<ShipToItem> shipToItems;

    public static class Wrapper<T> {
        public T[] allObjects;
    }
}
