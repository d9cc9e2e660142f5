/*
 * Keeps form values in a map keyed by each key's toString() and rejects values whose class does
 * not match the key's FormType. It copies them to and from a JavaBundle for saving and restoring
 * state. The key array given to the constructor decides which entries populateFromSaved and
 * populateOutState move, while put, get and contains accept any key. Two keys with the same string
 * form share one entry.
 */
package com.garmedor.android.logic.formhelper;

import com.garmedor.android.data.optimize.JavaBundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormStore<Key extends FormStore.FormItem> {
    private List<Key> mKeys;
    private Map<String, Object> mStoreMap;

    public FormStore(Key[] pKeys) {
        // Arrays.asList wraps the caller's array without copying, so later writes to that array
        // change which keys the populate methods walk.
        mKeys = Arrays.asList(pKeys);
        mStoreMap = new HashMap<String, Object>();
    }

    /**
     * Drops every value but keeps the key list.
     */
    public void reset() {
        mStoreMap.clear();
    }

    public void put(Key pKey, Object pObject) {
        // A mismatched or null value throws IllegalArgumentException before the map is touched, so
        // no null is ever stored.
        switch (pKey.getType()) {
            case TEXT:
                if (!(pObject instanceof String)) {
                    throw new IllegalArgumentException("String Expected");
                }
                break;
            case INTEGER:
                if (!(pObject instanceof Integer)) {
                    throw new IllegalArgumentException("Integer Expected");
                }
                break;
            case LONG:
                if (!(pObject instanceof Long)) {
                    throw new IllegalArgumentException("Long Expected");
                }
                break;
            case FLOAT:
                // FLOAT keys need a Double; a Float such as 1.5f is rejected.
                if (!(pObject instanceof Double)) {
                    throw new IllegalArgumentException("Double Expected");
                }
                break;
            case BOOLEAN:
                if (!(pObject instanceof Boolean)) {
                    throw new IllegalArgumentException("Boolean Expected");
                }
                break;
            default:
                break;
        }
        mStoreMap.put(pKey.toString(), pObject);
    }

    public boolean contains(Key pKey) {
        return mStoreMap.containsKey(pKey.toString());
    }

    /**
     * Since put never stores null, a null result means the key has no entry.
     */
    public Object get(Key pKey) {
        String aTarget = pKey.toString();
        if (mStoreMap.containsKey(aTarget)) {
            return mStoreMap.get(aTarget);
        }
        return null;
    }

    /**
     * A null bundle is ignored. Saved values go through put, so a value of the wrong type throws.
     * Entries already in the store that the bundle lacks are kept, since nothing is cleared first.
     */
    public void populateFromSaved(JavaBundle pSaved) {
        if (pSaved != null) {
            Set<String> aSavedKeys = pSaved.keySet();
            Iterator<Key> aIterator = mKeys.iterator();
            while (aIterator.hasNext()) {
                Key aKey = aIterator.next();
                String aTarget = aKey.toString();
                if (aSavedKeys.contains(aTarget)) {
                    put(aKey, pSaved.get(aTarget));
                }
            }
        }
    }

    /**
     * Writes every stored entry whose key is among the constructor's keys, using the bundle setter
     * that matches the key's type.
     */
    public void populateOutState(JavaBundle pOutState) {
        Iterator<Key> aIterator = mKeys.iterator();
        while (aIterator.hasNext()) {
            Key aKey = aIterator.next();
            String aTarget = aKey.toString();
            if (mStoreMap.containsKey(aTarget)) {
                put(aKey, pOutState, mStoreMap.get(aTarget));
            }
        }
    }

    private void put(Key pKey, JavaBundle pBundle, Object pObject) {
        switch (pKey.getType()) {
            case TEXT:
                if (!(pObject instanceof String)) {
                    throw new IllegalArgumentException("String Expected");
                }
                pBundle.setString(pKey.toString(), (String) pObject);
                break;
            case INTEGER:
                if (!(pObject instanceof Integer)) {
                    throw new IllegalArgumentException("Integer Expected");
                }
                pBundle.setInt(pKey.toString(), (Integer) pObject);
                break;
            case LONG:
                if (!(pObject instanceof Long)) {
                    throw new IllegalArgumentException("Long Expected");
                }
                pBundle.setLong(pKey.toString(), (Long) pObject);
                break;
            case FLOAT:
                if (!(pObject instanceof Double)) {
                    throw new IllegalArgumentException("Double Expected");
                }
                pBundle.setDouble(pKey.toString(), (Double) pObject);
                break;
            case BOOLEAN:
                if (!(pObject instanceof Boolean)) {
                    throw new IllegalArgumentException("Boolean Expected");
                }
                pBundle.setBoolean(pKey.toString(), (Boolean) pObject);
                break;
            default:
                break;
        }
    }

    public enum FormType {
        TEXT, INTEGER, LONG, FLOAT, BOOLEAN
    }

    public interface FormItem {
        public FormType getType();
    }
}
