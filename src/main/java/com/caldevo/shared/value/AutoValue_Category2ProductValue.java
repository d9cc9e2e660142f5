/*
 * Immutable value linking a category UID to a product UID, with its own uid and a last-modified
 * timestamp. Instances come only from the nested Builder: its build() checks that all four
 * properties were set and then calls the private constructor, which rejects null strings. Equality
 * and hashing cover all four fields, and equals accepts any Category2ProductValue by reading the
 * other side through its getters.
 */
package com.caldevo.shared.value;

final class AutoValue_Category2ProductValue extends Category2ProductValue {

  private final String uid;

  private final long lastModDate;

  private final String categoryUID;

  private final String productUID;

  /**
   * Private, so the Builder is the only way in. The null checks repeat the Builder's checks and
   * throw NullPointerException naming the field.
   */
  private AutoValue_Category2ProductValue(
      String uid,
      long lastModDate,
      String categoryUID,
      String productUID) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.lastModDate = lastModDate;
    if (categoryUID == null) {
      throw new NullPointerException("Null categoryUID");
    }
    this.categoryUID = categoryUID;
    if (productUID == null) {
      throw new NullPointerException("Null productUID");
    }
    this.productUID = productUID;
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
  public String getCategoryUID() {
    return categoryUID;
  }

  @Override
  public String getProductUID() {
    return productUID;
  }

  @Override
  public String toString() {
    return "Category2ProductValue{"
        + "uid=" + uid + ", "
        + "lastModDate=" + lastModDate + ", "
        + "categoryUID=" + categoryUID + ", "
        + "productUID=" + productUID
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean isEqual = true;
    if (o == this) {
      isEqual = true;
    } else {
      // instanceof also rejects null, so equals(null) is false.
      if (o instanceof Category2ProductValue) {
        Category2ProductValue that = (Category2ProductValue) o;
        if (!(this.uid.equals(that.getUid())
            && this.lastModDate == that.getLastModDate()
            && this.categoryUID.equals(that.getCategoryUID())
            && this.productUID.equals(that.getProductUID()))) {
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
    // Folds the 64-bit timestamp into an int by XORing its high and low halves. For example, for
    // 0x100000005 the halves 1 and 5 give 4.
    h = (h ^ (int) ((lastModDate >>> 32) ^ lastModDate)) * 1000003;
    h = (h ^ categoryUID.hashCode()) * 1000003;
    h = (h ^ productUID.hashCode());
    return h;
  }

  static final class Builder extends Category2ProductValue.Builder {

    private String uid;

    /**
     * A boxed Long, so null can mark the timestamp as not yet set, which a primitive long could
     * not do.
     */
    private Long lastModDate;

    private String categoryUID;

    private String productUID;

    Builder() {
    }

    /**
     * Copies every property from an existing value, so a caller can change one field and build a
     * modified copy.
     */
    Builder(Category2ProductValue source) {
      this.uid = source.getUid();
      this.lastModDate = source.getLastModDate();
      this.categoryUID = source.getCategoryUID();
      this.productUID = source.getProductUID();
    }

    @Override
    public Category2ProductValue.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public Category2ProductValue.Builder lastModDate(long lastModDate) {
      this.lastModDate = lastModDate;
      return this;
    }

    @Override
    public Category2ProductValue.Builder categoryUID(String categoryUID) {
      this.categoryUID = categoryUID;
      return this;
    }

    @Override
    public Category2ProductValue.Builder productUID(String productUID) {
      this.productUID = productUID;
      return this;
    }

    @Override
    public Category2ProductValue build() {
      // Collects the name of each unset property with a leading space, so leaving uid and
      // productUID unset gives "Missing required properties: uid productUID". The setters accept
      // null, so a null passed in is only caught here.
      String missing = "";
      if (uid == null) {
        missing += " uid";
      }
      if (lastModDate == null) {
        missing += " lastModDate";
      }
      if (categoryUID == null) {
        missing += " categoryUID";
      }
      if (productUID == null) {
        missing += " productUID";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Category2ProductValue(
          this.uid,
          this.lastModDate,
          this.categoryUID,
          this.productUID);
    }
  }

}
