/*
 * Immutable holder for up to three phone numbers and a preferred-phone choice, any of which may be
 * null. The constructor stores the four values as given and the getters return them. equals,
 * hashCode and toString all read the same four fields, so an instance's equality and hash stay
 * fixed after construction.
 */
package com.garmedor.android.data.model;

import com.garmedor.android.view.PreferredPhone;

import javax.annotation.Nullable;

final class AutoValue_GuestDetails_Phone extends GuestDetails.Phone {

  private final String day;
  private final String evening;
  private final String cell;
  private final PreferredPhone preferredPhone;

  /**
   * No argument is checked; a null is stored as is, and equals later treats two nulls as a match.
   */
  AutoValue_GuestDetails_Phone(
      @Nullable String day,
      @Nullable String evening,
      @Nullable String cell,
      @Nullable PreferredPhone preferredPhone) {
    this.day = day;
    this.evening = evening;
    this.cell = cell;
    this.preferredPhone = preferredPhone;
  }

  @Override
  @Nullable
  public String getDay() {
    return day;
  }

  @Override
  @Nullable
  public String getEvening() {
    return evening;
  }

  @Override
  @Nullable
  public String getCell() {
    return cell;
  }

  @Override
  @Nullable
  public PreferredPhone getPreferredPhone() {
    return preferredPhone;
  }

  @Override
  public String toString() {
    // String concatenation prints a null field as the word null, for example Phone{day=null,
    // evening=null, cell=null, preferredPhone=null}.
    return "Phone{"
        + "day=" + day + ", "
        + "evening=" + evening + ", "
        + "cell=" + cell + ", "
        + "preferredPhone=" + preferredPhone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any GuestDetails.Phone, so a different subclass holding the
    // same four values counts as equal.
    if (o instanceof GuestDetails.Phone) {
      GuestDetails.Phone that = (GuestDetails.Phone) o;
      return ((this.day == null) ? (that.getDay() == null) : this.day.equals(that.getDay()))
           && ((this.evening == null) ? (that.getEvening() == null) : this.evening.equals(that.getEvening()))
           && ((this.cell == null) ? (that.getCell() == null) : this.cell.equals(that.getCell()))
           && ((this.preferredPhone == null) ? (that.getPreferredPhone() == null) : this.preferredPhone.equals(that.getPreferredPhone()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with 0
    // for null, so equal objects under equals get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (day == null) ? 0 : day.hashCode();
    h *= 1000003;
    h ^= (evening == null) ? 0 : evening.hashCode();
    h *= 1000003;
    h ^= (cell == null) ? 0 : cell.hashCode();
    h *= 1000003;
    h ^= (preferredPhone == null) ? 0 : preferredPhone.hashCode();
    return h;
  }

}
