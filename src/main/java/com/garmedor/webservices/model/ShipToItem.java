/*
 * Links a quantity of one order item, named by orderItemUID, to a ship-to address named by
 * shipToUID.
 */
package com.garmedor.webservices.model;

@SuppressWarnings("unused")
public class ShipToItem extends MobileUIDEntity {
    public long uid;
    public String orderItemUID;

    public String shipToUID;
    public long lastModDate;
    public int quantity;
    public String shipType;
}
