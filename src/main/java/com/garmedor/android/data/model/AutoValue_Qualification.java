/*
 * Immutable wrapper around a single required BigDecimal, minFPV, with equality and hashing over
 * that value.
 */
package com.garmedor.android.data.model;

import java.math.BigDecimal;

final class AutoValue_Qualification extends Qualification {

  private final BigDecimal minFPV;

  AutoValue_Qualification(
      BigDecimal minFPV) {
    if (minFPV == null) {
      throw new NullPointerException("Null minFPV");
    }
    this.minFPV = minFPV;
  }

  @Override
  public BigDecimal minFPV() {
    return minFPV;
  }

  @Override
  public String toString() {
    return "Qualification{"
         + "minFPV=" + minFPV
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Qualification) {
      Qualification that = (Qualification) o;
      // BigDecimal.equals counts scale, so minFPV values of 10 and 10.00 give unequal
      // qualifications even though compareTo would treat them as the same number.
      return (this.minFPV.equals(that.minFPV()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= minFPV.hashCode();
    return h;
  }

}
