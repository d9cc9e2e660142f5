/*
 * Contract that pairs a no-argument setTimeout with a getTimeout returning the value as a long.
 */
package com.garmedor.android.data;

public interface AuthTimeoutProvider {
    void setTimeout();
    long getTimeout();
}
