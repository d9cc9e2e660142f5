/*
 * Global payload of host plans, each with a code, promo type, title and date span, plus its FPV
 * tiers and show types.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class HostPlanGlobal extends BaseGlobal<HostPlanGlobal.HostPlan> {
    public static class HostPlan extends BaseModel {
        public String code;
        public String promoType;
        public String title;
        public long startDate;
        public long endDate;
        public List<FPVTier> fpvTiers;
        public List<ShowType> showTypes;

        /**
         * One tier of amounts and a count of half-price items. The amounts are doubles here,
         * unlike the BigDecimal money fields on orders.
         */
        public static class FPVTier {
            public double fpvAmount;
            public double discountPercent;
            public double thresholdAmount;
            public double incrementalThresholdAmount;
            public int numberOfHalfPriceItems;
        }

        public static class ShowType {
            /**
             * Pairs a show type number with a positive flag.
             */
            public long showType;
            public boolean positive;
        }
    }
}
