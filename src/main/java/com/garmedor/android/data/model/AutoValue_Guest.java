/*
 * Immutable Guest value: ten properties set once in the constructor, read through getters, and
 * used field by field in equals, hashCode and toString. Only icon and receiptSentDate may be null;
 * the other references are checked at construction, so the getters for firstName, lastName and
 * status never return null, which equals and hashCode rely on when they dereference those fields.
 */
package com.garmedor.android.data.model;

import javax.annotation.Nullable;

final class AutoValue_Guest extends Guest {

  private final long guestID;

  private final String firstName;

  private final String lastName;

  private final boolean hosting;

  private final boolean host;

  private final boolean male;

  private final Guest.Status status;

  private final int itemCount;

  /**
   * One of the two optional fields; null is stored as given.
   */
  @Nullable
  private final Guest.Icon icon;

  @Nullable
  private final String receiptSentDate;

  AutoValue_Guest(
      long guestID,
      String firstName,
      String lastName,
      boolean hosting,
      boolean host,
      boolean male,
      Guest.Status status,
      int itemCount,
      @Nullable Guest.Icon icon,
      @Nullable String receiptSentDate) {
    // guestID and the primitives need no check; the three required references are checked in
    // order, so a null firstName is reported before a null lastName or status.
    this.guestID = guestID;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    this.hosting = hosting;
    this.host = host;
    this.male = male;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.itemCount = itemCount;
    this.icon = icon;
    this.receiptSentDate = receiptSentDate;
  }

  @Override
  public long getGuestID() {
    return guestID;
  }

  @Override
  public String getFirstName() {
    return firstName;
  }

  @Override
  public String getLastName() {
    return lastName;
  }

  @Override
  public boolean isHosting() {
    return hosting;
  }

  @Override
  public boolean isHost() {
    return host;
  }

  @Override
  public boolean isMale() {
    return male;
  }

  @Override
  public Guest.Status getStatus() {
    return status;
  }

  @Override
  public int getItemCount() {
    return itemCount;
  }

  @Nullable
  @Override
  public Guest.Icon getIcon() {
    return icon;
  }

  @Nullable
  @Override
  public String getReceiptSentDate() {
    return receiptSentDate;
  }

  @Override
  public String toString() {
    // Lists every field by name, printing null for absent optionals.
    return "Guest{"
        + "guestID=" + guestID + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "hosting=" + hosting + ", "
        + "host=" + host + ", "
        + "male=" + male + ", "
        + "status=" + status + ", "
        + "itemCount=" + itemCount + ", "
        + "icon=" + icon + ", "
        + "receiptSentDate=" + receiptSentDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Guest is compared through its getters, not only this class; required fields use equals
    // directly, while the nullable icon and receiptSentDate treat two nulls as equal.
    if (o instanceof Guest) {
      Guest that = (Guest) o;
      return this.guestID == that.getGuestID()
          && this.firstName.equals(that.getFirstName())
          && this.lastName.equals(that.getLastName())
          && this.hosting == that.isHosting()
          && this.host == that.isHost()
          && this.male == that.isMale()
          && this.status.equals(that.getStatus())
          && this.itemCount == that.getItemCount()
          && (this.icon == null ? that.getIcon() == null : this.icon.equals(that.getIcon()))
          && (this.receiptSentDate == null ? that.getReceiptSentDate() == null : this.receiptSentDate.equals(that.getReceiptSentDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 then XORs in each field in declaration order, so changing the field
    // order changes hashes; null optional fields add 0, booleans 1231 or 1237, and guestID folds
    // its upper 32 bits into the lower.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((guestID >>> 32) ^ guestID);
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= hosting ? 1231 : 1237;
    h *= 1000003;
    h ^= host ? 1231 : 1237;
    h *= 1000003;
    h ^= male ? 1231 : 1237;
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= itemCount;
    h *= 1000003;
    h ^= (icon == null) ? 0 : icon.hashCode();
    h *= 1000003;
    h ^= (receiptSentDate == null) ? 0 : receiptSentDate.hashCode();
    return h;
  }

}
