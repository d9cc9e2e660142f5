/*
 * A CoordinatorLayout screen that shows a wishlist's products in a two-column grid and reports
 * add-to-cart results in a snackbar. When inflation finishes, it reads a show id and a SetupModule
 * from Flow services, builds an ObjectGraph from WishlistModule plus SetupModule to inject the
 * presenter, and then wires up the grid adapter. The presenter is attached and detached with the
 * window, and it calls back through refresh, setTitle and onAddComplete. The snackbar's action
 * routes to presenter.navigateToCart, and SetupModule's Navigation handles that by starting
 * ShowGuestCartActivity.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistProductAdd;
import com.garmedor.android.data.WishlistProductProvider;
import com.garmedor.android.logic.wishlist.WishlistDetailsPresenter;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.widget.TitleBar;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class WishlistDetailsDisplayView extends CoordinatorLayout implements WishlistDetailsPresenter.View, View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    protected WishlistDetailsPresenter presenter;

    private WishlistDetailsAdapter adapter;
    private Snackbar snackbar;

    public WishlistDetailsDisplayView(Context context) {
        super(context);
    }

    public WishlistDetailsDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // The service must be stored as a Long; a missing id fails here rather than being passed
        // to WishlistModule.
        Long showId = (Long) Flow.getService("SHOW_ID", getContext());
        if (showId == null)
            throw new IllegalStateException("Show id was null in Wishlist Details");

        // The PRODUCT_PROVIDER service must hold a SetupModule, otherwise this cast throws;
        // injection has to happen before the adapter below is given the presenter.
        SetupModule setupModule = (SetupModule) Flow.getService("PRODUCT_PROVIDER", getContext());
        // The graph is not kept after this call; it exists only to fill the @Inject presenter
        // field.
        ObjectGraph.create(new WishlistModule(getContext(), showId), setupModule).inject(this);

        adapter = new WishlistDetailsAdapter(LayoutInflater.from(getContext()), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll dismisses the most recently shown snackbar; the field is null until
                // showSnackbar first runs.
                if (snackbar != null)
                    snackbar.dismiss();
            }
        });
    }

    /**
     * Each call replaces the snackbar field, so scroll dismissal only reaches the latest one.
     * Because this view is the action listener, tapping the action reaches onClick.
     */
    public void showSnackbar(SpannableStringBuilder sb) {
        snackbar = Snackbar.make(this, R.string.label_added_to_cart, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.button_view_cart, this);
        snackbar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.White));
        snackbar.getView().setBackgroundResource(R.color.WishlistTeal);
        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        // This replaces the message given to make with the styled text built in onAddComplete.
        snackbarText.setText(sb);
        snackbar.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter field is filled in onFinishInflate, so this relies on inflation finishing
        // before the view is attached.
        presenter.takeView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(WishlistType type) {
        // Only the two cases are handled; any other WishlistType leaves the current title, and a
        // null type throws when the switch runs.
        switch (type) {
            case WISHLIST:
                titleBar.setTitle(getContext().getString(R.string.title_host_wishlist));
                break;
            case REGISTRY:
                titleBar.setTitle(getContext().getString(R.string.title_host_registry));
                break;
        }

    }

    @Override
    public void onAddComplete(String amount) {
        String title = getContext().getString(R.string.label_added_to_cart);
        // For example, with a 13-character title the text is the title, a newline and then the
        // amount, and the span below covers indexes 0 to 12, so only the first line is bold.
        SpannableStringBuilder sb = new SpannableStringBuilder(title + "\n" + amount);
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        sb.setSpan(bold, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        showSnackbar(sb);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only as the snackbar action, so any click here means "view
        // cart".
        presenter.navigateToCart();
    }

    /**
     * Callers build this module with the guest and wishlist ids and publish it as the
     * PRODUCT_PROVIDER Flow service; addsTo lets it use WishlistModule bindings such as Context
     * and the ShowID long.
     */
    @Module(addsTo = WishlistModule.class, injects = WishlistDetailsDisplayView.class)
    public static class SetupModule {
        private long guestId;
        private String wishlistId;

        public SetupModule(long guestId, String wishlistId) {
            this.guestId = guestId;
            this.wishlistId = wishlistId;
        }

        @Provides
        @Singleton
        WishlistProductProvider getProductProvider(AndroidWishlistProductProvider provider) {
            return provider;
        }

        @Provides
        @Named("guestId")
        long getGuestId() {
            return guestId;
        }


        @Provides
        @Singleton
        WishlistProductAdd getProductAdd(AndroidWishlistProductAdd add) {
            return add;
        }

        @Provides
        @Named("wishlistId")
        String getWishlistId() {
            return wishlistId;
        }

        /**
         * The returned Navigation keeps the ids and Context it was built with, so later changes to
         * the module's fields do not affect it.
         */
        @Provides
        WishlistDetailsPresenter.Navigation getNavigation(@Named("guestId") final long guestId, @ShowID final long showId, final Context context) {
            return new WishlistDetailsPresenter.Navigation() {
                @Override
                public void startCart() {
                    Intent intent = new Intent(context, ShowGuestCartActivity.class);
                    intent.putExtra("showGuestId", guestId);
                    intent.putExtra("showId", showId);
                    intent.putExtra("needToSync", true);
                    // With CLEAR_TOP, if the cart activity is already in the task, the activities
                    // above it are finished instead of a second copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            };
        }
    }
}
