/*
 * Presenter for the list of wishlists tied to an already known email, showing each one with an
 * add, remove, adding or no action state. takeView registers with four providers, shows loading
 * and requests the wishlist ids and the current selection. onWishlists requests contents for every
 * listed id and drops any stored id no longer listed. onWishlistContents stores the info and
 * appends the id to loadedOrder, which maps display positions for populate and selectWishlist.
 * Selection goes through requestAssociation and its success or failure callback, and removal goes
 * through the removed provider.
 */
package com.garmedor.android.logic.wishlist;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.data.WishlistRemovedProvider;
import com.garmedor.android.data.WishlistSelectedProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class WishlistPreviewListPresenter implements WishlistContentProvider.Callback,
    WishlistListProvider.Callback, WishlistSelectedProvider.Callback, WishlistRemovedProvider.Callback {
    private WishlistSelectedProvider selectedProvider;
    private WishlistContentProvider wishlistContentProvider;
    private WishlistRemovedProvider removedProvider;
    /**
     * Variant of the list provider whose requestWishlists takes no email argument.
     */
    private WishlistListProvider.KnownEmail listProvider;

    private View view;
    /**
     * wishlistInfo and loadedOrder always hold the same ids, since both are filled in
     * onWishlistContents and cleared or pruned together. loadedOrder follows the order in which
     * contents replies arrive, not the order of the id list.
     */
    private Map<String, WishlistInfo> wishlistInfo;
    private List<String> loadedOrder;
    /**
     * selectingWishlist is the id with an association request still pending; selectedWishlist is
     * the id the selection provider last reported.
     */
    private String selectingWishlist;
    private String selectedWishlist;

    public interface WishlistItemView {
        enum State {
            Add,
            Remove,
            Nothing,
            Adding;
        }
        void setState(State state);
        void setTitle(String title);
        void setType(WishlistType type);
        void setCount(int count);
        void addProduct(String countUrl);
    }

    public interface View {
        void setEmpty();
        void setLoading();
        void setComplete();
        void success(String title, WishlistType type);
        void refresh();
        void addFailure();
        void removalFailure();
        void finish();
    }

    @Inject
    WishlistPreviewListPresenter(WishlistContentProvider contentsProvider, WishlistSelectedProvider
                                 selectedProvider, WishlistListProvider.KnownEmail listProvider,
                                 WishlistRemovedProvider removedProvider) {
        this.selectedProvider = selectedProvider;
        this.wishlistContentProvider = contentsProvider;
        this.removedProvider = removedProvider;
        this.listProvider = listProvider;
        wishlistInfo = new HashMap<>();
        loadedOrder = new ArrayList<>();
    }

    public void takeView(View view) {
        this.view = view;
        wishlistContentProvider.register(this);
        selectedProvider.register(this);
        listProvider.register(this);
        removedProvider.register(this);
        view.setLoading();
        listProvider.requestWishlists();
        selectedProvider.requestSelectedWishlist();
    }

    /**
     * Unregisters from all providers whichever view is passed, but clears the view reference only
     * when it matches the attached one.
     */
    public void dropView(View view) {
        if(this.view == view) {
            this.view = null;
        }
        wishlistContentProvider.unregister(this);
        listProvider.unregister(this);
        selectedProvider.unregister(this);
        removedProvider.unregister(this);
    }

    @Override
    public void onWishlists(List<String> wishlistIds) {
        // An empty reply clears all stored wishlists and shows the empty state without requesting
        // any contents.
        if(wishlistIds.size() == 0) {
            wishlistInfo.clear();
            loadedOrder.clear();
            view.setEmpty();
        } else {
            // Starts from every known id and strikes off each listed one, leaving the ids that
            // disappeared. Known {A, B} with reply [B, C] requests contents for B and C, drops A,
            // and calls setComplete.
            Set<String> remove = new HashSet<>();
            remove.addAll(wishlistInfo.keySet());
            for (String wishlistId : wishlistIds) {
                remove.remove(wishlistId);
                wishlistContentProvider.requestWishlistContents(wishlistId);
            }
            for (String id : remove) {
                wishlistInfo.remove(id);
                loadedOrder.remove(id);
            }
            // When nothing was dropped, the view waits for the contents replies, which call
            // setComplete themselves.
            if(remove.size() > 0) {
                view.setComplete();
            }
        }
    }

    @Override
    public void onWishlistContents(WishlistInfo contents) {
        // Keep each wishlist only once in the display order
        if(!loadedOrder.contains(contents.getId())) {
            loadedOrder.add(contents.getId());
        }
        wishlistInfo.put(contents.getId(), contents);
        view.setComplete();
    }

    @Override
    public void wishlistFailure(String wishlistId) {
        //Ignore for now
    }

    /**
     * index is a display position in loadedOrder. The id is marked as selecting before the reply,
     * so the refresh shows that row as Adding.
     */
    public void selectWishlist(int index) {
        WishlistInfo info = wishlistInfo.get(loadedOrder.get(index));
        selectingWishlist = info.getId();
        selectedProvider.requestAssociation(selectingWishlist);
        view.refresh();
    }

    public void removeWishlist() {
        // No id is passed; the removed provider decides which wishlist to remove.
        removedProvider.requestWishlistRemoval();
        view.refresh();
    }

    @Override
    public void onSelectedWishlist(String wishlistId) {
        this.selectedWishlist = wishlistId;
        view.refresh();
    }

    @Override
    public void onAssociationSuccess(String wishlistId) {
        // Looks the wishlist up by the confirmed id, so its contents must already have been
        // stored.
        WishlistInfo info = wishlistInfo.get(wishlistId);
        view.success(info.getName(), info.getType());
    }

    @Override
    public void onAssociationFailure(String wishlistId) {
        // Clearing the pending id moves the row out of the Adding state on the refresh that
        // follows.
        selectingWishlist = null;
        view.refresh();
        view.addFailure();
    }

    @Override
    public void onRemovalSuccess() {
        view.finish();
    }

    @Override
    public void onRemovalFailure() {
        view.refresh();
        view.removalFailure();
    }

    public void populate(int position, WishlistItemView itemView) {
        WishlistInfo info = wishlistInfo.get(loadedOrder.get(position));
        // With nothing pending and nothing selected, every row offers Add. Otherwise the pending
        // row shows Adding, the selected row Remove, and all others Nothing. With selecting null
        // and selected B, row B shows Remove and row A shows Nothing.
        if(selectingWishlist == null && selectedWishlist == null) {
            itemView.setState(WishlistItemView.State.Add);
        } else if(info.getId().equals(selectingWishlist)) {
            itemView.setState(WishlistItemView.State.Adding);
        } else if(info.getId().equals(selectedWishlist)) {
            itemView.setState(WishlistItemView.State.Remove);
        } else {
            itemView.setState(WishlistItemView.State.Nothing);
        }
        itemView.setTitle(info.getName());
        itemView.setType(info.getType());
        // The count comes from the product uid list, and then each uid is handed to the row one by
        // one.
        itemView.setCount(info.getProductUids().size());
        for(String productUid : info.getProductUids()) {
            itemView.addProduct(productUid);
        }
    }

    public int getCount() {
        return wishlistInfo.keySet().size();
    }
}
