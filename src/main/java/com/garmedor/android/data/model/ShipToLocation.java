package com.garmedor.android.data.model;

import com.garmedor.android.data.GuestProvider;

public interface ShipToLocation
{
    public enum ShipType {
        Host,
        Guest,
        Custom
    }
    
    /**
     * Gets the short name for a location
     * @return
     */
    public String getNickname();
    
    /**
     * Gets shipping address type of the current location. (Host, Guest, or Custom)
     * @return @ShipType value
     */
    public ShipType getType();
    
    /**
     * Returns the internal / database id of the shipping location
     * @return
     */
    public long getShipToID();
    
    /** Returns true if the shipping location contains items that will be shipped. false otherwise */
    public boolean hasItems();
    
    /**
     * Returns a boolean value (true/false) indicating whether or not the current location can be 
     * modified.
     * @return
     */
    public boolean isEditable();
    
    /** Returns true if all information required to ship is available, false otherwise */
    public boolean isComplete();

    /**
     * Request that sets a guest's shipping choice. The guest id goes to the parent request.
     */
    public static class ShippingUpdate extends GuestProvider.GuestUpdateRequest {
        public ShippingSet set;
        
        public ShippingUpdate(long pGuestID, ShippingSet pSet)
        {
            super(pGuestID);
            this.set = pSet;
        }
    }
    
    /**
     * Request that removes a guest's shipping choice. It carries only the guest id.
     */
    public static class ShippingRemove extends GuestProvider.GuestUpdateRequest {
        public ShippingRemove(long pGuestID)
        {
            super(pGuestID);
        }
    }
    
    public static class ShippingSet {
        public long id;
        public ShipType type;
        
        /**
         * Two sets are equal only when both the id and the type match. Null and objects of other
         * classes are never equal. Comparing the type with == is enough because it is an enum.
         */
        @Override
        public boolean equals(final Object o)
        {
            if (o instanceof ShippingSet) {
                final ShippingSet in = (ShippingSet)o;
                if (in.id == id && in.type == type) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            int result = (int)(id ^ (id >>> 32));
            result = 31 * result + (type == null ? 0 : type.hashCode());
            return result;
        }
    }
}
