/*
 * Plain field holder for one shipping address of a guest, linked by guestUID, with recipient name,
 * phone, address lines and shipping method. shouldUseAsBilling marks the address for billing as
 * well.
 */
package com.garmedor.webservices.model;

@SuppressWarnings("unused")
public class ShipTo extends MobileUIDEntity {
    public long uid;
    public int indexNumber;
    public long lastModDate;
    public String title;
    public String guestUID;
    public String addressName;
    public String shippingMethod;
    public String firstName;
    public String phone;
    public String lastName;
    public String middleName;
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String state;
    public String zip;
    public String country;
    public boolean shouldUseAsBilling;
}
