/*
 * Base class that gives BillTo, Guest, Order and the other show records a mobileUID string.
 */
package com.garmedor.webservices.model;

@SuppressWarnings("unused")
public class MobileUIDEntity {
    public String mobileUID;
}
