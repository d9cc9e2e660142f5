/*
 * Turns navigation requests into activity launches or in-place changes to the host activity. The
 * host's runtime type decides the path: inside UpdatedPromotionSelectionActivity, promotions and
 * free products open as right-hand fragments; inside ShowGuestCartActivity, a cart request
 * switches the guest in place; inside ShowListDashboardActivity, a display request updates the
 * dashboard. request dispatches on the exact event class, then hands off to navigate or one of the
 * process overloads. The extra keys written here must match the ones the target activities read.
 */
package com.garmedor.android.ui.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.idtechproducts.unimag.util.Log;
import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.event.GuestCartDisplayEvent;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.data.event.ShowDisplayEvent;
import com.garmedor.android.data.event.request.ProductViewRequest;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.logic.TopScreenEvent;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.ui.AddEditShowActivity;
import com.garmedor.android.ui.FlowActivity;
import com.garmedor.android.ui.HomeActivity;
import com.garmedor.android.ui.MyCalendarActivity;
import com.garmedor.android.ui.MyContactsActivity;
import com.garmedor.android.ui.NewsActivity;
import com.garmedor.android.ui.Preferences;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.ShowListDashboardActivity;
import com.garmedor.android.ui.UpdatedGuestActivity;
import com.garmedor.android.ui.UpdatedProductCatalogActivity;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.ui.UpdatedSpecialsDetailActivity;
import com.garmedor.android.ui.fragment.FreeProductFragment;
import com.garmedor.android.ui.fragment.PromotionItemSelectionFragment;
import com.garmedor.android.view.Navigation;

import javax.inject.Inject;

public class AndroidNavigation implements Navigation {
    /**
     * The two request codes are passed to startActivityForResult, so the host's onActivityResult
     * can tell product-catalog results from cart results.
     */
    public static final int REQUEST_CODE_PRODUCT = 1;
    public static final int REQUEST_CART = 100;
    protected FragmentActivity mActivity;
    protected boolean isTablet;

    @Inject
    public AndroidNavigation(FragmentActivity pActivity) {
        mActivity = pActivity;
        isTablet = pActivity.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Inside UpdatedPromotionSelectionActivity, puts the item selection fragment in the right pane
     * with the promotion and guest ids. Anywhere else, it launches the specials detail screen for
     * a result with request code 0.
     */
    public void startPromotionSelection(Promotion pPromotionID, long pGuestID) {
        if (mActivity instanceof UpdatedPromotionSelectionActivity) {
            // Use fragments
            UpdatedPromotionSelectionActivity aActivity = (UpdatedPromotionSelectionActivity) mActivity;
            // Display the item selection fragment for the promotion
            Fragment aFragment = new PromotionItemSelectionFragment();
            Bundle aBundle = new Bundle();
            aBundle.putLong("Promotion", pPromotionID.getID());
            aBundle.putLong("Guest", pGuestID);
            aFragment.setArguments(aBundle);
            aActivity.addRightFragment(aFragment);
        } else {
            Intent aIntent = new Intent(mActivity, UpdatedSpecialsDetailActivity.class);
            setupShared(aIntent, pPromotionID, pGuestID);

            aIntent.putExtra("promoDescription", pPromotionID.getName());
            aIntent.putExtra("promoQualifyTyep", pPromotionID.getType().ordinal());
            // The cast requires the promotion's value to be an Integer here; any other type throws
            // ClassCastException.
            aIntent.putExtra("maxChoices", (Integer) pPromotionID.getValue());
            // The flag is true for every promotion state except NotEligible.
            aIntent.putExtra("promoIsAvailable", pPromotionID.getState() != Promotion.State.NotEligible);

            mActivity.startActivityForResult(aIntent, 0);
        }
    }

    /**
     * Only the promotion selection activity reacts. In any other host activity, the call does
     * nothing.
     */
    public void startFPVSelection(long pGuestID) {
        if (mActivity instanceof UpdatedPromotionSelectionActivity) {
            // Use fragments
            UpdatedPromotionSelectionActivity aActivity = (UpdatedPromotionSelectionActivity) mActivity;
            // Display the free product fragment for the guest's show
            Fragment aFragment = new FreeProductFragment();
            Bundle aBundle = new Bundle();
            // Looks up the show id from the guest id, so the fragment gets the guest's show and
            // not the guest.
            aBundle.putLong("showID", ShowGuest.getShow(mActivity, pGuestID));
            aFragment.setArguments(aBundle);
            aActivity.addRightFragment(aFragment);
        }
    }

    public void startAddGuest(long pShowId) {
        Intent intent = new Intent(mActivity, UpdatedGuestActivity.class);
        intent.putExtra("showId", pShowId);
        // Request code 105 differs from REQUEST_CODE_PRODUCT and REQUEST_CART.
        mActivity.startActivityForResult(intent, Constants.REQUEST_ADD_GUEST);
    }

    /**
     * Writes the extras shared by promotion screens. The show id must be looked up from the guest
     * first, because the start-date lookup needs it.
     */
    protected void setupShared(Intent aIntent, Promotion pPromotionID, long pGuestID) {
        aIntent.putExtra("promotionId", pPromotionID.getID());
        aIntent.putExtra("showGuestId", pGuestID);
        long aShowID = ShowGuest.getShow(mActivity, pGuestID);
        aIntent.putExtra("showId", aShowID);
        long aShowStart = Show.getShowStartDate(mActivity, aShowID);
        aIntent.putExtra("showStartDate", aShowStart);
    }

    @Override
    public void startHomeScreen() {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        // CLEAR_TOP together with NEW_TASK brings up HomeActivity and drops the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing the current activity keeps it from remaining in the back stack behind home.
        mActivity.finish();
    }

    @Override
    public void startProductCatalog() {
        final Intent intent = new Intent(mActivity, UpdatedProductCatalogActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void request(Navigation.NavigationEvent pEvent) {
        if (pEvent.getClass().equals(TopScreenEvent.class)) {
            navigate((TopScreenEvent) pEvent);
        } else if (pEvent.getClass().equals(ShowDisplayEvent.class)) {
            process((ShowDisplayEvent) pEvent);
        } else if (pEvent.getClass().equals(ProductViewRequest.class)) {
            process((ProductViewRequest) pEvent);
        } else if (pEvent.getClass().equals(GuestCartDisplayEvent.class)) {
            process((GuestCartDisplayEvent) pEvent);
        }
    }

    /**
     * When the cart screen is already in front, it only switches to the requested guest. Otherwise
     * it launches the cart for a result with REQUEST_CART.
     */
    protected void process(GuestCartDisplayEvent pRequest) {
        if (mActivity instanceof ShowGuestCartActivity) {
            GuestHoverEvent aEvent = new GuestHoverEvent(pRequest.guestID);
            ((ShowGuestCartActivity) mActivity).onGuestChange(aEvent);
        } else {
            Intent intent = new Intent(mActivity, ShowGuestCartActivity.class);
            intent.putExtra("showGuestId", pRequest.guestID);
            long aShowID = pRequest.showID;
            intent.putExtra("showId", aShowID);
            boolean aSync;
            // needToSync comes from the promotion activity's field when that activity is the host.
            // Otherwise it comes from the current intent's extra, which defaults to false.
            if (mActivity instanceof UpdatedPromotionSelectionActivity) {
                aSync = ((UpdatedPromotionSelectionActivity) mActivity).mNeedToSync;
            } else {
                aSync = mActivity.getIntent().getBooleanExtra("needToSync", false);
            }
            intent.putExtra("needToSync", aSync);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, REQUEST_CART);
        }
    }

    protected void process(ProductViewRequest pRequest) {
        Intent intent = new Intent(mActivity, UpdatedProductCatalogActivity.class);
        intent.putExtra("showGuestId", pRequest.guestID);
        intent.putExtra("showId", pRequest.showID);
        mActivity.startActivityForResult(intent, REQUEST_CODE_PRODUCT);
    }

    /**
     * Options not listed here fall to the default branch and do nothing.
     */
    protected void navigate(TopScreenEvent pEvent) {
        switch (pEvent.option) {
            case Calendar:
                mActivity.startActivity(new Intent(mActivity, MyCalendarActivity.class));
                break;
            case Shows:
                mActivity.startActivity(new Intent(mActivity, ShowListDashboardActivity.class));
                break;
            case Contacts:
                mActivity.startActivity(new Intent(mActivity, MyContactsActivity.class));
                break;
            case News:
                mActivity.startActivity(new Intent(mActivity, NewsActivity.class));
                break;
            case Logout:
                GarmeDorApplication.getInstance();
                // The user is logged out before FlowActivity starts, and the current activity is
                // then finished so it cannot be reached with Back.
                GarmeDorApplication.getUserManager().logout();
                Intent intent = new Intent(mActivity, FlowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            case Preferences:
                Intent aSettings = new Intent(mActivity, Preferences.class);
                mActivity.startActivity(aSettings);
                break;
            case Products:
                // The analytics event is recorded before the catalog opens, and only on this path;
                // startProductCatalog records none.
                AnalyticsManager.event(AnalyticsReference.CATEGORY_PRODUCT, AnalyticsReference.PRODUCT_BROWSE_HOME);
                Intent aIntent = new Intent(mActivity, UpdatedProductCatalogActivity.class);
                mActivity.startActivity(aIntent);
                break;
            case Home:
                Intent aIntent2 = new Intent(mActivity, HomeActivity.class);
                // Unlike startHomeScreen, this path uses CLEAR_TOP alone and does not finish the
                // current activity.
                aIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(aIntent2);
                break;
            default:
                break;
        }
    }

    protected void process(ShowDisplayEvent pEvent) {
        Intent intent;
        switch (pEvent.action) {
            case Add:
                // A new show is built from the logic's type and id; Edit uses the existing show id
                // instead.
                intent = AddEditShowActivity.getIntentForShow(mActivity, pEvent.logic.getLogicType(), pEvent.logic.getID());
                startActivity(intent);
                break;
            case Display:
                // The exact class comparison means a subclass of ShowListDashboardActivity
                // launches a new dashboard instead of updating itself.
                if (mActivity.getClass() == ShowListDashboardActivity.class) {
                    ((ShowListDashboardActivity) mActivity).setDashboard(pEvent.showId);
                } else {
                    final Intent aIntent = new Intent(mActivity, ShowListDashboardActivity.class);
                    aIntent.putExtra("showID", pEvent.showId);
                    aIntent.putExtra("needToSync", true);
                    // setFlags replaces all flags on the intent, leaving only CLEAR_TOP.
                    aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(aIntent);
                }
                break;
            case Edit:
                intent = AddEditShowActivity.getIntentForShow(mActivity, pEvent.showId);
                intent.putExtra("edit", pEvent.editable);
                startActivity(intent);
                break;
            default:
                // Unhandled actions are only logged, under the tag "ShowListFragment".
                Log.e("ShowListFragment", String.format("%s Action not handled", pEvent.action));
                break;
        }
    }

    /**
     * Only startHomeScreen and the Add and Edit show paths go through this method; the other
     * launches call mActivity directly, so overriding it affects only those three.
     */
    protected void startActivity(Intent pIntent) {
        mActivity.startActivity(pIntent);
    }

}
