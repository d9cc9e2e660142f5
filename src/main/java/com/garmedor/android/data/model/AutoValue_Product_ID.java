/*
 * Wraps a long raw value as a product id; two ids are equal exactly when their raw values match.
 */
package com.garmedor.android.data.model;

final class AutoValue_Product_ID extends Product.ID {

  private final long raw;

  AutoValue_Product_ID(
      long raw) {
    this.raw = raw;
  }

  @Override
  public long getRaw() {
    return raw;
  }

  @Override
  public String toString() {
    return "ID{"
         + "raw=" + raw
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Product.ID) {
      Product.ID that = (Product.ID) o;
      return (this.raw == that.getRaw());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For a raw of -1, folding the high half into the low half gives 0, so -1 hashes the same as
    // raw 0.
    h ^= (raw >>> 32) ^ raw;
    return h;
  }

}
