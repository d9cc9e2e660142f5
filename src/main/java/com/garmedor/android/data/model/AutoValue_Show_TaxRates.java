/*
 * Value holder for a show's sales and food tax rates. Both are required: the constructor throws
 * NullPointerException on null, so equals and hashCode use the fields without null checks.
 */
package com.garmedor.android.data.model;

import java.math.BigDecimal;

final class AutoValue_Show_TaxRates extends Show.TaxRates {

  private final BigDecimal salesTax;
  private final BigDecimal foodTax;

  AutoValue_Show_TaxRates(
      BigDecimal salesTax,
      BigDecimal foodTax) {
    if (salesTax == null) {
      throw new NullPointerException("Null salesTax");
    }
    this.salesTax = salesTax;
    if (foodTax == null) {
      throw new NullPointerException("Null foodTax");
    }
    this.foodTax = foodTax;
  }

  @Override
  public BigDecimal getSalesTax() {
    return salesTax;
  }

  @Override
  public BigDecimal getFoodTax() {
    return foodTax;
  }

  @Override
  public String toString() {
    return "TaxRates{"
         + "salesTax=" + salesTax + ", "
         + "foodTax=" + foodTax
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Show.TaxRates) {
      Show.TaxRates that = (Show.TaxRates) o;
      // BigDecimal.equals also compares scale, so a rate of 0.07 does not equal 0.070 here, and
      // their hashes differ too.
      return (this.salesTax.equals(that.getSalesTax()))
           && (this.foodTax.equals(that.getFoodTax()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= salesTax.hashCode();
    h *= 1000003;
    h ^= foodTax.hashCode();
    return h;
  }

}
