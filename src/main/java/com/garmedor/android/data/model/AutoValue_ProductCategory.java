/*
 * Immutable category pairing a required ID with a required name; both are checked for null at
 * construction, and equality and hashing use both.
 */
package com.garmedor.android.data.model;

final class AutoValue_ProductCategory extends ProductCategory {

  private final ProductCategory.ID ID;
  private final String name;

  AutoValue_ProductCategory(
      ProductCategory.ID ID,
      String name) {
    // ID is checked before name, so a call with both null reports Null ID.
    if (ID == null) {
      throw new NullPointerException("Null ID");
    }
    this.ID = ID;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public ProductCategory.ID getID() {
    return ID;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "ProductCategory{"
         + "ID=" + ID + ", "
         + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductCategory) {
      ProductCategory that = (ProductCategory) o;
      // The ID comparison delegates to ProductCategory.ID.equals, so two categories with equal ids
      // but different names are unequal.
      return (this.ID.equals(that.getID()))
           && (this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= ID.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

}
