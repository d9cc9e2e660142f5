/*
 * Reports whether the device can place phone calls.
 */
package com.garmedor.android.data;

public interface PhoneProvider {
    boolean canMakeCalls();
}
