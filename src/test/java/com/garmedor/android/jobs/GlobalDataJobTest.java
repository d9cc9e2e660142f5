package com.garmedor.android.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalDataJobTest extends BackendJobTest {

    @Test
    public void runFillsTheCatalogAndALaterRunTakesANewPrice() throws Exception {
        runGlobalData();
        assertEquals("Chef's Knife", read("Product", "name", "_id=?", "1002"));
        assertEquals(59.0, Double.parseDouble(read("Product", "price", "_id=?", "1002")), 0);
        assertEquals("Cutlery and Tools", read("ProductCategory", "name", "_id=?", "12"));
        assertEquals("59", read("PriceRow", "price", "productUID=?", "1002"));
        assertEquals(4, count("ShowType"));
        assertEquals(2, count("Promotion"));

        server.setPrice("1002", 49.5);
        // A change of user clears the processors' run times, so the run after login is not held back.
        login("consultant@mail.example", "Garden123");
        runGlobalData();
        assertEquals(49.5, Double.parseDouble(read("Product", "price", "_id=?", "1002")), 0);
        assertEquals(49.5, Double.parseDouble(read("PriceRow", "price", "productUID=?", "1002")), 0);
        // Lists the server reports current are kept as they were.
        assertEquals(4, count("ShowType"));
    }
}
