/*
 * Immutable AutoValue holder for a single minimum FPV amount, which create requires to be
 * non-null.
 */
package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import java.math.BigDecimal;

@AutoValue
public abstract class Qualification {
    public abstract BigDecimal minFPV();

    public static Qualification create(BigDecimal fpv)
    {
        return new AutoValue_Qualification(fpv);
    }
}
