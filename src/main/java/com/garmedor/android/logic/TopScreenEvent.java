package com.garmedor.android.logic;

import com.garmedor.android.view.Navigation;

/**
 * Asks the navigation to open one of the home screen's top-level screens.
 */
public class TopScreenEvent implements Navigation.NavigationEvent
{
    public HomePresenter.View.HomeOptions option;

    public TopScreenEvent(HomePresenter.View.HomeOptions pOption)
    {
        option = pOption;
    }
}
