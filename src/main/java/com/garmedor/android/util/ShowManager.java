/*
 * Holds the current show and guest selection for the whole process. setShow records the show id
 * and logic type, and setCurrentGuest records the guest id and host roles; the ids read -1 until
 * they are set.
 */
package com.garmedor.android.util;

import com.garmedor.android.data.model.Show;

public final class ShowManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ShowManager sUniqueInstance;
    private long showId = -1;
    private long guestId = -1;
    private boolean isHost;
    private boolean isCohost;
    private Show.LogicType logicType;

    private ShowManager() {
    }

    public static ShowManager getInstance() {
        if (sUniqueInstance == null) {
            synchronized (ShowManager.class) {
                if (sUniqueInstance == null) {
                    sUniqueInstance = new ShowManager();
                }
            }
        }
        return sUniqueInstance;
    }

    public void setShow(long showId, Show.LogicType logicType) {
        this.showId = showId;
        this.logicType = logicType;
    }

    public void setCurrentGuest(long guestId, boolean isHost, boolean isCohost) {
        this.guestId = guestId;
        this.isHost = isHost;
        this.isCohost = isCohost;
    }

    public long getCurrentGuest() {
        return guestId;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isCohost() {
        return isCohost;
    }

    public boolean isHosting() {
        // True for a host or cohost unless the logic type is INDIVIDUAL; it is also true when
        // setShow was never called, because logicType is then null.
        return (isHost || isCohost) && logicType != Show.LogicType.INDIVIDUAL;
    }

    public long getShowId() {
        return showId;
    }

    public Show.LogicType getLogicType() {
        return logicType;
    }
}
