/*
 * Hands receivers a ShowDirectAccess through which they read shows by position rather than
 * receiving a list.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Show;

public class ShowListDirectUpdate
{
    public interface ShowDirectAccess
    {
        enum State
        {
            Valid,
            Invalid,
        }

        int getCount();

        Show getShow(int pPosition);

        State getState();

        /**
         * Null-object form: zero count, null at every position and State.Invalid, so a receiver
         * can check getState before reading.
         */
        class Invalid implements ShowDirectAccess
        {
            public int getCount()
            {
                return 0;
            }

            public Show getShow(int pPosition)
            {
                return null;
            }

            public State getState()
            {
                return State.Invalid;
            }
        }
    }

    public ShowListDirectUpdate(ShowDirectAccess pDirect)
    {
        access = pDirect;
    }

    public ShowDirectAccess access;
}
