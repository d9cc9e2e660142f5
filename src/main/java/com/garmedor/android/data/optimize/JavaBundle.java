/*
 * Key-value store contract with typed setters and getters for booleans, ints, longs and strings,
 * plus key listing. Doubles can be set but can only be read back through the untyped get.
 */
package com.garmedor.android.data.optimize;

import java.util.Set;

public interface JavaBundle
{
    public void setBoolean(String pKey, boolean pValue);
    public boolean getBoolean(String pKey);
    
    public void setInt(String pKey, int pValue);
    public int getInt(String pKey);
    
    public void setLong(String pKey, long pValue);
    public long getLong(String pKey);
    
    public void setDouble(String pKey, double pValue);
    
    public void setString(String pKey, String pValue);
    public String getString(String pKey);
    
    public Object get(String pKey);
    public Set<String> keySet();
    
    public boolean containsKey(String pKey);
}
