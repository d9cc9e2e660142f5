/*
 * Pairs a direct-ship flag with a ConsultantProvider.PowerUps value; both are set by the
 * constructor and stay public and mutable.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ConsultantProvider;

public class ConsultantDirectShipState
{
    public ConsultantDirectShipState(boolean pDirectShip, ConsultantProvider.PowerUps pUp)
    {
        directShip = pDirectShip;
        directShipPowerup = pUp;
    }

    public boolean directShip;

    public ConsultantProvider.PowerUps directShipPowerup;
}
