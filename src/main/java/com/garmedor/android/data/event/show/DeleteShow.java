/*
 * Abstract show-deletion result and nested request, each built through a static create method that
 * returns the immutable implementation in this package.
 */
package com.garmedor.android.data.event.show;

public abstract class DeleteShow
{
    public static DeleteShow create(long pShowID, boolean pSuccessful)
    {
        return new AutoValue_DeleteShow(pShowID, pSuccessful);
    }

    public abstract long getId();
    public abstract boolean isSuccessful();

    public static abstract class Request
    {
        public static Request create(long pShowId)
        {
            return new AutoValue_DeleteShow_Request(pShowId);
        }

        public abstract long getId();
    }
}
