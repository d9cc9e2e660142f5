/*
 * Shows an order confirmation dialog when an intent's extras carry a show id plus orderNumber,
 * date and email; otherwise it does nothing. ShowListDashboardActivity.onCreate calls it with its
 * launching intent.
 */
package com.garmedor.android.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.util.AlertHelper;

public class SubmitDisplayHelper {


    public static void displaySubmitOrder(Intent pIntent, Context pContext) {
        
        Bundle aExtras = pIntent.getExtras();
        
        if(aExtras != null) {

            long aShowID = pIntent.getExtras().getLong(ShowListDashboardActivity.SHOW_ID, -1L);
            // All three keys must be present and the show id must not be -1, which getLong returns
            // when the key is absent.
            if(aShowID != -1L && aExtras.containsKey("orderNumber") &&
                    aExtras.containsKey("date") &&
                    aExtras.containsKey("email")) {

                String aEmail = aExtras.getString("email");
                String aOrderNumber = aExtras.getString("orderNumber");
                long aDate = aExtras.getLong("date");
                ContentResolver aResolver = pContext.getContentResolver();
                // The last argument is true only when the show's type, looked up through the
                // content resolver, has the INDIVIDUAL logic type.
                AlertHelper.showOrderConfirmationDialog(pContext, aOrderNumber, aEmail, aDate, ShowType.getLogicType(aResolver, Show.getShowTypeID(pContext, aShowID)) == com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL);
            }
        }
    }
}
