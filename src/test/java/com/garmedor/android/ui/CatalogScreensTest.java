/*
 * Opens the catalog, product detail, cart and promotion screens against the downloaded global
 * data, then checks what they show and what they write. Each test downloads first, and the three
 * that need a cart also write a show with one ShowGuest row and pass its ids as extras. Screens
 * are read through texts, which flattens a view tree into its texts. Each action is followed by
 * settle() so queued work finishes before the checks.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.view.PreferredPhone;
import java.math.BigDecimal;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest extends LoggedInScreenTest {

    /**
     * handleIntent runs the service's work on this thread, so the data is stored when it returns.
     */
    private void download() {
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();
    }

    /**
     * Ids written by showWithGuest; in a test that does not call it, both stay 0.
     */
    long show, guest;

    /** A show with one guest, as IOCreateHelper writes them. */
    private void showWithGuest() {
        GuestDetails aAnn = GuestDetails.create(-1, "Ann", null, "Lee", null, "ann@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        aShow.put("typeUID", 1);
        show = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        // The values are used as getHost returns them, so the one ShowGuest row these tests use is
        // the show's host.
        ContentValues aGuest = IOCreateHelper.getHost(aAnn);
        aGuest.put(GuestCol.SHOW.toString(), show);
        guest = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aGuest));
    }

    private Intent forGuest() {
        return new Intent().putExtra("showId", show).putExtra("showGuestId", guest);
    }

    @Test
    public void aProductOpenedFromTheCatalogIsAddedToTheGuestsCart() throws Exception {
        download();
        showWithGuest();
        UpdatedProductCatalogActivity aCatalog = Robolectric.buildActivity(UpdatedProductCatalogActivity.class,
                forGuest()).setup().get();
        settle();
        ((EditText) aCatalog.findViewById(R.id.productSearchEditText)).setText("knife");
        // searchButton is called directly with a null view, and it searches for the text set just
        // above.
        aCatalog.searchButton(null);
        settle();
        GridView aGrid = aCatalog.findViewById(R.id.productGridView);
        // A click on the first grid cell starts the product detail activity, whose intent is
        // captured next and used to build that screen.
        aGrid.performItemClick(aGrid.getAdapter().getView(0, null, aGrid), 0, aGrid.getAdapter().getItemId(0));
        Intent aDetail = shadowOf(aCatalog).getNextStartedActivity();

        ProductDetailActivity aProduct = Robolectric.buildActivity(ProductDetailActivity.class, aDetail).setup().get();
        assertEquals("Chef's Knife", ((TextView) aProduct.findViewById(R.id.productDetailName)).getText().toString());
        aProduct.findViewById(R.id.productDetailAddToCart).performClick();

        // Adding to the cart finishes the detail screen and puts the product's 59.00 into the
        // guest's total.
        assertTrue(aProduct.isFinishing());
        assertEquals(new BigDecimal("59.00"), ShowGuest.getTotalAmountDueForGuest(aProduct, guest));
    }

    @Test
    public void theGuestsCartShowsTheItemAndItsTotal() throws Exception {
        download();
        showWithGuest();
        // Product 1002 is added directly, so the cart must show its name and its 59.00 price.
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        ShowGuestCartActivity aCart = Robolectric.buildActivity(ShowGuestCartActivity.class,
                forGuest()).setup().get();
        settle();
        // The whole screen's flattened text is also the assertion message, so a failure shows what
        // was on screen.
        String aText = texts(aCart.getWindow().getDecorView());
        assertTrue(aText, aText.contains("Chef's Knife"));
        assertTrue(aText, aText.contains("$59.00"));
    }

    @Test
    public void aGuestWhoseCartQualifiesChoosesTheGuestSpecialsItems() throws Exception {
        download();
        showWithGuest();
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1001);
        UpdatedPromotionSelectionActivity aPromos = Robolectric.buildActivity(UpdatedPromotionSelectionActivity.class,
                forGuest()).setup().get();
        settle();
        ListView aList = aPromos.findViewById(R.id.showSpecialsListView);
        int aRow = 0;
        // Steps row by row until one mentions the special's kind; if no row does, the walk runs
        // past the adapter's end.
        while (!texts(aList.getAdapter().getView(aRow, null, aList)).contains("Guest Special")) {
            aRow++;
        }
        aRow++; // the promotion under its kind's header
        // The promotion row sits right under its kind's header, so clicking it fills the item list
        // read below.
        aList.performItemClick(aList.getAdapter().getView(aRow, null, aList), aRow, aList.getAdapter().getItemId(aRow));
        settle();

        ListView aItems = aPromos.findViewById(android.R.id.list);
        StringBuilder aText = new StringBuilder();
        // Every row of the item list is flattened into one string, which must include the scraper.
        for (int i = 0; i < aItems.getAdapter().getCount(); i++) {
            aText.append(texts(aItems.getAdapter().getView(i, null, aItems)));
        }
        assertTrue(aText.toString(), aText.toString().contains("Mix 'N Scraper"));
    }

    /**
     * Text and then '|' for each TextView, depth-first, with nothing for other leaf views.
     */
    private static String texts(android.view.View pView) {
        if (pView instanceof TextView) {
            return ((TextView) pView).getText() + "|";
        }
        StringBuilder aAll = new StringBuilder();
        if (pView instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
                aAll.append(texts(((android.view.ViewGroup) pView).getChildAt(i)));
            }
        }
        return aAll.toString();
    }

    @Test
    public void theCatalogListsCategoriesAndFindsAProductByName() throws Exception {
        download();
        // Opened with no extras, so no show or guest is attached to the catalog.
        UpdatedProductCatalogActivity aCatalog = Robolectric.buildActivity(UpdatedProductCatalogActivity.class).setup().get();
        settle();
        // The category list lives in the fragment held by the list container and is read through
        // its ListView.
        Fragment aList = aCatalog.getSupportFragmentManager().findFragmentById(R.id.listFragmentContainer);
        ListView aCategories = ((UpdatedProductCategoryFragment) aList).getListView();
        assertTrue(aCategories.getAdapter().getCount() > 0);

        ((EditText) aCatalog.findViewById(R.id.productSearchEditText)).setText("knife");
        aCatalog.searchButton(null);
        settle();
        GridView aGrid = aCatalog.findViewById(R.id.productGridView);
        // The search for knife leaves exactly one product in the grid, and its short description
        // contains the word in any case.
        assertEquals(1, aGrid.getAdapter().getCount());
        TextView aName = aGrid.getAdapter().getView(0, null, aGrid).findViewById(R.id.productGridViewShortDesc);
        assertTrue(aName.getText().toString().toLowerCase().contains("knife"));
    }
}
