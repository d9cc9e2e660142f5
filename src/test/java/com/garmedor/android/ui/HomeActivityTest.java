/*
 * Seeds two news rows in the local store: one whose time window spans now, and one that ended a
 * minute ago. It then opens the home screen as the logged-in consultant from the base class and
 * checks that the news button counts only the current row.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.Button;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.NewsItem.NewsItemCol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends LoggedInScreenTest {

    /**
     * Inserts a NewsItem row into the local store with only its start and end times set, both in
     * epoch milliseconds.
     */
    private void news(long pStart, long pEnd) {
        ContentValues aValues = new ContentValues();
        aValues.put(NewsItemCol.STARTDATE.toString(), pStart);
        aValues.put(NewsItemCol.ENDDATE.toString(), pEnd);
        resolver.insert(ModelDescriptor.getLocalUri("NewsItem"), aValues);
    }

    @Test
    public void theNewsButtonCountsTheCurrentNewsItems() throws Exception {
        long aNow = System.currentTimeMillis();
        news(aNow - 60000, aNow + 60000);
        // Runs from two minutes ago to one minute ago, so only the row above is current and the
        // label must read "News (1)".
        news(aNow - 120000, aNow - 60000);

        HomeActivity aHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the loaders deliver on the main looper before the label is read.
        settle();

        assertEquals("News (1)", ((Button) aHome.findViewById(R.id.butNews)).getText().toString());
    }
}
