/*
 * Answers whether the device can place phone calls: false when no TelephonyManager was injected or
 * its phone type is PHONE_TYPE_NONE, true otherwise.
 */
package com.garmedor.android.model.provider;

import android.telephony.TelephonyManager;

import com.garmedor.android.data.PhoneProvider;

import javax.inject.Inject;

public class AndroidPhoneProvider implements PhoneProvider {

    private TelephonyManager tel;

    @Inject
    public AndroidPhoneProvider(TelephonyManager tel) {
        this.tel = tel;
    }

    public boolean canMakeCalls() {
        return tel != null && tel.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

}
