/*
 * Global payload listing charities, each with a name and a start and end date.
 */
package com.garmedor.webservices.model;

public class CharitiesGlobal extends BaseGlobal<CharitiesGlobal.Charity> {
    public static class Charity extends BaseModel {
        public String name;
        public long endDate;
        public long startDate;
    }
}
