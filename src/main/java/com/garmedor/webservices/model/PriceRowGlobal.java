/*
 * Global payload of price rows, each giving a product's price as a double over a date span.
 */
package com.garmedor.webservices.model;

public class PriceRowGlobal extends BaseGlobal<PriceRowGlobal.PriceRow> {
    public class PriceRow extends BaseModel {
        public String productUID;
        public double price;
        public long startDate;
        public long endDate;
    }
}
