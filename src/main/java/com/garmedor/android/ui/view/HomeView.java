/*
 * Wires the home screen's buttons to a presenter: clicks are translated into HomeOptions values
 * and sent to the presenter, and long presses on the contacts or shows tiles offer a gender
 * switch. The presenter is given later through setPresenter, and it calls back with
 * setConsultantMale and setNewsItemsCount to update icons and the news label. The isMale flag is
 * shared between setConsultantMale, which sets it, and onLongClick, which uses it to name the
 * opposite gender in the confirmation dialog.
 */
package com.garmedor.android.ui.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.logic.HomePresenter;

import javax.inject.Inject;

public class HomeView implements HomePresenter.View, View.OnClickListener, View.OnLongClickListener {

    /**
     * Starts false, so the long-press dialog offers the male label until the presenter reports the
     * consultant's gender.
     */
    protected boolean isMale = false;

    protected Resources mResources;
    protected FragmentActivity mActivity;

    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView(R.id.butPreferences)
    protected View mPreferences;
    @BindView(R.id.butHomeCalendar)
    protected View mCalendar;
    @BindView(R.id.butHomeContacts)
    protected View mContacts;
    @BindView(R.id.butHomeShows)
    protected View mShows;
    @BindView(R.id.butProducts)
    protected View mProducts;
    @BindView(R.id.butNews)
    protected Button mNews;
    @BindView(R.id.butLogout)
    protected Button logout;

    /**
     * Stays null until setPresenter is called; onClick checks for this, but the dialog's continue
     * action does not.
     */
    protected HomePresenter mPresenter;

    @Inject
    HomeView(View pView, FragmentActivity pActivity) {
        // Binding has to come first: every button field used in the following lines is null until
        // this call fills it.
        ButterKnife.bind(this, pView);
        InstrumentationCallbacks.setOnClickListenerCalled(mPreferences, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mCalendar, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mContacts, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mShows, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mProducts, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mNews, this);
        InstrumentationCallbacks.setOnClickListenerCalled(logout, this);
        // Only the contacts and shows tiles get a long-click listener, which matches the two cases
        // that onLongClick handles.
        mContacts.setOnLongClickListener(this);
        mShows.setOnLongClickListener(this);
        mResources = pView.getResources();
        mActivity = pActivity;
    }

    @Override
    public void setConsultantMale(boolean pMale) {
        isMale = pMale;
        // The icon is looked up as a child with id icon inside each tile, so both tile layouts
        // must contain such an ImageView.
        ImageView aButton = (ImageView) mContacts.findViewById(R.id.icon);
        int aResource = isMale ? R.drawable.but_home_contacts_male : R.drawable.but_home_contacts_female;
        aButton.setImageResource(aResource);
        aButton = (ImageView) mShows.findViewById(R.id.icon);
        aResource = isMale ? R.drawable.but_home_shows_male : R.drawable.but_home_shows_female;
        aButton.setImageResource(aResource);

    }

    @Override
    public void setPresenter(HomePresenter pPresenter) {
        mPresenter = pPresenter;
    }

    @Override
    public void setNewsItemsCount(String pCount) {
        // The localized button_news label and the given count are combined: with a count of "3"
        // the text becomes the label followed by " (3)".
        mNews.setText(String.format("%s (%s)", getString(R.string.button_news), pCount));
    }

    @Override
    public void onClick(View v) {
        // Clicks before a presenter is set are dropped silently.
        if (mPresenter != null) {
            HomeOptions aOption = getOption(v.getId());
            mPresenter.onSelect(aOption);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog offers the gender opposite to the current one: when isMale is true it names
        // the female label.
        String changeTo = isMale ? getString(R.string.label_female) : getString(R.string.label_male);
        switch (v.getId()) {
            case R.id.butHomeShows:
            case R.id.butHomeContacts:
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.label_alert)
                        .setMessage(String.format(mResources.getString(R.string.dialog_message_change_icon),
                                changeTo))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.onGenderChange();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .create().show();
                break;
            default:
                break;
        } // end switch
        // Returning true consumes the long press for every view, so no click follows it, even for
        // ids that do not open the dialog.
        return true;
    }

    protected String getString(@StringRes int pResourceID) {
        return mResources.getString(pResourceID);
    }

    /**
     * Maps a clicked view id to its HomeOptions value; any id not listed falls back to Shows.
     */
    protected HomeOptions getOption(@IdRes int pID) {
        HomeOptions aReturn;

        switch (pID) {
            case R.id.butLogout:
                aReturn = HomeOptions.Logout;
                break;
            case R.id.butNews:
                aReturn = HomeOptions.News;
                break;
            case R.id.butHomeShows:
                aReturn = HomeOptions.Shows;
                break;
            case R.id.butHomeContacts:
                aReturn = HomeOptions.Contacts;
                break;
            case R.id.butHomeCalendar:
                aReturn = HomeOptions.Calendar;
                break;
            case R.id.butProducts:
                aReturn = HomeOptions.Products;
                break;
            case R.id.butPreferences:
                aReturn = HomeOptions.Preferences;
                break;
            default:
                aReturn = HomeOptions.Shows;
                break;
        } // end switch
        return aReturn;
    }

}
