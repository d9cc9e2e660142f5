/*
 * Checks that the wishlist list screen shows the wishlists the stub server finds for an email.
 * First the wishlists' products are inserted into the local catalog. Then WishlistFlowList starts
 * from an intent that populate fills, and queued treadmill work is run by hand until the queue is
 * empty. Only then are the rows read.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Product.ProductCols;
import com.garmedor.android.treadmill.TreadmillJobService;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WishlistFlowListTest extends LoggedInScreenTest {

    @Test
    public void theWishlistsTheServerFindsForTheEmailAreListed() throws Exception {
        // The downloaded catalog holds the wishlists' products.
        for (long aUid : new long[] {1001, 1002, 1004}) {
            ContentValues aProduct = new ContentValues();
            // Each product gets its uid as ID and the same number as a string for CODE.
            aProduct.put(ProductCols.ID.toString(), aUid);
            aProduct.put(ProductCols.CODE.toString(), Long.toString(aUid));
            resolver.insert(ModelDescriptor.getLocalUri("Product"), aProduct);
        }
        Intent aIntent = new Intent();
        // Passes -1 where WishlistScreensTest passes a real local show id, so these lists are
        // opened without a show.
        WishlistFlowList.populate("guest@mail.example", -1, aIntent);
        WishlistFlowList aScreen = Robolectric.buildActivity(WishlistFlowList.class, aIntent).setup().get();
        // The scheduled treadmill job: the list, then each wishlist's contents.
        TreadmillJobService aJob = Robolectric.buildService(TreadmillJobService.class).create().get();
        // One job run is not enough because earlier requests queue later ones. The loop stops only
        // once getTreadmill() reports empty, and settle lets each run's work finish.
        while (!GarmeDorApplication.getInstance().getServiceData().getTreadmill().isEmpty()) {
            aJob.onStartJob(null);
            settle();
        }

        RecyclerView aList = aScreen.findViewById(R.id.wishlist_details_list);
        assertEquals(2, aList.getAdapter().getItemCount());
        Set<String> aNames = new TreeSet<>();
        for (int i = 0; i < 2; i++) {
            // Holders are created and bound through the adapter with no layout, so row text can be
            // read off screen.
            RecyclerView.ViewHolder aRow = aList.getAdapter().createViewHolder(aList, aList.getAdapter().getItemViewType(i));
            aList.getAdapter().bindViewHolder(aRow, i);
            aNames.add(((TextView) aRow.itemView.findViewById(R.id.wishlist_name)).getText().toString());
        }
        // The names are collected in a TreeSet, so the check does not depend on the order the
        // server returns them in.
        assertEquals(Set.of("Kitchen Wishes", "Wedding Registry"), aNames);
    }
}
