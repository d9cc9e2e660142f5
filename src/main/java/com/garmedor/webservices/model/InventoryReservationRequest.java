/*
 * Request body asking to reserve a quantity of one product by its productId.
 */
package com.garmedor.webservices.model;

public class InventoryReservationRequest {
    public String productId;
    public int quantity;
}
