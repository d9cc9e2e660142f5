/*
 * Wraps a single express-checkout enabled flag as an event object.
 */
package com.garmedor.android.data.event;

public class ExpressCheckoutUpdate
{
    public ExpressCheckoutUpdate(boolean pExpressEnabled)
    {
        expressEnabled = pExpressEnabled;
    }

    public boolean expressEnabled;
}
