/*
 * Adapter that forwards every guest icon update to a GuestUpdate callback, which the nested Dagger
 * module obtains by casting the current FragmentActivity. An activity that does not implement
 * GuestUpdate makes that cast throw a ClassCastException.
 */
package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentActivity;

import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.view.ShowGuestIcon;

import dagger.Provides;

import javax.inject.Inject;

public class ShowGuestIconView implements ShowGuestIcon {

    public interface GuestUpdate {
        void updateGuest(String pName);

        void updateGuest(boolean isMale, boolean isHost);

        void updateGuestCount(String pCount);
    }

    protected GuestUpdate mActivity;

    @Inject
    ShowGuestIconView(final GuestUpdate pUpdate) {
        mActivity = pUpdate;
    }

    @Override
    public void setGuest(final String pName) {
        mActivity.updateGuest(pName);
    }

    @Override
    public void setGuestMale(final boolean isMale, final boolean isHost) {
        mActivity.updateGuest(isMale, isHost);
    }

    @Override
    public void setGuestCount(final String pCount) {
        mActivity.updateGuestCount(pCount);
    }

    /**
     * library = true allows this module to declare bindings that go unused in a given graph.
     */
    @dagger.Module(
            addsTo = BaseModule.class,
            library = true
    )
    public static class Module {
        @Provides
        ShowGuestIcon getIcon(final ShowGuestIconView pView) {
            return pView;
        }

        @Provides
        GuestUpdate getGuestUpdate(final FragmentActivity pActivity) {
            return (GuestUpdate) pActivity;
        }
    }
}
