/*
 * Wraps a long raw value as a category id, with equality and hashing by that value alone.
 */
package com.garmedor.android.data.model;

final class AutoValue_ProductCategory_ID extends ProductCategory.ID {

  private final long raw;

  AutoValue_ProductCategory_ID(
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
    if (o instanceof ProductCategory.ID) {
      ProductCategory.ID that = (ProductCategory.ID) o;
      return (this.raw == that.getRaw());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // XORs the high 32 bits of raw into the low bits and keeps the low 32; for raw 5 the hash is
    // 1000003 ^ 5, which is 1000006.
    h ^= (raw >>> 32) ^ raw;
    return h;
  }

}
