/*
 * Global payload of promotions. Each has a localized title and description, an int discount
 * percent, lists of show types, product UIDs and cart types, a date span, and a Qualification
 * holding a minimum FPV.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class PromotionsGlobal extends BaseGlobal<PromotionsGlobal.Promotion> {

    public static class Promotion extends BaseModel {
        public LocalizedString title;
        public LocalizedString promoDescription;
        public int discountPercent;
        public List<String> showTypes;
        public List<String> availableProductUIDs;
        public List<String> cartTypes;
        public long startDate;
        public long endDate;
        public Qualification qualification;
        public String choiceType;
        public int numberOfChoices;
        public String qualifyType;
    }
}
