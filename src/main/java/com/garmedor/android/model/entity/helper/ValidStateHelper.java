/*
 * A state passes unless it appears in Constants.NON_CONTIGUOUS_STATES, so any unlisted string is
 * accepted.
 */
package com.garmedor.android.model.entity.helper;

import com.garmedor.android.Constants;
import com.garmedor.android.model.entity.OrderItemCreate;

public class ValidStateHelper implements OrderItemCreate.ValidStateLookup {

    @Override
    public boolean isValid(String state) {
        return !Constants.NON_CONTIGUOUS_STATES.contains(state);
    }
}
