/*
 * Splits a free product value (FPV) and a product discount across items, and returns separate
 * rounded totals for pantry (food) items and for other sales items. Items are added with addItem;
 * getFoodTotal and getSalesTotal then recompute from the lists on every call. Items with rewards
 * withheld are priced in full and left out of the shares used to split the FPV.
 */
package com.garmedor.android.logic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

/**
 * Promotion and discount total calculator.
 *
 * Important: divisions are done with 6 digits after the decimal point for accuracy.
 */
public class OrderTotal {
    protected List<Item> mSalesList;
    protected List<Item> mFoodList;
    protected BigDecimal mFPV;
    protected BigDecimal mProductDiscount;

    public static class Item {
        protected BigDecimal mPrice;
        protected boolean applyHostRewards;

        public BigDecimal getEffectivePrice(BigDecimal pFPV, BigDecimal pDiscount) {
            // Price minus the FPV share, floored at zero, then reduced by the discount fraction:
            // price 10, share 4 and discount 0.25 give 6 x 0.75 = 4.5.
            return floorSubtract(mPrice, pFPV).multiply(BigDecimal.ONE.subtract(pDiscount));
        }

        protected static BigDecimal floorSubtract(BigDecimal pPrice, BigDecimal pFPV) {
            BigDecimal aResult = pPrice.subtract(pFPV);

            if (aResult.compareTo(BigDecimal.ZERO) < 0) {
                aResult = BigDecimal.ZERO;
            }

            return aResult;
        }
    }

    public OrderTotal() {
        this(BigDecimal.ZERO, BigDecimal.ZERO);
    }

    public OrderTotal(BigDecimal pFPV) {
        this(pFPV, BigDecimal.ZERO);
    }

    public OrderTotal(BigDecimal pFPV, BigDecimal pProductDiscount) {
        mFPV = pFPV;
        mProductDiscount = pProductDiscount;
        mFoodList = new LinkedList<Item>();
        mSalesList = new LinkedList<Item>();
    }

    public void addItem(BigDecimal pPrice, boolean isPantry, boolean withholdRewards) {
        Item aItem = new Item();
        aItem.mPrice = pPrice;
        aItem.applyHostRewards = !withholdRewards;

        if (isPantry) {
            mFoodList.add(aItem);
        }
        else {
            mSalesList.add(aItem);
        }
    }

    public BigDecimal getSalesTotal() {
        return getFinalTotal(false);
    }

    public BigDecimal getFoodTotal() {
        return  getFinalTotal(true);
    }


    protected BigDecimal getFinalTotal(boolean isFood) {
        BigDecimal aTotal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);

        BigDecimal aNonPromo;
        if (isFood) {
            aNonPromo = getNonPromoFood();
        }
        else {
            aNonPromo = getNonPromoSales();
        }

        BigDecimal aOrderTotal = getNonPromoFood().add(getNonPromoSales());

        BigDecimal aSalesFPV;
        if (aOrderTotal.compareTo(BigDecimal.ZERO) == 0) {
            aSalesFPV = BigDecimal.ZERO;
        }
        else {
            // The FPV is first split between food and sales by their share of all reward-eligible
            // value. Example: FPV 10, eligible sales items 60 and 20, eligible food item 20; the
            // order is 100, so sales get 80/100 x 10 = 8 and food gets 2. The zero check avoids
            // dividing when nothing is eligible.
            aSalesFPV = aNonPromo.divide(aOrderTotal, 6, RoundingMode.HALF_UP).multiply(mFPV);
        }

        List<Item> aTarget;
        if (isFood) {
            aTarget = mFoodList;
        }
        else {
            aTarget = mSalesList;
        }

        for (Item aItem : aTarget) {
            BigDecimal aFPVSplit = BigDecimal.ZERO;
            if (aNonPromo.compareTo(BigDecimal.ZERO) != 0) {
                // Within the list, each item gets its share of that list's FPV. Continuing the
                // example, sales items get 60/80 x 8 = 6 and 20/80 x 8 = 2. With no discount they
                // cost 54.00 and 18.00, a sales total of 72.00.
                aFPVSplit = aItem.mPrice.divide(aNonPromo, 6, RoundingMode.HALF_UP)
                                    .multiply(aSalesFPV);
            }

            BigDecimal aPrice;
            if (aItem.applyHostRewards) {
                aPrice = aItem.getEffectivePrice(aFPVSplit, mProductDiscount);
            }
            else {
                // Withheld items get neither FPV nor the product discount.
                aPrice = aItem.getEffectivePrice(BigDecimal.ZERO, BigDecimal.ZERO);
            }

            // Each item is rounded to cents before it is added, so the total is a sum of rounded
            // prices.
            aTotal = aTotal.add(aPrice.setScale(2, RoundingMode.HALF_UP));
        }

        return aTotal;
    }

    protected BigDecimal getNonPromoSales() {
        BigDecimal aTotal = BigDecimal.ZERO;
        for (Item aItem : mSalesList) {
            if (aItem.applyHostRewards) {
                aTotal = aTotal.add(aItem.mPrice);
            }
        }

        return aTotal;
    }

    protected BigDecimal getNonPromoFood() {
        BigDecimal aTotal = BigDecimal.ZERO;
        for (Item aItem : mFoodList) {
            if (aItem.applyHostRewards) {
                aTotal = aTotal.add(aItem.mPrice);
            }
        }

        return aTotal;
    }
}
