/*
 * Reports a show's FPV value with host and co-host item counts and BigDecimal totals. The nested
 * Update is a ShowProvider.ShowUpdateRequest carrying new host and co-host totals for a show, and
 * UpdateComplete is a bare ShowEvent holding only the show id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ShowProvider;

import java.math.BigDecimal;

public class ShowFPVSplitEvent extends ShowEvent
{
    public BigDecimal fpvValue;

    public int mHostItemTotal;

    public int mCoHostItemTotal;

    public BigDecimal hostFPVTotal;

    public BigDecimal coHostFPVTotal;

    /**
     * Values are stored as given; nothing here checks that the host and co-host totals add up to
     * fpvValue.
     */
    public ShowFPVSplitEvent(long pShowID, BigDecimal pFPVValue, int pHostItemTotal, int pCoHostItemTotal,
                             BigDecimal pHostFPVTotal, BigDecimal pCoHostFPVTotal)
    {
        super(pShowID);
        fpvValue = pFPVValue;
        mHostItemTotal = pHostItemTotal;
        mCoHostItemTotal = pCoHostItemTotal;
        hostFPVTotal = pHostFPVTotal;
        coHostFPVTotal = pCoHostFPVTotal;
    }

    public static class Update extends ShowProvider.ShowUpdateRequest
    {
        public Update(long pShowID, BigDecimal pHostFPVTotal, BigDecimal pCoHostFPVTotal)
        {
            super(pShowID);
            hostFVPTotal = pHostFPVTotal;
            coHostFPVTotal = pCoHostFPVTotal;
        }

        public BigDecimal hostFVPTotal;

        public BigDecimal coHostFPVTotal;
    }

    public static class UpdateComplete extends ShowEvent
    {
        public UpdateComplete(long pShowId)
        {
            super(pShowId);
        }
    }
}
