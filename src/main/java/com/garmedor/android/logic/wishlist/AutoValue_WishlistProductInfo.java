/*
 * Immutable value for one product entry of a wishlist: item and product uids, code, name, wanted
 * and owned counts, and price. The nested Builder gathers the seven properties, and build() lists
 * every unset one and throws. Otherwise it passes them to the private constructor, and the
 * getters, equals, hashCode and toString work from those final fields. The builder holds the two
 * counts as boxed Integers so that "never set" can be told apart from zero.
 */
package com.garmedor.android.logic.wishlist;

import java.math.BigDecimal;

final class AutoValue_WishlistProductInfo extends WishlistProductInfo {

  private final String wishlistItemUid;

  private final String productUid;

  private final String code;

  private final String name;

  private final int wants;

  private final int has;

  /**
   * Compared with BigDecimal.equals in equals, which also checks scale, so prices of 1.0 and 1.00
   * make two values unequal.
   */
  private final BigDecimal price;

  private AutoValue_WishlistProductInfo(
      String wishlistItemUid,
      String productUid,
      String code,
      String name,
      int wants,
      int has,
      BigDecimal price) {
    this.wishlistItemUid = wishlistItemUid;
    this.productUid = productUid;
    this.code = code;
    this.name = name;
    this.wants = wants;
    this.has = has;
    this.price = price;
  }

  @Override
  public String getWishlistItemUid() {
    return wishlistItemUid;
  }

  @Override
  public String getProductUid() {
    return productUid;
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public int getWants() {
    return wants;
  }

  @Override
  public int getHas() {
    return has;
  }

  @Override
  public BigDecimal getPrice() {
    return price;
  }

  @Override
  public String toString() {
    return "WishlistProductInfo{"
        + "wishlistItemUid=" + wishlistItemUid + ", "
        + "productUid=" + productUid + ", "
        + "code=" + code + ", "
        + "name=" + name + ", "
        + "wants=" + wants + ", "
        + "has=" + has + ", "
        + "price=" + price
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WishlistProductInfo) {
      WishlistProductInfo that = (WishlistProductInfo) o;
      // No null checks are needed here because build() guarantees every reference field is set.
      // The int counts compare by value.
      return (this.wishlistItemUid.equals(that.getWishlistItemUid()))
           && (this.productUid.equals(that.getProductUid()))
           && (this.code.equals(that.getCode()))
           && (this.name.equals(that.getName()))
           && (this.wants == that.getWants())
           && (this.has == that.getHas())
           && (this.price.equals(that.getPrice()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-then-XOR folding as the other fields, but wants and has are XORed in as their
    // raw int values. For example, wants = 2 flips bit 1 of the running hash.
    int h = 1;
    h *= 1000003;
    h ^= wishlistItemUid.hashCode();
    h *= 1000003;
    h ^= productUid.hashCode();
    h *= 1000003;
    h ^= code.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= wants;
    h *= 1000003;
    h ^= has;
    h *= 1000003;
    h ^= price.hashCode();
    return h;
  }

  static final class Builder extends WishlistProductInfo.Builder {
    private String wishlistItemUid;
    private String productUid;
    private String code;
    private String name;
    /**
     * Boxed so that null means "not set yet". The int setters autobox, so any call, even
     * setWants(0), counts as set.
     */
    private Integer wants;
    private Integer has;
    private BigDecimal price;
    Builder() {
    }
    Builder(WishlistProductInfo source) {
      this.wishlistItemUid = source.getWishlistItemUid();
      this.productUid = source.getProductUid();
      this.code = source.getCode();
      this.name = source.getName();
      // Source getters return int, which is autoboxed here, so a builder copied from a value
      // always has both counts present.
      this.wants = source.getWants();
      this.has = source.getHas();
      this.price = source.getPrice();
    }
    @Override
    public WishlistProductInfo.Builder setWishlistItemUid(String wishlistItemUid) {
      this.wishlistItemUid = wishlistItemUid;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setProductUid(String productUid) {
      this.productUid = productUid;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setCode(String code) {
      this.code = code;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setName(String name) {
      this.name = name;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setWants(int wants) {
      this.wants = wants;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setHas(int has) {
      this.has = has;
      return this;
    }
    @Override
    public WishlistProductInfo.Builder setPrice(BigDecimal price) {
      this.price = price;
      return this;
    }
    @Override
    public WishlistProductInfo build() {
      // Reports all missing properties at once, in declaration order. With only has and price
      // unset the message is "Missing required properties: has price".
      String missing = "";
      if (wishlistItemUid == null) {
        missing += " wishlistItemUid";
      }
      if (productUid == null) {
        missing += " productUid";
      }
      if (code == null) {
        missing += " code";
      }
      if (name == null) {
        missing += " name";
      }
      if (wants == null) {
        missing += " wants";
      }
      if (has == null) {
        missing += " has";
      }
      if (price == null) {
        missing += " price";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // wants and has are unboxed in this call. The null checks above ensure this point is reached
      // only when both are non-null.
      return new AutoValue_WishlistProductInfo(
          this.wishlistItemUid,
          this.productUid,
          this.code,
          this.name,
          this.wants,
          this.has,
          this.price);
    }
  }

}
