/*
 * Immutable AutoValue snapshot of a show: its ID and number, optional dates, status, logic type,
 * hosts, name, submit status and tax rates. create passes its ten arguments to the generated
 * constructor, and createTaxRates builds the nested TaxRates value that create accepts. Only the
 * primitive ID and number are required; every other property is marked nullable.
 */
package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class Show {
	public static enum ShowStatus {
		UNSUBMITTED,
		SUBMITTED,
		SHIPPED,
		NO_ACTIVITY
	}
	
	public static enum LogicType {
		COOKING,
		CATALOG,
		FUNDRAISER,
		WEDDING,
		INDIVIDUAL
	}
	
	public static enum SubmitStatus {
	    Ready,
	    Submitted,
	    NotReady
	}
	
	public abstract long getShowID();
	public abstract int getShowNumber();
	
	@Nullable
	public abstract Calendar getShowStartDate();
	@Nullable
	public abstract Calendar getShowEndDate();
	@Nullable
	public abstract ShowStatus getShowStatus();
	@Nullable
	public abstract LogicType getLogicType();
	@Nullable
	public abstract List<GuestInfo> getHosts();
    @Nullable
    public abstract String getShowName();
    @Nullable
    public abstract SubmitStatus getSubmitStatus();
    @Nullable
    public abstract TaxRates getTaxes();
	
	/**
	 * Argument order must match the order of the abstract getters, because the generated
	 * constructor takes properties in declaration order.
	 */
	public static Show create(long pShowID, int pShowNumber, Calendar pShowStartDate,
                              Calendar pShowEndDate, ShowStatus pShowStatus,
                              LogicType pLogic, List<GuestInfo> pHosts,
                              String pShowName, SubmitStatus pSubmitStatus,
                              TaxRates pTaxRates)
	{
		return new AutoValue_Show(pShowID, pShowNumber, pShowStartDate, 
		                          pShowEndDate, pShowStatus, pLogic, 
		                          pHosts, pShowName, pSubmitStatus, pTaxRates);
	}

    /**
     * Both rates must be non-null, since TaxRates marks neither getter nullable and the generated
     * class checks them.
     */
    public static TaxRates createTaxRates(BigDecimal pSalesTax, BigDecimal pFoodTax)
    {
        return new AutoValue_Show_TaxRates(pSalesTax, pFoodTax);
    }

    @AutoValue
    public abstract static class TaxRates
    {
        public abstract BigDecimal getSalesTax();
        public abstract BigDecimal getFoodTax();
    }
}
