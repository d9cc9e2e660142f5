/*
 * Reports a failed reservation by broadcasting an intent with action "INVENTORY_FAILURE" through
 * the injected context. When the response lists no failed products, the intent carries only the
 * UNKNOWN_FAILURE flag. Otherwise each failed product id string is turned into a product name by
 * the inventory resolver. Guest names are looked up for the first failed product and the show, and
 * both lists travel as ", "-joined strings.
 */
package com.garmedor.android.model.webbinder;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.logic.showsync.InventoryFailure;
import com.garmedor.android.logic.showsync.ReservationResponse;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShowGuest;

import java.util.List;

import javax.inject.Inject;

/**
 * Concrete implementation of the InventoryFailure interface.
 */
public class InventoryFailureImpl implements InventoryFailure {

    private Context context;
    private Product.InventoryResolver inventoryResolver;
    private ShowGuest.NameProvider nameProvider;

    @Inject
    public InventoryFailureImpl(
            Context con,
            Product.InventoryResolver invRes,
            ShowGuest.NameProvider guestRes
    ) {
        context = con;
        inventoryResolver = invRes;
        nameProvider = guestRes;
    }


    @Override
    public void sendFailure(ReservationResponse response, long showId) {
        Intent intent = new Intent("INVENTORY_FAILURE");
        List<String> products = response.getFailedProducts();
        // A null and an empty product list are treated alike, so neither the product extra nor the
        // guest extra is set.
        if (products == null || products.size() == 0) {
            intent.putExtra("UNKNOWN_FAILURE", true);
        } else {
            String formatedProducts = processProducts(products);
            intent.putExtra("INVENTORY_PRODUCTS", formatedProducts);

            // Only products.get(0) is used for guests; the list is non-empty here because of the
            // check above.
            String formatedGuests = processGuests(products, showId);
            intent.putExtra("INVENTORY_GUESTS", formatedGuests);
        }
        // Sent in both branches, so every call produces exactly one broadcast.
        context.sendBroadcast(intent);
    }


    private String processProducts(List<String> responseList) {
        StringBuilder sb = new StringBuilder();
        // The delimiter starts empty so no separator leads the text; names "A", "B", "C" become
        // "A, B, C".
        String delim = "";
        for (String response: responseList) {
            // Ids are parsed as longs; a non-numeric id throws NumberFormatException out of
            // sendFailure before anything is broadcast.
            String name = inventoryResolver.getName(Long.parseLong(response));
            sb.append(delim).append(name);
            delim = ", ";
        }
        return sb.toString();
    }

    private String processGuests(List<String> products, long showId) {
        String productId = products.get(0);
        List<String> names = nameProvider.getNamesFromProduct(productId, showId);
        return formatGuests(names);
    }

    /**
     * An empty guest list yields an empty string rather than null.
     */
    private String formatGuests(List<String> guests) {
        StringBuilder sb = new StringBuilder();
        String delim = "";
        for (String guest: guests) {
            sb.append(delim).append(guest);
            delim = ", ";
        }
        return sb.toString();
    }

}
