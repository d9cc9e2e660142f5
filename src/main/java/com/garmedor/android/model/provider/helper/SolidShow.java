/*
 * Collects the fields of a Show through chained setters on a nested Builder and passes them all to
 * Show.create in one call from build. Each setter only stores its argument and returns the same
 * builder. Calls can therefore be chained in any order, and a later call to the same setter
 * replaces the earlier value.
 */
package com.garmedor.android.model.provider.helper;

import com.garmedor.android.data.model.GuestInfo;
import com.garmedor.android.data.model.Show;

import java.util.Calendar;
import java.util.List;

/**
 * Provides a clean way to create a show. Note,
 * no defaults are set for most fields; any field
 * that is not set is passed on as null.
 */
public class SolidShow {

    public static class Builder
    {
        /**
         * Stays -1 when setID is never called, just as the show number stays 0 without setNumber;
         * every other field left unset reaches Show.create as null.
         */
        private long mShowID = -1;
        private Calendar mShowStartDate;
        private Calendar mShowEndDate;
        private Show.ShowStatus mShowStatus;
        private Show.LogicType mLogicType;
        /**
         * Holds the caller's list reference from setGuests, not a copy of it.
         */
        private List<GuestInfo> mHosts;
        private int mShowNumber = 0;
        private String mShowName;
        private Show.SubmitStatus mSubmitStatus;
        private Show.TaxRates mTaxes;

        public Builder() {}

        public Builder setID(long pID)
        {
            mShowID = pID;
            return this;
        }

        public Builder setStartDate(Calendar pStartDate)
        {
            mShowStartDate = pStartDate;
            return this;
        }

        public Builder setEndDate(Calendar pEndDate)
        {
            mShowEndDate = pEndDate;
            return this;
        }

        public Builder setStatus(Show.ShowStatus pStatus)
        {
            mShowStatus = pStatus;
            return this;
        }

        public Builder setSubmitStatus(Show.SubmitStatus pSubmitStatus)
        {
            mSubmitStatus = pSubmitStatus;
            return this;
        }

        public Builder setLogic(Show.LogicType pLogic)
        {
            mLogicType = pLogic;
            return this;
        }

        public Builder setGuests(List<GuestInfo> pGuests)
        {
            mHosts = pGuests;
            return this;
        }

        public Builder setNumber(int pNumber)
        {
            mShowNumber = pNumber;
            return this;
        }

        public Builder setShowName(String pShowName)
        {
            mShowName = pShowName;
            return this;
        }

        public Builder setTaxRates(Show.TaxRates pTaxRates)
        {
            mTaxes = pTaxRates;
            return this;
        }

        /**
         * @return Build a usable show based on the variables set.
         */
        public Show build()
        {
            // Reads the builder's current values on every call, so one builder can build several
            // shows, each reflecting the setters called so far. The argument order must match
            // Show.create's parameters, with the number second and the guest list in the hosts
            // position.
            return Show.create(this.mShowID,
                    this.mShowNumber,
                    this.mShowStartDate,
                    this.mShowEndDate,
                    this.mShowStatus,
                    this.mLogicType,
                    this.mHosts,
                    this.mShowName,
                    this.mSubmitStatus,
                    this.mTaxes);
        }
    }


}
