/*
 * Immutable GuestDetails.Address with six optional string fields, each stored as given with no
 * checks, so every one may be null. equals and hashCode treat null as a value of its own: an
 * all-null Address equals any other all-null Address and they share one hash.
 */
package com.garmedor.android.data.model;

import javax.annotation.Nullable;

final class AutoValue_GuestDetails_Address extends GuestDetails.Address {

  @Nullable
  private final String address1;

  @Nullable
  private final String address2;

  @Nullable
  private final String address3;

  @Nullable
  private final String city;

  @Nullable
  private final String state;

  @Nullable
  private final String zip;

  /**
   * No argument is validated, so an Address with every part null or empty can be built.
   */
  AutoValue_GuestDetails_Address(
      @Nullable String address1,
      @Nullable String address2,
      @Nullable String address3,
      @Nullable String city,
      @Nullable String state,
      @Nullable String zip) {
    this.address1 = address1;
    this.address2 = address2;
    this.address3 = address3;
    this.city = city;
    this.state = state;
    this.zip = zip;
  }

  @Nullable
  @Override
  public String getAddress1() {
    return address1;
  }

  @Nullable
  @Override
  public String getAddress2() {
    return address2;
  }

  @Nullable
  @Override
  public String getAddress3() {
    return address3;
  }

  @Nullable
  @Override
  public String getCity() {
    return city;
  }

  @Nullable
  @Override
  public String getState() {
    return state;
  }

  @Nullable
  @Override
  public String getZip() {
    return zip;
  }

  @Override
  public String toString() {
    // Prints null for each absent part rather than skipping it.
    return "Address{"
        + "address1=" + address1 + ", "
        + "address2=" + address2 + ", "
        + "address3=" + address3 + ", "
        + "city=" + city + ", "
        + "state=" + state + ", "
        + "zip=" + zip
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any GuestDetails.Address via getters, field by field from address1 to zip,
    // stopping at the first mismatch.
    if (o instanceof GuestDetails.Address) {
      GuestDetails.Address that = (GuestDetails.Address) o;
      return (this.address1 == null ? that.getAddress1() == null : this.address1.equals(that.getAddress1()))
          && (this.address2 == null ? that.getAddress2() == null : this.address2.equals(that.getAddress2()))
          && (this.address3 == null ? that.getAddress3() == null : this.address3.equals(that.getAddress3()))
          && (this.city == null ? that.getCity() == null : this.city.equals(that.getCity()))
          && (this.state == null ? that.getState() == null : this.state.equals(that.getState()))
          && (this.zip == null ? that.getZip() == null : this.zip.equals(that.getZip()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null field contributes 0 but the multiply still runs, so each field's position sets its
    // weight; the same text in city versus state generally yields different hashes.
    int h = 1;
    h *= 1000003;
    h ^= (address1 == null) ? 0 : address1.hashCode();
    h *= 1000003;
    h ^= (address2 == null) ? 0 : address2.hashCode();
    h *= 1000003;
    h ^= (address3 == null) ? 0 : address3.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : city.hashCode();
    h *= 1000003;
    h ^= (state == null) ? 0 : state.hashCode();
    h *= 1000003;
    h ^= (zip == null) ? 0 : zip.hashCode();
    return h;
  }

}
