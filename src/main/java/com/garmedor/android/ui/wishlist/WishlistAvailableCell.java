/*
 * Shows a wishlist row that switches between a name view and a count-with-add view as
 * WishlistAvailablePresenter calls back through its View methods. The presenter is connected once
 * per window attachment, or earlier through go(), and disconnected on detach. Tapping the
 * container opens wishlists through the presenter when online and not in error, and otherwise
 * shows an offline alert. Email editing is controlled by enableEmail, but only after
 * setEmailAccount(true).
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.logic.wishlist.WishlistAvailablePresenter;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;

import javax.inject.Inject;

public class WishlistAvailableCell extends RelativeLayout implements WishlistAvailablePresenter.View {
    @Inject
    protected WishlistAvailablePresenter presenter;

    @Inject
    protected FormEditText emailCell;

    @Inject
    protected Utils.ConnectionManager connectionManager;

    @BindView(R.id.wishlistProgress)
    ProgressBar progressBar;
    @BindView(R.id.wishlist_add_image)
    ImageView addImage;
    @BindView(R.id.wishlist_add_text)
    TextView addText;
    @BindView(R.id.wishlist_found_text)
    TextView foundText;
    @BindView(R.id.wishlist_name)
    TextView nameText;
    @BindView(R.id.wishlist_container)
    ViewGroup wishlistContainter;

    protected boolean canEditEmail;

    /**
     * True while the presenter holds this view; go, onAttachedToWindow, onDetachedFromWindow and
     * onEmailChange all read or set it, so takeView runs at most once per attachment.
     */
    private boolean wasTaken = false;
    /**
     * Set by setWishlistError and cleared by both setters; while true, taps on the container are
     * ignored.
     */
    private boolean wishlistError = false;

    public WishlistAvailableCell(Context context) {
        this(context, null);
    }

    public WishlistAvailableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this cell as parent, so the layout's views become its children.
        LayoutInflater.from(context).inflate(R.layout.wishlist_available_cell, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The BindView fields stay null until this binding runs, so the presenter callbacks below
        // depend on it having happened.
        ButterKnife.bind(this);

        InstrumentationCallbacks.setOnClickListenerCalled(wishlistContainter, wishlistCLickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null && !wasTaken) {
            presenter.takeView(this);
            wasTaken = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Resetting wasTaken lets the next attach or go() take the view again.
            presenter.dropView();
            wasTaken = false;
        }
    }

    /**
     * Lets a caller connect the presenter before the cell reaches a window; a later
     * onAttachedToWindow then skips takeView.
     */
    public void go() {
        if (presenter != null && !wasTaken) {
            presenter.takeView(this);
            wasTaken = true;
        }
    }

    @Override
    public void setWishlistName(String name) {
        wishlistError = false;
        addImage.setVisibility(GONE);
        addText.setVisibility(GONE);
        foundText.setVisibility(GONE);

        nameText.setText(name);
        nameText.setVisibility(VISIBLE);
    }

    @Override
    public void setNumberFound(int found) {
        wishlistError = false;

        // The count fills the single format placeholder in label_wishlists_found; for example,
        // found = 3 yields that label with 3 substituted.
        String str = String.format(getContext().getString(R.string.label_wishlists_found), found);
        foundText.setText(str);

        addImage.setVisibility(VISIBLE);
        addText.setVisibility(VISIBLE);
        foundText.setVisibility(VISIBLE);
        nameText.setVisibility(GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void setWishlistError() {
        // setWishlistName clears wishlistError, so the flag must be set after it, or taps would
        // still open wishlists.
        setWishlistName("Wishlist not available");
        wishlistError = true;
    }

    View.OnClickListener wishlistCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!wishlistError) {
                // An offline user gets an alert instead of a presenter call; with a null
                // presenter, an online tap does nothing.
                if (!connectionManager.isUserOnline()) {
                    offlineError();
                } else {
                    if (presenter != null) {
                        presenter.viewWishlists();
                    }
                }                
            }
        }
    };

    @Override
    public void enableEmail(boolean enable) {
        // Without setEmailAccount(true) this is a no-op, leaving the field's enabled state and
        // click listener untouched.
        if (canEditEmail) {
            emailCell.setEnabled(enable);

            if (!enable) {
                // A locked email field explains why it cannot be edited when tapped
                emailCell.setClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String aMessage = getContext().getString(R.string.email_lock_wishlist);
                        String aTitle = getContext().getString(R.string.title_email_update);
                        
                        AlertHelper.createAlertMessage(getContext(), aTitle, aMessage).show();
                    }
                });
            } else {
                // Clearing the listener removes the lock explanation once editing is allowed
                // again.
                emailCell.setClickListener(null);
            }
        }
    }

    public void onEmailChange(String email) {
        // Email changes are forwarded only while the presenter holds this view.
        if (presenter != null && wasTaken) {
            presenter.onEmail(email);
        }
    }

    public void setEmailAccount(boolean canEdit) {
        canEditEmail = canEdit;
    }

    private void offlineError() {
        AlertHelper.showAlertMessage(getContext(), R.string.title_alert, R.string.error_wishlist_preview_offline);
    }
}
