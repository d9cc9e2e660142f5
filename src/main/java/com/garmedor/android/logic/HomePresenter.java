/*
 * Drives the home screen: it binds itself to the view, listens on the bus for consultant
 * preference and news-count events, and turns menu choices, logout and the gender toggle into
 * navigation or provider requests. go() has to run before any event can arrive, because it both
 * registers on the bus and sends the two initial requests whose replies feed onConsultantInfo and
 * onNewsItemUpdate.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.event.ConsultantPreference;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.view.Navigation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class HomePresenter implements Presenter, SelfRegister {
    protected Bus mEventBus;
    protected View mView;
    protected Navigation mNavigation;
    protected ConsultantProvider mConsultantProvider;

    /**
     * Local copy of the consultant's gender; it starts false and is overwritten whenever a
     * ConsultantPreference event arrives, so the toggle always flips the latest known value.
     */
    protected boolean isMale = false;

    @Inject HomePresenter(View pView, Navigation pNavigation, ConsultantProvider pConsultantProvider, Bus pEventBus) {
        mView = pView;
        mEventBus = pEventBus;
        mNavigation = pNavigation;
        mConsultantProvider = pConsultantProvider;
    }

    @Override public void go() {
        mView.setPresenter(this);
        mEventBus.register(this);


        mConsultantProvider.request(new ConsultantPreference.RequestBuilder().build());
        mConsultantProvider.request(new NewsItemUpdate.Request());
    }

    @Override public void unregister() {
        mEventBus.unregister(this);
    }

    public interface View {
        enum HomeOptions { Calendar, Contacts, Shows, Preferences, Products, News, Home, Logout }

        void setPresenter(HomePresenter pPresenter);

        void setConsultantMale(boolean pIsMale);

        void setNewsItemsCount(String pCount);
    }

    public void onLogout() {
        mConsultantProvider.request(new LoginEvent.LogoutRequest());
        mNavigation.request(new TopScreenEvent(View.HomeOptions.Logout));
    }

    public void onGenderChange() {
        // Flips first, then updates the view and sends the new value, so the screen changes
        // without waiting for the provider's reply.
        isMale = !isMale;
        mView.setConsultantMale(isMale);
        mConsultantProvider.request(new ConsultantPreference.RequestBuilder().setGender(isMale).build());
    }

    public void onSelect(View.HomeOptions pOptions) {
        mNavigation.request(new TopScreenEvent(pOptions));
    }

    @Subscribe
    public void onConsultantInfo(ConsultantPreference pPreference) {
        isMale = pPreference.isMale;
        mView.setConsultantMale(isMale);
    }

    @Subscribe public void onNewsItemUpdate(NewsItemUpdate pUpdate) {
        mView.setNewsItemsCount(Integer.toString(pUpdate.count));
    }
}
