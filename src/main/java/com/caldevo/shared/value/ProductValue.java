/*
 * Declares the product record as an @AutoValue abstract class with sixteen getters, a Builder with
 * matching setters, and builder(), which returns a fresh builder with nothing set. The values in
 * AutoValue_ProductValue come only through this Builder, whose build() rejects a missing value for
 * any property other than the four date Longs.
 */
package com.caldevo.shared.value;

import com.google.auto.value.AutoValue;
import java.util.Locale;

import javax.annotation.Nullable;

@AutoValue
public abstract class ProductValue {

  public abstract String getUid();

  public abstract long getLastModDate();

  public abstract String getName();

  public abstract String getCode();

  public abstract boolean getFood();

  public abstract String getImageURL();

  public abstract String getProductInfo();

  public abstract String getProductUseCareURL();

  public abstract boolean getSearchable();

  public abstract String getSellingTipsURL();

  public abstract String getShortDesc();

  public abstract boolean getHalfPriceItem();

  /**
   * Null means no stop-sell start date is set; this date and the three that follow are the only
   * optional properties.
   */
  @Nullable
  public abstract Long getStopSellBeginDate();

  @Nullable
  public abstract Long getStopSellEndDate();

  @Nullable
  public abstract Long getAvailableForPurchaseDate();

  @Nullable
  public abstract Long getAvailableForPurchaseEndDate();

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

    public abstract Builder code(String value);

    public abstract Builder food(boolean value);

    public abstract Builder imageURL(String value);

    public abstract Builder productInfo(String value);

    public abstract Builder productUseCareURL(String value);

    public abstract Builder searchable(boolean value);

    public abstract Builder sellingTipsURL(String value);

    public abstract Builder shortDesc(String value);

    public abstract Builder halfPriceItem(boolean value);

    public abstract Builder stopSellBeginDate(@Nullable Long value);

    public abstract Builder stopSellEndDate(@Nullable Long value);

    public abstract Builder availableForPurchaseDate(@Nullable Long value);

    public abstract Builder availableForPurchaseEndDate(@Nullable Long value);

    public abstract ProductValue build();
  }

  /**
   * Each call starts a new, empty builder.
   */
  public static Builder builder() {
    return new AutoValue_ProductValue.Builder();
  }
}
