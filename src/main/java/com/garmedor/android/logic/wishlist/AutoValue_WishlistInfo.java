/*
 * Immutable value holding one wishlist's id, name, type and product uids. The nested Builder
 * collects the four properties, and build() rejects any that are still null before calling the
 * private constructor. A built object then answers its getters, equals, hashCode and toString from
 * final fields. equals accepts any WishlistInfo, not only this class, because it reads the other
 * side through its getters.
 */
package com.garmedor.android.logic.wishlist;

import java.util.List;

final class AutoValue_WishlistInfo extends WishlistInfo {

  private final String id;

  private final String name;

  private final WishlistType type;

  /**
   * Stored as the same reference the builder was given, with no copy made here, so changes to the
   * caller's list show through this object.
   */
  private final List<String> productUids;

  private AutoValue_WishlistInfo(
      String id,
      String name,
      WishlistType type,
      List<String> productUids) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.productUids = productUids;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public WishlistType getType() {
    return type;
  }

  @Override
  public List<String> getProductUids() {
    return productUids;
  }

  @Override
  public String toString() {
    return "WishlistInfo{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "productUids=" + productUids
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WishlistInfo) {
      WishlistInfo that = (WishlistInfo) o;
      // Every field can be dereferenced without a null check because build() refuses to construct
      // an instance with any null property.
      return (this.id.equals(that.getId()))
           && (this.name.equals(that.getName()))
           && (this.type.equals(that.getType()))
           && (this.productUids.equals(that.getProductUids()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in order: multiply by 1000003, then XOR that field's hash. After the
    // first step h is 1000003 ^ id.hashCode(), so field order changes the result. The same four
    // fields as equals are used, which keeps equal objects hashing alike.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= productUids.hashCode();
    return h;
  }

  static final class Builder extends WishlistInfo.Builder {
    private String id;
    private String name;
    private WishlistType type;
    private List<String> productUids;
    Builder() {
    }
    /**
     * Seeds a builder from an existing value so that one property can be changed and the rest
     * kept; the product uid list is carried over by reference.
     */
    Builder(WishlistInfo source) {
      this.id = source.getId();
      this.name = source.getName();
      this.type = source.getType();
      this.productUids = source.getProductUids();
    }
    @Override
    public WishlistInfo.Builder setId(String id) {
      this.id = id;
      return this;
    }
    @Override
    public WishlistInfo.Builder setName(String name) {
      this.name = name;
      return this;
    }
    @Override
    public WishlistInfo.Builder setType(WishlistType type) {
      this.type = type;
      return this;
    }
    @Override
    public WishlistInfo.Builder setProductUids(List<String> productUids) {
      this.productUids = productUids;
      return this;
    }
    @Override
    public WishlistInfo build() {
      // Every null property is collected before throwing, each with a leading space. With id and
      // type unset the message is "Missing required properties: id type".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (name == null) {
        missing += " name";
      }
      if (type == null) {
        missing += " type";
      }
      if (productUids == null) {
        missing += " productUids";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_WishlistInfo(
          this.id,
          this.name,
          this.type,
          this.productUids);
    }
  }

}
