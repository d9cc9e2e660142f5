/*
 * Stock count for one product, keyed by its productId string.
 */
package com.garmedor.webservices.model;

public class InventoryData {
    public String productId;
    public int stock;
}
