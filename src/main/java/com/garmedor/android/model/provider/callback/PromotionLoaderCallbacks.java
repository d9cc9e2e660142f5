/*
 * Answers LoaderManager requests for a promotion's product list and posts the finished
 * PromotionDetailSearchEvent on the Otto bus. onCreateLoader reads the bundle and picks one of two
 * nested loaders: a promotion id of -1 selects the half-price loader, and any other id selects the
 * per-promotion loader. Each loader builds its event in loadInBackground from content-provider
 * data gathered through binders and helpers. onLoadFinished then posts the event, skipping null.
 * The injected context is handed to every loader, while the bus is used only by the callbacks.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.PromotionDetailSearchEvent;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Promotion;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.helper.GuestPromotionHelper;
import com.garmedor.android.model.provider.helper.PromotionProductHelper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Provides a loader to retrieve promotion data from local database and pack the results into an
 * event to be handled by a controller.
 */
public class PromotionLoaderCallbacks implements LoaderManager.LoaderCallbacks<PromotionDetailSearchEvent> {

    /* The columns to search: */
    public static final String[] SEARCH_COLS = {"name", "code"};
    /* Sort order for the product results: */
    public static final String SORT = Product.ProductCols.SEARCHABLE.getFQName() + " ASC," +
    		PriceRow.PriceRowCol.PRICE.getFQName() + " DESC," + Product.ProductCols.NAME.getFQName() + " ASC";


    /**
     * Context passed into each loader this instance creates; the loaders reach the content
     * resolver through it.
     */
    protected Context mContext;
    /**
     * Receives finished events; only onLoadFinished posts to it.
     */
    protected Bus mEventBus;

    @Inject
    PromotionLoaderCallbacks(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }


    @Override
    public Loader<PromotionDetailSearchEvent> onCreateLoader(int i, Bundle bundle) {
        // Bundle.getLong returns 0 for an absent key, so a missing promotionId goes to the
        // per-promotion loader with id 0, not to the half-price branch. A missing showGuestId
        // likewise becomes 0.
        long aPromotionID = bundle.getLong("promotionId");
        String aQuery = bundle.getString("productSearch");
        long aGuestID = bundle.getLong("showGuestId");

        // -1 marks a half-price request; that loader is built without a query URI and finds its
        // promotion by show instead of by id.
        if (aPromotionID == -1) {
            return new HalfPriceProductLoader(mContext, aGuestID, aQuery);
        }

        return new PromotionProductLoader(mContext, aPromotionID, aQuery, aGuestID);
    }

    @Override
    public void onLoadFinished(Loader<PromotionDetailSearchEvent> promotionDetailSearchEventLoader, PromotionDetailSearchEvent promotionDetailSearchEvent) {

      // Null results are dropped rather than posted, so subscribers receive only built events.
      if(promotionDetailSearchEvent != null) {
        mEventBus.post(promotionDetailSearchEvent);
      }
    }

    @Override
    public void onLoaderReset(Loader<PromotionDetailSearchEvent> promotionDetailSearchEventLoader) {
    }



    /**
     * A loader that handles marshalling the PromotionDetailSearchEvent for our purposes.
     */
    protected static class PromotionProductLoader extends UriTargetLoader<PromotionDetailSearchEvent> {
        /**
         * Promotion whose products are listed; the same id also goes into the relationship query
         * URI.
         */
        protected long mPromotionID;
        /**
         * Free-text product filter; null or empty means no filtering by name.
         */
        protected String mSearch;
        protected long mGuestId;

        PromotionProductLoader(Context pContext, long pPromotionID, String pSearch, long pGuestId) {
            // The URI points at the promotion's available-products relationship for this id, while
            // loadInBackground reads through PromotionBinder and PromotionProductHelper.
            super(pContext, ModelDescriptor.getRelationshipQueryUri("Promotion",
                    Promotion.PromotionCol.AVAILABLE_PRODUCTS.toString(), pPromotionID));
            mPromotionID = pPromotionID;
            mSearch = pSearch;
            mGuestId = pGuestId;
        }

        @Override
        public PromotionDetailSearchEvent loadInBackground() {
            PromotionBinder aBinder = new PromotionBinder(getContext().getContentResolver(), getContext());
            // The promotion is loaded by id and passed through updateState with UnClaimed. The
            // returned object, not the raw one, feeds both the product search and the event.
            com.garmedor.android.data.model.Promotion aPromo = aBinder.updateState(aBinder.getPromotion(mPromotionID),
                    com.garmedor.android.data.model.Promotion.State.UnClaimed);

            // The guest's show id and the guest id together scope the product helper.
            long aShowId = ShowGuest.getShow(getContext(), mGuestId);
            PromotionProductHelper aHelper = new PromotionProductHelper(getContext().getContentResolver(), mGuestId, aShowId);
            List<com.garmedor.android.data.model.Product> aProductList = aHelper.getProducts(mSearch, aPromo);

            return new PromotionDetailSearchEvent(aPromo, aProductList);
        }

        /**
         * Builds a calendar in the fixed America/Chicago zone. A time of 0 becomes Long.MAX_VALUE
         * milliseconds, so the result compares as after any real date.
         */
        protected static Calendar getTime(long pTime) {
            Calendar aCal = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));

            if (pTime == 0) {
                aCal.setTimeInMillis(Long.MAX_VALUE);
            } else {
                aCal.setTimeInMillis(pTime);
            }

            return aCal;
        }

        /**
         * Example: search "mug" gives "name LIKE ?"; a null or "" search gives an empty string,
         * which getSelectionArgs treats as the signal for no filter.
         */
        public String getSelection() {
            return ( mSearch == null || mSearch.equals("") ) ? "" : SEARCH_COLS[0] + " LIKE ?";
        }

        public String[] getSelectionArgs() {
            // Wraps the search in % wildcards, so "mug" matches any name containing mug. Returns
            // null when there is no selection, so no arguments are bound.
            return (getSelection().equals("")) ? null : new String[] { "%" + mSearch + "%" };
        }
    }

    /**
     * Builds the half-price event: the half-price promotion for the guest's show, a catalog of
     * eligible products and a separate combos list.
     */
    protected static class HalfPriceProductLoader extends UriTargetLoader<PromotionDetailSearchEvent> {
        protected String mSearch;
        protected long mGuestID;


        HalfPriceProductLoader(Context pContext, long pGuestID, String pSearch) {
            // No query URI is given; loadInBackground gathers everything through helpers.
            super(pContext);
            mSearch = pSearch;
            mGuestID = pGuestID;
        }

        @Override
        public PromotionDetailSearchEvent loadInBackground() {
        	long aShowID = ShowGuest.getShow(getContext(), mGuestID);

    		// The reference date defaults to now in the Chicago zone. It moves to the show's start
    		// date only when the guest and show ids are both known (not -1) and the guest's order
    		// is marked to use the show date.
    		Calendar aShowStart = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
    		if(mGuestID != -1 && aShowID != -1) {
                long aOrder = ShowGuest.getOrder(getContext().getContentResolver(), mGuestID);
                if(Order.useShowDate(getContext().getContentResolver(), aOrder)) {
                	aShowStart.setTimeInMillis(Show.getShowStartDate(getContext(), aShowID));
                }
    		}

            // populateHalfPriceSelections fills both lists in place, filtered by the reference
            // date and search text.
            List<com.garmedor.android.data.model.Product> aCombos = new ArrayList<>();
            List<com.garmedor.android.data.model.Product> aCatalog = new ArrayList<>();
            PromotionProductHelper aProductHelper = new PromotionProductHelper(getContext()
                    .getContentResolver(), mGuestID, ShowGuest.getShow(getContext(), mGuestID));
    		aProductHelper.populateHalfPriceSelections(aCombos, aCatalog, aShowStart, mSearch);

			// The guest's promotions are read with an empty JSON array string as the third
			// argument.
			GuestPromotionHelper aGuestPromotionHelper = new GuestPromotionHelper(getContext(), mGuestID, "[]");
    		for(com.garmedor.android.data.model.Promotion aTarget : aGuestPromotionHelper.getPromotions()) {
    			// Only FeaturedProduct promotions contribute, and their products for the same
    			// search and date are appended to the catalog.
    			if(aTarget.getType() == com.garmedor.android.data.model.Promotion.Type.FeaturedProduct) {
    				for(com.garmedor.android.data.model.Product aProduct : aProductHelper.getProducts(mSearch, aShowStart, aTarget)) {
    					aCatalog.add(aProduct);
    				}

					// Sorting after each append keeps the whole catalog in descending cost order,
					// including the half-price selections added earlier.
					Collections.sort(aCatalog, new PriceCompare());
    			}
    		}

            PromotionBinder aBinder = new PromotionBinder(getContext().getContentResolver(), getContext());
            // The constructor takes only the promotion and product list, so combos are set on the
            // field afterwards.
            PromotionDetailSearchEvent aEvent = new PromotionDetailSearchEvent(aBinder.getHalfPricePromotion(aShowID), aCatalog);
            aEvent.combos = aCombos;

            return aEvent;
        }

    	/**
    	 * pCurrent is the moment of sale and pShow the show date. Example: a show dated before the
    	 * product's available date excludes the product even when the stop-sell window does not
    	 * apply.
    	 */
    	protected static void process(List<com.garmedor.android.data.model.Product> pProductList, Calendar pCurrent, Calendar pShow,
    	        com.garmedor.android.data.model.Product pProduct) {
            // Item shall not be part of the catalog if
            // 1) Show is after end date OR
            // 2) Show is before available date OR
            // 3) Current date is within stop sell dates
            if(!((pShow.after(pProduct.getAvailableDateEnd())) ||
                (pShow.before(pProduct.getAvailableDate())) ||
                (pCurrent.after(pProduct.getStopSellStartDate()) && pCurrent.before(pProduct.getStopSellEndDate())))) {
            	pProductList.add(pProduct);
            }
        }

        protected static class PriceCompare implements Comparator<com.garmedor.android.data.model.Product> {
			@Override
			public int compare(com.garmedor.android.data.model.Product lhs, com.garmedor.android.data.model.Product rhs) {
				// Negating the natural order puts higher costs first. With costs 10 and 25,
				// compareTo is negative, the negation makes it positive, and 25 sorts before 10.
				return lhs.getCost().compareTo(rhs.getCost()) * -1;
			}
        }
    }
}
