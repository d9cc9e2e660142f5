/*
 * Answers LoaderManager requests for the products a guest has already picked under a promotion and
 * posts the resulting PromotionProductSelectedEvent on the Otto bus. onCreateLoader chooses the
 * half-price loader for promotion id -1 and the per-promotion loader otherwise. Each loader fills
 * three parts of the event in loadInBackground: the guest's selected product codes, restricted
 * items already taken by other guests, and whether the guest qualifies. onLoadFinished posts any
 * non-null event. The context goes into every loader, while the bus stays with the callbacks.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.garmedor.android.data.event.request.PromotionProductSelectedEvent;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.helper.ProductSqlHelper;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Provides a loader to retrieve promotion data from local database and pack the results into an
 * event to be handled by a controller.
 */
public class PromotionSelectedCallback implements LoaderManager.LoaderCallbacks<PromotionProductSelectedEvent> {

    protected Context mContext;
    protected Bus mEventBus;

    @Inject
    PromotionSelectedCallback(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<PromotionProductSelectedEvent> onCreateLoader(int i, Bundle bundle) {
        // A missing promotionId or showGuestId reads as 0 from the bundle, so only an explicit -1
        // selects the half-price path.
        long aPromotionID = bundle.getLong("promotionId");
        long aGuestID = bundle.getLong("showGuestId");

        if(aPromotionID == -1)
        	return new HalfPriceProductSelectedLoader(mContext, aGuestID);

        return new PromotionProductSelectedLoader(mContext, aPromotionID, aGuestID);
    }

    @Override
    public void onLoadFinished(Loader<PromotionProductSelectedEvent> pLoad, PromotionProductSelectedEvent pEvent) {

        // The per-promotion loader returns null when its query yields no cursor; such results are
        // not posted.
        if(pEvent != null) {
          mEventBus.post(pEvent);
        }
    }

    @Override
    public void onLoaderReset(Loader<PromotionProductSelectedEvent> pLoader) {}



    /**
     * A loader that handles marshalling the PromotionProductSelectedEvent from the database to the controller.
     */
    protected static class PromotionProductSelectedLoader extends UriTargetLoader<PromotionProductSelectedEvent> {
        /**
         * Both ids start at -1 and are overwritten by the constructor.
         */
        protected long mPromotionID = -1;
        protected long mGuestID = -1;
        /**
         * Column order matters: loadInBackground reads index 2 as the product code and index 3 as
         * the applied-promotions text.
         */
        private final String[] SELECTED_PROJECTION = new String[] { OrderItem.OrderItemCol.PRODUCTID.getFQName(), OrderItem.OrderItemCol.QUANTITY.getFQName(), Product.ProductCols.CODE.getFQName(), OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName() };


        protected PromotionProductSelectedLoader(Context pContext, long pPromotion, long pGuestID) {
          // The query target is the join of orders, order items and products, so each row pairs an
          // item with its product code and its order's guest.
          super(pContext, ModelDescriptor.getJoinUri(pContext, "OrderTable", "OrderItem", "Product"));
          mPromotionID = pPromotion;
          mGuestID = pGuestID;
        }

        @Override
        public PromotionProductSelectedEvent loadInBackground() {
        	PromotionProductSelectedEvent aEvent = null;
            // The LIKE pattern %id% is only a coarse filter, because promotion 12 also matches the
            // text "[112,5]". containsPromotion then rechecks each row for the exact id.
            Cursor aCursor = getContext().getContentResolver().query(mQueryUri,
                                                                  SELECTED_PROJECTION,
                                                                  Order.OrderCol.GUEST.getFQName() + "=? AND " + OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName() + " LIKE ?",
                                                                  new String[]{Long.toString(mGuestID), "%" + Long.toString(mPromotionID) + "%"},
                                                                  null);

            if(aCursor != null) {
	            // The row count is an upper bound, since rows that fail the exact id check are
	            // dropped.
	            List<String> aCodes = new ArrayList<String>(aCursor.getCount());
	            while(aCursor.moveToNext()) {
	            	if(containsPromotion(aCursor.getString(3), mPromotionID)) {
	            		aCodes.add(aCursor.getString(2));
	            	}
	            }
	            // The cursor is closed before the two follow-up steps, which run their own
	            // queries.
	            aCursor.close();

	            aEvent = new PromotionProductSelectedEvent();
	            aEvent.selectedCodes = aCodes;

	            // Restrictions and qualification are filled only when the selection query returned
	            // a cursor; otherwise the method returns null.
	            addRestrictedItems(aEvent);
	            addAvailableOrClaimedPromotions(aEvent);
            }

            return aEvent;
        }

        /**
         * Chooses whose items count against this promotion from its type, then collects those
         * guests' items under the promotion into pEvent.restrictedItems. restrictedItems is reset
         * to a new empty list first, so the Guest, HostReward and KitCredit types, which return
         * early, leave it empty.
         */
        private void addRestrictedItems(PromotionProductSelectedEvent pEvent) {
            PromotionBinder aBinder = new PromotionBinder(getContext().getContentResolver(), getContext());
            Promotion aPromo = aBinder.getPromotion(mPromotionID);
            pEvent.restrictedItems = new ArrayList<PromotionProductSelectedEvent.ItemAssociation>(0);
            List<Long> aTargets = new ArrayList<Long>(0);

            switch(aPromo.getType()) {
                case PastHost: {
                    // PastHost restricts against every other guest at the same show.
                    addAllGuests(aTargets);
                    break;
                }
                case HostSpecial: {
                	long aShowId = ShowGuest.getShow(getContext(), mGuestID);
                    long aHostID = Show.getHostId(getContext(), aShowId);
                    long aCohostID = Show.getCohostId(getContext(), aShowId);
                    // Picks the other of host and cohost. With host 7 and cohost 9, guest 7
                    // targets 9 and guest 9 targets 7; any other guest targets the host.
                    aCohostID = aHostID == mGuestID ? aCohostID : aHostID;
                    aTargets.add(aCohostID);
                    break;
                }
                case Guest:
                case HostReward:
                case KitCredit: {
                    return;
                }
            }

            // Types not named in the switch reach here with no targets and leave the list empty.
            for(Long aTarget : aTargets) {
            	getItemsWithPromotion(aTarget, pEvent.restrictedItems);
            }
        }

		/**
		 * Adds the id of each guest at the caller's show except the caller. The != condition
		 * excludes the guest's own id, and the show id from ShowGuest.getShow scopes the join.
		 */
		private void addAllGuests(List<Long> aTargets) {
			Uri aTarget = ModelDescriptor.getJoinUri("ShowGuest", "Show");
            String aSelection = String.format("%s != ? AND %s = ?", ShowGuest.GuestCol.ID.getFQName(), Show.ShowColumns.ID.getFQName());
            long aShowID = ShowGuest.getShow(getContext(), mGuestID);
            String[] aSelectionArgs = new String[] {Long.toString(mGuestID), Long.toString(aShowID)};
            String[] aProjection = new String[] { ShowGuest.GuestCol.ID.getFQName() };

            Cursor aCursor = getContext().getContentResolver().query(aTarget, aProjection, aSelection, aSelectionArgs, null);
            if(aCursor != null) {
            	// The finally block closes the cursor even if reading a row throws.
            	try {
	                while(aCursor.moveToNext()) {
	                	aTargets.add(aCursor.getLong(0));
	                }
            	} finally {
            		aCursor.close();
            	}
            }
		}

        /**
         * Appends an association for each product of pGuestID whose order item's
         * applied-promotions text lists mPromotionID. Rows with null text are skipped.
         */
        protected void getItemsWithPromotion(long pGuestID, List<PromotionProductSelectedEvent.ItemAssociation> pProductList) {
            // Joins guests through orders and items to products with all columns, filtered to one
            // guest.
            Uri aProducts = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable", "OrderItem", "Product");
            String aSelection = String.format("%s = ?", ShowGuest.GuestCol.ID.getFQName());
            Cursor aCursor = getContext().getContentResolver().query(aProducts, null, aSelection, new String[] {Long.toString(pGuestID)}, null);

            List<com.garmedor.android.data.model.Product> aList = new ArrayList<com.garmedor.android.data.model.Product>();
            ProductSqlHelper aHelper = ProductSqlHelper.create(aCursor);
            while(true) {
                com.garmedor.android.data.model.Product aProduct = aHelper.getNextProduct();
                if (aProduct == null) {
                	break;
                }

                // The applied-promotions text is read from aCursor at its current position after
                // getNextProduct returns.
                String aPromotions = aCursor.getString(aCursor.getColumnIndex(OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getColumnName()));

                if(aPromotions != null) {
	                boolean hasPromotion = containsPromotion(aPromotions, mPromotionID);
	                if(hasPromotion) {
	                	aList.add(aProduct);
	                }
                }
            }

            for(com.garmedor.android.data.model.Product aProduct : aList) {
	            PromotionProductSelectedEvent.ItemAssociation aAssociation = new PromotionProductSelectedEvent.ItemAssociation();
            	// The guest name is looked up again for each matching product, with a separate
            	// query each time.
            	aAssociation.guestName = getSimpleGuest(pGuestID);
            	aAssociation.productCode = aProduct.getCode();
	        	pProductList.add(aAssociation);
            }

            aCursor.close();
		}

        /**
         * Returns "first last" from the guest's row, or null when there is no row. String.format
         * writes a null name part as the text null.
         */
        protected String getSimpleGuest(long pGuestID) {
			Uri aTarget = ModelDescriptor.getUri("ShowGuest", pGuestID);
			String aGuestName = null;

			Cursor aCursor = getContext().getContentResolver().query(aTarget, null, null, null, null);
	        if(aCursor != null && aCursor.moveToFirst()) {
	        	int aFirstIndex = aCursor.getColumnIndex(ShowGuest.GuestCol.FIRSTNAME.getColumnName());
	        	int aLastIndex = aCursor.getColumnIndex(ShowGuest.GuestCol.LASTNAME.getColumnName());
	        	aGuestName = String.format("%s %s", aCursor.getString(aFirstIndex), aCursor.getString(aLastIndex));
	        }
	        if(aCursor != null) {
	        	aCursor.close();
	        }

			return aGuestName;
		}

		protected void addAvailableOrClaimedPromotions(PromotionProductSelectedEvent pEvent) {
            List<Long> aPromotionList = new ArrayList<Long>(0);
            // The guest's order row holds two JSON arrays of promotion ids, available and applied;
            // both are merged into one list.
            long aOrderID = ShowGuest.getOrder(getContext(), mGuestID);

            Cursor aCursor = getContext().getContentResolver().query(ModelDescriptor.getUri("OrderTable", aOrderID), new String[]{Order.OrderCol.AVAILABLE_PROMOTIONS.getColumnName(), Order.OrderCol.APPLIED_PROMOTIONS.getColumnName()}, null, null, null);
            if(aCursor != null && aCursor.moveToFirst()) {
            	try {
	                JSONArray aArray = getPromoArray(aCursor.getString(0));
	                for(int i = 0; i < aArray.length(); i++) {
	                    aPromotionList.add(aArray.getLong(i));
	                }

	                aArray = getPromoArray(aCursor.getString(1));
	                for(int i = 0; i < aArray.length(); i++) {
	                    aPromotionList.add(aArray.getLong(i));
	                }

					// Offline, the guest counts as qualified. Online, a kit credit promotion
					// qualifies outright, and any other promotion must appear in the merged list,
					// where contains compares the boxed Long ids by value.
					if(Utils.isUserOnline(getContext())) {
						boolean isKitCredit = com.garmedor.android.model.entity.Promotion.isKitCredit(getContext(), mPromotionID);
						if(isKitCredit) {
							pEvent.isQualified = true;
						} else {
							pEvent.isQualified = aPromotionList.contains(mPromotionID);
						}
					} else {
						pEvent.isQualified = true;
					}
	            } catch (JSONException e) {
	                e.printStackTrace();
	            } finally {
	                aCursor.close();
	            }
            } else if(aCursor != null) {
                aCursor.close();
            }
        }

		protected JSONArray getPromoArray(String pString) throws JSONException {
			// Null or empty column text yields an empty array, so a missing list adds no ids and
			// does not throw.
			return TextUtils.isEmpty(pString) ? new JSONArray() : new JSONArray(pString);
		}

		/**
		 * True when pPromotions holds pPromotionID as a whole number token.
		 */
		private static boolean containsPromotion(String pPromotions, long pPromotionID) {
			if(pPromotions == null) {
				return false;
			}
			String aId = Long.toString(pPromotionID);
			// Splitting on runs of non-digits isolates each number. "[112,5]" gives "", "112" and
			// "5", so id 12 is not found but id 5 is.
			for(String aToken : pPromotions.split("\\D+")) {
				if(aToken.equals(aId)) {
					return true;
				}
			}
			return false;
		}
    }



    /**
     * Builds the half-price event: the codes the guest marked half price, the co-host's half-price
     * codes as restrictions on a cohosted show, and qualification from the show's half-price
     * promotion value.
     */
    protected static class HalfPriceProductSelectedLoader extends UriTargetLoader<PromotionProductSelectedEvent> {
        protected long mGuestID;


        protected HalfPriceProductSelectedLoader(Context pContext, long pGuestID) {
            super(pContext);
            mGuestID = pGuestID;
        }

        @Override
        public PromotionProductSelectedEvent loadInBackground() {
        	PromotionProductSelectedEvent aEvent = new PromotionProductSelectedEvent();
        	long aShowID = ShowGuest.getShow(getContext(), mGuestID);

        	List<com.garmedor.android.data.model.Product> aGuestHalf = getHalfPriceItems(mGuestID);
	        List<String> aCodes = new ArrayList<String>();
	        for(com.garmedor.android.data.model.Product aProduct : aGuestHalf) {
	        	aCodes.add(aProduct.getCode());
	        }
	        aEvent.selectedCodes = aCodes;

	        if(Show.isCohosted(getContext(), aShowID)) {
	        	long aHostID = Show.getHostId(getContext(), aShowID);
	        	long aCohostID = Show.getCohostId(getContext(), aShowID);
	        	// Uses the same choice as the host special case: the host's id maps to the cohost,
	        	// and any other guest maps to the host.
	        	aCohostID = aHostID == mGuestID ? aCohostID : aHostID;

	        	List<com.garmedor.android.data.model.Product> aHalfPrice = getHalfPriceItems(aCohostID);
	        	// Restricted items here carry only a product code; guestName stays unset.
	        	aEvent.restrictedItems = new ArrayList<PromotionProductSelectedEvent.ItemAssociation>(aHalfPrice.size());
	        	for(com.garmedor.android.data.model.Product aProduct : aHalfPrice) {
	    			PromotionProductSelectedEvent.ItemAssociation aAssociation = new PromotionProductSelectedEvent.ItemAssociation();
	    			aAssociation.productCode = aProduct.getCode();
	    			aEvent.restrictedItems.add(aAssociation);
	        	}
	        } else {
	        	// Shows that are not cohosted get an empty restriction list, never null.
	        	aEvent.restrictedItems = new ArrayList<PromotionProductSelectedEvent.ItemAssociation>(0);
	        }

            PromotionBinder aBinder = new PromotionBinder(getContext().getContentResolver(), getContext());
            // The promotion value is cast to Integer, and qualification holds when it is above 0:
            // 1 qualifies and 0 does not.
            aEvent.isQualified = ((Integer) aBinder.getHalfPricePromotion(aShowID).getValue()) > 0;

            return aEvent;
        }

		/**
		 * Returns the guest's ordered products whose order item has the half-price flag equal to
		 * exactly 1; rows with any other value are skipped.
		 */
		protected List<com.garmedor.android.data.model.Product> getHalfPriceItems(long pGuestID) {
            Uri aProducts = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable", "OrderItem", "Product");
            String aSelection = String.format("%s = ?", ShowGuest.GuestCol.ID.getFQName());
            Cursor aCursor = getContext().getContentResolver().query(aProducts, null, aSelection, new String[] {Long.toString(pGuestID)}, null);

            List<com.garmedor.android.data.model.Product> aList = new ArrayList<com.garmedor.android.data.model.Product>();
            ProductSqlHelper aHelper = ProductSqlHelper.create(aCursor);
            while(true) {
                com.garmedor.android.data.model.Product aProduct = aHelper.getNextProduct();
                if (aProduct == null) {
                	break;
                }

                boolean isHalfPriced = (aCursor.getInt(aCursor.getColumnIndex(OrderItem.OrderItemCol.HALFPRICEDITEM.getColumnName())) == 1);
                if(isHalfPriced) {
                	aList.add(aProduct);
                }
            }

            // The cursor is closed only after the helper has consumed every row.
            aCursor.close();
            return aList;
		}
    }
}
