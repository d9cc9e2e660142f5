/*
 * Drives the show list screen. takeView registers with three providers. The first onLoad requests
 * the show list, the show types and the network state, and the subscribed handlers store each
 * reply. While mAccess is Invalid the count is 0 and row actions do nothing. Deletion takes two
 * steps: onDeleteShow records the show and asks whether it has submitted orders, and
 * onSubmittedOrdersCheck deletes it only when none exist.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.GlobalProvider;
import com.garmedor.android.data.ShowHasSubmittedOrdersProvider;
import com.garmedor.android.data.ShowListProvider;
import com.garmedor.android.data.event.DeviceNetworkEvent;
import com.garmedor.android.data.event.ShowDisplayEvent;
import com.garmedor.android.data.event.ShowListDirectUpdate;
import com.garmedor.android.data.event.ShowLogicUpdate;
import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.data.model.GuestInfo;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.data.model.ShowLogic;
import com.garmedor.android.data.optimize.JavaBundle;
import com.garmedor.android.view.Navigation;
import com.garmedor.android.view.ShowItemView;
import com.garmedor.android.view.ShowUtil;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Show List View Presenter
 */
public class ShowListPresenter extends StatePresenter<ShowListPresenter.View> {
    /**
     * Starts Invalid so the list reports no rows before the first update.
     */
    protected ShowListDirectUpdate.ShowDirectAccess mAccess = new ShowListDirectUpdate.ShowDirectAccess.Invalid();
    protected Navigation mNavigation;
    protected ShowListProvider mShowProvider;
    /**
     * Show types from ShowLogicUpdate. It starts empty, and onAddShow indexes it with the position
     * picked from displayNewShow.
     */
    protected ShowLogic[] mLogicItems;
    protected ShowHasSubmittedOrdersProvider mShowOrderCheck;
    protected DeviceProvider mDevice;
    /**
     * False until the first network event, so an early delete shows the offline error.
     */
    protected boolean isConnected;
    /**
     * Formats start dates as a US-locale weekday and month abbreviation with a 12-hour time. The
     * time zone is set in the constructor.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("E. MMM dd, hh:mm a", Locale.US);
    /**
     * Shows awaiting the submitted-orders reply. Only replies for IDs listed here act.
     */
    protected List<Long> mDeleteRequest;
    protected GlobalProvider mGlobalProvider;

    @Inject
    ShowListPresenter(ShowListProvider pShowProvider, GlobalProvider pGlobal,
                      Navigation pNavigation, DeviceProvider pDevice,
                      ShowHasSubmittedOrdersProvider pShowOrderCheck) {
        isConnected = false;
        mShowProvider = pShowProvider;
        mGlobalProvider = pGlobal;
        mNavigation = pNavigation;
        mShowOrderCheck = pShowOrderCheck;
        // List times use this fixed zone whatever the device zone is.
        format.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        mDevice = pDevice;
        mDeleteRequest = new LinkedList<Long>();
        mLogicItems = new ShowLogic[0];
    }

    /**
     * Registers this presenter with the providers.
     */
    @Override
    public void takeView(View pView) {
        super.takeView(pView);
        mShowProvider.register(this);
        mGlobalProvider.register(this);
        mShowOrderCheck.register(this);
    }

    /**
     * Unregisters this presenter from the providers.
     */
    @Override
    public void dropView(View pView) {
        super.dropView(pView);
        mShowProvider.unregister(this);
        mGlobalProvider.unregister(this);
        mShowOrderCheck.unregister(this);
    }

    /**
     * Requests the show list, show logic and network state on first load.
     */
    @Override
    public void onLoad(JavaBundle savedInstance) {
        // The inherited loaded flag stops repeat requests. super.onLoad runs only on that first
        // pass.
        if (!loaded) {
            mShowProvider.getShowList();
            mGlobalProvider.getShowLogic();
            mDevice.requestDevice(new DeviceNetworkEvent.Request());
            super.onLoad(savedInstance);
        }
    }

    @Override
    public void onSave(JavaBundle outState) {
        super.onSave(outState);
    }

    public int getCount() {
        return mAccess.getState() == ShowListDirectUpdate.ShowDirectAccess.State.Invalid ? 0 : mAccess.getCount();
    }

    public void onPopulate(int pPosition, ShowItemView pItemView) {
        if (mAccess.getState() != ShowListDirectUpdate.ShowDirectAccess.State.Invalid) {
            Show aTarget = mAccess.getShow(pPosition);
            pItemView.setShowNumber(Long.toString(aTarget.getShowNumber()));
            pItemView.setShowDate(format.format(aTarget.getShowStartDate().getTime()));
            pItemView.setStatusIcon(ShowUtil.getShowIcon(aTarget));
            // At most two hosts are shown; see getDisplayString.
            pItemView.setShowHosts(getDisplayString(aTarget.getHosts()));
        }
    }

    public void onItemSelect(int pPosition) {
        if (mAccess.getState() != ShowListDirectUpdate.ShowDirectAccess.State.Invalid) {
            Show aTarget = mAccess.getShow(pPosition);
            mNavigation.request(ShowDisplayEvent.getDisplay(aTarget.getShowID()));
        }
    }

    /**
     * Whether the context menu may be shown for the item; always allowed.
     */
    public boolean displayContext(int pPosition) {
        return true;
    }

    public void onEditShow(int pPosition) {
        if (mAccess.getState() != ShowListDirectUpdate.ShowDirectAccess.State.Invalid) {
            Show aTarget = mAccess.getShow(pPosition);
            boolean aEditable;
            switch (aTarget.getShowStatus()) {
                case SUBMITTED:
                    aEditable = false;
                    break;
                case SHIPPED:
                    aEditable = false;
                    break;
                default:
                    aEditable = true;
            }
            mNavigation.request(ShowDisplayEvent.getEdit(aTarget.getShowID(), aEditable));
        }
    }

    public void onAdd() {
        getView().displayNewShow(mLogicItems);
    }

    public void onAddShow(int pPosition) {
        mNavigation.request(ShowDisplayEvent.getAdd(mLogicItems[pPosition]));
    }

    public void onDeleteShow(int pPosition) {
        // Offline deletes stop here and record nothing.
        if (!isConnected) {
            getView().displayOfflineError();
        } else {
            if (mAccess.getState() != ShowListDirectUpdate.ShowDirectAccess.State.Invalid) {
                Show aTarget = mAccess.getShow(pPosition);
                getView().displayDeletingShow(true);
                // The ID is recorded before the check, so the reply can be matched. The progress
                // stays visible until the reply or the delete completes.
                mDeleteRequest.add(aTarget.getShowID());
                mShowOrderCheck.checkShow(aTarget.getShowID());
            }
        }
    }

    @Subscribe
    public void onShowItems(ShowListDirectUpdate pEvent) {
        mAccess = pEvent.access;
        // An Invalid update still replaces mAccess, dropping the count to 0, but the view is not
        // refreshed.
        if (mAccess.getState() != ShowListDirectUpdate.ShowDirectAccess.State.Invalid) {
            getView().setLoading(false);
            getView().refresh();
        }
    }

    @Subscribe
    public void onDeleteComplete(DeleteShow pDelete) {
        getView().displayDeletingShow(false);
    }

    @Subscribe
    public void onShowLogic(ShowLogicUpdate pEvent) {
        mLogicItems = pEvent.items;
        // Add is enabled only when at least one show type exists.
        getView().setAddEnabled(mLogicItems.length > 0);
    }

    @Subscribe
    public void onDeviceNetwork(DeviceNetworkEvent pNetworkEvent) {
        isConnected = pNetworkEvent.isConnected;
    }

    // Check to see if show can be deleted.
    public void onSubmittedOrdersCheck(long pShowId, boolean pHasSubmittedOrders) {
        // Replies for shows not requested here are ignored.
        if (mDeleteRequest.contains(pShowId)) {
            // The long is boxed, so this calls remove(Object) and drops one matching ID rather
            // than removing by index.
            mDeleteRequest.remove(pShowId);
            if (pHasSubmittedOrders) {
                // Deletion is refused, so the progress is hidden before the message.
                getView().displayDeletingShow(false);
                getView().displayShowHasSubmittedOrders();
            } else {
                // Completion arrives as DeleteShow, and onDeleteComplete then hides the progress.
                mShowProvider.request(DeleteShow.Request.create(pShowId));
            }
        }
    }

    protected String getDisplayString(List<GuestInfo> pInfo) {
        // Needs at least one host, because get(0) fails on an empty list.
        String aHost = getHostString(pInfo.get(0));
        // A non-null second host is appended after '/', as in "A B/C D". Hosts after the second
        // are left out.
        if (pInfo.size() > 1 && pInfo.get(1) != null) {
            aHost = String.format("%s/%s", aHost, getHostString(pInfo.get(1)));
        }

        return aHost;
    }

    protected String getHostString(GuestInfo pInfo) {
        return String.format("%s %s", pInfo.getFirstName(), pInfo.getLastName());
    }

    public interface View {
        void refresh();

        void setLoading(boolean pLoading);

        void setAddEnabled(boolean pEnabled);

        void displayNewShow(ShowLogic[] pLogics);

        void displayShowHasSubmittedOrders();

        void displayOfflineError();

        void displayDeletingShow(boolean pDisplay);
    }
}
