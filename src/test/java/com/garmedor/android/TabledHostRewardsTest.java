/*
 * Checks tier choice and incremental steps in TabledHostRewards. The RewardData used here returns
 * the given tiers and incremental step for any date and show type. Each tier has a start amount,
 * an FPV, a fixed 0.10 and a count of half-price items.
 */
package com.garmedor.android;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class TabledHostRewardsTest {

    static TabledHostRewards.HostReward tier(String pStart, String pFPV, int pHalfPrice) {
        return new TabledHostRewards.Reward(new BigDecimal(pStart), new BigDecimal(pFPV), new BigDecimal("0.10"), pHalfPrice);
    }

    static TabledHostRewards rewards(TabledHostRewards.HostReward pIncremental, TabledHostRewards.HostReward... pTiers) {
        return new TabledHostRewards(new TabledHostRewards.RewardData() {
            @Override public TabledHostRewards.HostReward[] getRewards(long pDate, long pShowTypeID) { return pTiers; }
            @Override public TabledHostRewards.HostReward getIncremental(long pDate, long pShowTypeID) { return pIncremental; }
        });
    }

    @Test public void salesEarnTheHighestTierTheyReach() {
        // The tiers are passed out of order. 420 reaches 200 and 350 but not 500, so the test
        // expects the 350 tier's FPV of 50.00.
        TabledHostRewards aTable = rewards(null, tier("500.00", "75.00", 2), tier("200.00", "25.00", 1), tier("350.00", "50.00", 1));
        assertEquals(new BigDecimal("50.00"), aTable.getHostReward(new BigDecimal("420"), 0, 1).getFPV());
        // Below the first tier nothing is earned, and the start tier is exactly zero.
        TabledHostRewards.HostReward aNone = aTable.getHostReward(new BigDecimal("150"), 0, 1);
        // assertEquals on BigDecimal uses equals, which also compares scale, so a start tier of
        // 0.00 would fail here.
        assertEquals(BigDecimal.ZERO, aNone.getStartTier());
        assertEquals(0, aNone.getHalfPriceItems());
    }

    @Test public void salesBeyondTheTopTierEarnIncrements() {
        TabledHostRewards aTable = rewards(tier("100.00", "10.00", 1), tier("500.00", "75.00", 2));
        // 760 is two full steps of 100 past 500.
        TabledHostRewards.HostReward aReward = aTable.getHostReward(new BigDecimal("760"), 0, 1);
        // The FPV is 75.00 plus two steps of 10.00, giving 95.00. The half-price items are 2 plus
        // two steps of 1, giving 4.
        assertEquals(new BigDecimal("95.00"), aReward.getFPV());
        assertEquals(4, aReward.getHalfPriceItems());
    }
}
