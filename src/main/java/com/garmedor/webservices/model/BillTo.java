/*
 * Plain field holder for one billing record tied to a guest through guestUID. It carries card
 * details, a check number, name, zip and country, with the amount kept as a BigDecimal.
 */
package com.garmedor.webservices.model;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class BillTo extends MobileUIDEntity {
    public long indexNumber;
    public long uid;
    public String guestUID;
    public String cardReaderData;
    public String billToType;
    public int ccExpirationMonth;
    public int ccExpirationYear;
    public String ccType;
    public String lastName;
    public String middleName;
    public String ccNumber;
    public String ccNumberLastFour;
    public String firstName;
    public long checkNumber;
    public String zip;
    public long lastModDate;
    public BigDecimal amount;
    public String country;
}
