/*
 * Displays and edits a guest's information, wiring its collaborators through Dagger once its view
 * exists. onStart hooks up the contact search button and, on the first start for a view, extends
 * the host's graph and injects the presenter, the Main view and the event bus. onResume starts the
 * presenter, onPause unregisters it, and onDestroyView clears it so that the next view is injected
 * again. A picked contact's id comes back through onActivityResult and is looked up by a loader,
 * while the public action methods forward to the Main view.
 */
package com.garmedor.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.provider.callback.ContactLookupCallback;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.MyContactsActivity;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.CustomerInformationView;
import com.garmedor.android.ui.widget.GuestInformationButtons;
import com.garmedor.android.ui.widget.TitleBar;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class UpdatedGuestFragment extends Fragment
{
    @Inject
    protected GuestInformationPresenter mPresenter;

    protected ImageView mSearchContacts;

    /**
     * Request code for the contacts launch; onActivityResult acts only on results that carry it.
     */
    private static final int CONTACT_ACTIVITY_CODE = 1099;

    @Inject
    protected Bus mEventBus;

    @Inject
    @Named("Main")
    protected CustomerInformationView mInformationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to
        // container.
        return inflater.inflate(R.layout.show_guest_fragment, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Looked up in onStart, by which time onCreateView has returned the inflated view, so
        // getView is non-null.
        mSearchContacts = (ImageView) getView().findViewById(R.id.searchContactsButton);
        InstrumentationCallbacks.setOnClickListenerCalled(mSearchContacts, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent aIntent = new Intent(getActivity(), MyContactsActivity.class);
                // The contact id the contacts activity returns is read in onActivityResult under
                // the same request code.
                aIntent.putExtra("selectContact", true);
                startActivityForResult(aIntent, CONTACT_ACTIVITY_CODE);
            }
        });

        // The null check makes injection run once per view; later onStart calls for the same view keep
        // the first graph's objects. Only an activity implementing GraphStep can supply the graph, so with any other
        // host nothing is injected.
        if( mPresenter == null && getActivity() instanceof GraphStep)
        {
            // Missing extras default to -1, which ShowGuestModule receives unchanged.
            long aShowID  = getActivity().getIntent().getLongExtra("showId", -1);
            long aGuestID = getActivity().getIntent().getLongExtra("showGuestId", -1);
            ((GraphStep)getActivity()).getGraph().
                    plus(new BaseViewModule(getView()), SetupModule.class, new ShowGuestModule(aShowID, aGuestID)).
                        inject(this);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with unregister in onPause, so the presenter is active only while the fragment is
        // resumed.
        mPresenter.go();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        mPresenter.unregister();

        // Hide the keyboard before leaving the screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search button's window token identifies the window whose soft keyboard is hidden;
        // any view attached to that window would serve.
        imm.hideSoftInputFromWindow(mSearchContacts.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The injected objects are bound to this view, so a new view needs a new injection.
        mPresenter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CONTACT_ACTIVITY_CODE && resultCode == Activity.RESULT_OK)
        {
            // The id falls back to 0 when the extra is absent, and that id is still looked up.
            long aContactID = data.getLongExtra("contactID", 0);

            // Look up the selected contact through the contacts loader.
            Bundle aBundle = new Bundle();
            aBundle.putLong("contactID", aContactID);
            // restartLoader discards any earlier load under the same loader id, so picking another
            // contact replaces the previous lookup; the callback is given the event bus and the
            // activity.
            getActivity().getSupportLoaderManager().restartLoader(LoaderID.ContactLookupLoader.ordinal(), aBundle, new ContactLookupCallback(mEventBus, getActivity()));
        }
    }

    /**
     * These four actions delegate to the Main view injected in onStart, so they assume injection
     * has already happened.
     */
    public void onDelete()
    {
        mInformationView.onDelete();
    }

    public void onDone()
    {
        mInformationView.onDone();
    }

    public void convertToIO()
    {
        mInformationView.convertToIO();
    }

    public void onOrderSubmit()
    {
        mInformationView.onOrderSubmit();
    }

    /**
     * Listing the fragment in injects lets the extended graph inject it, and addsTo marks this
     * module as an extension of the graph built with ProviderModule.
     */
    @dagger.Module
    (
        addsTo = ProviderModule.class,
        injects = { UpdatedGuestFragment.class },
        includes = { BaseViewModule.class, ShowGuestModule.class }
    )
    protected static class SetupModule
    {
        // Rebinds the plain view under the Main qualifier as a singleton, so every Named(Main)
        // request in this graph gets the same instance.
        @Provides @Singleton @Named("Main") CustomerInformationView getMainView(CustomerInformationView pView) { return pView; }
        @Provides GuestInformationPresenter.View getCustomerView(@Named("Main") CustomerInformationView pView) { return pView; }
        @Provides CustomerInformationView.ContainerSettings getSettings(ContainerImpl pContainer) { return pContainer; }
        @Provides GuestInformationButtons getButtons(FragmentActivity pActivity) { return (GuestInformationButtons) pActivity.findViewById(R.id.guestInformationButtons); }
        @Provides TitleBar getTitleBar(FragmentActivity pActivity) { return (TitleBar) pActivity.findViewById(R.id.titleBar); }
    }

    /**
     * Applies the view's container settings to widgets outside the fragment: the title text and
     * the action buttons.
     */
    public static class ContainerImpl implements CustomerInformationView.ContainerSettings
    {
        protected TitleBar                mTitlebar;
        protected GuestInformationButtons mButtons;

        @Inject
        ContainerImpl(TitleBar pTitlebar, GuestInformationButtons pButtons)
        {
            mTitlebar = pTitlebar;
            mButtons  = pButtons;
        }

        public void setEditable(boolean pEditable)
        {
            // For example, pEditable true shows the edit-guest title, and false shows the
            // view-guest title.
            int aTitle = pEditable ? R.string.title_edit_guest : R.string.title_view_guest;
            mTitlebar.setTitle(aTitle);
        }

        public void convertToIO(GuestInformationPresenter.View.ButtonState pState)
        {
            mButtons.convertToIo(pState);
        }

        public void deleteGuest(GuestInformationPresenter.View.ButtonState pState)
        {
            mButtons.deleteButton(pState);
        }

        public void submitOrder(GuestInformationPresenter.View.ButtonState pState)
        {
            mButtons.submitOrder(pState);
        }
    }
}
