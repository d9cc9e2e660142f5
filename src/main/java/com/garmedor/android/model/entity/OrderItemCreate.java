/*
 * Decides how a new order item should ship and returns a ship type plus a ship-to id, which is -1
 * when no id applies. All inputs come through the five lookup interfaces passed to the
 * constructor, so the decision depends on no storage directly. If the order already has items, the
 * first item's ship type is reused. Otherwise the direct-ship flag, host status and shipping state
 * choose between HOST, GUEST and a newly created CUSTOM ship-to.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.entity.ShipToItem.ShipType;

import java.util.List;

public class OrderItemCreate {
    protected OrderLookup orderLookup;
    protected ShipToItemLookup shipToLookup;
    protected ValidStateLookup validState;
    protected ShippingStateLookup shippingState;
    protected DSLookup dsLookup;

      /**
       * Thrown by createDSShipTo; lookup catches it and falls back to host shipping.
       */
      public static class BadGuestAddressError extends Exception {
    }

    public interface OrderLookup {
        List<Long> lookupOrder();
        boolean isHost();
        void setDirectShip(boolean isDS);
    }

    public interface ShipToItemLookup {
        ShipType getType(long orderId);
        long getId(long orderItemId);
    }

    public interface ShippingStateLookup {
        String getState();
    }

    public interface ValidStateLookup {
        boolean isValid(String pState);
    }

    public interface DSLookup {
        boolean isDirectShip();
        long createDSShipTo() throws BadGuestAddressError;
    }

    /**
     * id holds a real ship-to id only for CUSTOM results; every other branch stores -1.
     */
    public static class Response {
        final ShipType type;
        final long id;

        public Response(ShipType type, long id) {
            this.type = type;
            this.id = id;
        }
    }

    public OrderItemCreate(OrderLookup orderLookup,
                           ShipToItemLookup shipToLookup, ValidStateLookup validState,
                           ShippingStateLookup shippingState,
                           DSLookup dsLookup) {
        this.orderLookup = orderLookup;
        this.shipToLookup = shipToLookup;
        this.validState = validState;
        this.shippingState = shippingState;
        this.dsLookup = dsLookup;
    }

    /**
     * Example: with no existing items, direct ship on and not host, if createDSShipTo returns 42
     * the result is (CUSTOM, 42); if it throws, the order's direct-ship flag is cleared and the
     * result is (HOST, -1).
     */
    public Response lookup() {
        List<Long> orderItems = this.orderLookup.lookupOrder();
        Response aResult;
        // Only the first existing item is consulted, so later items inherit its shipping choice.
        if (orderItems.size() > 0) {
            Long orderItemId = orderItems.get(0);
            ShipType aLookup = this.shipToLookup.getType(orderItemId);
            if (aLookup == ShipType.CUSTOM) {
                aResult = new Response(ShipType.CUSTOM, this.shipToLookup.getId(orderItemId));
            } else {
                aResult = new Response(aLookup, -1);
            }
        } else {
            if (dsLookup.isDirectShip()) {
                if (this.orderLookup.isHost()) {
                    aResult = new Response(ShipType.HOST, -1);
                } else {
                    try {
                        long  dsShipTo = dsLookup.createDSShipTo();
                        aResult = new Response(ShipType.CUSTOM, dsShipTo);
                    } catch (BadGuestAddressError e) {
                        // This side effect on the order happens before the fallback result, so the
                        // next lookup on this order takes the non-direct-ship path.
                        this.orderLookup.setDirectShip(false);
                        aResult = new Response(ShipType.HOST, -1);
                    }
                }
            } else {
                String aState = this.shippingState.getState();
                // Either a valid state or being the host yields HOST; GUEST results only when the
                // state is invalid and the order is not the host's.
                if (this.validState.isValid(aState) || this.orderLookup.isHost()) {
                    aResult = new Response(ShipType.HOST, -1);
                } else {
                    aResult = new Response(ShipType.GUEST, -1);
                }
            }
        }
        return aResult;
    }
}
