package com.garmedor.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Splits an order's taxable amount into food (pantry) and non-food parts. Specials (host
 * specials, half priced items) are taxed at their price. The rest of each part first gives up its
 * share of the free product value (FPV), shared out by the size of the parts, and is then reduced
 * by the order's discount rate, which is a fraction such as 0.20.
 */
public class TaxCalc {
    private final BigDecimal mFoodTotal;
    private final BigDecimal mNonFoodTotal;
    private BigDecimal mFoodSpecial = BigDecimal.ZERO;
    private BigDecimal mNonFoodSpecial = BigDecimal.ZERO;
    private BigDecimal mDiscount = BigDecimal.ZERO;
    private BigDecimal mFPV = BigDecimal.ZERO;

    /**
     * @param pFoodTotal    the food items' total, specials included
     * @param pNonFoodTotal the other items' total, specials included
     */
    public TaxCalc(BigDecimal pFoodTotal, BigDecimal pNonFoodTotal) {
        mFoodTotal = pFoodTotal;
        mNonFoodTotal = pNonFoodTotal;
    }

    public void setSpecial(BigDecimal pSpecial, boolean pIsFood) {
        if (pIsFood) {
            mFoodSpecial = pSpecial;
        } else {
            mNonFoodSpecial = pSpecial;
        }
    }

    public void setDiscount(BigDecimal pDiscount) {
        mDiscount = pDiscount;
    }

    public void setFPV(BigDecimal pFPV) {
        mFPV = pFPV;
    }

    public BigDecimal getFoodTaxable() {
        return taxable(mFoodTotal, mFoodSpecial, getFoodFPV());
    }

    public BigDecimal getNonFoodTaxable() {
        return taxable(mNonFoodTotal, mNonFoodSpecial, mFPV.subtract(getFoodFPV()));
    }

    private BigDecimal getFoodFPV() {
        BigDecimal aFood = mFoodTotal.subtract(mFoodSpecial);
        BigDecimal aAll = aFood.add(mNonFoodTotal.subtract(mNonFoodSpecial));
        if (aAll.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        return mFPV.multiply(aFood).divide(aAll, 2, RoundingMode.HALF_UP);
    }

    private BigDecimal taxable(BigDecimal pTotal, BigDecimal pSpecial, BigDecimal pFPV) {
        BigDecimal aRest = pTotal.subtract(pSpecial).subtract(pFPV);
        BigDecimal aDiscounted = aRest.multiply(BigDecimal.ONE.subtract(mDiscount));
        BigDecimal aTaxable = pSpecial.add(aDiscounted).setScale(2, RoundingMode.HALF_UP);
        return aTaxable.signum() < 0 ? BigDecimal.ZERO.setScale(2) : aTaxable;
    }
}
