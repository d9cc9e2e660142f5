/*
 * Immutable category record made of a uid, a modification time and a name, created through
 * builder() and its nested Builder.
 */
package com.caldevo.shared.value;

import com.google.auto.value.AutoValue;

import java.util.Locale;

@AutoValue
public abstract class ProductCategoryValue {

  public abstract String getUid();

  public abstract long getLastModDate();

  public abstract String getName();

  @SuppressWarnings("AutoValueApi")
  public String getImportHashCode() {
    String itemString = toString();
    return String.format(Locale.US, "%08x%08x", itemString.hashCode(), itemString.length());
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder uid(String value);

    public abstract Builder lastModDate(long value);

    public abstract Builder name(String value);

    public abstract ProductCategoryValue build();
  }

  public static Builder builder() {
    return new AutoValue_ProductCategoryValue.Builder();
  }
}
