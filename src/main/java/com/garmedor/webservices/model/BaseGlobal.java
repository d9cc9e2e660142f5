/*
 * Generic envelope pairing a hash and a current flag with a typed data list; BaseModel adds uid
 * and lastModDate.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class BaseGlobal<T> {

    public String hash;
    public boolean current;
    public List<T> data;

    public static class BaseModel {
        public String uid;
        public long lastModDate;
    }
}
