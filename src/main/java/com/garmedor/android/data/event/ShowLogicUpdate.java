/*
 * Event holding an array of ShowLogic items, kept as the reference passed in.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.ShowLogic;

public class ShowLogicUpdate
{
    public ShowLogic[] items;

    public ShowLogicUpdate(ShowLogic[] pItems)
    {
        items = pItems;
    }
}
