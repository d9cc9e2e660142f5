/*
 * A RecyclerView that lists wishlist previews and serves as the presenter's view. When inflation
 * finishes, it reads the show id and the email module from Flow services, builds an object graph
 * from them, injects the presenter and connection manager, and installs an adapter built on both.
 * The view is attached to the presenter and dropped from it along with the window. The interface
 * methods it implements switch between the loading, empty and complete states, refresh rows, show
 * failure alerts, or move on to the success screen.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.logic.wishlist.WishlistPreviewListPresenter;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.ui.FinishDelegate;
import com.garmedor.android.ui.screen.WishlistSuccess;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.Utils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import flow.Flow;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class WishlistPreviewDisplayView extends RecyclerView implements WishlistPreviewListPresenter.View {
    private WishlistPreviewAdapter adapter;
    @Inject
    protected WishlistPreviewListPresenter presenter;
    @Inject
    protected Utils.ConnectionManager connectionManager;

    private View emptyView;
    private View loadingView;

    public WishlistPreviewDisplayView(Context context) {
        super(context, null);
    }

    public WishlistPreviewDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WishlistPreviewDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setLayoutManager(new LinearLayoutManager(getContext()));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The KNOWN_EMAIL service is cast directly, so it must hold a WishlistListsModule.
        WishlistListsModule emailModule = (WishlistListsModule) Flow.getService("KNOWN_EMAIL", getContext());
        Long showId = (Long) Flow.getService("SHOW_ID", getContext());

        // Fails fast when no show id is registered, before any graph is built.
        if (showId == null) throw new IllegalStateException("Show id was null in Wishlist Preview");

        // The email module declares overrides, so for any key that both modules bind, its bindings
        // take precedence over WishlistModule's.
        ObjectGraph o = ObjectGraph.create(new WishlistModule(getContext(), showId), emailModule);
        // Injection has to come before the adapter is created below, because the adapter receives
        // the injected presenter and connection manager.
        o.inject(this);

        adapter = new WishlistPreviewAdapter(inflater, presenter, connectionManager);
        setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // For an inflated view, onFinishInflate has already run by the time it is attached, so
        // presenter is injected here.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping the view when it leaves the window stops the presenter from calling into a view
        // that is no longer shown.
        presenter.dropView(this);
    }

    @Override
    public void setLoading() {
        updateViews(DisplayedType.Loading);
    }

    @Override
    public void setEmpty() {
        updateViews(DisplayedType.Empty);
    }

    @Override
    public void setComplete() {
        updateViews(DisplayedType.Complete);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success(String email, WishlistType type) {
        AnalyticsManager.event(AnalyticsReference.CATEGORY_WISHLIST, AnalyticsReference.ASSOCIATE);
        // Navigates by setting Flow to a WishlistSuccess screen that carries the email and the
        // wishlist type.
        Flow.get(getContext()).set(new WishlistSuccess(email, type));
    }

    @Override
    public void finish() {
        FinishDelegate delegate = (FinishDelegate) Flow.getService("FINISH", getContext());
        // When no FINISH service is registered, this does nothing.
        if (delegate != null) delegate.finish();
    }

    @Override
    public void addFailure() {
        AlertHelper.createAlertMessage(getContext(), R.string.title_error, R.string.error_wishlist_add).show();

    }

    @Override
    public void removalFailure() {
        AlertHelper.createAlertMessage(getContext(), R.string.title_error, R.string.error_wishlist_remove).show();
    }

    /**
     * This overload of setEmpty() only registers the view shown in the Empty state. It does not
     * change the state.
     */
    public void setEmpty(View emptyView) {
        this.emptyView = emptyView;
    }

    private void updateViews(DisplayedType type) {
        // Every state change also refreshes the rows. Example: Empty shows the registered empty
        // view and hides the list, Loading hides the empty view and the list, and Complete hides
        // the empty view and shows the list.
        adapter.notifyDataSetChanged();
        if (emptyView != null)
            emptyView.setVisibility(type == DisplayedType.Empty ? VISIBLE : GONE);
        else
            setVisibility(VISIBLE);
        if (loadingView != null)
            loadingView.setVisibility(type == DisplayedType.Loading ? VISIBLE : GONE);
        else
            setVisibility(VISIBLE);
        // the list itself is only shown once loading has completed
        setVisibility(type == DisplayedType.Complete ? VISIBLE : GONE);
    }

    public enum DisplayedType {Loading, Empty, Complete}

    /**
     * The module is built outside the graph from an email string, offered through Flow as a
     * service, and combined with WishlistModule in onFinishInflate.
     */
    @Module(overrides = true, addsTo = WishlistModule.class, injects = {WishlistPreviewDisplayView.class})
    public static class WishlistListsModule {
        private String email;

        public WishlistListsModule(String wishlists) {
            // The string passed here is what getEmail later returns.
            email = wishlists;
        }

        @Provides
        @Named("email")
        String getEmail() {
            return email;
        }

        @Provides
        @Singleton
        public WishlistListProvider.KnownEmail getKnownEmail(AndroidKnownEmailProvider provider) {
            // Binds the KnownEmail interface to the Android implementation instance.
            return provider;
        }

        @Provides
        MaintenanceServices maintenanceServices(Context context) {
            return MaintenanceServices.get(context);
        }

        @Provides
        ConnectivityManager connectivityManager(Context context) {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Provides
        Utils.ConnectionManager connectionManager(ConnectivityManager manager, MaintenanceServices maintenanceServices) {
            return new Utils.ConnectionManager(manager, maintenanceServices);
        }
    }
}
