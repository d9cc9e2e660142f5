package com.garmedor.android;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Works out a host's rewards from the show's sales with the host plan's tables: the highest tier
 * whose start amount the sales reach, plus, for sales beyond the top tier, one incremental reward
 * per full step of the incremental plan.
 */
public class TabledHostRewards {

    /** The rewards one tier gives. */
    public interface HostReward {
        BigDecimal getStartTier();
        BigDecimal getFPV();
        BigDecimal getProductDiscount();
        int getHalfPriceItems();
    }

    /** Where the tables come from: the host plan valid on a date for a show type. */
    public interface RewardData {
        HostReward[] getRewards(long pDate, long pShowTypeID);

        /** The incremental plan's step (start tier) and per-step rewards, or null when none. */
        HostReward getIncremental(long pDate, long pShowTypeID);
    }

    /** Reached when the sales reach no tier: a start tier of exactly zero and no rewards. */
    protected static final HostReward NO_REWARD = new Reward(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 0);

    protected RewardData mData;

    public TabledHostRewards(RewardData pData) {
        mData = pData;
    }

    public HostReward getHostReward(BigDecimal pSales, long pDate, long pShowTypeID) {
        HostReward aReached = NO_REWARD;
        BigDecimal aTop = BigDecimal.ZERO;
        HostReward[] aRewards = mData.getRewards(pDate, pShowTypeID);
        if (aRewards != null) {
            for (HostReward aTier : aRewards) {
                if (aTier.getStartTier().compareTo(pSales) <= 0
                        && (aReached == NO_REWARD || aTier.getStartTier().compareTo(aReached.getStartTier()) > 0)) {
                    aReached = aTier;
                }
                aTop = aTop.max(aTier.getStartTier());
            }
        }

        HostReward aIncremental = mData.getIncremental(pDate, pShowTypeID);
        if (aIncremental == null || aIncremental.getStartTier().signum() <= 0 || pSales.compareTo(aTop) <= 0) {
            return aReached;
        }
        int aSteps = pSales.subtract(aTop).divide(aIncremental.getStartTier(), 0, RoundingMode.DOWN).intValue();
        if (aSteps == 0) {
            return aReached;
        }
        BigDecimal aSteppedFPV = aIncremental.getFPV().multiply(BigDecimal.valueOf(aSteps));
        return new Reward(aReached == NO_REWARD ? aIncremental.getStartTier() : aReached.getStartTier(),
                aReached.getFPV().add(aSteppedFPV),
                aReached.getProductDiscount(),
                aReached.getHalfPriceItems() + aIncremental.getHalfPriceItems() * aSteps);
    }

    protected static class Reward implements HostReward {
        protected final BigDecimal mStart;
        protected final BigDecimal mFPV;
        protected final BigDecimal mDiscount;
        protected final int mHalfPrice;

        protected Reward(BigDecimal pStart, BigDecimal pFPV, BigDecimal pDiscount, int pHalfPrice) {
            mStart = pStart;
            mFPV = pFPV;
            mDiscount = pDiscount;
            mHalfPrice = pHalfPrice;
        }

        @Override
        public BigDecimal getStartTier() {
            return mStart;
        }

        @Override
        public BigDecimal getFPV() {
            return mFPV;
        }

        @Override
        public BigDecimal getProductDiscount() {
            return mDiscount;
        }

        @Override
        public int getHalfPriceItems() {
            return mHalfPrice;
        }
    }
}
