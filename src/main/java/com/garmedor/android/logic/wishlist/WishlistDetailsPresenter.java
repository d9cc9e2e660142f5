/*
 * Presenter for the product list of one wishlist, whose id is injected under the name
 * "wishlistId". takeView registers with three providers and requests the wishlist contents.
 * Contents for this id set the title and trigger the product request, and onProducts rebuilds the
 * display order and the uid-to-product map, then refreshes the view. populate and addProduct turn
 * a list position into a product through productIds and then productMap. A successful add reloads
 * the products and reports the added item's name.
 */
package com.garmedor.android.logic.wishlist;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistProductAdd;
import com.garmedor.android.data.WishlistProductProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class WishlistDetailsPresenter implements WishlistProductProvider.Callback,
    WishlistProductAdd.Callback, WishlistContentProvider.Callback {
    public interface Navigation {
        void startCart();
    }

    public interface View {
        void refresh();
        void setTitle(WishlistType type);
        void onAddComplete(String name);
    }

    public interface ItemView {
        void setImage(String productId);

        void setSku(String code);

        void setTitle(String name);

        void setPrice(String price);

        void setNumber(int wants, int has);

        void setFulfilled();
    }

    private Navigation navigation;
    private WishlistProductProvider productProvider;
    private WishlistContentProvider contentProvider;
    private WishlistProductAdd productAdd;

    private View view;
    private String wishlistId;
    /**
     * productIds gives the display order and productMap the data for each uid. If one uid appears
     * twice in a list, the map keeps the later entry and both positions show it.
     */
    Map<String, WishlistProductInfo> productMap;
    List<String> productIds;

    @Inject
    public WishlistDetailsPresenter(WishlistProductProvider productProvider,
                                    WishlistProductAdd productAdd, Navigation navigation,
                                    @Named("wishlistId") String wishlistId,
                                    WishlistContentProvider contentProvider) {
        this.productProvider = productProvider;
        this.productAdd = productAdd;
        this.wishlistId = wishlistId;
        this.navigation = navigation;
        this.productMap = new HashMap<>();
        this.productIds = new ArrayList<>();
        this.contentProvider = contentProvider;
    }

    public void takeView(View view) {
        this.view = view;
        productProvider.register(this);
        productAdd.register(this);
        contentProvider.register(this);
        contentProvider.requestWishlistContents(wishlistId);
    }

    /**
     * Only the currently attached view can detach. A call with any other view does nothing, and
     * the registrations stay in place.
     */
    public void dropView(View view) {
        if(this.view == view) {
            this.view = null;
            productProvider.unregister(this);
            productAdd.unregister(this);
            contentProvider.unregister(this);
        }
    }


    /**
     * position indexes productIds, so it must be below getCount().
     */
    public void populate(ItemView itemView, int position) {
        WishlistProductInfo info = productMap.get(productIds.get(position));
        itemView.setImage(info.getProductUid());
        itemView.setSku("#" + info.getCode());
        itemView.setTitle(info.getName());
        // toPlainString avoids exponent notation, so a price of 1E+3 shows as "$1000" and 12.50 as
        // "$12.50".
        itemView.setPrice("$" + info.getPrice().toPlainString());
        int wants = info.getWants();
        int has = info.getHas();
        itemView.setNumber(wants, has);
        // Fulfilled once the owned count reaches the wanted count; with wants 2 and has 3 the row
        // is both numbered and marked fulfilled.
        if(has >= wants) {
            itemView.setFulfilled();
        }
    }

    @Override
    public void onProducts(List<WishlistProductInfo> list) {
        // A null list is treated as empty, so getCount becomes 0 after the refresh.
        if(list == null) {
            list = new ArrayList<>();
        }
        // Built in a local list and assigned only after the map is filled, so productIds never
        // points at uids missing from the map.
        List<String> productIds = new ArrayList<>();
        for(WishlistProductInfo info : list) {
            productIds.add(info.getProductUid());
        }
        // Indexes line up because productIds was filled from the same list in the same order.
        for(int index = 0; index < productIds.size(); ++index) {
            productMap.put(productIds.get(index), list.get(index));
        }
        this.productIds = productIds;
        view.refresh();
    }

    @Override
    public void wishlistFailure(String wishlistId) {
        //Ignore for now
    }

    public int getCount() {
        return productIds.size();
    }

    public void navigateToCart() {
        this.navigation.startCart();
    }

    public void addProduct(int position) {
        WishlistProductInfo info = productMap.get(productIds.get(position));
        // Sends the owned count plus one, so an item with has 2 is sent as 3. The product uid is
        // parsed as a long, and a non-numeric uid makes Long.valueOf throw NumberFormatException.
        productAdd.addProduct(Long.valueOf(info.getProductUid()), info.getWishlistItemUid(), info.getHas() + 1);
    }

    @Override
    public void onAddComplete(WishlistProductAdd.AddResponse result) {
        // A failed add changes nothing. On success the products are reloaded and the view gets a
        // message such as "1 " followed by the product name, looked up by the response's product
        // uid.
        if(result.isSuccess()) {
            productProvider.requestProducts();
            String add = "1 " + productMap.get(result.getProductUid()).getName();
            view.onAddComplete(add);
        }

    }

    @Override
    public void onWishlistContents(WishlistInfo contents) {
        // Product loading starts only after the contents arrive, so the title is set first. The
        // content provider also reports other wishlists, so only this one's contents are applied.
        if(contents.getId().equals(wishlistId)) {
            view.setTitle(contents.getType());
            productProvider.requestProducts();
        }
    }
}
