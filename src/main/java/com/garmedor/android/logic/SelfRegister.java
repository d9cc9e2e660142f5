package com.garmedor.android.logic;

/**
 * PromotionSelectionPresenter registers itself on the bus in go(), and unregister reverses that.
 */
public interface SelfRegister {
    
    /**
     * Removes the registration the presenter made for itself, e.g. on an event bus.
     */
    public void unregister();
}
