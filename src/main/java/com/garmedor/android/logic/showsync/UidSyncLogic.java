/*
 * Deletes stored uids that were not recorded as kept. Callers first register each kept uid through
 * the add methods. processShow then asks UidLookup for the current uids of each of six record
 * kinds and hands every one missing from the matching list to UidRemove. The add methods must run
 * before processShow, since uids added later do not affect a run already finished. Nothing in this
 * class clears the lists, so recorded uids carry over to later calls on the same instance.
 */
package com.garmedor.android.logic.showsync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class UidSyncLogic {

    protected UidLookup mLookup;
    protected UidRemove mRemove;

    /**
     * Lists start empty, so calling processShow before any add call removes every looked-up uid.
     */
    protected List<String> mGuestUids = new ArrayList<String>(0);
    protected List<String> mBillToUids = new ArrayList<String>(0);
    protected List<String> mOrderUids = new ArrayList<String>(0);
    protected List<String> mShipToUids = new ArrayList<String>(0);
    protected List<String> mOrderItemUids = new ArrayList<String>(0);
    protected List<String> mShipToItemUids = new ArrayList<String>(0);

    @Inject
    public UidSyncLogic(UidLookup pLookup, UidRemove pRemove) {
        mLookup = pLookup;
        mRemove = pRemove;
    }

    /**
     * Each of the six passes does a linear contains check per looked-up uid, so cost grows with
     * the product of both list sizes.
     */
    public void processShow() {

        List<String> aList = mLookup.getGuestUids();
        Iterator<String> aIter = aList.iterator();
        String aUid;
        while (aIter.hasNext()) {
            aUid = aIter.next();
            // Matching is String.equals against the decimal form stored by the add methods:
            // addGuestUid(42) records "42", so a looked-up "42" is kept and "042" is removed.
            if (!mGuestUids.contains(aUid)) {
                mRemove.removeGuestUid(aUid);
            }
        }

        aList = mLookup.getBillToUids();
        aIter = aList.iterator();
        while (aIter.hasNext()) {
            aUid = aIter.next();
            if (!mBillToUids.contains(aUid)) {
                mRemove.removeBillToUid(aUid);
            }
        }

        aList = mLookup.getOrderUids();
        aIter = aList.iterator();
        while (aIter.hasNext()) {
            aUid = aIter.next();
            if (!mOrderUids.contains(aUid)) {
                mRemove.removeOrderUid(aUid);
            }
        }

        aList = mLookup.getShipToUids();
        aIter = aList.iterator();
        while (aIter.hasNext()) {
            aUid = aIter.next();
            if (!mShipToUids.contains(aUid)) {
                mRemove.removeShipToUid(aUid);
            }
        }

        aList = mLookup.getOrderItemUids();
        aIter = aList.iterator();
        while (aIter.hasNext()) {
            aUid = aIter.next();
            if (!mOrderItemUids.contains(aUid)) {
                mRemove.removeOrderItemUid(aUid);
            }
        }

        aList = mLookup.getShipToItemUids();
        aIter = aList.iterator();
        while (aIter.hasNext()) {
            aUid = aIter.next();
            if (!mShipToItemUids.contains(aUid)) {
                mRemove.removeShipToItemUid(aUid);
            }
        }
    }

    public void addGuestUid(long pUid) {
        // Duplicates are allowed and only lengthen the list; they do not change what processShow
        // removes.
        mGuestUids.add(Long.toString(pUid));
    }

    public void addBillToUid(long pUid) {
        mBillToUids.add(Long.toString(pUid));
    }

    public void addOrderUid(long pUid) {
        mOrderUids.add(Long.toString(pUid));
    }

    public void addShipToUid(long pUid) {
        mShipToUids.add(Long.toString(pUid));
    }

    public void addOrderItemUid(long pUid) {
        mOrderItemUids.add(Long.toString(pUid));
    }

    public void addShipToItemUid(long pUid) {
        mShipToItemUids.add(Long.toString(pUid));
    }

    public interface UidLookup {
        List<String> getGuestUids();

        List<String> getBillToUids();

        List<String> getOrderUids();

        List<String> getShipToUids();

        List<String> getOrderItemUids();

        List<String> getShipToItemUids();
    }

    /**
     * Receives each uid that processShow found unrecorded, one call per uid.
     */
    public interface UidRemove {
        void removeGuestUid(String pUid);

        void removeBillToUid(String pUid);

        void removeOrderUid(String pUid);

        void removeShipToUid(String pUid);

        void removeOrderItemUid(String pUid);

        void removeShipToItemUid(String pUid);
    }
}
