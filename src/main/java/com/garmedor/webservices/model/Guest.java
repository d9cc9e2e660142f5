/*
 * Plain field holder for one guest of a show, linked by showUID, with name, address, phone and
 * email fields, contact preferences and host flags. lastHostDate and lastModDate are longs, while
 * futureBookingDate, potentialBookingDate and learnMoreDate are strings, so the two kinds are not
 * interchangeable.
 */
package com.garmedor.webservices.model;

@SuppressWarnings("unused")
public class Guest extends MobileUIDEntity {
    public long uid;
    public String firstName;
    public String lastName;
    public long lastHostDate;
    public String preferredPhone;
    public boolean canChangeEmail;
    public String state;
    public boolean icon;
    public String messageCannotChangeEmail;
    public long lastModDate;
    public String city;
    public boolean contactByText;
    public String futureBookingDate;
    public String preferredName;
    public String cellPhone;
    public String showUID;
    public String middleName;
    public String potentialBookingDate;
    public boolean host;
    public String zip;
    public boolean coHost;
    public String address1;
    public boolean wantsNewsletter;
    public String address2;
    public String address3;
    public String learnMoreDate;
    public String dayPhone;
    public String country;
    public String email;
    public boolean autoRoundUp;
    public String eveningPhone;
}
