/*
 * Global payload of show types. ShowType does not extend BaseModel, so it declares its own uid and
 * lastModDate alongside its other fields.
 */
package com.garmedor.webservices.model;

public class ShowTypesGlobal extends BaseGlobal<ShowTypesGlobal.ShowType> {
    public static class ShowType {

        public long lastModDate;

        public String logicType;

        public String uid;

        public String prefix;

        public int index;

        public LocalizedString name;
    }
}
