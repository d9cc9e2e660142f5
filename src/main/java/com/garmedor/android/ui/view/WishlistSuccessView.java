/*
 * Success screen for adding to a wishlist or registry: it takes its texts from a SuccessValue
 * placed in Flow under SUCCESS_HEADER, and onTimeout finishes through the FINISH delegate when one
 * is present.
 */
package com.garmedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.ui.FinishDelegate;

import flow.Flow;

public class WishlistSuccessView extends SuccessView {

    public WishlistSuccessView(Context context) {
        this(context, null);
    }

    public WishlistSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setResources() {
        background.setImageResource(R.drawable.splash_background);
        // In the layout editor, fixed strings are shown instead of reading from Flow.
        if (isInEditMode()) {
            headerText.setText(R.string.title_wishlist_registry_success);
            messageText.setText(R.string.message_registry_add_success);
        } else {
            SuccessValue wishlist = (SuccessValue) Flow.getService("SUCCESS_HEADER", getContext());
            // Without a SuccessValue, the header and message keep whatever they already held.
            if (wishlist != null) {
                String mes = "";
                switch (wishlist.type) {
                    case REGISTRY:
                        headerText.setText(R.string.title_wishlist_registry_success);
                        // For REGISTRY, the wishlist name fills the placeholder in the message
                        // format.
                        mes = getResources().getString(R.string.message_registry_add_success, wishlist.wishlistName);
                        break;

                    case WISHLIST:
                        headerText.setText(R.string.title_wishlist_wishlist_success);
                        mes = getResources().getString(R.string.message_wishlist_add_success);
                        break;
                }
                // If the type matches neither case, mes stays empty and the message is cleared.
                messageText.setText(mes);
                messageText.setAllCaps(false);
            }
        }
    }

    @Override
    protected void onTimeout() {
        FinishDelegate delegate = (FinishDelegate) Flow.getService("FINISH", getContext());
        if (delegate != null) {
            delegate.finish();
        }
    }


    /**
     * Immutable pair of the list's name and its WishlistType.
     */
    public static class SuccessValue {
        public final String wishlistName;
        public final WishlistType type;

        public SuccessValue(String wishlistName, WishlistType type) {
            this.wishlistName = wishlistName;
            this.type = type;
        }
    }
}
