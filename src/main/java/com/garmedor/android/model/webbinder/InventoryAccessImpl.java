/*
 * Checks which of the given access items touch products that the product resolver flags with
 * isRTI, and adds up their quantity changes for each product uid. A change is the item's own
 * quantity, or a difference that the order item resolver looks up. Products whose total ends below
 * 1 are dropped, so the returned list holds only net positive quantities, in HashMap iteration
 * order rather than input order.
 */
package com.garmedor.android.model.webbinder;

import com.garmedor.android.logic.showsync.AccessItem;
import com.garmedor.android.logic.showsync.InventoryAccess;
import com.garmedor.android.logic.showsync.InventoryItem;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Concrete implementation of the InventoryAccess interface.
 */
public class InventoryAccessImpl implements InventoryAccess {

    private Product.InventoryResolver productResolver;
    private OrderItem.InventoryResolver orderItemResolver;

    /** Constructor for Dagger DI */
    @Inject
    public InventoryAccessImpl(Product.InventoryResolver prodRes, OrderItem.InventoryResolver orderRes) {
        productResolver = prodRes;
        orderItemResolver = orderRes;
    }

    @Override
    public List<InventoryItem> getInventoryUpdate(List<AccessItem> items) {
        // Keyed by the product uid string as given; Long.parseLong throws NumberFormatException
        // for a non-numeric uid and aborts the whole call.
        Map<String, InventoryItem> quantityMap = new HashMap<>();
        for (AccessItem item : items ) {
            if (productResolver.isRTI(Long.parseLong(item.getProductUid()))) {
                int quantityDiff;
                // An order item uid of 0 takes the item's own quantity; any other uid asks the
                // order item resolver for the change in quantity instead.
                if (item.getOrderItemUid() == 0) {
                    quantityDiff = item.getQuantity();
                } else {
                    quantityDiff = orderItemResolver.getQuantityDiff(item.getOrderItemUid());
                }
                // Repeated product uids merge into the first stored InventoryItem, which is
                // changed in place; e.g. diffs 3 and -1 for product "7" leave one item with
                // quantity 2.
                InventoryItem request = quantityMap.get(item.getProductUid());
                if (request == null) {
                    quantityMap.put(item.getProductUid(), new InventoryItem(item.getProductUid(), quantityDiff));
                } else {
                    int prevQuant = request.getQuantity();
                    request.setQuantity(prevQuant + quantityDiff);
                }
            }
        }
        // Copied into a list so the iterator can remove entries; a product whose diffs cancel,
        // such as 2 and -2, totals 0 and is removed.
        List<InventoryItem> updates = new ArrayList<>(quantityMap.values());
        Iterator<InventoryItem> iter = updates.iterator();
        while (iter.hasNext()) {
            InventoryItem update = iter.next();
            if (update.getQuantity() < 1) {
                iter.remove();
            }
        }
        return updates;
    }
}
