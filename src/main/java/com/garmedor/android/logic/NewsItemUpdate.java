/*
 * Bus event carrying a news item count; its nested Request asks the consultant provider for one.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ConsultantProvider;

public class NewsItemUpdate {
    public static class Request implements ConsultantProvider.ConsultantRequest {}

    public int count;

    public NewsItemUpdate(int pCount) {
        count = pCount;
    }
}
