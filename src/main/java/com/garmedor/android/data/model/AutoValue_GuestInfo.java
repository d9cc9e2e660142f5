/*
 * Immutable pair of first and last name, either of which may be null, with equality and hashing
 * over both.
 */
package com.garmedor.android.data.model;

import javax.annotation.Nullable;

final class AutoValue_GuestInfo extends GuestInfo {

  private final String firstName;
  private final String lastName;

  AutoValue_GuestInfo(
      @Nullable String firstName,
      @Nullable String lastName) {
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Nullable
  @Override
  public String getFirstName() {
    return firstName;
  }

  @Nullable
  @Override
  public String getLastName() {
    return lastName;
  }

  @Override
  public String toString() {
    // Null names print as the word null, for example GuestInfo{firstName=A, lastName=null}.
    return "GuestInfo{"
         + "firstName=" + firstName + ", "
         + "lastName=" + lastName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GuestInfo) {
      GuestInfo that = (GuestInfo) o;
      return ((this.firstName == null) ? (that.getFirstName() == null) : this.firstName.equals(that.getFirstName()))
           && ((this.lastName == null) ? (that.getLastName() == null) : this.lastName.equals(that.getLastName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both names null each round XORs in 0, so the result is 1000003 squared wrapped to int,
    // -721379959; any non-null name changes it.
    int h = 1;
    h *= 1000003;
    h ^= (firstName == null) ? 0 : firstName.hashCode();
    h *= 1000003;
    h ^= (lastName == null) ? 0 : lastName.hashCode();
    return h;
  }

}
