/*
 * Controls the express-checkout menu that lets a user jump between the cart and the interests,
 * shipping and payment screens. The show type set through updateShowType and a shared preference
 * decide whether the menu group is shown. processMenuItem hides the entries for the current
 * screen. processSelect maps a chosen item id to a screen and hands it to the ExpressCheckoutMove
 * delegate, which starts the activity.
 */
package com.garmedor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.UpdatedCustomerInterests;
import com.garmedor.android.ui.UpdatedPaymentActivity;
import com.garmedor.android.ui.UpdatedShippingActivity;

public class ExpressCheckoutOptions {

    protected final SharedPreferences mPreferences;
    protected final ExpressCheckoutMove mDelegate;
    /**
     * Stays null until updateShowType is called, and a null type does not block express checkout.
     */
    protected Show.LogicType mType = null;

    public ExpressCheckoutOptions(final SharedPreferences pPreferences,
                                  final ExpressCheckoutMove pMove){
        mPreferences = pPreferences;
        mDelegate = pMove;
    }

    public void updateShowType(final Show.LogicType pShowType){
        mType = pShowType;
    }


    public boolean isExpressEnabled(){
        if(mType == Show.LogicType.INDIVIDUAL){
            return false;//individual shows cannot use express checkout
        }
        // The preference defaults to false, so express checkout is off until it is set.
        return mPreferences.getBoolean("Express Enabled", false);
    }


    public void processMenuItem(final Menu pMenu, final CheckoutScreens pScreen) {
        if(!isExpressEnabled()){
            pMenu.setGroupVisible(R.id.menuExpressCheckout, false);
            return;
        }
        pMenu.setGroupVisible(R.id.menuExpressCheckout, true);

        // Hides every item listed for the screen; on Shipping, for example, both showShipping and
        // showPayment are hidden. Ids missing from the menu are skipped.
        for(int aTarget : pScreen.getItemID()){
            final MenuItem aItem = pMenu.findItem(aTarget);
            if(null != aItem){
                aItem.setVisible(false);
            }
        }

    }

    public boolean processSelect(final int pItemID) {
        final CheckoutScreens aTarget = getScreenForId(pItemID);
        if(null == aTarget){return false;}
        // The delegate starts the activity itself, so the return value only reports whether the id
        // was recognized.
        mDelegate.moveToScreen(aTarget);
        return true;
    }

    /**
     * Matches only the first id of each screen: showSave selects Cart, showCustomerInterests
     * selects Interests, showShipping selects Shipping and showPayment selects Payment. Any other
     * id gives null, and processSelect then returns false so the caller can handle the item.
     */
    protected CheckoutScreens getScreenForId(int pID){
        for(CheckoutScreens screens : CheckoutScreens.values()){
            if(screens.getItemID()[0] == pID){
                return screens;
            }
        }
        return null;
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    //----   Helper
    //--------------------------------------------------------------------------------------------------------------------------------

    public static abstract class ExpressCheckoutMove {

        public abstract Context getContext();
        public abstract long getShowGuestID();
        public abstract long getShowID();


        /**
         * Interests, shipping and payment receive the showGuestId and showId extras; the cart
         * receives none.
         */
        public void moveToScreen(final CheckoutScreens pCheckoutScreen) {
            final Intent aMoveIntent = new Intent();

            switch(pCheckoutScreen){
                case Interests:
                case Shipping:
                case Payment:
                    switch(pCheckoutScreen){
                        case Interests:
                            aMoveIntent.setClass(getContext(), UpdatedCustomerInterests.class);
                            break;
                        case Shipping:
                            aMoveIntent.setClass(getContext(), UpdatedShippingActivity.class);
                            break;
                        case Payment:
                            aMoveIntent.setClass(getContext(), UpdatedPaymentActivity.class);
                            break;
						default:
							throw new IllegalArgumentException("Screen Not handled " + pCheckoutScreen);
                    }
                    aMoveIntent.putExtra("showGuestId", getShowGuestID());
                    aMoveIntent.putExtra("showId", getShowID());
                    break;

                case Cart:
                    aMoveIntent.setClass(getContext(), ShowGuestCartActivity.class);
                    //Clear the activities above the cart off the stack
                    aMoveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
            }
            getContext().startActivity(aMoveIntent);
        }
    }

    public enum CheckoutScreens{
        Cart(R.id.showSave, R.id.showCustomerInterests,
                R.id.showPayment, R.id.showShipping),
        Interests(R.id.showCustomerInterests, R.id.showShipping),
        Shipping(R.id.showShipping, R.id.showPayment),
        Payment(R.id.showPayment);

        protected final int[] mItemIds;
        /**
         * The first id is the menu item that selects this screen; the whole list is what
         * processMenuItem hides while on it.
         */
        CheckoutScreens(int ... pItemIds) {
            mItemIds = pItemIds;
        }

        public int[] getItemID() {
            return mItemIds;
        }
    };

}
