/*
 * Immutable price entry for a product: uid, last-modified timestamp, product UID, a BigDecimal
 * price, and an optional start and end date. The nested Builder requires uid, lastModDate,
 * productUID and price and leaves the two dates optional. Its build() reports every missing
 * required property at once, and then the private constructor null-checks the required fields.
 * equals and hashCode both treat a null date as a value of its own, so two rows match only if each
 * date is null on both sides or equal on both.
 */
package com.caldevo.shared.value;

import java.math.BigDecimal;

import javax.annotation.Nullable;

final class AutoValue_PriceRowValue extends PriceRowValue {

  private final String uid;

  private final long lastModDate;

  private final String productUID;

  /**
   * Boxed and nullable, unlike lastModDate, so a row can have no start or end. No ordering between
   * startDate and endDate is checked here.
   */
  private final Long startDate;

  private final Long endDate;

  private final BigDecimal price;

  private AutoValue_PriceRowValue(
      String uid,
      long lastModDate,
      String productUID,
      @Nullable Long startDate,
      @Nullable Long endDate,
      BigDecimal price) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.lastModDate = lastModDate;
    if (productUID == null) {
      throw new NullPointerException("Null productUID");
    }
    this.productUID = productUID;
    // The dates are stored without a null check because both are optional.
    this.startDate = startDate;
    this.endDate = endDate;
    if (price == null) {
      throw new NullPointerException("Null price");
    }
    this.price = price;
  }

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public long getLastModDate() {
    return lastModDate;
  }

  @Override
  public String getProductUID() {
    return productUID;
  }

  @Nullable
  @Override
  public Long getStartDate() {
    return startDate;
  }

  @Nullable
  @Override
  public Long getEndDate() {
    return endDate;
  }

  @Override
  public BigDecimal getPrice() {
    return price;
  }

  @Override
  public String toString() {
    return "PriceRowValue{"
        + "uid=" + uid + ", "
        + "lastModDate=" + lastModDate + ", "
        + "productUID=" + productUID + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "price=" + price
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean isEqual = true;
    if (o == this) {
      isEqual = true;
    } else {
      if (o instanceof PriceRowValue) {
        PriceRowValue that = (PriceRowValue) o;
        // BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 make the rows unequal
        // even though they are numerically the same.
        if (!(this.uid.equals(that.getUid())
            && this.lastModDate == that.getLastModDate()
            && this.productUID.equals(that.getProductUID())
            && (this.startDate == null ? that.getStartDate() == null : this.startDate.equals(that.getStartDate()))
            && (this.endDate == null ? that.getEndDate() == null : this.endDate.equals(that.getEndDate()))
            && this.price.equals(that.getPrice()))) {
          isEqual = false;
        }
      } else {
        isEqual = false;
      }
    }
    return isEqual;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h = (h ^ uid.hashCode()) * 1000003;
    h = (h ^ (int) ((lastModDate >>> 32) ^ lastModDate)) * 1000003;
    h = (h ^ productUID.hashCode()) * 1000003;
    // A null date contributes 0, which keeps hashCode consistent with the null-aware equals.
    h = (h ^ (startDate == null ? 0 : startDate.hashCode())) * 1000003;
    h = (h ^ (endDate == null ? 0 : endDate.hashCode())) * 1000003;
    // BigDecimal.hashCode also depends on scale, which matches the equals check above.
    h = (h ^ price.hashCode());
    return h;
  }

  static final class Builder extends PriceRowValue.Builder {

    private String uid;

    /**
     * Boxed so that null means lastModDate was never set, and build() then reports it as missing.
     */
    private Long lastModDate;

    private String productUID;

    private Long startDate;

    private Long endDate;

    private BigDecimal price;

    Builder() {
    }

    /**
     * Copies all six properties, including null dates, from an existing row.
     */
    Builder(PriceRowValue source) {
      this.uid = source.getUid();
      this.lastModDate = source.getLastModDate();
      this.productUID = source.getProductUID();
      this.startDate = source.getStartDate();
      this.endDate = source.getEndDate();
      this.price = source.getPrice();
    }

    @Override
    public PriceRowValue.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public PriceRowValue.Builder lastModDate(long lastModDate) {
      this.lastModDate = lastModDate;
      return this;
    }

    @Override
    public PriceRowValue.Builder productUID(String productUID) {
      this.productUID = productUID;
      return this;
    }

    @Override
    public PriceRowValue.Builder startDate(@Nullable Long startDate) {
      this.startDate = startDate;
      return this;
    }

    @Override
    public PriceRowValue.Builder endDate(@Nullable Long endDate) {
      this.endDate = endDate;
      return this;
    }

    @Override
    public PriceRowValue.Builder price(BigDecimal price) {
      this.price = price;
      return this;
    }

    @Override
    public PriceRowValue build() {
      // startDate and endDate are not checked, so a row built without them has null dates. A
      // missing productUID and price give "Missing required properties: productUID price", listed
      // in declaration order.
      String missing = "";
      if (uid == null) {
        missing += " uid";
      }
      if (lastModDate == null) {
        missing += " lastModDate";
      }
      if (productUID == null) {
        missing += " productUID";
      }
      if (price == null) {
        missing += " price";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PriceRowValue(
          this.uid,
          this.lastModDate,
          this.productUID,
          this.startDate,
          this.endDate,
          this.price);
    }
  }

}
