/*
 * Global payload of news items, each with a LocalizedString title, detail text and detail URL,
 * plus a start and end date.
 */
package com.garmedor.webservices.model;

public class NewsItemGlobal extends BaseGlobal<NewsItemGlobal.NewsItem> {
    public static class NewsItem extends BaseModel {
        public LocalizedString title;
        public LocalizedString detailText;
        public long startDate;
        public long endDate;
        public LocalizedString detailURL;
    }
}
