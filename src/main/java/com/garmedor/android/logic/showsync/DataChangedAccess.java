/*
 * Read side of a show's web-service model data, all fetched by the same long show id: the header
 * comes back as one Show and each other record kind as a list.
 */
package com.garmedor.android.logic.showsync;

import com.garmedor.webservices.model.BillTo;
import com.garmedor.webservices.model.Guest;
import com.garmedor.webservices.model.Order;
import com.garmedor.webservices.model.OrderItem;
import com.garmedor.webservices.model.ShipTo;
import com.garmedor.webservices.model.ShipToItem;
import com.garmedor.webservices.model.Show;

import java.util.List;

public interface DataChangedAccess {
    Show getShowHeader(long pShowId);

    List<ShipToItem> getShipItems(long pShowId);

    List<OrderItem> getOrderItems(long pShowId);

    List<ShipTo> getShipTos(long pShowId);

    List<Order> getOrders(long pShowId);

    List<BillTo> getBillTos(long pShowId);

    List<Guest> getShowGuests(long pShowId);
}
