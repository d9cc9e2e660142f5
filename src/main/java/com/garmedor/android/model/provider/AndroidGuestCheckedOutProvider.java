/*
 * Reports whether a guest's order is checked out and submitted to the registered presenters, of
 * which there can be up to two. check queries a join of the ShowGuest and OrderTable tables on a
 * background thread and reads two flags from the first matching row. Back on the main thread, it
 * notifies whichever presenters are still registered. Each presenter slot holds at most one
 * instance: register replaces it, and unregister clears it only for that same instance. check
 * starts no query unless at least one slot is filled.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.garmedor.android.data.GuestCheckedOutProvider;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.logic.PromotionPresenter;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;

import java.util.Stack;

import javax.inject.Inject;

public class AndroidGuestCheckedOutProvider implements GuestCheckedOutProvider {

    // MbN* ----------------------------------------------------------------------------------------
    @Inject
    AndroidGuestCheckedOutProvider(ContentResolver pResolver)
    {
        mResolver = pResolver;
    }

    // MI ------------------------------------------------------------------------------------------
    @Override
    public void register(GuestInformationPresenter pPresenter) {
        mGuestPresenter = pPresenter;
    }

    @Override
    public void unregister(GuestInformationPresenter pPresenter) {
        // The identity check stops an old presenter's unregister from removing a newer one that
        // replaced it.
        if (mGuestPresenter == pPresenter)
        {
            mGuestPresenter = null;
        }
    }

    @Override
    public void register(PromotionPresenter pPresenter) {
        mPromotionPresenter = pPresenter;
    }

    @Override
    public void unregister(PromotionPresenter pPresenter) {
        if (mPromotionPresenter == pPresenter)
        {
            mPromotionPresenter = null;
        }
    }

    @Override
    public void check(final long pGuestID) {

        // Bail out if we have nobody to tell
        if (mGuestPresenter != null || mPromotionPresenter != null)
        {
            // The query runs in doInBackground off the main thread. onPostExecute runs on the main
            // thread, where the presenter fields are read again.
            new AsyncTask<Long, Void, Stack<Boolean>>()
            {
                @Override
                protected Stack<Boolean> doInBackground(final Long... params) {
                    boolean aCheckedOut = false;
                    boolean aSubmitted = false;
                    // The captured pGuestID selects the row, and the cursor is closed in the
                    // finally block even if reading it throws.
                    Cursor aCursor = getCursor(pGuestID);

                    try {
                        // With no matching row, both flags stay false. With several rows, only the
                        // first is read.
                        if (aCursor.getCount() != 0) {
                            // Move to the 1 hit
                            aCursor.moveToFirst();

                            //If CHECKED_OUT is 1 then this is true otherwise it is false
                            if (aCursor.getInt(0) == 1) {
                                aCheckedOut = true;
                            } else {
                                aCheckedOut = false;
                            }
                            //If STATUS is 1 then this is true otherwise it is false
                            if(aCursor.getInt(1) == 1){
                                aSubmitted = true;
                            } else {
                                aSubmitted = false;
                            }
                        }
                    }
                    finally {
                        aCursor.close();
                    }

                    // Submitted is pushed first and checked-out last, so the first pop in
                    // onPostExecute yields checked-out.
                    Stack<Boolean> aRetList = new Stack<Boolean>();
                    aRetList.push(aSubmitted);
                    aRetList.push(aCheckedOut);
                    return aRetList;
                }

                @Override
                protected void onPostExecute(final Stack<Boolean> pStack) {

                    // The pop order must mirror the push order in doInBackground, or the two flags
                    // would swap.
                    boolean aCheckedOut = pStack.pop();
                    boolean aSubmitted = pStack.pop();
                    // The presenter may have been unregistered while the query ran
                    if (mPromotionPresenter != null)
                    {
                        // The promotion presenter receives only the checked-out flag. The guest
                        // presenter also gets the guest ID and the submitted flag.
                        mPromotionPresenter.onCheckedOut(aCheckedOut);
                    }

                    // The presenter may have been unregistered while the query ran
                    if (mGuestPresenter != null)
                    {
                        mGuestPresenter.onGuestCheckedOut(pGuestID, aCheckedOut, aSubmitted);
                    }
                }

            }.execute(pGuestID);
        }
    }

    // M -------------------------------------------------------------------------------------------
    protected ContentResolver mResolver;
    /**
     * Both presenter fields are written by register and unregister and read again after the
     * background query completes.
     */
    protected GuestInformationPresenter mGuestPresenter;
    protected PromotionPresenter mPromotionPresenter;
    protected Cursor getCursor(final long pGuestId)
    {
        Uri aJoin = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable");

        // The projection order fixes the indexes read in doInBackground: CHECKED_OUT is column 0
        // and STATUS is column 1. For guest 42, the selection is the qualified guest ID column
        // "=?" with args {"42"}, and no sort order is given.
        return mResolver.query(aJoin,
                               new String[] {Order.OrderCol.CHECKED_OUT.getColumnName(), Order.OrderCol.STATUS.getColumnName()},
                               ShowGuest.GuestCol.ID.getFQName() + " =?",
                               new String[]{Long.toString(pGuestId)},
                               null);
    }
}
