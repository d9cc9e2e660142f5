/*
 * Applies guest item edits to stored orders: updateItem dispatches on the request's exact runtime
 * class, sending quantity changes to Order and deletions to OrderItem, both with the injected
 * Context.
 */
package com.garmedor.android.model;

import android.content.Context;

import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.net.RestService;

import javax.inject.Inject;

public class AndroidItemProvider implements ItemProvider {
	
	protected Context mContext;
	
	@Inject
	AndroidItemProvider(final Context context) 
	{
		mContext = context;
	}

	@Override
	public void updateItem(ItemUpdate request) {
		// Exact class comparison, so subclasses do not match and any other request type is
		// ignored.
		if (request.getClass() == GuestItemsEvent.QuantityUpdate.class) {
			try {
				GuestItemsEvent.QuantityUpdate quantityUpdate = (GuestItemsEvent.QuantityUpdate)request;
				Order.updateOrderItemQuantity(mContext, quantityUpdate.itemID, quantityUpdate.quantity);		
			} catch (RestService.UserAlert e) {
				// A UserAlert from the update is caught here and not passed on to the caller.
				e.getAlertText(mContext);
			}
		} else if (request.getClass() == GuestItemsEvent.DeleteUpdate.class) {
			OrderItem.deleteOrderItem(mContext, request.itemID);
		}
	}
	
}
