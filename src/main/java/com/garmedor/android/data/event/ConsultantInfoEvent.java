package com.garmedor.android.data.event;

import com.garmedor.android.data.ConsultantProvider;

/**
 * Has no fields; it exists only to hold the Request type.
 */
public class ConsultantInfoEvent
{
    /**
     * Empty request object to indicate we want information about the currently logged in consultant
     */
    public static class Request implements ConsultantProvider.ConsultantRequest {}
}
