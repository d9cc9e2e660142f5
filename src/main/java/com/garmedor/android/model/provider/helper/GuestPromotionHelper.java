package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.data.model.CartType;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/*
    Determines which promotions are available to a guest.

    The guest's cart types are matched against the cart types and show types of each
    promotion whose start/end date covers the show start date (or the current time
    when the order does not use the show date).
 */
public final class GuestPromotionHelper {

	private Context mContext;
	private ContentResolver mResolver;
	private long showID;
	private long mGuestID;
	private Show.LogicType mLogic;
	private PromotionBinder mBinder;
	private long showStartDate;
	private long showTypeId;

	private String mAvailableCodes =  "";

	public GuestPromotionHelper(Context pContext, long pGuestID, String pAvailableCodes)
	{
		mContext = pContext;
		mGuestID = pGuestID;
		mResolver = pContext.getContentResolver();
		mAvailableCodes = pAvailableCodes;
		mBinder = new PromotionBinder(mResolver,mContext);
	}

	public List<Promotion> getPromotions()
	{
		// Must run first, because showID, showStartDate, showTypeId and mLogic are read by every
		// later step.
		checkInit();

		List<Promotion> aPromotions = getBasePromotions();
		// Runs before the state pass, so promotions in the available codes start as UnClaimed and
		// are then re-evaluated.
		markQualified(aPromotions);

		//query the state on each promotion and any relevant information to calculate it
		for(int i=0;i<aPromotions.size();i++)
		{
			Promotion aPromo = aPromotions.get(i);

			Promotion aTemp = updatePromotionState(aPromo);
			// The binder may hand back a different object, so the list slot is replaced rather
			// than relying on mutation.
			if(aPromo != aTemp)
				aPromotions.set(i, aTemp);
		}

		//extract information on if the guest is an host
		boolean isHosting = GuestPriceSummaryCallback.isGuestHosting(mResolver, mGuestID);
		if(isHosting && mLogic != Show.LogicType.INDIVIDUAL)
			populateHostRewards(aPromotions);


		// Sorting last places the appended host rewards in their type position as well.
		reorderPromotions(aPromotions);

		return aPromotions;
	}

	/**
	 * Looks through the show carttypes and matches them up against the promotions and adds them
	 */
	protected List<Promotion> getBasePromotions()
	{
		List<CartType> aCartTypes = getCartTypes();

		Cursor aCursor = getPromotionsForTime();
		ArrayList<Promotion> aPromotions = new ArrayList<Promotion>(aCursor.getCount());

		try{
			if(aCursor == null || !aCursor.moveToFirst())
				return aPromotions;

			JSONArray aArray = new JSONArray();
			do{
				long aPromoId = aCursor.getLong(0);

				List<Long> aShowTypes = mBinder.getShowTypes(aPromoId);

				if(aShowTypes.contains(showTypeId)) //indicates it is one which matches the showtype
				{
					List<CartType> aPromoTypes = mBinder.getCartTypes(aPromoId);
					// The break keeps a promotion id from being added more than once when several
					// guest cart types match it.
					for(CartType aType : aCartTypes) {
						if(aPromoTypes.contains(aType)) {
							aArray.put(aPromoId);
							break;
						}

					}
				}
			}while(aCursor.moveToNext());
			// Ids are gathered first and resolved to promotions only after the cursor walk.
			populatePromotions(aPromotions, aArray);
		}finally{
			if(aCursor!=null)
				aCursor.close();
		}
		return aPromotions;
	}

	protected void reorderPromotions(List<Promotion> pPromotion)
	{
		Collections.sort(pPromotion,new Comparator<Promotion>(){
			@Override
			public int compare(Promotion pLeft, Promotion pRight) {
				// Lower values sort first; types outside the switch get 0 and lead. Equal types
				// compare as 0, and Collections.sort is stable, so they keep their query order.
				if(pLeft.getType()==pRight.getType())
					return 0;
				else
					return getValue(pLeft) > getValue(pRight)? 1 : -1;
			}

			protected int getValue(Promotion pPromotion)
			{
				switch(pPromotion.getType()){
					case HostSpecial: return 1;
					case FeaturedProduct: return 2;
					case Guest: return 3;
					case PastHost: return 4;
					case HostReward: return 5;
					case KitCredit: return 6;
					default: return 0;
				}
			}
		});
	}

	private void markQualified(List<Promotion> pPromoList)
	{
		// A null code string leaves every promotion in its loaded state.
		if(pPromoList.size() == 0 || mAvailableCodes == null)
			return; //do not bother continue if there are no promotions to convert

		for(int i=0; i < pPromoList.size(); i++)
		{
			Promotion aPromo = pPromoList.get(i);
			if(Pattern.compile("(?<!\\d)" + aPromo.getID() + "(?!\\d)").matcher(mAvailableCodes).find()){
				Promotion aRet = mBinder.updateState(aPromo,Promotion.State.UnClaimed);
				if(aRet != aPromo)
					pPromoList.set(i, aRet);
			}
		}
	}

	private void populateHostRewards(List<Promotion> pPromotions)
	{
		List<Promotion> aHostSpecials = mBinder.getHostRewards(showID);
		for(Promotion aPromo : aHostSpecials)
			pPromotions.add(aPromo);
	}

	private void checkInit()
	{
		// Zero or null marks a field as unset, so each value is resolved once and reused on later
		// calls.
		if(showID ==0)
			showID = ShowGuest.getShow(mContext, mGuestID);

		if(showStartDate == 0)
		{
			long aOrderId = ShowGuest.getOrder(mResolver,mGuestID);
			if(Order.useShowDate(mResolver, aOrderId))
				showStartDate = com.garmedor.android.model.entity.Show.getShowStartDate(mContext, showID);
			else
				showStartDate = Calendar.getInstance(TimeZone.getTimeZone("Chicago/America")).getTimeInMillis();
		}
		if(showTypeId == 0)
			showTypeId = com.garmedor.android.model.entity.Show.getShowTypeID(mContext, showID);
		if(mLogic == null)
			mLogic = ShowType.getLogicType(mResolver, showTypeId);
	}

	private List<CartType> getCartTypes()
	{
		boolean isPastHost = ShowGuest.isPastHost(mContext.getContentResolver(), mGuestID);

		List<CartType> aCartTypes = new ArrayList<CartType>();
		// ShowGuest is present for every guest, so INDIVIDUAL logic still matches guest
		// promotions.
		aCartTypes.add(CartType.ShowGuest); //always add this otherwise will always fail

		if(mLogic == Show.LogicType.INDIVIDUAL) //individual logic only uses the guest cart type
			return aCartTypes;

		if(isPastHost) //when there is a past host special
			aCartTypes.add(CartType.ShowPastHost);

		if(GuestPriceSummaryCallback.isGuestHosting(mResolver, mGuestID))
			aCartTypes.add(CartType.ShowHost);

		return aCartTypes;
	}

	private Cursor getPromotionsForTime()
	{
		Uri aTarget = ModelDescriptor.getUri("Promotion");

		// The start is inclusive and the end exclusive: with start 100 and end 200, a date of 200
		// finds nothing.
		String aSelection = String.format("%s<=? AND %s>?",
				com.garmedor.android.model.entity.Promotion.PromotionCol.STARTDATE,
				com.garmedor.android.model.entity.Promotion.PromotionCol.ENDDATE);
		String aShowStartStr = Long.toString(showStartDate);
		String[] aSelectionArgs = { aShowStartStr,aShowStartStr};

		String[] aProjection = Utils.getProjection(new SqlColumn[]{com.garmedor.android.model.entity.Promotion.PromotionCol.ID});

		return mResolver.query(aTarget,aProjection,aSelection,aSelectionArgs,null);
	}

	private void populatePromotions(List<Promotion> pPromotion,JSONArray pArray)
	{
		for(int i =0; i < pArray.length(); i++)
		{
			try{
				Long aID = pArray.getLong(i);
				Promotion promo = mBinder.getPromotion(aID);
				// Kit credits never reach the list, even when their cart and show types match.
				if(promo.getType() == Promotion.Type.KitCredit)//ignore kit credits
					continue;
				pPromotion.add(promo);

			}catch(JSONException ex){
				// An entry that cannot be read is logged and skipped, so the rest still load.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Updates the state of the promotion.
	 */
	private Promotion updatePromotionState(Promotion pPromotion)
	{
		// Claimed host specials are still re-checked and can drop back to UnClaimed; other claimed
		// or ineligible promotions are returned unchanged.
		if((pPromotion.getState() == Promotion.State.Claimed && pPromotion.getType() != Promotion.Type.HostSpecial) || pPromotion.getState() == Promotion.State.NotEligible)
			return pPromotion;

		long aShowID = showID;

		switch (pPromotion.getType()) {
			case HostSpecial:
				int aCount = com.garmedor.android.model.entity.Show.getPromotionCount(mResolver, pPromotion.getID());

				//When doing the hostspecial we want to match up the marked applied promotions on the show
				//we are ok with duplicates here
				int aClaimed = com.garmedor.android.model.entity.Show.getNumPromotionAppliedForShow(mResolver, aShowID, pPromotion.getID());

				if (aCount == aClaimed)
					pPromotion = mBinder.updateState(pPromotion, Promotion.State.Claimed);
				else
					pPromotion = mBinder.updateState(pPromotion, Promotion.State.UnClaimed);
				break;
			case FeaturedProduct:
			case Guest:
				int aCurrent = findPromoTotalOnGuest(pPromotion);
				int aValue = (Integer) pPromotion.getValue();

				// Guest and featured promotions only move to Claimed here and never back, e.g.
				// items of quantity 2 and 3 carrying a promotion with value 5 claim it.
				if (aCurrent == aValue)
					pPromotion = mBinder.updateState(pPromotion, Promotion.State.Claimed);
				break;
			case PastHost:
				//compare how many past host specials were applied on the show
				//to the number of eligible past host specials
				int aPromoCount = com.garmedor.android.model.entity.Show.getNumPastHostSpecialAppliedForShow(mContext, aShowID);
				int aDesiredCount = com.garmedor.android.model.entity.Promotion.eligiblePastHostSpecials(mContext, pPromotion.getID());

				if (aPromoCount == aDesiredCount)
					pPromotion = mBinder.updateState(pPromotion, Promotion.State.Claimed);
				else
					pPromotion = mBinder.updateState(pPromotion, Promotion.State.UnClaimed);
				break;
			default:
				break;
		}

		return pPromotion;
	}

	/**
	 * Locates the quantity of products for this promotion on the guest.
	 */
	private int findPromoTotalOnGuest(Promotion pPromotion)
	{
		// Sums the quantity of every order item on the guest's order whose applied promotions
		// include this id.
		long aOrderID = ShowGuest.getOrder(mResolver,mGuestID);

		long[] aIds = Order.getOrderItemIds(mContext, aOrderID);
		int aQuantity=0;
		for(long aID : aIds)
		{

			ArrayList<Long> aPromos = OrderItem.getAppliedPromotionIds(mContext, aID);
			if(aPromos.contains(pPromotion.getID()))
				aQuantity+= OrderItem.getQuantity(mContext,aID);
		}
		return aQuantity;
	}

}
