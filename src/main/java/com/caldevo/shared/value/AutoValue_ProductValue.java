/*
 * Immutable implementation of ProductValue that holds sixteen properties and is created only
 * through its nested Builder. The Builder's build() checks that every required property was set
 * before it calls the private constructor. Twelve properties are required. The four stop-sell and
 * purchase date Longs may stay null. equals, hashCode and toString all read every property, so two
 * instances built from the same values are interchangeable as map keys and print the same text,
 * which ProductValue.getImportHashCode hashes.
 */
package com.caldevo.shared.value;

import javax.annotation.Nullable;

/**
 * Package-private and final, so callers hold it only as a ProductValue obtained from
 * ProductValue.builder().
 */
final class AutoValue_ProductValue extends ProductValue {

  private final String uid;
  private final long lastModDate;
  private final String name;
  private final String code;
  private final boolean food;
  private final String imageURL;
  private final String productInfo;
  private final String productUseCareURL;
  private final boolean searchable;
  private final String sellingTipsURL;
  private final String shortDesc;
  private final boolean halfPriceItem;
  /**
   * Null means the date is absent; these four dates are the only nullable properties, and equals
   * and hashCode give them explicit null handling.
   */
  private final Long stopSellBeginDate;
  private final Long stopSellEndDate;
  private final Long availableForPurchaseDate;
  private final Long availableForPurchaseEndDate;

  private AutoValue_ProductValue(
      String uid,
      long lastModDate,
      String name,
      String code,
      boolean food,
      String imageURL,
      String productInfo,
      String productUseCareURL,
      boolean searchable,
      String sellingTipsURL,
      String shortDesc,
      boolean halfPriceItem,
      @Nullable Long stopSellBeginDate,
      @Nullable Long stopSellEndDate,
      @Nullable Long availableForPurchaseDate,
      @Nullable Long availableForPurchaseEndDate) {
    // Object properties are checked in declaration order, so the exception names the first null
    // one; the long and booleans cannot be null, and the four dates are stored as given.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.lastModDate = lastModDate;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.food = food;
    if (imageURL == null) {
      throw new NullPointerException("Null imageURL");
    }
    this.imageURL = imageURL;
    if (productInfo == null) {
      throw new NullPointerException("Null productInfo");
    }
    this.productInfo = productInfo;
    if (productUseCareURL == null) {
      throw new NullPointerException("Null productUseCareURL");
    }
    this.productUseCareURL = productUseCareURL;
    this.searchable = searchable;
    if (sellingTipsURL == null) {
      throw new NullPointerException("Null sellingTipsURL");
    }
    this.sellingTipsURL = sellingTipsURL;
    if (shortDesc == null) {
      throw new NullPointerException("Null shortDesc");
    }
    this.shortDesc = shortDesc;
    this.halfPriceItem = halfPriceItem;
    this.stopSellBeginDate = stopSellBeginDate;
    this.stopSellEndDate = stopSellEndDate;
    this.availableForPurchaseDate = availableForPurchaseDate;
    this.availableForPurchaseEndDate = availableForPurchaseEndDate;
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
  public String getName() {
    return name;
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public boolean getFood() {
    return food;
  }

  @Override
  public String getImageURL() {
    return imageURL;
  }

  @Override
  public String getProductInfo() {
    return productInfo;
  }

  @Override
  public String getProductUseCareURL() {
    return productUseCareURL;
  }

  @Override
  public boolean getSearchable() {
    return searchable;
  }

  @Override
  public String getSellingTipsURL() {
    return sellingTipsURL;
  }

  @Override
  public String getShortDesc() {
    return shortDesc;
  }

  @Override
  public boolean getHalfPriceItem() {
    return halfPriceItem;
  }

  @Nullable
  @Override
  public Long getStopSellBeginDate() {
    return stopSellBeginDate;
  }

  @Nullable
  @Override
  public Long getStopSellEndDate() {
    return stopSellEndDate;
  }

  @Nullable
  @Override
  public Long getAvailableForPurchaseDate() {
    return availableForPurchaseDate;
  }

  @Nullable
  @Override
  public Long getAvailableForPurchaseEndDate() {
    return availableForPurchaseEndDate;
  }

  @Override
  public String toString() {
    // Prints every property in declaration order, with absent dates shown as null;
    // getImportHashCode hashes this exact text, so renaming or reordering entries here changes
    // every result it returns.
    return "ProductValue{"
        + "uid=" + uid + ", "
        + "lastModDate=" + lastModDate + ", "
        + "name=" + name + ", "
        + "code=" + code + ", "
        + "food=" + food + ", "
        + "imageURL=" + imageURL + ", "
        + "productInfo=" + productInfo + ", "
        + "productUseCareURL=" + productUseCareURL + ", "
        + "searchable=" + searchable + ", "
        + "sellingTipsURL=" + sellingTipsURL + ", "
        + "shortDesc=" + shortDesc + ", "
        + "halfPriceItem=" + halfPriceItem + ", "
        + "stopSellBeginDate=" + stopSellBeginDate + ", "
        + "stopSellEndDate=" + stopSellEndDate + ", "
        + "availableForPurchaseDate=" + availableForPurchaseDate + ", "
        + "availableForPurchaseEndDate=" + availableForPurchaseEndDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ProductValue, not only this class, and reads the other side through its getters,
    // so another implementation holding the same values compares equal.
    if (o instanceof ProductValue) {
      ProductValue that = (ProductValue) o;
      // Required objects use equals directly because the constructor rejected nulls; each nullable
      // date matches when both sides are null or when equals holds.
      return (this.uid.equals(that.getUid()))
           && (this.lastModDate == that.getLastModDate())
           && (this.name.equals(that.getName()))
           && (this.code.equals(that.getCode()))
           && (this.food == that.getFood())
           && (this.imageURL.equals(that.getImageURL()))
           && (this.productInfo.equals(that.getProductInfo()))
           && (this.productUseCareURL.equals(that.getProductUseCareURL()))
           && (this.searchable == that.getSearchable())
           && (this.sellingTipsURL.equals(that.getSellingTipsURL()))
           && (this.shortDesc.equals(that.getShortDesc()))
           && (this.halfPriceItem == that.getHalfPriceItem())
           && (this.stopSellBeginDate == null ? that.getStopSellBeginDate() == null : this.stopSellBeginDate.equals(that.getStopSellBeginDate()))
           && (this.stopSellEndDate == null ? that.getStopSellEndDate() == null : this.stopSellEndDate.equals(that.getStopSellEndDate()))
           && (this.availableForPurchaseDate == null ? that.getAvailableForPurchaseDate() == null : this.availableForPurchaseDate.equals(that.getAvailableForPurchaseDate()))
           && (this.availableForPurchaseEndDate == null ? that.getAvailableForPurchaseEndDate() == null : this.availableForPurchaseEndDate.equals(that.getAvailableForPurchaseEndDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines properties in the same order as equals by multiplying by 1000003 and xoring in each
    // property's hash, so values that are equal hash equally; overflow in the multiplication
    // simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= uid.hashCode();
    h *= 1000003;
    // Xors the long's high half into its low half, and the compound assignment narrows the result
    // to int. For example, 0x0000000100000002 contributes 1 ^ 2 = 3.
    h ^= (lastModDate >>> 32) ^ lastModDate;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= code.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= food ? 1231 : 1237;
    h *= 1000003;
    h ^= imageURL.hashCode();
    h *= 1000003;
    h ^= productInfo.hashCode();
    h *= 1000003;
    h ^= productUseCareURL.hashCode();
    h *= 1000003;
    h ^= searchable ? 1231 : 1237;
    h *= 1000003;
    h ^= sellingTipsURL.hashCode();
    h *= 1000003;
    h ^= shortDesc.hashCode();
    h *= 1000003;
    h ^= halfPriceItem ? 1231 : 1237;
    h *= 1000003;
    // An absent date contributes 0, matching the null-equals-null rule in equals.
    h ^= (stopSellBeginDate == null) ? 0 : stopSellBeginDate.hashCode();
    h *= 1000003;
    h ^= (stopSellEndDate == null) ? 0 : stopSellEndDate.hashCode();
    h *= 1000003;
    h ^= (availableForPurchaseDate == null) ? 0 : availableForPurchaseDate.hashCode();
    h *= 1000003;
    h ^= (availableForPurchaseEndDate == null) ? 0 : availableForPurchaseEndDate.hashCode();
    return h;
  }

  /**
   * Collects values one setter at a time. Required primitives are held boxed so that null can mean
   * never set, and build() reports those as missing.
   */
  static final class Builder extends ProductValue.Builder {
    private String uid;
    private Long lastModDate;
    private String name;
    private String code;
    private Boolean food;
    private String imageURL;
    private String productInfo;
    private String productUseCareURL;
    private Boolean searchable;
    private String sellingTipsURL;
    private String shortDesc;
    private Boolean halfPriceItem;
    private Long stopSellBeginDate;
    private Long stopSellEndDate;
    private Long availableForPurchaseDate;
    private Long availableForPurchaseEndDate;
    /**
     * Starts with every property unset, so build() fails until all twelve required ones are given.
     */
    Builder() {
    }
    /**
     * Copies all sixteen properties from an existing value, so build() succeeds at once and only
     * the setters called afterwards change the copy.
     */
    Builder(ProductValue source) {
      this.uid = source.getUid();
      this.lastModDate = source.getLastModDate();
      this.name = source.getName();
      this.code = source.getCode();
      this.food = source.getFood();
      this.imageURL = source.getImageURL();
      this.productInfo = source.getProductInfo();
      this.productUseCareURL = source.getProductUseCareURL();
      this.searchable = source.getSearchable();
      this.sellingTipsURL = source.getSellingTipsURL();
      this.shortDesc = source.getShortDesc();
      this.halfPriceItem = source.getHalfPriceItem();
      this.stopSellBeginDate = source.getStopSellBeginDate();
      this.stopSellEndDate = source.getStopSellEndDate();
      this.availableForPurchaseDate = source.getAvailableForPurchaseDate();
      this.availableForPurchaseEndDate = source.getAvailableForPurchaseEndDate();
    }
    @Override
    public ProductValue.Builder uid(String uid) {
      // Stores without checking; passing null here makes build() report uid as missing.
      this.uid = uid;
      return this;
    }
    @Override
    public ProductValue.Builder lastModDate(long lastModDate) {
      // Boxed on store, so once this is called the property counts as set, even for 0.
      this.lastModDate = lastModDate;
      return this;
    }
    @Override
    public ProductValue.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public ProductValue.Builder code(String code) {
      this.code = code;
      return this;
    }
    @Override
    public ProductValue.Builder food(boolean food) {
      this.food = food;
      return this;
    }
    @Override
    public ProductValue.Builder imageURL(String imageURL) {
      this.imageURL = imageURL;
      return this;
    }
    @Override
    public ProductValue.Builder productInfo(String productInfo) {
      this.productInfo = productInfo;
      return this;
    }
    @Override
    public ProductValue.Builder productUseCareURL(String productUseCareURL) {
      this.productUseCareURL = productUseCareURL;
      return this;
    }
    @Override
    public ProductValue.Builder searchable(boolean searchable) {
      this.searchable = searchable;
      return this;
    }
    @Override
    public ProductValue.Builder sellingTipsURL(String sellingTipsURL) {
      this.sellingTipsURL = sellingTipsURL;
      return this;
    }
    @Override
    public ProductValue.Builder shortDesc(String shortDesc) {
      this.shortDesc = shortDesc;
      return this;
    }
    @Override
    public ProductValue.Builder halfPriceItem(boolean halfPriceItem) {
      this.halfPriceItem = halfPriceItem;
      return this;
    }
    @Override
    public ProductValue.Builder stopSellBeginDate(@Nullable Long stopSellBeginDate) {
      this.stopSellBeginDate = stopSellBeginDate;
      return this;
    }
    @Override
    public ProductValue.Builder stopSellEndDate(@Nullable Long stopSellEndDate) {
      this.stopSellEndDate = stopSellEndDate;
      return this;
    }
    @Override
    public ProductValue.Builder availableForPurchaseDate(@Nullable Long availableForPurchaseDate) {
      this.availableForPurchaseDate = availableForPurchaseDate;
      return this;
    }
    @Override
    public ProductValue.Builder availableForPurchaseEndDate(@Nullable Long availableForPurchaseEndDate) {
      this.availableForPurchaseEndDate = availableForPurchaseEndDate;
      return this;
    }
    @Override
    public ProductValue build() {
      // Appends each unset required property's name with a leading space. For example, if
      // everything except code and food is set, build() throws "Missing required properties: code
      // food".
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.lastModDate == null) {
        missing += " lastModDate";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.code == null) {
        missing += " code";
      }
      if (this.food == null) {
        missing += " food";
      }
      if (this.imageURL == null) {
        missing += " imageURL";
      }
      if (this.productInfo == null) {
        missing += " productInfo";
      }
      if (this.productUseCareURL == null) {
        missing += " productUseCareURL";
      }
      if (this.searchable == null) {
        missing += " searchable";
      }
      if (this.sellingTipsURL == null) {
        missing += " sellingTipsURL";
      }
      if (this.shortDesc == null) {
        missing += " shortDesc";
      }
      if (this.halfPriceItem == null) {
        missing += " halfPriceItem";
      }
      // Lists all missing properties in one exception instead of stopping at the first.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes lastModDate and the booleans, which is reached only after each was checked
      // non-null above; the dates pass through unchanged.
      return new AutoValue_ProductValue(
          this.uid,
          this.lastModDate,
          this.name,
          this.code,
          this.food,
          this.imageURL,
          this.productInfo,
          this.productUseCareURL,
          this.searchable,
          this.sellingTipsURL,
          this.shortDesc,
          this.halfPriceItem,
          this.stopSellBeginDate,
          this.stopSellEndDate,
          this.availableForPurchaseDate,
          this.availableForPurchaseEndDate);
    }
  }

}
