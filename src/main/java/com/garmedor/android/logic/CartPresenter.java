/*
 * Drives a guest's cart list. go() binds the view and asks the guest provider for this guest's
 * items, which arrive as a GuestItemsEvent on the bus; onGuestItems stores them and refreshes the
 * view. The view then sizes the list with getCount and fills each row through populate. Quantity
 * changes and deletes are sent to the item provider, while product selection and the promotion
 * button post events on the shared bus.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.ProductEvent;
import com.garmedor.android.data.event.PromotionSelectEvent;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

public class CartPresenter implements Presenter{

    public interface ItemView{
        void setImage(String imageID);
        void setPrice(String price);
        void setOldPrice(String oldPrice);
        void setQuantity(String quantity);
        void setProductID(String ID);
        void setProductName(String name);
        void disableEditable();
        void isWishlistItem();
    }

    public interface View{
        void setPresenter(CartPresenter pPresenter);
        void refresh();
        void displayLimitWarning();
        void displayQuantityWarning();
        void requestSync();
    }
    protected PromotionStar mStarState;
    protected View mView;
    protected long mGuestID;
    protected GuestProvider mGuestProvider;
    protected NumberFormat mCurrencyFormat;
    /**
     * Null until the first matching GuestItemsEvent and replaced whole on each later one; every
     * row method indexes into it by adapter position.
     */
    protected GuestItem[] mItems;
    protected ItemProvider mItemProvider;
    protected Bus mEventBus;

    @Inject
    CartPresenter(View pView, @GuestID long pGuestID, GuestProvider pProvider, NumberFormat pFormat, ItemProvider pItemProvider, Bus pEventBus){
        mView = pView;
        mGuestID = pGuestID;
        mGuestProvider = pProvider;
        mCurrencyFormat = pFormat;
        mItemProvider = pItemProvider;
        mEventBus = pEventBus;
    }

    @Override
    public void go() {
        mView.setPresenter(this);
        mGuestProvider.requestGuest(mGuestID, GuestItemsEvent.class);
    }

    /**
     * Returns true here, so only each item's own editable flag decides; a subclass can override it
     * to lock every row.
     */
    protected boolean allowEdits(){
        return true;
    }

    public void populate(int pPosition, ItemView pView){
        GuestItem aTarget = mItems[pPosition];
        pView.setImage(aTarget.getImageID());
        // Prices are per unit and shown multiplied by quantity, e.g. 12.50 with quantity 3 is
        // formatted as 37.50.
        BigDecimal aQuantity = BigDecimal.valueOf(aTarget.getQuantity());
        pView.setPrice(mCurrencyFormat.format(aTarget.getPrice().multiply(aQuantity)));
        pView.setQuantity(Integer.toString(aTarget.getQuantity()));
        pView.setProductID(aTarget.getProductCode());
        pView.setProductName(aTarget.getProductName());
        // The old price appears only when it is strictly higher than the current price, e.g. old
        // 15.00 against 12.50 at quantity 3 shows 45.00.
        if(aTarget.getOldPrice().compareTo(aTarget.getPrice()) > 0){
            pView.setOldPrice(mCurrencyFormat.format(aTarget.getOldPrice().multiply(aQuantity)));
        }
        if(!aTarget.isEditable() || !allowEdits()){
            pView.disableEditable();
        }
        // A row is marked as a wishlist item only when its wishlist id is both non-null and
        // non-empty.
        if(aTarget.getWishlistItemId() != null && !aTarget.getWishlistItemId().equals("")){
            pView.isWishlistItem();
        }
    }

    public int getCount(){
        return mItems == null ? 0 : mItems.length;
    }

    public void onQuantityUpdate(int pPosition, int pQuantity){
        // The over-50 warning does not stop the update: with no item limit, a quantity of 60 both
        // warns and is sent.
        if(pQuantity > 50)
            mView.displayQuantityWarning();
        GuestItem aItem = mItems[pPosition];
        int aLimit = aItem.getLimit();
        // A limit of 0 means no per-item limit; a quantity above a nonzero limit only warns and
        // sends nothing.
        if( aLimit != 0 && pQuantity > aLimit ) {
            mView.displayLimitWarning();
        } else {
            // An unchanged quantity sends no update and requests no sync.
            if(mItems[pPosition].getQuantity() != pQuantity) {
                mItemProvider.updateItem(new GuestItemsEvent.QuantityUpdate(aItem.getOrderItemID(), pQuantity));
                mView.requestSync();
            }
        }
    }

    public void onDelete(int pPosition){
        GuestItem aItem = mItems[pPosition];
        // Unlike a quantity change, no sync is requested here; the list itself changes only when a
        // new GuestItemsEvent arrives.
        mItemProvider.updateItem(new GuestItemsEvent.DeleteUpdate(aItem.getOrderItemID()));
    }

    public void onItemSelect(int pPosition){
        // Positions outside the array are ignored.
        if( pPosition >= mItems.length || pPosition <= -1 )
            return;

        String sku = mItems[ pPosition ].getProductCode();
        // Items with these two product codes never open a product display.
        if( sku.equals("5231" ) || sku.equals("5232" ) ) {
            return;
        } else{
            mEventBus.post(new ProductEvent(mItems[pPosition].getProductID(), mGuestID, ProductEvent.Type.Display));
        }
    }

    public void onPromoPressed(){
        mEventBus.post(new PromotionSelectEvent(mGuestID, -1L, BigDecimal.ZERO));
    }

    @Subscribe
    public void onGuestItems(GuestItemsEvent pEvent){
        // The bus is shared, so item events for other guests are ignored.
        if(mGuestID == pEvent.guestID) {
            mItems = pEvent.items;
            mView.refresh();
        }
    }
}
