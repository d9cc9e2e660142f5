/*
 * Builds the promotion models shown for a show: it reads promotion relationships and single
 * promotion rows through the content resolver, and derives host reward promotions from the show's
 * reward table. getHostRewards drives the host path. It pairs values from HostRewardRetriever with
 * claim states worked out from the show's half-price counts and from the free product value that
 * PriceSummaryLogic reports for host and cohost. Kit credits are loaded row by row through
 * getPromotion, sorted by minimum FPV with KitCreditComparator, and the highest one the FPV
 * reaches is chosen. The resolver and context given at construction are the only state, and every
 * query shares them.
 */
package com.garmedor.android.model.provider.binder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.R;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.model.CartType;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.Qualification;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.CartTypeEntity;
import com.garmedor.android.model.entity.Promotion;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.callback.summary.PriceSummaryLogic;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PromotionBinder {

    /**
     * The resolver serves every relationship and row query, while the context supplies strings and
     * the show and reward lookups.
     */
    private ContentResolver mResolver;
    private Context mContext;

    public PromotionBinder(ContentResolver pResolver, Context pContext) {
        mResolver = pResolver;
        mContext = pContext;
    }

    /**
     * Returns the show type ids linked to promotion pID, read from the relationship query's
     * ShowType-prefixed id column; an empty relation gives an empty list, and the cursor is closed
     * before returning.
     */
    public List<Long> getShowTypes(Long pID) {
        Cursor aShowCursor = mResolver.query(ModelDescriptor.getRelationshipQueryUri("Promotion", Promotion.PromotionCol.SHOW_TYPES.toString(), pID), null, null, null, null);
        String aShowTypeFQColumnName = "ShowType" + ShowType.ShowTypeColumns.ID.getColumnName();

        int aIndex = aShowCursor.getColumnIndex(aShowTypeFQColumnName);
        List<Long> aShowTypes = new ArrayList<Long>();

        while (aShowCursor.moveToNext()) {
            aShowTypes.add(aShowCursor.getLong(aIndex));
        }
        aShowCursor.close();

        return aShowTypes;
    }

    /**
     * Returns the cart types linked to promotion pID by mapping each stored string through
     * CartType.valueOf, so a stored value that matches no constant throws
     * IllegalArgumentException.
     */
    public List<CartType> getCartTypes(Long pID) {
        Cursor aCartCursor = mResolver.query(ModelDescriptor.getRelationshipQueryUri("Promotion", Promotion.PromotionCol.CART_TYPES.toString(), pID), null, null, null, null);

        int aIndex = aCartCursor.getColumnIndex(CartTypeEntity.CartTypeColumns.CartType.getColumnName());
        List<CartType> aCartTypes = new ArrayList<CartType>();
        while (aCartCursor.moveToNext())

        {
            aCartTypes.add(CartType.valueOf(aCartCursor.getString(aIndex)));
        }
        aCartCursor.close();

        return aCartTypes;
    }

    //Host Rewards are all calculated
    public List<com.garmedor.android.data.model.Promotion> getHostRewards(long pShowID) {
        // The result holds half-price, FPV and product discount in that order, followed by a kit
        // credit only when one qualifies; all of them come from the one reward row fetched here.
        TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(mContext, pShowID);
        List<com.garmedor.android.data.model.Promotion> aHostList = new ArrayList<com.garmedor.android.data.model.Promotion>(3);

        aHostList.add(getHalfPricePromotion(aReward.getHalfPriceItems(), pShowID));
        aHostList.add(getFPVPromotion(aReward.getFPV(), pShowID));
        aHostList.add(getProductPromotion(aReward.getProductDiscount()));
        // Kit credit eligibility is judged against the reward table's FPV, not the FPV computed
        // for host and cohost.
        com.garmedor.android.data.model.Promotion kitCredit = getKitCreditPromotion(aReward.getFPV());

        if (kitCredit != null)
            aHostList.add(kitCredit);

        return aHostList;
    }

    /**
     * pQuantity, the reward's half-price item count, becomes the value, while the state compares
     * items applied to items available: 2 available and 2 applied gives Claimed, 2 available and 1
     * applied gives UnClaimed.
     */
    private com.garmedor.android.data.model.Promotion getHalfPricePromotion(int pQuantity, long pShowID) {
        int aHalfPriceMax = Show.getNumHalfPriceItemsAvailableForShow(mContext, pShowID);
        int aHalfPriceClaimed = Show.getNumHalfPriceItemsAppliedForShow(mContext, pShowID);
        com.garmedor.android.data.model.Promotion.State aState = (aHalfPriceClaimed == aHalfPriceMax) ? com.garmedor.android.data.model.Promotion.State.Claimed : com.garmedor.android.data.model.Promotion.State.UnClaimed;

        // Host reward promotions carry id -1 and no qualification, as they are built from the
        // reward table values.
        return com.garmedor.android.data.model.Promotion.create(
                -1,
                mContext.getString(R.string.label_promo_half_price_items),
                aState,
                com.garmedor.android.data.model.Promotion.Type.HostReward,
                com.garmedor.android.data.model.Promotion.ValueType.Integer,
                pQuantity,
                null);
    }


    /**
     * The product discount is always reported as Claimed, with its value typed as a percent.
     */
    private com.garmedor.android.data.model.Promotion getProductPromotion(BigDecimal pValue) {
        return com.garmedor.android.data.model.Promotion.create(
                -1,
                mContext.getString(R.string.label_promo_product_discount),
                com.garmedor.android.data.model.Promotion.State.Claimed,
                com.garmedor.android.data.model.Promotion.Type.HostReward,
                com.garmedor.android.data.model.Promotion.ValueType.Percent,
                pValue,
                null);
    }

    /**
     * Returns null when no kit credit id loads to a promotion, or when even the lowest minimum is
     * above totalFPV; otherwise returns the credit with the highest minimum that totalFPV reaches,
     * e.g. minimums 0, 100 and 250 with totalFPV 150 select the 100 credit.
     */
    private com.garmedor.android.data.model.Promotion getKitCreditPromotion(BigDecimal totalFPV) {

        List<Long> ids = Promotion.getKitCredits(mContext);

        ArrayList<com.garmedor.android.data.model.Promotion> promos = new ArrayList<com.garmedor.android.data.model.Promotion>();
        for (long id : ids) {
            com.garmedor.android.data.model.Promotion aPromo = getPromotion(id);
            // Ids with no row give null from getPromotion and are skipped.
            if (aPromo != null)
                promos.add(aPromo);
        }

        if (promos.size() == 0)
            return null;

        // Sorting ascending by minimum FPV lets the loop below stop at the first threshold not
        // met. A kit credit without a qualification counts as a minimum FPV of zero.
        Collections.sort(promos, new KitCreditComparator());
        com.garmedor.android.data.model.Promotion promotion = null;

        // keep the highest kit credit whose minimum FPV is reached
        for (com.garmedor.android.data.model.Promotion promo : promos) {

            // Collections.sort is stable and >= keeps replacing, so among credits with equal
            // minimums the last in load order wins.
            if (totalFPV.compareTo(kitCreditMinFPV(promo)) >= 0)
                promotion = promo;
            else
                break;
        }

        return promotion;
    }

    /**
     * Claimed only when the computed FPV equals pValue under compareTo, which ignores scale (50.0
     * equals 50.00); falling short and going over both give UnClaimed.
     */
    private com.garmedor.android.data.model.Promotion getFPVPromotion(BigDecimal pValue, long pShowID) {
        long aHostID = Show.getHostId(mContext, pShowID);
        BigDecimal aHostFPV = calculateFPV(aHostID);

        com.garmedor.android.data.model.Promotion.State aState;

        if (Show.isCohosted(mContext, pShowID)) {
            long aCoHostID = Show.getCohostId(mContext, pShowID);
            BigDecimal aCoHostFPV = calculateFPV(aCoHostID);
            // Example: host 30.00 plus cohost 20.00 against a reward of 50.00 is Claimed, while a
            // total of 49.99 is UnClaimed.
            BigDecimal aTotal = aHostFPV.add(aCoHostFPV);

            if (aTotal.compareTo(pValue) == 0)
                aState = com.garmedor.android.data.model.Promotion.State.Claimed;
            else
                aState = com.garmedor.android.data.model.Promotion.State.UnClaimed;
        } else {

            if (aHostFPV.compareTo(pValue) == 0)
                aState = com.garmedor.android.data.model.Promotion.State.Claimed;
            else
                aState = com.garmedor.android.data.model.Promotion.State.UnClaimed;
        }

        return com.garmedor.android.data.model.Promotion.create(
                -1,
                mContext.getString(R.string.label_promo_free_product_value),
                aState,
                com.garmedor.android.data.model.Promotion.Type.HostReward,
                com.garmedor.android.data.model.Promotion.ValueType.Currency,
                pValue,
                null);
    }

    /**
     * Runs PriceSummaryLogic's load synchronously on the calling thread and casts the result to
     * HostSummary, so a summary of any other kind makes the cast throw; being protected,
     * subclasses can override how FPV is obtained.
     */
    protected BigDecimal calculateFPV(long pGuestID) {
        // get summary data
        PriceSummaryLogic aLogic = new PriceSummaryLogic(mContext, pGuestID);
        PriceSummary.HostSummary aPriceSummary = (PriceSummary.HostSummary) aLogic.loadInBackground();
        return aPriceSummary.getFreeProductTotal();
    }

    /**
     * Delegates to Promotion.update with the new state and returns its result.
     */
    public com.garmedor.android.data.model.Promotion updateState(com.garmedor.android.data.model.Promotion pPromotion, com.garmedor.android.data.model.Promotion.State pState) {
        return com.garmedor.android.data.model.Promotion.update(pPromotion, pState);
    }

    /**
     * Reads one promotion row by id and returns null when the query gives no cursor or no row; the
     * cursor indexes below follow the projection order: 0 id, 1 qualify type, 2 title, 3 number of
     * choices, 4 minimum FPV.
     */
    private com.garmedor.android.data.model.Promotion getSolidPromotion(Long aID) {
        Uri aTarget = ModelDescriptor.getUri("Promotion", aID);
        String[] aProjection = Utils.getProjection(new SqlColumn[]{Promotion.PromotionCol.ID, Promotion.PromotionCol.QUALIFYTYPE, Promotion.PromotionCol.TITLE, Promotion.PromotionCol.NUMBEROFCHOICES, Promotion.PromotionCol.MINIMUMFPV});
        Cursor aCursor = null;
        Qualification qualification = null;

        try {
            aCursor = mResolver.query(aTarget, aProjection, null, null, null);
            if (aCursor == null || !aCursor.moveToFirst())
                return null;
            double fpv = aCursor.getDouble(4);
            // A minimum FPV of 0.01 or less means no qualification; otherwise the double is
            // converted exactly and then rounded half-even to two places, so 25.0 becomes a
            // qualification of 25.00.
            if (fpv > 0.01)
                qualification = Qualification.create(new BigDecimal(fpv).setScale(2, RoundingMode.HALF_EVEN));
            long aPromotionID = aCursor.getLong(0);
            // The qualify type column is used as an ordinal into Promotion.Type, so an
            // out-of-range value throws; the state starts as NotEligible and the value is the
            // number of choices.
            return com.garmedor.android.data.model.Promotion
                    .create(aPromotionID,
                            aCursor.getString(2),
                            com.garmedor.android.data.model.Promotion.State.NotEligible,
                            com.garmedor.android.data.model.Promotion.Type.values()[aCursor.getInt(1)],
                            com.garmedor.android.data.model.Promotion.ValueType.Integer,
                            aCursor.getInt(3),
                            qualification);
        } finally {
            // Closing in finally covers the early null return and any exception thrown while
            // reading the row.
            if (aCursor != null)
                aCursor.close();
        }
    }

    /**
     * Public entry for loading one promotion row; kit credit loading also goes through it.
     */
    public com.garmedor.android.data.model.Promotion getPromotion(Long aID) {
        return getSolidPromotion(aID);
    }

    

    /**
     * Unlike the private overload, this one is always UnClaimed, is titled with title_half_price,
     * and is not checked against items already applied.
     */
    public com.garmedor.android.data.model.Promotion getHalfPricePromotion(long pShowID) {
        TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(mContext, pShowID);

        return com.garmedor.android.data.model.Promotion.create(
                -1,
                mContext.getString(R.string.title_half_price),
                com.garmedor.android.data.model.Promotion.State.UnClaimed,
                com.garmedor.android.data.model.Promotion.Type.HostReward,
                com.garmedor.android.data.model.Promotion.ValueType.Integer,
                aReward.getHalfPriceItems(),
                null);
    }

    /**
     * Shared by the comparator and the threshold loop, so ordering and eligibility use the same
     * minimum.
     */
    private static BigDecimal kitCreditMinFPV(com.garmedor.android.data.model.Promotion pPromotion) {
        Qualification aQualification = pPromotion.getQualification();
        return aQualification == null ? BigDecimal.ZERO : aQualification.minFPV();
    }

    /**
     * Orders promotions by ascending minimum FPV, computed by kitCreditMinFPV.
     */
    private class KitCreditComparator implements Comparator<com.garmedor.android.data.model.Promotion> {
        @Override
        public int compare(com.garmedor.android.data.model.Promotion left, com.garmedor.android.data.model.Promotion right) {

            return kitCreditMinFPV(left).compareTo(kitCreditMinFPV(right));
        }
    }
}
