/*
 * Holds a consultant's stored preferences and builds partial updates for them. RequestBuilder
 * fills one Request and records, in call order, each field a setter touched; build copies that
 * record into Request.mTargets so a receiver can tell which booleans carry new values and which
 * are only defaults.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ConsultantProvider;

import java.util.LinkedList;
import java.util.List;

public class ConsultantPreference
{

    public String userName;

    public String country;

    public boolean rememberMe;

    public boolean termsRead;

    public boolean isMale = false;

    public static class Request implements ConsultantProvider.ConsultantRequest
    {
        public enum UpdateTarget
        {
            RememberMe,
            TermsRead,
            Gender
        }

        public boolean rememberMe = false;

        public boolean termsRead = false;

        public boolean isMale = false;

        /**
         * Lists the fields to apply; e.g. setTermsRead(true).setGender(false).build() gives
         * [TermsRead, Gender], so rememberMe's default false is not among them.
         */
        public UpdateTarget[] mTargets;
    }

    public static class RequestBuilder
    {
        protected Request mRequest = new Request();

        protected List<Request.UpdateTarget> mUpdateTargets = new LinkedList<>();

        public RequestBuilder setRememberMe(boolean pRememberMe)
        {
            mRequest.rememberMe = pRememberMe;
            mUpdateTargets.add(Request.UpdateTarget.RememberMe);
            return this;
        }

        public RequestBuilder setTermsRead(boolean pTermsRead)
        {
            mRequest.termsRead = pTermsRead;
            mUpdateTargets.add(Request.UpdateTarget.TermsRead);
            return this;
        }

        public RequestBuilder setGender(boolean pIsMale)
        {
            mRequest.isMale = pIsMale;
            mUpdateTargets.add(Request.UpdateTarget.Gender);
            return this;
        }

        /**
         * The array is sized to the list, so toArray fills and returns it. Each call returns the
         * same Request object, and a setter called twice lists its target twice while the field
         * keeps the last value.
         */
        public Request build()
        {
            Request.UpdateTarget[] aTargets = new Request.UpdateTarget[mUpdateTargets.size()];
            mRequest.mTargets = mUpdateTargets.toArray(aTargets);
            return mRequest;
        }
    }
}
