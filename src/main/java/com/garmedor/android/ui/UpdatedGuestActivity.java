/*
 * Hosts the guest add/edit screen. It builds its own object graph, receives an injected
 * connectivity receiver and puts a Done button in the title bar that hands off to the embedded
 * UpdatedGuestFragment. deleteGuestButton, convertToIO and submitOrder forward to that fragment,
 * unlockDone re-enables Done, and scrollToPhone scrolls the fragment's view. The ConnectionHack
 * receiver is registered in onResume and unregistered in onPause. It therefore reacts to
 * connectivity broadcasts only while the screen is in the foreground, each time asking the device
 * provider to recheck its online state.
 */
package com.garmedor.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.provider.AndroidDeviceProvider;
import com.garmedor.android.ui.fragment.UpdatedGuestFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.NavigationHelper;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class UpdatedGuestActivity extends FragmentActivity implements GraphStep
{
    /**
     * Assigned only inside the branch where the Done button inflated. The Done click and the
     * forwarding methods all dereference it.
     */
    protected UpdatedGuestFragment mGuestFragment;
    protected TitleBar mTitleBar;
    /**
     * Created once per activity in onCreate and handed out through getGraph to GraphStep callers.
     */
    protected ObjectGraph mGraph;
    @Inject
    protected ConnectionHack mHack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsManager.screen(AnalyticsReference.ADD_EDIT_GUEST_SCREEN);

        mGraph = ObjectGraph.create(
                new BaseModule(this),
                ProviderModule.class);
        // Injection has to follow graph creation and precede onResume, which calls mHack.register.
        mGraph.inject(this);

        setContentView(R.layout.updated_guest_activity);
        Utils.lockPortraitIfPhone(this);

        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        Bundle extras = getIntent().getExtras();
        // The add-guest title is set only when the showGuestId extra is absent. When that extra is
        // present the title is left untouched here.
        if (!extras.containsKey("showGuestId"))
        {
            mTitleBar.setTitle(R.string.title_add_guest);
        }

        LayoutInflater infl = LayoutInflater.from(getApplicationContext());
        // Inflated with a null parent, so the button has no parent layout params until
        // setRightView places it.
        Button done = (Button) infl.inflate(R.layout.titlebar_button, null);
        if (done != null)
        {
            done.setText(R.string.button_done);
            done.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Done is disabled before onDone runs so a second tap cannot start another
                    // done. unlockDone is the path that re-enables it.
                    v.setClickable(false);
                    mGuestFragment.onDone();
                }
            });
            mTitleBar.setRightView(done);
            mGuestFragment = (UpdatedGuestFragment) getSupportFragmentManager().findFragmentById(
                R.id.guestFragment);
        }
    }

    public void unlockDone()
    {
        View buttonDone = mTitleBar.getRightView();
        // This check covers a title bar that never got a right view, which happens if the Done
        // inflation returned null.
        if (null != buttonDone)
        {
            buttonDone.setClickable(true);
        }
    }

    /**
     * Scrolls so the phone label is at the top of the scroll view.
     */
    public void scrollToPhone()
    {
        final ScrollView scroll = (ScrollView) findViewById(R.id.guest_activity_scroll);

        // Scrolling is skipped when the fragment or its view does not exist yet.
        if (null != mGuestFragment && null != mGuestFragment.getView())
        {
            final TextView text = (TextView) mGuestFragment.getView().findViewById(R.id.hostPhoneLabel);
            // Posting defers the scroll to a later message on the view's queue, so text.getTop()
            // is read when the runnable executes rather than at call time.
            scroll.post(new Runnable()
            {
                @Override
                public void run()
                {
                    scroll.smoothScrollTo(0, text.getTop());
                }
            });
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mHack.register(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mHack.unregister(this);
    }

    /**
     * Takes a View so it fits the click-handler signature. The view itself is ignored.
     */
    public void deleteGuestButton(View pView)
    {
        mGuestFragment.onDelete();
    }

    public void convertToIO(View pView)
    {
        mGuestFragment.convertToIO();
    }

    public void submitOrder(View pView)
    {
        mGuestFragment.onOrderSubmit();
    }

    @Override
    public ObjectGraph getGraph()
    {
        return mGraph;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.signOut)
        {
            logout();
        }
        // The superclass still handles the item after logout, and for every other menu item.
        return super.onOptionsItemSelected(item);
    }

    protected void logout()
    {
        GarmeDorApplication.getUserManager().logout();
        NavigationHelper.logout(this);
    }

    protected static class ConnectionHack extends BroadcastReceiver
    {
        protected AndroidDeviceProvider mDeviceProvider;
        /**
         * Tracks registration so that an onPause without a matching register skips
         * unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
         * registered.
         */
        protected boolean isRegistered = false;

        @Inject
        ConnectionHack(AndroidDeviceProvider pDeviceProvider)
        {
            this.mDeviceProvider = pDeviceProvider;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("Tracker", "Connection Change");
            // Each CONNECTIVITY_ACTION broadcast triggers a fresh online check through the
            // injected provider.
            mDeviceProvider.checkOnline();
        }

        protected void register(Context pContext)
        {
            isRegistered = true;
            pContext.registerReceiver(this,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        protected void unregister(Context pContext)
        {
            if (isRegistered)
            {
                pContext.unregisterReceiver(this);
                isRegistered = false;
            }
        }
    }
}
