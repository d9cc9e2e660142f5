/*
 * Immutable pair of a uid and a hash string, created through builder(), which returns the concrete
 * @AutoValue implementation's Builder.
 */
package com.caldevo.shared.value;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class GlobalHashValue {

  public abstract String getUid();

  public abstract String getHash();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder uid(String value);

    public abstract Builder hash(String value);

    public abstract GlobalHashValue build();
  }

  public static Builder builder() {
    return new AutoValue_GlobalHashValue.Builder();
  }
}
