/*
 * Immutable price entry for one product uid, with a BigDecimal price and optional start and end
 * dates, created through builder() and its nested Builder.
 */
package com.caldevo.shared.value;

import com.google.auto.value.AutoValue;

import java.math.BigDecimal;
import java.util.Locale;

import javax.annotation.Nullable;

@AutoValue
public abstract class PriceRowValue {

  public abstract String getUid();

  public abstract long getLastModDate();

  public abstract String getProductUID();

  public abstract BigDecimal getPrice();

  /**
   * Null when no start date applies; build() does not require it.
   */
  @Nullable
  public abstract Long getStartDate();

  @Nullable
  public abstract Long getEndDate();

  @SuppressWarnings("AutoValueApi")
  public String getImportHashCode() {
    String itemString = toString();
    return String.format(Locale.US, "%08x%08x", itemString.hashCode(), itemString.length());
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder uid(String value);

    public abstract Builder lastModDate(long value);

    public abstract Builder productUID(String value);

    public abstract Builder price(BigDecimal value);

    public abstract Builder startDate(@Nullable Long value);

    public abstract Builder endDate(@Nullable Long value);

    public abstract PriceRowValue build();
  }

  public static Builder builder() {
    return new AutoValue_PriceRowValue.Builder();
  }
}
