/*
 * Immutable line item for a guest, holding product identity, quantity, current and old price, a
 * limit, an editable flag and a wishlist item id. The constructor rejects null for every reference
 * field except imageID, so equals, hashCode and toString can use those fields without null checks.
 * Equality and hashing cover all eleven fields.
 */
package com.garmedor.android.data.model;

import java.math.BigDecimal;

import javax.annotation.Nullable;

final class AutoValue_GuestItem extends GuestItem {

  private final String imageID;
  private final String productCode;
  private final int quantity;
  private final BigDecimal price;
  private final String productName;
  private final long orderItemID;
  private final long productID;
  private final int limit;
  private final BigDecimal oldPrice;
  private final boolean editable;
  private final String wishlistItemId;

  /**
   * Null checks run in parameter order, so with several nulls the exception names the first of
   * productCode, price, productName, oldPrice and wishlistItemId; primitives need no check, and
   * any value, including zero or a negative number, is stored.
   */
  AutoValue_GuestItem(
      @Nullable String imageID,
      String productCode,
      int quantity,
      BigDecimal price,
      String productName,
      long orderItemID,
      long productID,
      int limit,
      BigDecimal oldPrice,
      boolean editable,
      String wishlistItemId) {
    this.imageID = imageID;
    if (productCode == null) {
      throw new NullPointerException("Null productCode");
    }
    this.productCode = productCode;
    this.quantity = quantity;
    if (price == null) {
      throw new NullPointerException("Null price");
    }
    this.price = price;
    if (productName == null) {
      throw new NullPointerException("Null productName");
    }
    this.productName = productName;
    this.orderItemID = orderItemID;
    this.productID = productID;
    this.limit = limit;
    if (oldPrice == null) {
      throw new NullPointerException("Null oldPrice");
    }
    this.oldPrice = oldPrice;
    this.editable = editable;
    if (wishlistItemId == null) {
      throw new NullPointerException("Null wishlistItemId");
    }
    this.wishlistItemId = wishlistItemId;
  }

  @Nullable
  @Override
  public String getImageID() {
    return imageID;
  }

  @Override
  public String getProductCode() {
    return productCode;
  }

  @Override
  public int getQuantity() {
    return quantity;
  }

  @Override
  public BigDecimal getPrice() {
    return price;
  }

  @Override
  public String getProductName() {
    return productName;
  }

  @Override
  public long getOrderItemID() {
    return orderItemID;
  }

  @Override
  public long getProductID() {
    return productID;
  }

  @Override
  public int getLimit() {
    return limit;
  }

  @Override
  public BigDecimal getOldPrice() {
    return oldPrice;
  }

  @Override
  public boolean isEditable() {
    return editable;
  }

  @Override
  public String getWishlistItemId() {
    return wishlistItemId;
  }

  @Override
  public String toString() {
    return "GuestItem{"
         + "imageID=" + imageID + ", "
         + "productCode=" + productCode + ", "
         + "quantity=" + quantity + ", "
         + "price=" + price + ", "
         + "productName=" + productName + ", "
         + "orderItemID=" + orderItemID + ", "
         + "productID=" + productID + ", "
         + "limit=" + limit + ", "
         + "oldPrice=" + oldPrice + ", "
         + "editable=" + editable + ", "
         + "wishlistItemId=" + wishlistItemId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only imageID needs a null-safe comparison because the constructor guarantees the other
    // reference fields. price and oldPrice use BigDecimal.equals, which also compares scale, so
    // prices of 1.0 and 1.00 make two items unequal.
    if (o instanceof GuestItem) {
      GuestItem that = (GuestItem) o;
      return ((this.imageID == null) ? (that.getImageID() == null) : this.imageID.equals(that.getImageID()))
           && (this.productCode.equals(that.getProductCode()))
           && (this.quantity == that.getQuantity())
           && (this.price.equals(that.getPrice()))
           && (this.productName.equals(that.getProductName()))
           && (this.orderItemID == that.getOrderItemID())
           && (this.productID == that.getProductID())
           && (this.limit == that.getLimit())
           && (this.oldPrice.equals(that.getOldPrice()))
           && (this.editable == that.isEditable())
           && (this.wishlistItemId.equals(that.getWishlistItemId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (imageID == null) ? 0 : imageID.hashCode();
    h *= 1000003;
    h ^= productCode.hashCode();
    h *= 1000003;
    // An int is XORed in directly, so a quantity of 3 flips only the two lowest bits of the
    // running hash.
    h ^= quantity;
    h *= 1000003;
    h ^= price.hashCode();
    h *= 1000003;
    h ^= productName.hashCode();
    h *= 1000003;
    // A long is folded by XORing its high 32 bits into its low 32 bits, and the compound ^= keeps
    // only the low 32 bits of the result; for an orderItemID of 5 the folded value is 5.
    h ^= (orderItemID >>> 32) ^ orderItemID;
    h *= 1000003;
    h ^= (productID >>> 32) ^ productID;
    h *= 1000003;
    h ^= limit;
    h *= 1000003;
    h ^= oldPrice.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= editable ? 1231 : 1237;
    h *= 1000003;
    h ^= wishlistItemId.hashCode();
    return h;
  }

}
