/*
 * Contract in which a FrontDoorLoginPresenter registers, sends ConsultantRequest objects and later
 * unregisters; PowerUps names five consultant features.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.FrontDoorLoginPresenter;

public interface ConsultantProvider {

    public static enum PowerUps {
        DIRECT_SHIP_1, DIRECT_SHIP_2, TURBO_CHECKOUT, SEND_RECEIPT, WISHLIST;
    }

    /**
     * Empty marker type; the concrete requests are defined by the types that implement it.
     */
    public static interface ConsultantRequest {
    }

    void register(FrontDoorLoginPresenter frontDoorLoginPresenter);

    void unregister(FrontDoorLoginPresenter frontDoorLoginPresenter);

    void request(ConsultantRequest aRequest);
}
