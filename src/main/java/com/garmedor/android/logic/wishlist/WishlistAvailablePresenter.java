/*
 * Presenter for a screen that either shows the wishlist already selected or lets the user look
 * wishlists up by email. takeView registers with the list, content and selected-wishlist
 * providers, then asks which wishlist is selected. onSelectedWishlist stores that id and requests
 * its contents, and the contents and failure callbacks touch the view only for that id. When
 * nothing is selected, onEmail validates the address, shows loading and requests wishlists, and
 * onWishlists reports how many were found. dropView must be called to unregister from the three
 * providers.
 */
package com.garmedor.android.logic.wishlist;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.data.WishlistSelectedProvider;
import com.garmedor.android.logic.Patterns;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class WishlistAvailablePresenter implements WishlistListProvider.Callback,
    WishlistContentProvider.Callback, WishlistSelectedProvider.Callback {
    public interface View {
        void setNumberFound(int count);
        void setLoading(boolean loading);
        void setWishlistName(String name);
        void enableEmail(boolean enable);
        void setWishlistError();
    }


    /**
     * Last address that passed validation and was sent to the list provider; still null if none
     * has been, and passed to navigation as is.
     */
    private String email;
    private WishlistListProvider listProvider;
    private WishlistContentProvider contentProvider;
    private WishlistSelectedProvider selectedProvider;

    private View view;
    /**
     * Null while no wishlist is selected; it decides whether list replies or contents replies
     * drive the view.
     */
    private String wishlistId;
    private Navigation navigation;


    public interface Navigation {
        void openWishlists(String email);
    }

    @Inject
    public WishlistAvailablePresenter(WishlistListProvider wishlistListProvider,
                                      WishlistContentProvider contentProvider,
                                      WishlistSelectedProvider selectedProvider, Navigation navigation) {
        listProvider = wishlistListProvider;
        this.contentProvider = contentProvider;
        this.selectedProvider = selectedProvider;
        this.navigation = navigation;
    }

    /**
     * Registers with every provider before requesting the selection, so the reply to that request
     * has a listener.
     */
    public void takeView(View view) {
        this.view = view;
        listProvider.register(this);
        contentProvider.register(this);
        selectedProvider.register(this);
        selectedProvider.requestSelectedWishlist();
    }

    public void dropView() {
        this.view = null;
        this.listProvider.unregister(this);
        this.contentProvider.unregister(this);
        this.selectedProvider.unregister(this);
    }
    @Override
    public void onWishlists(List<String> wishlists) {
        view.setLoading(false);
        // Loading is cleared on any list reply, but the count and the email field are updated only
        // when no wishlist is selected, because in that case the name is shown instead.
        if(wishlistId == null) {
            view.setNumberFound(wishlists.size());
            view.enableEmail(true);
        }
    }

    @Override
    public void onWishlistContents(WishlistInfo contents) {
        // The content provider also reports other wishlists, so contents are applied only when
        // their id matches the selected one.
        if(contents != null && wishlistId != null && wishlistId.equals(contents.getId())) {
            view.setWishlistName(contents.getName());
            view.setLoading(false);
            view.enableEmail(false);
        }
    }

    @Override
    public void wishlistFailure(String wishlistId) {
        if(this.wishlistId != null && this.wishlistId.equals(wishlistId)) {
            view.setLoading(false);
            view.setWishlistError();
        }
    }

    @Override
    public void onAssociationSuccess(String wishlistId) {
        //Ignore for this
    }

    @Override
    public void onAssociationFailure(String wishlistId) {
        //Ignore for this
    }

    @Override
    public void onSelectedWishlist(String wishlistId) {
        this.wishlistId = wishlistId;
        // A null selection clears the stored id without requesting anything.
        if(wishlistId != null) {
            contentProvider.requestWishlistContents(wishlistId);
        }
    }

    public void viewWishlists() {
        navigation.openWishlists(email);
    }

    public void onEmail(String email) {
        // Null or non-matching input is ignored without any change to the view or to the stored
        // email.
        if(isEmail(email)) {
            view.setLoading(true);
            listProvider.requestWishlists(email);
            this.email = email;
        }
    }

    private boolean isEmail(String email) {
        final Pattern emailPattern = Patterns.getEmailPattern();
        // matches() requires the whole string to fit the pattern, not only a substring.
        return email != null && emailPattern.matcher(email).matches();
    }
}
