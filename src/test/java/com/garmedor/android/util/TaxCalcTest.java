/*
 * Checks TaxCalc's taxable food and non-food amounts after specials, a free-product value and a
 * discount are applied.
 */
package com.garmedor.android.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class TaxCalcTest {

    @Test
    public void discountAndFreeProductValueLowerTheTaxableAmountsButNotSpecials() {
        // food 40.00, other 80.00 of which 20.00 specials; FPV 10.00 is shared 40:60
        TaxCalc calc = new TaxCalc(new BigDecimal("40.00"), new BigDecimal("80.00"));
        calc.setSpecial(new BigDecimal("20.00"), false);
        calc.setFPV(new BigDecimal("10.00"));
        calc.setDiscount(new BigDecimal("0.20"));
        // food: (40 - 4) * 0.8 = 28.80; other: 20 + (60 - 6) * 0.8 = 63.20
        assertEquals(new BigDecimal("28.80"), calc.getFoodTaxable());
        assertEquals(new BigDecimal("63.20"), calc.getNonFoodTaxable());
    }

    @Test
    public void taxableNeverBelowZero() {
        TaxCalc calc = new TaxCalc(new BigDecimal("0.00"), new BigDecimal("5.00"));
        calc.setFPV(new BigDecimal("9.00"));
        // An FPV of 9.00 against 5.00 of non-food would give -4.00, but the result is held at
        // zero. assertEquals on BigDecimal also requires a scale of 2, so "0" would fail.
        assertEquals(new BigDecimal("0.00"), calc.getNonFoodTaxable());
    }
}
