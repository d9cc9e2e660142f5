/*
 * Event carrying three BigDecimal sales figures for one show; the show ID goes to ShowEvent
 * through the constructor.
 */
package com.garmedor.android.data.event;

import java.math.BigDecimal;

public class ShowSalesUpdate extends ShowEvent
{
    /**
     * All three amounts are stored as passed, with no checks, so any may be null.
     */
    public BigDecimal commissionableSales;
    public BigDecimal guestSales;
    public BigDecimal contributionSales;

    public ShowSalesUpdate(long pShowID, BigDecimal pCommissionable, BigDecimal pGuestSales, BigDecimal pContributionSales)
    {
        super(pShowID);
        commissionableSales = pCommissionable;
        guestSales = pGuestSales;
        showID = pShowID;
        contributionSales = pContributionSales;
    }
}
