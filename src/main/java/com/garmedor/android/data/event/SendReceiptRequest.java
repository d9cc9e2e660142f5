/*
 * Wraps a single isSend flag as a request object.
 */
package com.garmedor.android.data.event;

public class SendReceiptRequest
{
    public boolean isSend;

    public SendReceiptRequest(boolean isSend)
    {
        this.isSend = isSend;
    }
}
