/*
 * Immutable promotion records built on the AutoValue-generated subclass. create fills every
 * property, and update returns a new instance with only the state replaced, because instances
 * cannot be changed in place. Each promotion holds a value of the class's type parameter, tagged
 * with a ValueType, and may carry a qualification.
 */
package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

@AutoValue
public abstract class Promotion<T> {
    public enum State {
        Claimed,
        NotEligible,
        UnClaimed
    }
	
    public enum Type {
    	HostSpecial,
    	Guest,
    	PastHost,
    	HostReward,
    	FeaturedProduct,
    	KitCredit
    }
    
    public enum ValueType {
        Integer,
        Currency,
        Percent
    }
	
    public abstract long getID();
    public abstract String getName();
    public abstract State getState();
    public abstract Type getType();
    public abstract ValueType getValueType();
    /**
     * The value's Java type comes from the type parameter alone; nothing here checks it against
     * getValueType.
     */
    public abstract T getValue();
    /**
     * Only this property may be null; the generated constructor rejects null for every property
     * not marked nullable.
     */
    @Nullable
    public abstract Qualification getQualification();

    public static <T> Promotion create(final long pID,
                                       final String pName,
                                       final Promotion.State pState,
                                       final Promotion.Type pType,
                                       final Promotion.ValueType pValueType,
                                       final T pValue,
                                       final Qualification qualification)
    {
        return new AutoValue_Promotion<>(pID, pName, pState, pType, pValueType, pValue, qualification);
    }

    /**
     * Copies every property of the given promotion except the state, which comes from pState. The
     * original is left unchanged, so callers must use the returned object. A null pState fails the
     * generated null check.
     */
    public static <T> Promotion update(final Promotion pPromotion, final Promotion.State pState)
    {
        Promotion promotion = new AutoValue_Promotion<>(pPromotion.getID(),
                                                      pPromotion.getName(),
                                                      pState,
                                                      pPromotion.getType(),
                                                      pPromotion.getValueType(),
                                                      pPromotion.getValue(),
                                                      pPromotion.getQualification());
        return promotion;
    }
}
