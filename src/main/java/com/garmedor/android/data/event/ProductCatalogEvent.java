/*
 * Asks for a catalog or a single item to be displayed; the two static factories set action, which
 * the protected constructor leaves null.
 */
package com.garmedor.android.data.event;

public class ProductCatalogEvent
{
    public enum Action
    {
        DisplayCatalog,
        DisplayItem
    }

    /**
     * id is a show id for DisplayCatalog and an item id for DisplayItem, so it must be read
     * together with action.
     */
    protected ProductCatalogEvent(long pId)
    {
        id = pId;
    }

    public static ProductCatalogEvent getDisplayCatalog(long pShowID)
    {
        ProductCatalogEvent aEvent = new ProductCatalogEvent(pShowID);
        aEvent.action = Action.DisplayCatalog;
        return aEvent;
    }

    public static ProductCatalogEvent getDisplayItem(long pItemID)
    {
        ProductCatalogEvent aEvent = new ProductCatalogEvent(pItemID);
        aEvent.action = Action.DisplayItem;
        return aEvent;
    }

    public Action action;

    public long id;
}
