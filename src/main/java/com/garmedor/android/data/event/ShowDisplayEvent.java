/*
 * Navigation event telling the view which show screen to open. Each static factory sets action and
 * only the fields that action uses: Submit, Display and Summary set showId, Edit also sets
 * editable, and Add sets only logic.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.ShowLogic;
import com.garmedor.android.view.Navigation;

public class ShowDisplayEvent implements Navigation.NavigationEvent
{
    public enum Action
    {
        Edit,
        Display,
        Add,
        Summary,
        Submit
    }

    /**
     * Protected, so code outside the package and subclasses must use the factories; any field a
     * factory skips keeps its Java default.
     */
    protected ShowDisplayEvent() {}

    public Action action;

    public long showId;

    public ShowLogic logic;

    public boolean editable;

    public static ShowDisplayEvent getSubmit(long pShowID)
    {
        ShowDisplayEvent aEvent = new ShowDisplayEvent();
        aEvent.action = Action.Submit;
        aEvent.showId = pShowID;
        return aEvent;
    }

    /**
     * Leaves showId at 0 and editable false; logic is the only payload.
     */
    public static ShowDisplayEvent getAdd(ShowLogic pLogic)
    {
        ShowDisplayEvent aEvent = new ShowDisplayEvent();
        aEvent.action = Action.Add;
        aEvent.logic = pLogic;
        return aEvent;
    }

    public static ShowDisplayEvent getEdit(long pShowID, boolean pEditable)
    {
        ShowDisplayEvent aEvent = new ShowDisplayEvent();
        aEvent.action = Action.Edit;
        aEvent.showId = pShowID;
        aEvent.editable = pEditable;
        return aEvent;
    }

    public static ShowDisplayEvent getDisplay(long pShowID)
    {
        ShowDisplayEvent aEvent = new ShowDisplayEvent();
        aEvent.action = Action.Display;
        aEvent.showId = pShowID;
        return aEvent;
    }

    public static ShowDisplayEvent getSummary(long pShowID)
    {
        ShowDisplayEvent aEvent = new ShowDisplayEvent();
        aEvent.action = Action.Summary;
        aEvent.showId = pShowID;
        return aEvent;
    }

}
