/*
 * Immutable value pairing a validity flag with an optional error; equality and hashing use both
 * fields, so two statuses with the same flag and equal (or both null) errors compare equal. It
 * accepts any ShippingPresenter.ValidStatus, not just this class.
 */
package com.garmedor.android.logic;

import javax.annotation.Nullable;

final class AutoValue_ShippingPresenter_ValidStatus extends ShippingPresenter.ValidStatus {

  private final boolean isValid;
  private final Error error;

  AutoValue_ShippingPresenter_ValidStatus(
      boolean isValid,
      @Nullable Error error) {
    this.isValid = isValid;
    this.error = error;
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Nullable
  @Override
  public Error error() {
    return error;
  }

  @Override
  public String toString() {
    return "ValidStatus{"
        + "isValid=" + isValid + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any ValidStatus implementation with
    // matching values counts as equal.
    if (o instanceof ShippingPresenter.ValidStatus) {
      ShippingPresenter.ValidStatus that = (ShippingPresenter.ValidStatus) o;
      return (this.isValid == that.isValid())
           && ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag hashes
    // like a Boolean.
    h ^= this.isValid ? 1231 : 1237;
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }
}
