/*
 * Immutable GuestDetails value holding a guest's names, email data, gender, phone and address. The
 * constructor checks the four required references (firstName, lastName, phone, address) and stores
 * the other seven as given, with middleName, preferredName, email, emailMessage and gender allowed
 * to be null. equals and hashCode then walk all eleven fields in the same order, so whether two
 * details compare equal depends on how Phone and Address define equals.
 */
package com.garmedor.android.data.model;

import com.garmedor.android.view.Gender;

import javax.annotation.Nullable;

final class AutoValue_GuestDetails extends GuestDetails {

  private final long guestID;

  private final String firstName;

  @Nullable
  private final String middleName;

  private final String lastName;

  /**
   * Optional, like middleName; stored as given and compared null-safely.
   */
  @Nullable
  private final String preferredName;

  @Nullable
  private final String email;

  private final boolean emailEditable;

  @Nullable
  private final String emailMessage;

  @Nullable
  private final Gender gender;

  /**
   * Required, like address: a null phone throws in the constructor, so getPhone never returns
   * null.
   */
  private final GuestDetails.Phone phone;

  private final GuestDetails.Address address;

  AutoValue_GuestDetails(
      long guestID,
      String firstName,
      @Nullable String middleName,
      String lastName,
      @Nullable String preferredName,
      @Nullable String email,
      boolean emailEditable,
      @Nullable String emailMessage,
      @Nullable Gender gender,
      GuestDetails.Phone phone,
      GuestDetails.Address address) {
    // Checks run in parameter order, so with several nulls the first in the list (firstName, then
    // lastName, phone, address) names the NullPointerException.
    this.guestID = guestID;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    this.middleName = middleName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    this.preferredName = preferredName;
    this.email = email;
    this.emailEditable = emailEditable;
    this.emailMessage = emailMessage;
    this.gender = gender;
    if (phone == null) {
      throw new NullPointerException("Null phone");
    }
    this.phone = phone;
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
  }

  @Override
  public long getGuestID() {
    return guestID;
  }

  @Override
  public String getFirstName() {
    return firstName;
  }

  @Nullable
  @Override
  public String getMiddleName() {
    return middleName;
  }

  @Override
  public String getLastName() {
    return lastName;
  }

  @Nullable
  @Override
  public String getPreferredName() {
    return preferredName;
  }

  @Nullable
  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public boolean isEmailEditable() {
    return emailEditable;
  }

  @Nullable
  @Override
  public String getEmailMessage() {
    return emailMessage;
  }

  @Nullable
  @Override
  public Gender getGender() {
    return gender;
  }

  @Override
  public GuestDetails.Phone getPhone() {
    return phone;
  }

  @Override
  public GuestDetails.Address getAddress() {
    return address;
  }

  @Override
  public String toString() {
    // Includes phone and address through their own toString, so the output nests their text.
    return "GuestDetails{"
        + "guestID=" + guestID + ", "
        + "firstName=" + firstName + ", "
        + "middleName=" + middleName + ", "
        + "lastName=" + lastName + ", "
        + "preferredName=" + preferredName + ", "
        + "email=" + email + ", "
        + "emailEditable=" + emailEditable + ", "
        + "emailMessage=" + emailMessage + ", "
        + "gender=" + gender + ", "
        + "phone=" + phone + ", "
        + "address=" + address
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any GuestDetails, read through its getters; each nullable field counts as equal only
    // when both sides are null or equals holds, and phone and address delegate to their own
    // equals.
    if (o instanceof GuestDetails) {
      GuestDetails that = (GuestDetails) o;
      return this.guestID == that.getGuestID()
          && this.firstName.equals(that.getFirstName())
          && (this.middleName == null ? that.getMiddleName() == null : this.middleName.equals(that.getMiddleName()))
          && this.lastName.equals(that.getLastName())
          && (this.preferredName == null ? that.getPreferredName() == null : this.preferredName.equals(that.getPreferredName()))
          && (this.email == null ? that.getEmail() == null : this.email.equals(that.getEmail()))
          && this.emailEditable == that.isEmailEditable()
          && (this.emailMessage == null ? that.getEmailMessage() == null : this.emailMessage.equals(that.getEmailMessage()))
          && (this.gender == null ? that.getGender() == null : this.gender.equals(that.getGender()))
          && this.phone.equals(that.getPhone())
          && this.address.equals(that.getAddress());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same field order as equals: for each field, h is multiplied by 1000003 and XORed with that
    // field's hash, with 0 for null and 1231 or 1237 for emailEditable. Objects equal by equals
    // hash alike as long as Phone and Address keep their hashCode consistent with their equals.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((guestID >>> 32) ^ guestID);
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= (middleName == null) ? 0 : middleName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= (preferredName == null) ? 0 : preferredName.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : email.hashCode();
    h *= 1000003;
    h ^= emailEditable ? 1231 : 1237;
    h *= 1000003;
    h ^= (emailMessage == null) ? 0 : emailMessage.hashCode();
    h *= 1000003;
    h ^= (gender == null) ? 0 : gender.hashCode();
    h *= 1000003;
    h ^= phone.hashCode();
    h *= 1000003;
    h ^= address.hashCode();
    return h;
  }

}
