/*
 * Write side for the same model types, with one save overload each. The argument's static type
 * picks the overload, and a bare null argument will not compile because every overload accepts it.
 */
package com.garmedor.android.logic.showsync;

import com.garmedor.webservices.model.BillTo;
import com.garmedor.webservices.model.Guest;
import com.garmedor.webservices.model.Order;
import com.garmedor.webservices.model.OrderItem;
import com.garmedor.webservices.model.ShipTo;
import com.garmedor.webservices.model.ShipToItem;
import com.garmedor.webservices.model.Show;

public interface DataSave {
    void save(Show pShow);

    void save(Guest pGuest);

    void save(BillTo pBillTo);

    void save(Order pOrder);

    void save(ShipTo pShipTo);

    void save(OrderItem pOrderItem);

    void save(ShipToItem pShipItem);
}
