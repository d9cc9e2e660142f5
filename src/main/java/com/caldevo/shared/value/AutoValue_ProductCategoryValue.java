/*
 * Immutable product category holding a uid, a last-modified timestamp and a name. Only the nested
 * Builder creates it: build() lists every unset property in one IllegalStateException, and then
 * the private constructor null-checks uid and name. equals compares all three fields against any
 * ProductCategoryValue through its getters, and hashCode mixes the same three so equal categories
 * hash alike.
 */
package com.caldevo.shared.value;

final class AutoValue_ProductCategoryValue extends ProductCategoryValue {

  private final String uid;

  private final long lastModDate;

  private final String name;

  private AutoValue_ProductCategoryValue(
      String uid,
      long lastModDate,
      String name) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.lastModDate = lastModDate;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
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
  public String toString() {
    return "ProductCategoryValue{"
        + "uid=" + uid + ", "
        + "lastModDate=" + lastModDate + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean isEqual = true;
    if (o == this) {
      isEqual = true;
    } else {
      // The instanceof test also makes equals(null) false without a separate null check.
      if (o instanceof ProductCategoryValue) {
        ProductCategoryValue that = (ProductCategoryValue) o;
        if (!(this.uid.equals(that.getUid())
            && this.lastModDate == that.getLastModDate()
            && this.name.equals(that.getName()))) {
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
    // A timestamp below 2^31 has zero high bits, so the fold leaves it unchanged; for example,
    // 1000 contributes 1000.
    h = (h ^ (int) ((lastModDate >>> 32) ^ lastModDate)) * 1000003;
    h = (h ^ name.hashCode());
    return h;
  }

  static final class Builder extends ProductCategoryValue.Builder {

    private String uid;

    /**
     * Boxed so that an unset timestamp is null and gets reported by build(); a primitive would
     * default to 0 and pass without any error.
     */
    private Long lastModDate;

    private String name;

    Builder() {
    }

    Builder(ProductCategoryValue source) {
      this.uid = source.getUid();
      this.lastModDate = source.getLastModDate();
      this.name = source.getName();
    }

    @Override
    public ProductCategoryValue.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public ProductCategoryValue.Builder lastModDate(long lastModDate) {
      this.lastModDate = lastModDate;
      return this;
    }

    @Override
    public ProductCategoryValue.Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public ProductCategoryValue build() {
      // Each unset property adds its name with a leading space, so a builder with only name set
      // fails with "Missing required properties: uid lastModDate".
      String missing = "";
      if (uid == null) {
        missing += " uid";
      }
      if (lastModDate == null) {
        missing += " lastModDate";
      }
      if (name == null) {
        missing += " name";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProductCategoryValue(
          this.uid,
          this.lastModDate,
          this.name);
    }
  }

}
