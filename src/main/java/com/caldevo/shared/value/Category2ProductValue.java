/*
 * Immutable link from a category uid to a product uid, with its own uid and modification time,
 * created through builder() and the nested Builder.
 */
package com.caldevo.shared.value;

import com.google.auto.value.AutoValue;

import java.util.Locale;

@AutoValue
public abstract class Category2ProductValue {

  public abstract String getUid();

  public abstract long getLastModDate();

  public abstract String getCategoryUID();

  public abstract String getProductUID();

  @SuppressWarnings("AutoValueApi")
  public String getImportHashCode() {
    String itemString = toString();
    return String.format(Locale.US, "%08x%08x", itemString.hashCode(), itemString.length());
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder uid(String value);

    public abstract Builder lastModDate(long value);

    public abstract Builder categoryUID(String value);

    public abstract Builder productUID(String value);

    public abstract Category2ProductValue build();
  }

  public static Builder builder() {
    return new AutoValue_Category2ProductValue.Builder();
  }
}
