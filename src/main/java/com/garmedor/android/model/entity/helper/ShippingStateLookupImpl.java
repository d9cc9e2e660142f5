package com.garmedor.android.model.entity.helper;

import android.content.ContentResolver;

import com.garmedor.android.model.entity.OrderItemCreate;
import com.garmedor.android.model.entity.Show;

/**
 * Utility to query the shipping state of a show
 */
public class ShippingStateLookupImpl implements OrderItemCreate.ShippingStateLookup {

    /**
     * Both values are fixed at construction; each getState call queries the resolver again through
     * Show.getShowShippingState.
     */
    protected long showId;
    protected ContentResolver resolver;

    public ShippingStateLookupImpl(long showId, ContentResolver resolver) {
        this.showId = showId;
        this.resolver = resolver;
    }

    @Override
    public String getState() {
        return Show.getShowShippingState(this.resolver, this.showId);
    }
}
